/*
 * Attaches PaymentPreActivity's top bar, spinner and total views, and its pay-button click, to
 * views under the given root, after the base binding has bound the inherited list views.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class PaymentPreActivity_ViewBinding extends BaseListActivity_ViewBinding {
    /**
     * The activity whose fields receive the views.
     */
    private PaymentPreActivity target7;

    private View payButton;


    public PaymentPreActivity_ViewBinding(PaymentPreActivity target, View source) {
        super(target, source);
        target7 = target;

        target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mButtonPriceTotal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'mButtonPriceTotal'", TextView.class);

        // The lookup fails with the quoted description if btn_pay is absent; clicks pass through a
        // debouncing listener to the activity's onClick, where the btn_pay case handles payment.
        payButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        payButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

}
