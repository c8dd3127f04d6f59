/*
 * Lists revenue records, each with description, signed amount and time. A date header is shown
 * above a record whose time differs from the previous record's. The header check reads that
 * neighbour from getData(), so it relies on records with equal times sitting next to each other.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RevenueDetailedInfo;

public class RevenueDetailedAdapter extends BaseQuickAdapter<RevenueDetailedInfo.ResultEntity.ListEntity, BaseViewHolder>{
    public RevenueDetailedAdapter() {
        super(R.layout.item_revenue_detailed);
    }

    @Override
    protected void convert(BaseViewHolder helper, RevenueDetailedInfo.ResultEntity.ListEntity item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, RevenueDetailedInfo.ResultEntity.ListEntity item) {
        if (holder.getAdapterPosition() == 0) {
            // setGone's flag means visibility: true shows the header and false removes it. The
            // first row always shows the header.
            holder.setGone(R.id.tv_hader_data, true);
            holder.setText(R.id.tv_hader_data, item.getTime());
        } else {
            // Show the date header only when it differs from the previous record's
            RevenueDetailedInfo.ResultEntity.ListEntity tempInfo = getData().get(holder.getAdapterPosition() - 1);
            // A missing or empty previous time always shows the header. Two adjacent records with
            // equal times show the header only above the first one.
            if (tempInfo != null && !TextUtils.isEmpty(tempInfo.getTime()) && tempInfo.getTime().equals(item.getTime())) {
                holder.setGone(R.id.tv_hader_data, false);
            } else {
                holder.setGone(R.id.tv_hader_data, true);
            }
            holder.setText(R.id.tv_hader_data, item.getTime());
        }
        holder.setText(R.id.tv_detail, item.getInfo())
                .setText(R.id.tv_price, item.getType() == 1 ? "+" + item.getAmount() : "-" + item.getAmount())
                .setText(R.id.tv_data, item.getTime());
    }
}
