/*
 * Binds the personal home page screen's views to fields of the activity and routes six clickable
 * views to the activity's single onClick handler. The constructor looks up each id in the source
 * view with Butterknife's required lookups. A missing id or a view of the wrong class therefore
 * fails binding at once, with an exception naming the field. The clickable views are also kept in
 * this binder's own fields so that unbind can detach their listeners later. unbind clears the
 * target reference first, so it can succeed only once per binding.
 */
package com.xg.taoctside.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xg.taoctside.R;
import com.xg.taoctside.widget.CommListItemView;
import com.xg.taoctside.widget.CommListItemView2;
import com.xg.taoctside.widget.NoScrollViewPager;
import com.xg.taoctside.widget.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private PersonalHomePageActivity target;

    /**
     * Held only so that unbind can remove this view's click listener. The five view fields below
     * follow the same pattern.
     */
    private View viewItemRealPersonCertification;

    private View viewTvRight;

    private View viewIvTopBg;

    private View viewFansRv;

    private View viewFollowRv;

    private View viewPraiseRv;

    /**
     * Assignments happen in order, so if a lookup fails partway through, the fields bound before
     * it are already set on the target.
     */
    public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
        this.target = target;

        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppbarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // One lookup serves both the field and the click binding, so the description names both
        // uses for the error message. castView then checks the class separately.
        View view = Utils.findRequiredView(source, R.id.item_real_person_certification, "field 'mItemRealPersonCentifi' and method 'onClick'");
        target.mItemRealPersonCentifi = Utils.castView(view, R.id.item_real_person_certification, "field 'mItemRealPersonCentifi'", CommListItemView2.class);
        viewItemRealPersonCertification = view;
        // The debouncing listener drops clicks that arrive right after an accepted one, so a
        // double tap does not call onClick twice. Every clickable view forwards to the same
        // target.onClick, which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mItemZmxy = Utils.findRequiredViewAsType(source, R.id.item_zmxy, "field 'mItemZmxy'", CommListItemView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        target.mTvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'mTvZan'", TextView.class);
        target.mTopBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'mTopBack'", ImageView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_tab_layout, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_top_bg, "field 'mIvTopBg' and method 'onClick'");
        target.mIvTopBg = Utils.castView(view, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
        viewIvTopBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvInfoTop = Utils.findRequiredViewAsType(source, R.id.tv_info_top, "field 'mTvInfoTop'", TextView.class);
        target.mTvInfoBelow = Utils.findRequiredViewAsType(source, R.id.tv_info_below, "field 'mTvInfoBelow'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mInfoContent = Utils.findRequiredViewAsType(source, R.id.info_content_rv, "field 'mInfoContent'", LinearLayout.class);
        target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_righg, "field 'ivTopRight'", ImageView.class);
        target.ivTopHeaderIco = Utils.findRequiredViewAsType(source, R.id.iv_top_header_ico, "field 'ivTopHeaderIco'", ImageView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        // The three counter rows are bound only for clicks. No activity field receives them, so
        // this binder holds their only references here.
        view = Utils.findRequiredView(source, R.id.fans_rv, "method 'onClick'");
        viewFansRv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.follow_rv, "method 'onClick'");
        viewFollowRv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.praise_rv, "method 'onClick'");
        viewPraiseRv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalHomePageActivity target = this.target;
        // Checking before clearing makes a second unbind fail loudly instead of touching listeners
        // that were already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The header, follow button and tab fields stay set: server replies that arrive after
        // onDestroy still write to them.
        target.mAppbarLayout = null;
        target.mItemZmxy = null;
        target.mTopBack = null;
        target.mToolbar = null;
        target.mInfoContent = null;
        target.ivTopRight = null;

        // Each anonymous listener captures target. Removing the listeners before dropping the
        // references stops the views from keeping the activity reachable after unbind.
        viewItemRealPersonCertification.setOnClickListener(null);
        viewItemRealPersonCertification = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewIvTopBg.setOnClickListener(null);
        viewIvTopBg = null;
        viewFansRv.setOnClickListener(null);
        viewFansRv = null;
        viewFollowRv.setOnClickListener(null);
        viewFollowRv = null;
        viewPraiseRv.setOnClickListener(null);
        viewPraiseRv = null;
    }
}
