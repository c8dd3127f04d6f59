/*
 * Fills one row per bill entry with four texts: description, amount, time and status value, each
 * copied straight from the entity. The data is supplied to the base adapter after construction.
 */
package com.xg.taoctside.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PresentCompleInfo;

public class PresentCompleAdapter extends BaseQuickAdapter<PresentCompleInfo.ResultEntity.BillListEntity, BaseViewHolder> {

    public PresentCompleAdapter() {
        super(R.layout.item_present_comple);
    }

    @Override
    protected void convert(BaseViewHolder helper, PresentCompleInfo.ResultEntity.BillListEntity item) {
        bindBill(helper, item);
    }

    protected void bindBill(BaseViewHolder holder, PresentCompleInfo.ResultEntity.BillListEntity item) {
        // The values are shown as returned. No sign or currency mark is added to the amount.
        holder.setText(R.id.tv_detail, item.getInfo())
                .setText(R.id.tv_price, item.getAmount())
                .setText(R.id.tv_data, item.getTime())
                .setText(R.id.tv_status, item.getStatus_val());
    }
}
