/*
 * Binds PerCommentDetailActivity's annotated fields to views in the inflated layout, and hooks
 * taps on the goods area to its onClick. Each required lookup fails, naming the quoted field, when
 * the id is absent or the view has the wrong type. unbind reverses the binding by clearing every
 * field and the click listener, and a second unbind call throws.
 */
package com.xg.taoctside.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class PerCommentDetailActivity_ViewBinding implements Unbinder {
    private PerCommentDetailActivity target;

    /**
     * Held only so that unbind can remove the click listener set on this view.
     */
    private View goodsClickView;

    public PerCommentDetailActivity_ViewBinding(final PerCommentDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.ivAva = Utils.findRequiredViewAsType(source, R.id.iv_ava, "field 'ivAva'", ImageView.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvFromLct = Utils.findRequiredViewAsType(source, R.id.tv_from_lct, "field 'tvFromLct'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvCorfime = Utils.findRequiredViewAsType(source, R.id.tv_corfime, "field 'tvCorfime'", TextView.class);
        // A plain view lookup, because only the click handler needs this view and no field stores
        // it.
        view = Utils.findRequiredView(source, R.id.goods_rv, "method 'onClick'");
        goodsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PerCommentDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeated call hits the check above.
        this.target = null;

        target.mTopbar = null;
        target.ivAva = null;
        target.tvtitle = null;
        target.tvData = null;
        target.tvFromLct = null;
        target.mRecyclerView = null;
        target.ivGoodsImg = null;
        target.tvGoodsTitle = null;
        target.tvCorfime = null;

        // Detaching the listener drops the anonymous class that holds the activity, so this view
        // no longer keeps the activity reachable.
        goodsClickView.setOnClickListener(null);
        goodsClickView = null;

    }
}
