/*
 * Shows one order from the seller's side: it fetches the order by an id from the starting Intent,
 * then fills a header (status, countdown, consignee, delivery count), the goods list and a footer
 * (order number, payment, prices) inside one RecyclerView. initView builds the header and footer
 * and hides them along with the button bar, and initData reads the id and makes the first request.
 * Pull-to-refresh and a 102 result from a started screen both call loadData again. Each successful
 * reply rewrites the shared fields orderDetail, user, seller and statusTag, which onClick reads to
 * open the price change, delivery, profile, chat or tracking screens.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.OrderDetailAdapter;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 卖家订单详情
 */

public class SellerOrderDetailActivity extends BaseListActivity implements View.OnClickListener, BaseQuickAdapter
        .OnItemClickListener {

    /**
     * Read from the "id" Intent extra; sent with every detail request and passed to the delivery
     * info screen.
     */
    private String orderId;
    private OrderDetailAdapter adapter;
    private View headerView;
    private TextView tvOrderStatus;
    private TextView tvConsignee;
    private TextView tvConsigneeAddress;
    private TextView tvMobile;
    private View deliveryInfoLayout;
    private TextView tvDeliveryInfoCount;

    private View footerView;
    private TextView tvOrderNum;
    private TextView tvTransactionType;
    private TextView tvAccount;
    private TextView tvPayTime;
    private TextView tvPrice;
    private TextView tvFreightPrice;
    private TextView tvRealPrice;
    private TextView tvModifyPrice;
    private TextView tvModifyPriceRight;
    private TextView tvCountDown;
    private TextView tvPayTimeDetail;
    /**
     * Result of the latest accepted reply; stays null until the first reply with a result, and
     * onClick reads it.
     */
    private OrderDetailInfo.ResultEntity orderDetail;
    private OrderDetailInfo.ResultEntity.SellerEntity seller;
    private OrderDetailInfo.ResultEntity.UserEntity user;
    private String orderNo;
    private TextView tvRightTxt;
    /**
     * At most one timer is live: startCountDown cancels the old one before making a new one, and
     * onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    private OrderDetailInfo.ResultEntity.StatusTagEntity statusTag;

    /**
     * These fields are filled by the view binding class, which also sends clicks on btn_three and
     * tv_changed_price to onClick.
     */
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.btn_three)
    TextView tvDelivery;
    @BindView(R.id.button_layout)
    RelativeLayout mButtonLayout;
    @BindView(R.id.tv_changed_price)
    TextView tvMdfPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pend_delivery;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.order_detail));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });

        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        wrapContentLinearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        adapter = new OrderDetailAdapter();

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent and then given to the adapter as its header row; the views
        // looked up here are the ones loadData fills.
        headerView = layoutInflater.inflate(R.layout.header_pend_delivery, null);
        deliveryInfoLayout = headerView.findViewById(R.id.delivery_info_rv);
        // Header and footer rows reach onClick through this listener, since the annotation binding
        // covers only btn_three and tv_changed_price.
        deliveryInfoLayout.setOnClickListener(this);
        tvDeliveryInfoCount = headerView.findViewById(R.id.tv_delivery_info_count);
        tvCountDown = headerView.findViewById(R.id.tv_count_down);
        tvRightTxt = headerView.findViewById(R.id.right_txt);
        tvOrderStatus = headerView.findViewById(R.id.tv_order_status);
        tvConsignee = headerView.findViewById(R.id.tv_consignee);
        tvConsigneeAddress = headerView.findViewById(R.id.tv_consignee_address);
        tvMobile = headerView.findViewById(R.id.tv_mobile);
        adapter.setHeaderView(headerView);

        footerView = LayoutInflater.from(this).inflate(R.layout.footer_pending_delivery, null);
        footerView.findViewById(R.id.rv_contact_buyers).setOnClickListener(this);
        footerView.findViewById(R.id.rv_see_info).setOnClickListener(this);
        tvOrderNum = footerView.findViewById(R.id.tv_order_num);
        tvTransactionType = footerView.findViewById(R.id.tv_transaction_type);
        tvAccount = footerView.findViewById(R.id.tv_account);
        tvPayTime = footerView.findViewById(R.id.tv_pay_time);
        tvModifyPrice = footerView.findViewById(R.id.tv_modify_price);
        tvModifyPriceRight = footerView.findViewById(R.id.tv_modify_price_right);
        tvPrice = footerView.findViewById(R.id.tv_price);
        tvFreightPrice = footerView.findViewById(R.id.tv_freight_price);
        tvRealPrice = footerView.findViewById(R.id.tv_real_price);
        tvPayTimeDetail = footerView.findViewById(R.id.tv_pay_time_detail);
        adapter.setFooterView(footerView);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setPreLoadNumber(4);
        // Kept hidden until a reply arrives, so the user never sees unfilled labels.
        headerView.setVisibility(View.INVISIBLE);
        footerView.setVisibility(View.INVISIBLE);
        mButtonLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        autoRefresh = false;
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // If the Intent has no "id" extra, orderId stays null and loadData still sends it.
            orderId = intent.getStringExtra("id");
        }
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        loadData();
    }

    public void hideProgress() {
        mProgress.stopProgress();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 102 from a started screen reloads the order; result 126 is passed on to this
        // screen's caller and this screen closes.
        if (resultCode == 102) {
            loadData();  //刷新数据
        } else if (resultCode == 126) { //结束
            setResult(126);
            finish();
        }
    }

    @Override
    protected void loadData() {
        // The request is asynchronous, so the views change only when the callback runs; a refresh
        // during a pending load lets the later reply overwrite the earlier one.
        ApiClient.getApi().getOrderDetail(ApiParams.orderIdTokenParams(orderId)).enqueue(new Callback<OrderDetailInfo>() {
            @Override
            public void onResponse(Call<OrderDetailInfo> call, Response<OrderDetailInfo> response) {
                // Header, footer and buttons become visible on any response, even one that fails
                // isSuccess. This keeps them hidden until the first reply arrives.
                headerView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.VISIBLE);
                // Stops both the pull-to-refresh spinner and the first-load circle, whichever one
                // started this load.
                finishRefresh();
                hideProgress();
                OrderDetailInfo orderDetailInfo = response.body();
                // Views are filled only when ApiClient.isSuccess accepts the body; otherwise they
                // keep the values from any earlier load.
                if (ApiClient.isSuccess(SellerOrderDetailActivity.this, orderDetailInfo)) {
                    orderDetail = orderDetailInfo.getResult();
                    if (orderDetail != null) {
                        seller = orderDetail.getSeller();
                        user = orderDetail.getUser();
                        statusTag = orderDetail.getStatus_tag();
                        tvOrderStatus.setText(String.format(getString(R.string.order_status), statusTag == null ? ""
                                : statusTag.getTag()));
                        // The status-dependent views below are set only when a status tag is
                        // present, as the line above allows it to be null.
                        if (statusTag != null) {
                        adapter.setIndex(statusTag.getStatus());
                        // tvDelivery's visibility is decided in steps: shown for status 2 here,
                        // forced visible for status 9 below, then set again by the goods-list
                        // check. That last step wins whenever the list is non-null.
                        tvDelivery.setVisibility(statusTag.getStatus() == 2 ? View.VISIBLE :
                                View.GONE);
                        tvMdfPrice.setVisibility(statusTag.getStatus() == 1 ? View.VISIBLE :
                                View.GONE);
                        switch (statusTag.getStatus()) {
                            case 1: //待付款
                                // Text is set only for status 1 and 3; any other status keeps
                                // whatever text an earlier load or the layout left.
                                tvRightTxt.setText("后自动关闭订单");
                                break;
                            case 3:
                                tvRightTxt.setText("后自动收货");
                                break;
                            case 9:
                                tvDelivery.setVisibility(View.VISIBLE);
                        }
                        }
                        // Example: delivery_num 2 shows the row with "2件快递"; 0 or less hides the
                        // row, so its click cannot open tracking.
                        if (orderDetail.getDelivery_num() > 0) { //有快递信息
                            deliveryInfoLayout.setVisibility(View.VISIBLE);
                            tvDeliveryInfoCount.setText(orderDetail.getDelivery_num() + "件快递");
                        } else { //暂无
                            deliveryInfoLayout.setVisibility(View.GONE);
                        }

                        // Remain time is in seconds, because startCountDown multiplies it by 1000.
                        // A value of zero or less hides both the countdown and its suffix text,
                        // and the old timer then keeps running unseen.
                        if (orderDetail.getRemain_time() > 0) {
                            startCountDown(orderDetail.getRemain_time());
                            tvCountDown.setVisibility(View.VISIBLE);
                            tvRightTxt.setVisibility(View.VISIBLE);
                        } else { //不显示倒计时
                            tvRightTxt.setVisibility(View.GONE);
                            tvCountDown.setVisibility(View.GONE);
                        }

                        List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> orderGoodsList = orderDetail
                                .getOrder_goods_list();
                        tvConsignee.setText(String.format(getString(R.string.consignee), orderDetail.getAccept_name
                                ()));
                        tvConsigneeAddress.setText(String.format(getString(R.string.consignee_address),
                                orderDetail.getAddress()));

                        tvMobile.setText(AppUtils.maskMiddle(orderDetail.getMobile()));
                        orderNo = orderDetail.getOrder_no();
                        tvOrderNum.setText(String.format(getString(R.string.detail_order_num), orderNo));
                        // Only these two pay type codes set a name. Any other code leaves the
                        // earlier text, yet the line is still made visible.
                        if ("10002".equals(orderDetail.getPay_type())) {
                            tvTransactionType.setText(String.format(getString(R.string.trans_type), "支付宝"));
                        } else if ("10001".equals(orderDetail.getPay_type())) {
                            tvTransactionType.setText(String.format(getString(R.string.trans_type), "微信"));
                        }
                        tvTransactionType.setVisibility(View.VISIBLE);
                        // Shows the seller name from user, or an empty name when user is null.
                        tvAccount.setText(String.format(getString(R.string.place_account), user == null ? "" : user
                                .getSeller_name()));
                        tvPayTime.setText(String.format(getString(R.string.place_time), orderDetail.getCreate_time
                                ()));
                        // The pay time line shows only when the reply has a non-empty pay time.
                        if (!TextUtils.isEmpty(orderDetail.getPay_time())) {
                            tvPayTimeDetail.setVisibility(View.VISIBLE);
                            tvPayTimeDetail.setText(String.format(getString(R.string.pay_time),
                                    orderDetail.getPay_time()));
                        } else {
                            tvPayTimeDetail.setVisibility(View.GONE);
                        }

                        // diffPrice and diff are the same gap with opposite signs, and any nonzero
                        // gap shows the change row. Example: payable 100 and real 90 give diff
                        // -10, shown as "- " plus the money string for 10.00; real 110 gives "+ "
                        // plus 10.00.
                        float diffPrice = orderDetail.getPayable_amount() - orderDetail.getReal_amount();
                        if (diffPrice != 0) {
                            tvModifyPrice.setVisibility(View.VISIBLE);
                            tvModifyPriceRight.setVisibility(View.VISIBLE);
                            float diff = orderDetail.getReal_amount() - orderDetail.getPayable_amount();
                            if (diff > 0) { //增加
                                tvModifyPriceRight.setText("+ " + String.format(getString(R.string.money),
                                        AppUtils.formatTwoDecimals(diff)));
                            } else {
                                tvModifyPriceRight.setText("- " + String.format(getString(R.string.money),
                                        AppUtils.formatTwoDecimals(Math.abs(diff))));
                            }
                        } else {
                            tvModifyPrice.setVisibility(View.GONE);
                            tvModifyPriceRight.setVisibility(View.GONE);
                        }

                        // Prices and goods are refreshed only when the list is non-null; otherwise
                        // the footer keeps the amounts from an earlier load.
                        if (orderGoodsList != null) {
                            float total = 0;
                            boolean exist = false;
                            for (OrderDetailInfo.ResultEntity.OrderGoodsListEntity entity : orderGoodsList) {
                                // exist becomes true if at least one item is unsent and has no
                                // refund status.
                                if (entity.getIs_send() == 0 && entity.getRefund_status() == null) { //判断是否全部已发货或退款
                                    exist = true;
                                }
                                float price = entity.getReal_price();
                                total += (entity.getGoods_nums() * (price));
                            }
                            // Example: with status 9 and every item sent, exist stays false, so
                            // the button shown above for status 9 is hidden again.
                            tvDelivery.setVisibility(exist && statusTag != null && (statusTag.getStatus() == 2 ||
                                    statusTag.getStatus() == 9) ? View.VISIBLE : View.GONE); //部分未发货显示
                            tvPrice.setText(String.format(getString(R.string.money), AppUtils.formatTwoDecimals(orderDetail
                                    .getPayable_amount())));
                            tvFreightPrice.setText(String.format(getString(R.string.money), AppUtils.formatTwoDecimals
                                    (orderDetail.getReal_freight())));
                            tvRealPrice.setText(String.format(getString(R.string.money), AppUtils.formatTwoDecimals
                                    (orderDetail.getReal_amount())));
                            // setNewData replaces the adapter's list, so a reload shows the new
                            // goods instead of appending them.
                            adapter.setNewData(orderGoodsList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailInfo> call, Throwable t) {
                // On a network failure only the spinners stop. Header and footer keep their state,
                // so after a failed first load they stay hidden.
                hideProgress();
                finishRefresh();
            }
        });
    }

    private void startCountDown(long seconds) {
        // a reload starts a new timer, so the previous one must stop writing to the view
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second over seconds*1000 ms, and onTick gets the time left.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining ms into days, hours, minutes and seconds. Example: 90061000
                // ms gives 1 day, 1 hour, 1 minute and 1 second, shown as 1天1小时1分01秒. Zero day,
                // hour and minute parts are left out, but seconds always show, padded to two
                // digits.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                long min = ((millisUntilFinished - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
                long s = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000)
                        / 1000;
                StringBuffer stringBuffer = new StringBuffer();
                if (day > 0) {
                    stringBuffer.append(day).append("天");
                }
                if (hour > 0) {
                    stringBuffer.append(hour).append("小时");
                }
                if (min > 0) {
                    stringBuffer.append(min).append("分");
                }
                stringBuffer.append(s < 10 ? "0" + s : String.valueOf(s)).append("秒");
                tvCountDown.setText(stringBuffer.toString());
            }

            @Override
            public void onFinish() {
                // Nothing on screen changes at the end; the label keeps its last tick text.
                LogUtils.debug("onFinish");
            }
        };
        countDownTimer.start();
    }

    @Override
    @OnClick({R.id.btn_three, R.id.tv_changed_price})
    public void onClick(View view) {
        // The price change and delivery branches read orderDetail, so they need a load that has
        // already set it.
        switch (view.getId()) {
            case R.id.tv_changed_price: //修改价格
                Navigator.openModifyPrice(this, orderDetail.getId(), orderDetail.getReal_amount(), orderDetail
                        .getReal_freight());
                break;
            case R.id.btn_three:
                Navigator.openPendingDeliveryV2(this, orderDetail);
                break;
            // The check is on user, which is what gets used.
            case R.id.rv_see_info:
                if (user != null) {
                    // The flag is true when the user's id differs from the signed-in user's id.
                    Navigator.openPersonalHomePage(this, !user.getId().equals(UserSession.getUserId()), user);
                }
                break;
            case R.id.rv_contact_buyers:
                Navigator.openPrivateChat(this, user);
                break;
            case R.id.delivery_info_rv:
                // Uses orderId from the Intent rather than the loaded order, so it does not depend
                // on orderDetail.
                Navigator.openDeliveryInfo(this, orderId, true);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from writing to views after the screen is destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
