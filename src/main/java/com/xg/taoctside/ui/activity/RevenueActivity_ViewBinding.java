/*
 * Wires the earnings screen's layout into RevenueActivity: five fields get their views, and six
 * views receive debounced click listeners that all forward to the activity's onClick, which tells
 * them apart by id. Only tvAmountPrice is both a field and a click target. Each clickable view is
 * also held here so unbind() can remove its listener; the activity's own view fields are left set.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.CircleProgressView;

public class RevenueActivity_ViewBinding implements Unbinder{
    private RevenueActivity target;
    /**
     * These six references exist only for unbind(); each is assigned exactly once in the
     * constructor.
     */
    private View tvAmountPriceView;
    private View tvTxView;
    private View rvItem1View;
    private View rvItem2View;
    private View rvItem3View;
    private View rvItem4View;

    public RevenueActivity_ViewBinding(final RevenueActivity target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);

        // contentRv is bound as a plain View with no type cast, matching its View field.
        target.contentRv = Utils.findRequiredView(source,R.id.content_rv,"field 'contentRv'");
        target.tvItem1Price = Utils.findRequiredViewAsType(source,R.id.tv_item1_price,"field 'tvItem1Price'", TextView.class);
        target.tvCashPrice = Utils.findRequiredViewAsType(source,R.id.tv_cash_price,"field 'tvCashPrice'", TextView.class);
        // Looked up once, then cast to TextView for the field and reused as the click target.
        View rveAmount = Utils.findRequiredView(source,R.id.tv_amount_price,"field 'tvAmountPrice' and method 'onClick'");
        target.tvAmountPrice = Utils.castView(rveAmount, R.id.tv_amount_price , "field 'tvAmountPrice'", TextView.class);
        tvAmountPriceView = rveAmount;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable posted by the first one, so a quick double tap is handled once.
        rveAmount.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBindbankStatus = Utils.findRequiredViewAsType(source,R.id.tv_bank_bind_status,"field 'tvBindbankStatus'", TextView.class);

        View viewTx = Utils.findRequiredView(source,R.id.tv_tx,"method 'onClick'");
        tvTxView = viewTx;
        viewTx.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view = Utils.findRequiredView(source,R.id.rv_item1,"method 'onClick'");
        rvItem1View = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The ids rv_itme2 and rv_itme3 are spelled as in the layout and must match the cases in
        // RevenueActivity.onClick.
        view = Utils.findRequiredView(source,R.id.rv_itme2,"method 'onClick'");
        rvItem2View = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.rv_itme3,"method 'onClick'");
        rvItem3View = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.rv_item4,"method 'onClick'");
        rvItem4View = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }


    @Override
    public void unbind() {
        // Expects a single call after construction; a second call would hit the nulled view
        // references. Clearing the listeners also drops their captured reference to the activity.
        target = null;

        tvAmountPriceView.setOnClickListener(null);
        tvAmountPriceView = null;
        tvTxView.setOnClickListener(null);
        tvTxView = null;
        rvItem1View.setOnClickListener(null);
        rvItem1View = null;
        rvItem2View.setOnClickListener(null);
        rvItem2View = null;
        rvItem3View.setOnClickListener(null);
        rvItem3View = null;
        rvItem4View.setOnClickListener(null);
        rvItem4View = null;
    }
}
