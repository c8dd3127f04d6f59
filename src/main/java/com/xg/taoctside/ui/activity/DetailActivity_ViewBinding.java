/*
 * Connects DetailActivity to the views of an inflated layout and routes its taps. The constructor
 * looks up each required view in source by id, checks its class and stores it in a field of the
 * activity. Ten views also get a debouncing listener that forwards the tap to target.onClick,
 * where the view's id tells which control was pressed. unbind must be called after the constructor
 * and only once: it drops the activity reference and removes those ten listeners, and a second
 * call throws.
 */
package com.xg.taoctside.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which is how unbind detects a
     * repeated call.
     */
    private DetailActivity target;

    /** Each clickable view is kept so that unbind() can detach its listener. */
    private View followView;
    private View paymentView;
    private View addCartView;
    private View topBackView;
    private View favView;
    private View zanView;
    private View userRootView;
    private View chatView;
    private View jumpCartView;
    private View topShareView;

    /**
     * source is the root view that is searched. A lookup that finds no view, or a view of another
     * class, throws IllegalStateException, and the quoted string names the field or method in that
     * message, so the layout must contain every id used here.
     */
    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        View view;
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppbarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source,R.id.toolbar_layout,"field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCoorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoorLayout'", CoordinatorLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mTopPager = Utils.findRequiredViewAsType(source, R.id.top_pager, "field 'mTopPager'", ViewPager.class);
        target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_cur_page, "field 'mTvPage'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_tab_layout, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mPageRoot = Utils.findRequiredViewAsType(source, R.id.pager_root, "field 'mPageRoot'", RelativeLayout.class);
        target.mGoodsDetailRootv = Utils.findRequiredViewAsType(source, R.id.goods_detail_root, "field 'mGoodsDetailRootv'", RelativeLayout.class);
        target.mTvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'mTvExpressFee'", TextView.class);
        target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.ivAva = Utils.findRequiredViewAsType(source, R.id.iv_ava, "field 'ivAva'", ImageView.class);
        target.mtvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mtvUserName'", TextView.class);
        target.mTvSmrz = Utils.findRequiredViewAsType(source, R.id.tv_smrz, "field 'mTvSmrz'", TextView.class);
        target.mtvZmxy = Utils.findRequiredViewAsType(source, R.id.tv_zmxy, "field 'mtvZmxy'", TextView.class);
        // A view that is both a field and a click source is found untyped first, so the same View
        // can be cast for the field, kept in followView and given a listener; castView throws if
        // btn_follow is not a TextView.
        view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mTvFollow' and method 'onClick'");
        target.mTvFollow = Utils.castView(view, R.id.btn_follow, "field 'mTvFollow'", TextView.class);
        followView = view;
        // DebouncingOnClickListener passes a tap to doClick only while taps are enabled and
        // re-enables them on a later main-thread turn, so a quick double tap on follow reaches
        // onClick once; the flag is shared by every such listener, so taps on two bound buttons in
        // the same turn also give one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.ivTopHeaderIco = Utils.findRequiredViewAsType(source, R.id.iv_top_header_ico, "field 'ivTopHeaderIco'", ImageView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.tvInvalidTips = Utils.findRequiredViewAsType(source, R.id.invalid_tips, "field 'tvInvalidTips'", TextView.class);
        // Payment and add-cart follow the same pattern as follow: a field, a remembered view and a
        // listener, all leading into the single onClick.
        view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClick'");
        target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", TextView.class);
        paymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'btnAddCart' and method 'onClick'");
        target.btnAddCart = Utils.castView(view, R.id.btn_add_cart, "field 'btnAddCart'", TextView.class);
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // mUserRv is only read into its field; the clickable user area is the separate
        // btn_user_rootv view bound below.
        target.mUserRv = Utils.findRequiredViewAsType(source, R.id.user_rv, "field 'mUserRv'", LinearLayout.class);
        // From here the views get no activity field, so the message text names only the method;
        // because the activity cannot reach them, removing their listeners is left entirely to
        // unbind.
        view = Utils.findRequiredView(source, R.id.top_back, "method 'onClick'");
        topBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // btn_fav_rv, zan_rv, btn_user_rootv, rv_chat, btn_jump_cart and btn_top_share all feed
        // the same onClick, so that method tells them apart by v.getId().
        view = Utils.findRequiredView(source, R.id.btn_fav_rv, "method 'onClick'");
        favView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.zan_rv, "method 'onClick'");
        zanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_rootv, "method 'onClick'");
        userRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.rv_chat, "method 'onClick'");
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_jump_cart, "method 'onClick'");
        jumpCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_share, "method 'onClick'");
        topShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is copied to a local, checked and cleared before anything else. This makes
        // a second unbind throw IllegalStateException instead of reaching the view fields, which
        // are null after the first run.
        DetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields stay set: server replies that arrive after onDestroy still write to them.
        followView.setOnClickListener(null);
        // Setting a null listener stops taps from calling into the activity; nulling each view
        // field then lets the binding release its hold on the layout.
        followView = null;
        paymentView.setOnClickListener(null);
        paymentView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
        topBackView.setOnClickListener(null);
        topBackView = null;
        favView.setOnClickListener(null);
        favView = null;
        zanView.setOnClickListener(null);
        zanView = null;
        userRootView.setOnClickListener(null);
        userRootView = null;
        chatView.setOnClickListener(null);
        chatView = null;
        jumpCartView.setOnClickListener(null);
        jumpCartView = null;
        topShareView.setOnClickListener(null);
        topShareView = null;
    }
}
