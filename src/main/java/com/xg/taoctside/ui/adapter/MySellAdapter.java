/*
 * Fills each sold-order row of item_my_sell with the first ordered good's picture, the order
 * number, the consignee, the creation time and a status tag. convert forwards every row to
 * bindSellItem, and no click targets are registered. The order number and consignee go through
 * format string resources, so the wording around each value comes from resources rather than code.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.SellOutInfo;
import com.xg.taoctside.util.AppUtils;

/**
 * 卖出订单列表的 Adapter
 */
public class MySellAdapter extends BaseQuickAdapter<SellOutInfo.ResultEntity.DataEntity, BaseViewHolder> {
    public MySellAdapter() {
        super(R.layout.item_my_sell);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellOutInfo.ResultEntity.DataEntity item) {
        bindSellItem(helper, item);
    }

    protected void bindSellItem(BaseViewHolder v, SellOutInfo.ResultEntity.DataEntity item) {

        // Only the first goods entry of the order is shown, so the goods list must be non-null and
        // hold at least one entry, or get(0) throws.
        SellOutInfo.ResultEntity.DataEntity.OrderGoodsListEntity orderGoodsListEntity = item.getOrder_goods_list().get(0);

        ImageView iv_ava = v.getView(R.id.iv_pic);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_ava.getLayoutParams();
        // The picture is square at a quarter of the screen width; for example, a 1080-pixel screen
        // gives 270 pixels per side.
        layoutParams.width = (int) (AppUtils.screenWidth * 0.25);
        layoutParams.height = layoutParams.width;

        ImageLoader.display(mContext, orderGoodsListEntity.getImg(), iv_ava);

        SellOutInfo.ResultEntity.DataEntity.StatusTagEntity statusTagEntity = item.getStatus_tag();
        // A missing status tag writes an empty string, so a recycled row never keeps another
        // order's status.
        v.setText(R.id.tv_order_num, String.format(mContext.getString(R.string.order_num), item.getOrder_no()))
                .setText(R.id.tv_consignee, String.format(mContext.getString(R.string.consignee), item.getAccept_name()))
                .setText(R.id.tv_data, item.getCreate_time())
                .setText(R.id.tv_status, statusTagEntity == null ? "" : statusTagEntity.getTag())
        ;
    }

}
