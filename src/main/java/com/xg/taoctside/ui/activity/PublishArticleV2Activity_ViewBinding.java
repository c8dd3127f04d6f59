/*
 * Binds the layout's views to the target activity's fields and sends clicks on seven views to the
 * target's single onClick. The constructor looks up each view by id in source and casts the ones
 * stored as fields. Views that take clicks are also kept in private fields so that unbind can
 * detach their listeners. unbind may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.xg.taoctside.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class PublishArticleV2Activity_ViewBinding implements Unbinder {
    /**
     * Held until unbind nulls it, and that null is what marks the binding as cleared.
     */
    private PublishArticleV2Activity target;

    /**
     * Each of these keeps a clickable view so unbind can remove its listener. tvTipsView and
     * rvCoverView are also the target's tvSelCover and rvCover, while the five button views have
     * no field on the target.
     */
    private View tvTipsView;
    private View rvCoverView;
    private View btnAddImgView;
    private View btnAddVideoView;
    private View btnAddTopicView;
    private View btnAddGoodsView;
    private View btnAddPreviewView;

    public PublishArticleV2Activity_ViewBinding(final PublishArticleV2Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from source or the view has another
        // type, and the quoted text names the field in that error.
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        // A single lookup serves both the field and the click listener, and castView then checks
        // the type of the view already found.
        view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvSelCover' and method 'onClick'");
        target.tvSelCover = Utils.castView(view, R.id.tv_tips, "field 'tvSelCover'", TextView.class);
        tvTipsView = view;
        // The listener passes the clicked view through doClick, so target.onClick can tell the
        // seven views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_cover, "field 'rvCover' and method 'onClick'");
        target.rvCover = Utils.castView(view, R.id.rv_cover, "field 'rvCover'", RelativeLayout.class);
        rvCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.rvCoverTips = Utils.findRequiredViewAsType(source, R.id.rv_cover_tips, "field 'rvCoverTips'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        // A click-only button: the view is found and kept here but never written to the target.
        view = Utils.findRequiredView(source, R.id.btn_add_img, "method 'onClick'");
        btnAddImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_video, "method 'onClick'");
        btnAddVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_topic, "method 'onClick'");
        btnAddTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_goods, "method 'onClick'");
        btnAddGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_preview, "method 'onClick'");
        btnAddPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first so the field can be cleared before the target's own fields are
        // nulled.
        PublishArticleV2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer points at views once it is
        // unbound.
        target.mTopbar = null;
        target.tvSelCover = null;
        target.rvCover = null;
        target.ivCover = null;
        target.rvCoverTips = null;
        target.mRecyclerView = null;
        target.mEtTitle = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target, so a view would otherwise still lead back to the activity.
        tvTipsView.setOnClickListener(null);
        tvTipsView = null;
        rvCoverView.setOnClickListener(null);
        rvCoverView = null;
        btnAddImgView.setOnClickListener(null);
        btnAddImgView = null;
        btnAddVideoView.setOnClickListener(null);
        btnAddVideoView = null;
        btnAddTopicView.setOnClickListener(null);
        btnAddTopicView = null;
        btnAddGoodsView.setOnClickListener(null);
        btnAddGoodsView = null;
        btnAddPreviewView.setOnClickListener(null);
        btnAddPreviewView = null;
    }
}
