/*
 * Binds the goods lines of an order in the buyer's awaiting-shipment view. Each line shows a
 * square thumbnail, name, price and quantity, plus a refund button only for lines flagged
 * refundable. Refund taps reach the host as child clicks.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.util.AppUtils;

/**
 * Description:买家待发货
 */

public class BuyersPendDeliveryAdapter extends BaseQuickAdapter<OrderDetailInfo.ResultEntity.OrderGoodsListEntity, BaseViewHolder> {

    private int selectedPosition = -1;

    public BuyersPendDeliveryAdapter() {
        super(R.layout.item_order_detail);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDetailInfo.ResultEntity.OrderGoodsListEntity item) {
        bindOrderGoods(helper, item);
    }

    protected void bindOrderGoods(BaseViewHolder holder, OrderDetailInfo.ResultEntity.OrderGoodsListEntity item) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_ava);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // The thumbnail is a square 15% of the screen width; for example, a 1080px screen gives
        // 162px on each side.
        lp.width = (int) (AppUtils.screenWidth * 0.15);
        lp.height = lp.width;
        ImageLoader.display(mContext, item.getImg(), iv);
        holder.setText(R.id.tv_title, item.getGoods_name()).setText(R.id.tv_price, "¥" +
                item.getGoods_price()).setText(R.id.tv_num, "x  " + item.getGoods_nums())
                .addOnClickListener(R.id.tv_refund)
                .setGone(R.id.tv_refund, item.getIs_refund() == 1);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
