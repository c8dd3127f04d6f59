/*
 * Binds the publish screen's views to the activity's fields and sends clicks on the location text,
 * the publish button and the back image to the activity's onClick. The constructor looks each view
 * up by id in source. Views that take clicks are also kept in private fields so unbind can remove
 * their listeners. unbind may run only once; a second call throws IllegalStateException.
 */
package com.xg.taoctside.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xg.taoctside.R;

public class PublishImgOrTextActivity_ViewBinding implements Unbinder {
    private PublishImgOrTextActivity target;

    /**
     * Kept only so unbind can clear their listeners. tvLocationView and btnPublishView are also
     * target fields, while imgBackView is bound for clicks alone.
     */
    private View tvLocationView;
    private View btnPublishView;
    private View imgBackView;

    public PublishImgOrTextActivity_ViewBinding(final PublishImgOrTextActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerV2 = Utils.findRequiredViewAsType(source, R.id.recyclerV2, "field 'mRecyclerV2'", RecyclerView.class);
        // A single lookup fills mTvLocation and attaches the listener whose click restarts the
        // permission and location flow.
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
        target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        tvLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mEtDescript = Utils.findRequiredViewAsType(source, R.id.et_descript, "field 'mEtDescript'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onClick'");
        target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", TextView.class);
        btnPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'tvTitleTips'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        // The back image has no field on the target; its click reaches onClick, which matches its
        // id and calls onBackPressed.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PublishImgOrTextActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these are nulled, any activity code that reads them gets null.
        target.mRecyclerV2 = null;
        // mTvLocation stays set: a location answer can arrive after onDestroy.
        target.mTvTopTitle = null;
        target.mEtTitle = null;
        target.mEtDescript = null;
        target.mBtnPublish = null;
        target.tvTitleTips = null;
        target.mRecyclerView = null;

        // Each listener captures target, so removing it before dropping the view breaks the link
        // from the view back to the activity.
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        btnPublishView.setOnClickListener(null);
        btnPublishView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
