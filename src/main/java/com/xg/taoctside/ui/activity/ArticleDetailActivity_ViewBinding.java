/*
 * Connects the article detail screen's layout to an ArticleDetailActivity: the constructor finds
 * each required view by id under the given root and stores it in the activity's field, including
 * the app bar, collapsing toolbar, top pager, page counter and spinner. Seven clickable views
 * (payment, back, favourite, praise, chat, cart and share) get debounced listeners that all call
 * the activity's one onClick. Only btn_payment is both a field and a click source; the other six
 * are bound for clicks alone. Everything happens in the constructor, so the fields and listeners
 * are in place once it returns.
 */
package com.xg.taoctside.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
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
import com.xg.taoctside.widget.pager.JazzyViewPager;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views and every forwarded click.
     */
    private ArticleDetailActivity target;

    /**
     * One field for each of the seven views given a click listener, set as each listener is
     * attached.
     */
    private View btnPaymentView;
    private View topBackView;
    private View btnFavRvView;
    private View zanRvView;
    private View rvChatView;
    private View btnJumpCartView;
    private View btnTopShareView;

    /**
     * A missing view or one of the wrong type makes the lookup fail, with an error naming the
     * field or method from the description string.
     */
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View view) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'mAppbarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCoorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorLayout, "field 'mCoorLayout'", CoordinatorLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        // mTopPager must be a JazzyViewPager in the layout, or the typed lookup fails.
        target.mTopPager = Utils.findRequiredViewAsType(view, R.id.top_pager, "field 'mTopPager'", JazzyViewPager.class);
        target.mTvPage = Utils.findRequiredViewAsType(view, R.id.tv_cur_page, "field 'mTvPage'", TextView.class);
        // btn_payment is found once as a plain View, cast to TextView for the btnPayment field,
        // and the same object gets the click listener.
        View view1 = Utils.findRequiredView(view, R.id.btn_payment, "field 'btnPayment' and method 'onClick'");
        target.btnPayment = Utils.castView(view1, R.id.btn_payment, "field 'btnPayment'", TextView.class);
        btnPaymentView = view1;
        // ButterKnife's DebouncingOnClickListener drops further clicks until its posted re-enable
        // runs, so a fast double tap triggers onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener forwards to the same onClick, so the activity must tell the
                // sources apart by the clicked view's id.
                target.onClick(view);
            }
        });

        target.mProgress = Utils.findRequiredViewAsType(view, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mPageRoot = Utils.findRequiredViewAsType(view, R.id.pager_root, "field 'mPageRoot'", RelativeLayout.class);
        target.ivFav = Utils.findRequiredViewAsType(view, R.id.iv_fav, "field 'ivFav'", ImageView.class);
        target.ivPraise = Utils.findRequiredViewAsType(view, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        // mButtonLayout is looked up as a LinearLayout and gets no listener here.
        target.mButtonLayout = Utils.findRequiredViewAsType(view, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
        target.ivTopHeaderIco = Utils.findRequiredViewAsType(view, R.id.iv_top_header_ico, "field 'ivTopHeaderIco'", ImageView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(view, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        // top_back has no field in the activity; the listener is its only binding, and btnOnClick
        // is reused for each of the next lookups.
        View btnOnClick = Utils.findRequiredView(view, R.id.top_back, "method 'onClick'");
        topBackView = btnOnClick;
        btnOnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The favourite view is bound only for clicks; ivFav, the icon inside it, is a separate
        // field.
        btnOnClick = Utils.findRequiredView(view, R.id.btn_fav_rv, "method 'onClick'");
        btnFavRvView = btnOnClick;
        btnOnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // zan_rv is bound only for clicks; ivPraise is the separate field for its icon.
        btnOnClick = Utils.findRequiredView(view, R.id.zan_rv, "method 'onClick'");
        zanRvView = btnOnClick;
        btnOnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // rv_chat is bound for clicks only.
        btnOnClick = Utils.findRequiredView(view, R.id.rv_chat, "method 'onClick'");
        rvChatView = btnOnClick;
        btnOnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // btn_jump_cart is bound for clicks only.
        btnOnClick = Utils.findRequiredView(view, R.id.btn_jump_cart, "method 'onClick'");
        btnJumpCartView = btnOnClick;
        btnOnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The share button is the last listener bound, after every field the activity's onClick
        // may read has been assigned.
        btnOnClick = Utils.findRequiredView(view, R.id.btn_top_share, "method 'onClick'");
        btnTopShareView = btnOnClick;
        btnOnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }

}
