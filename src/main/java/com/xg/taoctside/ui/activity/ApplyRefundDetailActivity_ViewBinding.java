/*
 * Assigns the refund detail screen's views to an ApplyRefundDetailActivity's fields by looking
 * each id up under the given root view. No listeners are attached here; the activity fills these
 * views once its detail request is accepted.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.CircleProgressView;

public class ApplyRefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in the constructor.
     */
    private ApplyRefundDetailActivity target;

    public ApplyRefundDetailActivity_ViewBinding(ApplyRefundDetailActivity target, View view) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.tvConsignee = Utils.findRequiredViewAsType(view, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
        target.tvConsigneeAddress = Utils.findRequiredViewAsType(view, R.id.tv_consignee_address, "field 'tvConsigneeAddress'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvStatusInfo = Utils.findRequiredViewAsType(view, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(view, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        // mContentRv is declared as a plain View, so findRequiredView is used with no type cast.
        target.mContentRv = Utils.findRequiredView(view, R.id.content_rv, "field 'mContentRv'");
    }

    /**
     * No references are cleared here, so the activity's fields keep the views.
     */
    @Override
    public void unbind() {
    }

}
