/*
 * Lists freight options and puts a check mark on the one whose name equals selectedExpress. The
 * selection comes from the constructor and can be replaced with setSelectedExpress. The setter
 * requests no refresh, so the new value appears only on rows bound after it.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FreightInfo;

import java.util.List;

public class SelectExpressAdapter extends BaseQuickAdapter<FreightInfo.ResultEntity, BaseViewHolder> {
    private String selectedExpress;

    @Override
    protected void convert(BaseViewHolder helper, FreightInfo.ResultEntity item) {
        bindExpress(helper, item);
    }

    public void setSelectedExpress(String expreess) {
        this.selectedExpress = expreess;
    }

    public SelectExpressAdapter(List<FreightInfo.ResultEntity> data, String selectedExpress) {
        super(R.layout.item_select_express, data);
        this.selectedExpress = selectedExpress;
    }

    protected void bindExpress(BaseViewHolder holder, FreightInfo.ResultEntity item) {
        // Mark the selected express, or the first one when nothing is selected
        if (item.getFreight_name().equals(selectedExpress) || (TextUtils.isEmpty(selectedExpress) && holder.getAdapterPosition() == 0)) {
            // The mark is switched both on and off at each bind, so a recycled row does not keep a
            // stale check.
            holder.setVisible(R.id.iv_press, true);
        }else {
            holder.setVisible(R.id.iv_press, false);
        }
        holder.setText(R.id.tv_express_name, item.getFreight_name());
    }
}
