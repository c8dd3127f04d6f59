/*
 * Binds the buyer's order list. Each row shows the seller's name and avatar, an item count, the
 * total price with freight, a status label and a nested goods list built by OrderGoodsAdapter.
 * bindOrder then picks which action buttons show and what they say, first by whether the order has
 * a refund id and then by the numeric status in its status tag. Button taps reach the host through
 * the base adapter's child-click listener. A tap on a nested goods row comes back to this
 * adapter's onItemClick, which opens either the pending-delivery screen or the refund detail.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.bean.OrderInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpanBuilder;

import java.util.List;

/**
 * 我的下单使用的 Adapter
 */
public class OrderAdapter extends BaseQuickAdapter<OrderInfo.ResultEntity.OrderListEntity, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    public OrderAdapter() {
        super(R.layout.item_order);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo.ResultEntity.OrderListEntity item) {
        bindOrder(helper, item);

    }

    protected void bindOrder(final BaseViewHolder v, OrderInfo.ResultEntity.OrderListEntity item) {
        OrderInfo.ResultEntity.OrderListEntity.SellerEntity sellerEntity = item.getSeller();

        // The seller name and avatar default to empty strings when the order has no seller, so
        // values from a recycled row are always overwritten.
        String sellerName = "";
        if (sellerEntity != null) {
            sellerName = sellerEntity == null ? "" : sellerEntity.getSeller_name();
        }
        //店主头像
        ImageView avaIv = v.getView(R.id.iv_ava);
        String ava = "";
        if (sellerEntity != null) {
            ava = sellerEntity == null ? "" : sellerEntity.getHead_ico();
        }

        // ico_no_login serves as both the placeholder and the error image for the seller avatar.
        ImageLoader.displayRounded(mContext, ava, R.mipmap.ico_no_login, R.mipmap.ico_no_login, avaIv);

        List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> orderGoodsListEntities = item.getOrder_goods_list();
        OrderInfo.ResultEntity.OrderListEntity.StatusTagEntity statusTag = item.getStatus_tag();

        // The count is the number of goods entries, not their summed quantities, with "0" when the
        // list is null.
        String tvtotal = String.format(mContext.getString(R.string.total_left_txt), orderGoodsListEntities == null ? "0" : orderGoodsListEntities.size() + "");
        String.format(mContext.getString(R.string.total_right_txt), item.getOrder_amount(), item.getReal_freight() + "");

        // The price line is built as "总价:¥<amount> (含运费<freight>)" through SpanBuilder and written
        // straight into tv_right.
        SpanBuilder.create("总价:¥")
                .append(item.getOrder_amount())
                .setProportion(1.4f)
                .append(" (含运费" + item.getReal_freight() + ")")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_999999))
                .into((TextView) v.getView(R.id.tv_right));


        // The two action buttons, the seller area and the extend-delivery button are all
        // child-click targets, and the host tells them apart by view id.
        v.setText(R.id.tv_total, tvtotal)
                .setText(R.id.tv_name, sellerName)
                .setText(R.id.tv_order_status, statusTag == null ? "" : statusTag.getTag())
                .addOnClickListener(R.id.btn_left)
                .addOnClickListener(R.id.btn_right)
                .addOnClickListener(R.id.user_rv)
                .addOnClickListener(R.id.btn_extend_delivery)
        ;

        // A new layout manager and goods adapter are made on every bind, so a recycled row shows
        // only this order's goods. Their item clicks route back to onItemClick here.
        RecyclerView recyclerView = v.getView(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(orderGoodsListEntities);
        goodsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(goodsAdapter);

        final TextView btnLeft = v.getView(R.id.btn_left);
        final TextView btnRight = v.getView(R.id.btn_right);
        final TextView btnExtendDelivery = v.getView(R.id.btn_extend_delivery); //延长收货按钮，仅状态 3 显示
        // The right button is reset to visible on every bind because several branches below hide
        // it, and a recycled row would otherwise keep it hidden.
        btnRight.setVisibility(View.VISIBLE);


        TextView tvtotal2V = v.getView(R.id.tv_totalv2);
        TextView tvRefundTotal = v.getView(R.id.tv_total_refund_price);
        // A non-empty refund id switches the row into refund mode. Both action buttons and the
        // normal totals are hidden, and the refund count and refund totals are shown instead.
        if (!TextUtils.isEmpty(item.getRefund_id())) {//退款相关
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            tvtotal2V.setVisibility(View.VISIBLE);
            tvRefundTotal.setVisibility(View.VISIBLE);

            // The second argument of setGone says whether the view shows, so false hides tv_total
            // and tv_right here.
            v.setGone(R.id.tv_total, false);
            v.setGone(R.id.tv_right, false);

            // In refund mode the count is goods_nums of the first entry. For example, one entry
            // with goods_nums 3 gives "3". A non-null list must therefore hold at least one entry.
            String totalV2 = String.format(mContext.getString(R.string.total_left_txt),
                    orderGoodsListEntities == null ? "0" : orderGoodsListEntities.get(0).getGoods_nums() + "");

            tvtotal2V.setText(totalV2);
            // The refund amount and the freight are both passed through AppUtils.formatTwoDecimals
            // before being formatted into the refund string.
            String refundTotal = String.format(mContext.getString(R.string.total_refund_price), AppUtils.formatTwoDecimals(item.getReal_amount()), AppUtils.formatTwoDecimals(item.getReal_freight()));
            tvRefundTotal.setText(refundTotal);
        } else {
            btnLeft.setVisibility(View.VISIBLE);
            tvtotal2V.setVisibility(View.GONE);
            tvRefundTotal.setVisibility(View.GONE);
            v.setGone(R.id.tv_total, true);
            v.setGone(R.id.tv_right, true);
            // This sets the default before the switch: only status 3 shows the extend-delivery
            // button.
            btnExtendDelivery.setVisibility(statusTag != null && statusTag.getStatus() == 3 ? View.VISIBLE : View.GONE);
            //状态 2、7、8 时隐藏分隔线
            v.setGone(R.id.line, statusTag == null ? true : !(statusTag.getStatus() == 7 || statusTag.getStatus() == 8 || statusTag.getStatus() == 2));

            // A null tag maps to 0, which matches no case, so the visibilities set just above stay
            // as they are.
            switch (statusTag == null ? 0 : statusTag.getStatus()) {
                // Status 1 offers closing the order and continuing payment, with the payment
                // button styled as the main action.
                case 1:
                    btnExtendDelivery.setVisibility(View.GONE);
                    btnLeft.setText(mContext.getString(R.string.close_order));
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("继续支付");
                    styleActionButton(btnRight);
                    break;
                // Status 2 ends with both action buttons hidden, so only the status label and the
                // divider rule above apply.
                case 2:
                    btnRight.setVisibility(View.VISIBLE);
                    btnExtendDelivery.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    btnLeft.setText(mContext.getString(R.string.close_order));
                    btnRight.setVisibility(View.GONE);
                    btnRight.setText("提醒发货");
                    styleActionButton(btnRight);
                    break;
                // Status 3 shows logistics, confirm receipt and extend delivery together.
                case 3:
                    btnRight.setVisibility(View.VISIBLE);
                    btnExtendDelivery.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("查看物流");
                    btnRight.setText("确认收货");
                    styleActionButton(btnRight);
                    break;
                // Status 4 offers logistics and delete order, and styleActionButton is not called
                // for it.
                case 4:
                    btnLeft.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setText("查看物流");
                    btnRight.setText("删除订单");
                    break;
                case 5:
                    // Status 5 shows the review button only if at least one goods entry has
                    // is_comment "0" and an empty refund id. For example, entries with is_comment
                    // "1" and "0" (the latter without a refund id) show it. The loop needs a
                    // non-null goods list.
                    boolean canComment = false;
                    for (OrderDetailInfo.ResultEntity.OrderGoodsListEntity entity : orderGoodsListEntities) {
                        if ("0".equals(entity.getIs_comment()) && TextUtils.isEmpty(entity.getRefund_id()))
                            canComment = true;
                    }
                    btnRight.setVisibility(canComment ? View.VISIBLE : View.GONE);
                    btnExtendDelivery.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("查看物流");
                    btnRight.setText("去评价");
                    styleActionButton(btnRight);
                    break;
                // Status 6 offers delete when the order has no refund id and hides both buttons
                // when it has one.
                case 6:
                    if (TextUtils.isEmpty(item.getRefund_id())) {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setText("删除订单");
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                    break;
                // Statuses 7 and 8 share this branch and hide both action buttons.
                case 7:
                case 8:
                    btnRight.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Marks a button as the primary action with the main toolbar text colour and the red stroke
     * background.
     */
    private void styleActionButton(TextView view) {
        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_toolbar_color));
        view.setBackgroundResource(R.drawable.shape_main_red_stroke);
    }


    /**
     * adapter is the nested OrderGoodsAdapter of the tapped order, so position indexes that
     * order's goods. Goods without a refund id open the pending-delivery screen by order id;
     * refunded goods open the refund detail by refund id.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderDetailInfo.ResultEntity.OrderGoodsListEntity orderGoodsListEntity = (OrderDetailInfo.ResultEntity.OrderGoodsListEntity) adapter.getData().get(position);

        if (TextUtils.isEmpty(orderGoodsListEntity.getRefund_id())) {
            Navigator.openBuyersPendDelivery(mContext, String.valueOf(orderGoodsListEntity.getOrder_id()));
        } else {
            Navigator.openRefundDetail(mContext, orderGoodsListEntity.getRefund_id());
        }

    }

    /**
     * This changes only the data list; the caller must notify the adapter for the row to go from
     * the screen.
     */
    public void removeItem(int position) {
        mData.remove(position);
    }

    /**
     * Binds one order's goods into item_order_inner rows, using the list passed at construction as
     * its data.
     */
    class OrderGoodsAdapter extends BaseQuickAdapter<OrderDetailInfo.ResultEntity.OrderGoodsListEntity, BaseViewHolder> {
        public OrderGoodsAdapter(List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> data) {
            super(R.layout.item_order_inner, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailInfo.ResultEntity.OrderGoodsListEntity item) {
            bindGoodsItem(helper, item);

        }

        protected void bindGoodsItem(BaseViewHolder v, OrderDetailInfo.ResultEntity.OrderGoodsListEntity item) {
            ImageView avaIv = v.getView(R.id.iv_ava);
            ImageLoader.display(mContext, item.getImg(), avaIv);
            cn.qqtheme.framework.util.LogUtils.debug("getItemCount " + getItemCount());
            // The divider shows on every row but the last. With 3 goods, position 2 equals
            // getItemCount() - 1, so its line is gone.
            v.setGone(R.id.line, v.getAdapterPosition() != getItemCount() - 1);
            //商品的实际售价
            v.setText(R.id.tv_title, item.getGoods_name())
                    .setText(R.id.tv_price, "¥" + item.getReal_price())
                    .setText(R.id.tv_num, item.getGoods_nums() + "")
            ;
        }

    }
}
