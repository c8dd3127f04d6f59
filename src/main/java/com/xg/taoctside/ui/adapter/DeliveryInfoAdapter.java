/*
 * Binds each shipment record into a row that holds two nested lists: the goods in that shipment
 * and its tracking events. convert hands each record to bindDelivery. bindDelivery builds fresh
 * inner adapters on every bind and fills the status, carrier name, tracking number and time texts,
 * hiding any that are empty. When there are no tracking events, one placeholder row is added and
 * the inner adapter is switched to empty mode, which shows a prompt and a copy button. The
 * showModify flag is read at each bind, so setShowModify only affects rows bound after the call.
 */
package com.xg.taoctside.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.DeliveryInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DeliveryInfoAdapter extends BaseQuickAdapter<DeliveryInfo.ResultEntity, BaseViewHolder> {

    public DeliveryInfoAdapter() {
        super(R.layout.item_delivery_info);
    }

    /**
     * Defaults to true, so the modify button shows unless setShowModify(false) is called before
     * rows bind; rows already on screen keep their state until rebound.
     */
    private boolean showModify = true;

    @Override
    protected void convert(BaseViewHolder helper, DeliveryInfo.ResultEntity item) {
        bindDelivery(helper, item);
    }


    /**
     * Creates new layout managers and adapters on every bind, so a recycled holder never keeps the
     * previous record's goods or events.
     */
    protected void bindDelivery(BaseViewHolder helper, final DeliveryInfo.ResultEntity item) {
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        recyclerView.setAdapter(new GoodsListAdapter(item.getGoods_list()));

        final DeliveryInfo.ResultEntity.LogisticsEntity logistics = item.getLogistics();

        // The tap is routed to this adapter's child-click listener; the second argument of setGone
        // is the visibility, so true shows the button and false makes it GONE.
        helper.addOnClickListener(R.id.mdf_delivery).setGone(R.id.mdf_delivery, showModify);

        helper.setText(R.id.tv_delivery_status, String.format(mContext.getString(R.string.delivery_status), logistics.getStatus()));

        // The carrier name line is GONE when the name is null or empty, and the tracking number
        // line below follows the same rule.
        boolean isShowDeliveryName = !TextUtils.isEmpty(logistics.getName());

        helper.setText(R.id.tv_delivery_name, String.format(
                mContext.getString(R.string.delivery_name), logistics.getName())).setGone(R.id.tv_delivery_name, isShowDeliveryName);

        boolean isShowDeliveryNum = !TextUtils.isEmpty(logistics.getDelivery_code());

        helper.setText(R.id.tv_delivery_num, String.format(
                mContext.getString(R.string.delivery_num), logistics.getDelivery_code())).setGone(R.id.tv_delivery_num, isShowDeliveryNum);

        // Both branches set visibility explicitly, because a recycled holder may carry the
        // previous record's state.
        if (TextUtils.isEmpty(item.getTime())) {
            helper.setGone(R.id.tv_delivery_time, false);
        } else {
            helper.setGone(R.id.tv_delivery_time, true);
            helper.setText(R.id.tv_delivery_time, String.format(mContext.getString(R.string.delivery_time), item.getTime()));
        }

        RecyclerView recycler_view = helper.getView(R.id.recycler_view);
        recycler_view.setLayoutManager(new WrapContentLinearLayoutManager(mContext));


        // A null or empty event list is swapped for a new empty mutable list, because the placeholder
        // row below is added to it.
        List<DeliveryInfo.ResultEntity.ListEntity> list = logistics.getList();
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
        }
        // no_info becomes true only when the status equals the literal meaning no logistics is
        // needed; in that case the whole tracking list is GONE.
        boolean no_info = false;
        // The adapter holds the same list object, so the placeholder added below still shows up in
        // it.
        final LogisticsListAdapter adapter = new LogisticsListAdapter(list, logistics.getName(), logistics.getDelivery_code());

        if (!TextUtils.isEmpty(logistics.getStatus()) && "无需物流".equals(logistics.getStatus())) {
            no_info = true;
        }
        recycler_view.setVisibility(no_info ? View.GONE : View.VISIBLE);
        // After the swap above, list is never null here, so this branch is the no-events case.
        if (list == null || list.size() < 1) {
            DeliveryInfo.ResultEntity.ListEntity emptyItem = new DeliveryInfo.ResultEntity.ListEntity();
            // convertLogistics writes the same prompt itself in empty mode, so the accept-station
            // text set here is not what ends up shown.
            emptyItem.setAcceptStation("亲，暂时查询不到物流信息，可复制快递单号自行查询\n" + logistics.getName() + logistics.getDelivery_code());
            list.add(emptyItem);
            // This is set before setAdapter, so the first bind of the placeholder row already
            // renders in empty mode.
            adapter.setShowEmpty(true);
        }
        recycler_view.setAdapter(adapter);

        // Any child click in the tracking list copies the tracking number. The only child
        // registered is copy_num, which is visible only on the placeholder row. The clip label and
        // the clip text are both the code.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClipData clip = ClipData.newPlainText(logistics.getDelivery_code(), logistics.getDelivery_code());
                //复制到剪切板
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                AppUtils.showToast(mContext,"快递单号复制成功!");
            }
        });
    }

    /**
     * Takes effect at the next bind of each row; nothing here calls notifyDataSetChanged.
     */
    public void setShowModify(boolean showModify) {
        this.showModify = showModify;
    }

    /**
     * Shows one row per goods entry: the image, the name, the real price and the quantity.
     */
    class GoodsListAdapter extends BaseQuickAdapter<DeliveryInfo.ResultEntity.GoodsListEntity, BaseViewHolder> {

        public GoodsListAdapter(List<DeliveryInfo.ResultEntity.GoodsListEntity> data) {
            super(R.layout.item_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeliveryInfo.ResultEntity.GoodsListEntity item) {
            convertGoods(helper, item);
        }

        protected void convertGoods(BaseViewHolder helper, DeliveryInfo.ResultEntity.GoodsListEntity item) {
            ImageView imageView = helper.getView(R.id.iv_ava);
            ImageLoader.display(mContext, item.getImg(), imageView);
            // The quantity gets an "X " prefix, so 3 goods show as "X 3".
            helper.setText(R.id.tv_title, item.getGoods_name())
                    .setText(R.id.tv_price, item.getReal_price())
                    .setText(R.id.tv_num,"X "+item.getGoods_nums());
        }
    }

    /**
     * Lists tracking events. In empty mode its single row instead shows a prompt with the carrier
     * name and tracking number, plus a copy button.
     */
    class LogisticsListAdapter extends BaseQuickAdapter<DeliveryInfo.ResultEntity.ListEntity, BaseViewHolder> {
        private String deliveryCode;
        private String deliveryName;

        /**
         * Set by bindDelivery only when the event list was empty; false otherwise.
         */
        private boolean showEmpty;

        public LogisticsListAdapter(List<DeliveryInfo.ResultEntity.ListEntity> data, String deliveryName, String deliveryCode) {
            super(R.layout.item_delivery_list, data);
            this.deliveryName = deliveryName;
            this.deliveryCode = deliveryCode;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final DeliveryInfo.ResultEntity.ListEntity item) {
            convertLogistics(helper, item);
        }

        protected void convertLogistics(final BaseViewHolder helper, final DeliveryInfo.ResultEntity.ListEntity item) {
            // Registered on every row, but the copy button is GONE in normal mode, so clicks can
            // only come from the placeholder row.
            helper.addOnClickListener(R.id.copy_num);
            if (showEmpty) {
                // Name and code are joined with no separator, so name "SF" and code "123" produce
                // "SF123" on the prompt's second line.
                helper.setText(R.id.tv_info, "亲，暂时查询不到物流信息，可复制快递单号自行查询\n" + deliveryName + deliveryCode);
                // setVisible(false) makes the view INVISIBLE, which keeps its space, unlike
                // setGone.
                helper.setVisible(R.id.ver_line, false);
                helper.setVisible(R.id.copy_num, true);
            } else {
                helper.setGone(R.id.copy_num, false);
                helper.setVisible(R.id.ver_line, true);
                helper.setText(R.id.tv_info, item.getAcceptStation());
                // When the accept time is missing, the time view turns INVISIBLE, so rows stay
                // aligned.
                if (TextUtils.isEmpty(item.getAcceptTime())) {
                    helper.setVisible(R.id.tv_pay_time, false);
                } else {
                    helper.setVisible(R.id.tv_pay_time, true);
                    helper.setText(R.id.tv_pay_time, item.getAcceptTime());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Reports one row when the data is null or empty, so the list never renders with zero
            // rows.
            if (mData == null || mData.size() < 1) {
                return 1;
            } else {
                return super.getItemCount();
            }
        }

        public void setShowEmpty(boolean showEmpty) {
            this.showEmpty = showEmpty;
        }
    }
}
