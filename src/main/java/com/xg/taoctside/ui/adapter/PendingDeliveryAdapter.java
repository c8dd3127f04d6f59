/*
 * Lists goods awaiting shipment as checkable rows showing the image, name, price and quantity. The
 * checkbox is a child-click target, so taps reach the host's child-click listener, while this
 * adapter only draws each item's checked flag.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.OrderDetailInfo;

/**
 * 待发货商品列表（可勾选）使用的 Adapter
 */
public class PendingDeliveryAdapter extends BaseQuickAdapter<OrderDetailInfo.ResultEntity.OrderGoodsListEntity, BaseViewHolder> {
    public PendingDeliveryAdapter() {
        super(R.layout.item_pending_delivery);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailInfo.ResultEntity.OrderGoodsListEntity item) {
        bindPendingItem(helper, item);
    }


    protected void bindPendingItem(final BaseViewHolder v, final OrderDetailInfo.ResultEntity.OrderGoodsListEntity item) {

        AppCompatCheckBox viewCheckBox = v.getView(R.id.check_box);
        // The tick is reset from the item on every bind, so a recycled row never keeps another
        // item's checked state.
        viewCheckBox.setChecked(item.isChecked());
        //商品图片
        ImageView iv_goods_img = v.getView(R.id.iv_ava);
        ImageLoader.display(mContext, item.getImg(), iv_goods_img);

        //商品标题
        v.setText(R.id.tv_title, item.getGoods_name())
                .setText(R.id.tv_price, "¥" + item.getGoods_price())
                .setText(R.id.tv_num, "X  " + item.getGoods_nums())
                .addOnClickListener(R.id.check_box)
        ;


    }
}
