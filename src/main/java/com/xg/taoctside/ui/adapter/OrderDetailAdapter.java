/*
 * Binds each goods line of an order detail into item_order_detail: a rounded square image, the
 * name, the list price and the quantity. A per-line tag shows the refund status when there is one,
 * or otherwise, for orders with more than one line, the shipping state. The divider under the last
 * row is hidden.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.util.AppUtils;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailInfo.ResultEntity.OrderGoodsListEntity, BaseViewHolder> {
    private int index;


    @Override
    protected void convert(BaseViewHolder helper, OrderDetailInfo.ResultEntity.OrderGoodsListEntity item) {
        bindGoodsItem(helper, item);
    }

    public OrderDetailAdapter() {
        super(R.layout.item_order_detail);
    }

    protected void bindGoodsItem(BaseViewHolder v, OrderDetailInfo.ResultEntity.OrderGoodsListEntity item) {
        // The divider shows on every row except the last one.
        v.setGone(R.id.line, v.getAdapterPosition() != getItemCount() - 1);

        ImageView iv_ava = v.getView(R.id.iv_ava);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_ava.getLayoutParams();
        // The image is square at 15% of the screen width; a 1080-pixel screen gives 162 pixels per
        // side.
        layoutParams.width = (int) (AppUtils.screenWidth * 0.15);
        layoutParams.height = layoutParams.width;

        ImageLoader.displayRounded(mContext, item.getImg(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, iv_ava);

        v.setText(R.id.tv_title, item.getGoods_name())
                .setText(R.id.tv_price, "¥" + (item.getGoods_price()))
                .setText(R.id.tv_num, "x  " + item.getGoods_nums())
        ;
        OrderDetailInfo.ResultEntity.StatusTagEntity statusTagEntity = item.getRefund_status();
        String tvrefund = statusTagEntity == null ? "" : statusTagEntity.getTag();
        TextView refundtv = v.getView(R.id.tv_refund);
        // A refund tag takes precedence whenever it is present and non-empty.
        if (statusTagEntity != null && !TextUtils.isEmpty(statusTagEntity.getTag())) {
            //有退款
            refundtv.setText(tvrefund);
            refundtv.setVisibility(View.VISIBLE);
        } else {
            //处理没有退款的，未发货或已发货的商品
            if (item.getIs_send() == 0 && getData().size() > 1) {
                //未发货，多件商品时显示
                refundtv.setText("待发货");
                refundtv.setVisibility(View.VISIBLE);
            } else if (item.getIs_send() == 1 && getData().size() > 1) {
                //已发货，多件商品时显示
                refundtv.setText("已发货");
                refundtv.setVisibility(View.VISIBLE);
            } else {
                refundtv.setVisibility(View.GONE);
            }
        }

    }

    public void setIndex(int idx) {
        this.index = idx;
    }
}
