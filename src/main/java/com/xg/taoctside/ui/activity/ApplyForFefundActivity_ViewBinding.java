/*
 * Connects the refund application screen's layout to an ApplyForFefundActivity: the constructor
 * finds each required view by id under the given root and stores it in the activity's matching
 * field. Four clickable views (type_refunds, type_refund, select_reason, btn_submit) get debounced
 * listeners that all forward to the activity's single onClick method. All the work happens in the
 * constructor, so the activity's fields are set once it returns.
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
import com.xg.taoctside.widget.CircleProgressView;

public class ApplyForFefundActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives both the found views and every forwarded click.
     */
    private ApplyForFefundActivity target;

    /**
     * One field per view that was given a click listener, set in the constructor as each listener
     * is attached.
     */
    private View typeRefundsView;
    private View typeRefundView;
    private View selectReasonView;
    private View btnSubmitView;

    /**
     * The view argument is the root that every id is searched under; a required view that is
     * missing or of the wrong type makes the lookup fail with a message naming the field or method
     * in the description string.
     */
    public ApplyForFefundActivity_ViewBinding(ApplyForFefundActivity target, View view) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mProgress = Utils.findRequiredViewAsType(view, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTypeRefund = Utils.findRequiredViewAsType(view, R.id.tv_type_refund, "field 'tvTypeRefund'", TextView.class);
        target.tvTyperefunds = Utils.findRequiredViewAsType(view, R.id.tv_type_refunds, "field 'tvTyperefunds'", TextView.class);
        target.ivTypeRefund = Utils.findRequiredViewAsType(view, R.id.iv_type_refund, "field 'ivTypeRefund'", ImageView.class);
        target.ivTypeRefunds = Utils.findRequiredViewAsType(view, R.id.iv_type_refunds, "field 'ivTypeRefunds'", ImageView.class);
        // type_refunds is both a field and a click source, so it is looked up once as a plain
        // View, cast to RelativeLayout for the field, and that same object gets the listener.
        View view1 = Utils.findRequiredView(view, R.id.type_refunds, "field 'mTypeRefunds' and method 'onClick'");
        target.mTypeRefunds = Utils.castView(view1, R.id.type_refunds, "field 'mTypeRefunds'", RelativeLayout.class);
        typeRefundsView = view1;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted
        // re-enable runs, so a fast double tap reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All four listeners call the same onClick, so the activity must tell the sources
                // apart by the clicked view's id.
                target.onClick(view);
            }
        });

        target.tvReason = Utils.findRequiredViewAsType(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.etRefundPrice = Utils.findRequiredViewAsType(view, R.id.et_refund_price, "field 'etRefundPrice'", EditText.class);
        target.etRefundDescript = Utils.findRequiredViewAsType(view, R.id.et_refund_descript, "field 'etRefundDescript'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvRefundPriceTip = Utils.findRequiredViewAsType(view, R.id.tv_refund_price_tip, "field 'tvRefundPriceTip'", TextView.class);
        target.contentRv = Utils.findRequiredViewAsType(view, R.id.content_rv, "field 'contentRv'", RelativeLayout.class);
        // type_refund, select_reason and btn_submit have no field in the activity; only their
        // listener is bound, and btnOnClick is reused for each lookup.
        View btnOnClick = Utils.findRequiredView(view, R.id.type_refund, "method 'onClick'");
        typeRefundView = btnOnClick;
        btnOnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The description says only "method 'onClick'" because this id has no field binding.
        btnOnClick = Utils.findRequiredView(view, R.id.select_reason, "method 'onClick'");
        selectReasonView = btnOnClick;
        btnOnClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The submit button is bound last, after all fields it may read in onClick have been
        // assigned.
        btnOnClick = Utils.findRequiredView(view, R.id.btn_submit, "method 'onClick'");
        btnSubmitView = btnOnClick;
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
