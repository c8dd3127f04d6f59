/*
 * Shows one order's details to its buyer. initData reads the order id from the launching intent,
 * and loadData fetches the order, then fills a header (delivery count, seller, consignee, status,
 * countdown), a list of ordered goods and a footer (amounts, order number, pay method, times). The
 * status code in the response sets the labels and visibility of the three bottom buttons, and
 * onClick switches on the same status to pick each button's action, so the two switches must stay
 * in step. Button actions go through Navigator or through an API call that calls loadData again on
 * success to redraw the page.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.BuyersPendDeliveryAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import io.rong.imkit.RongIM;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the plain click listener for the header's delivery row and as the adapter's child-click
 * listener for goods rows.
 */
public class BuyersPendDeliveryActivity extends BaseListActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.progress)
    CircleProgressView mProgress;
    @BindView(R.id.rl_button)
    View mButtonLayout;
    /**
     * btn_one extends the receipt time, btn_two closes the order or opens logistics, and btn_three
     * carries the main action for the current status; onClick switches on these ids.
     */
    @BindView(R.id.btn_one)
    TextView tvDelayed;
    @BindView(R.id.btn_two)
    TextView tvCancelOrder;
    @BindView(R.id.btn_three)
    TextView tvDelivery;

    private RelativeLayout deliveryInfoLayout;
    private ImageView avatarImage;
    private TextView shopNameText, statusText, countDownText, deliveryCountText, rightText, addressText, mobileText, consigneeText;
    private TextView priceText, freightText, modifyPriceRightText, modifyPriceText, realPriceText, orderNumText, transactionTypeText,
            accountText, createTimeText, payTimeText;

    private View headerView, footerView;

    private BuyersPendDeliveryAdapter deliveryAdapter;
    /**
     * Replaced in initData by the intent extra "id"; getStringExtra returns null when that extra
     * is absent, and that value is then sent with requests.
     */
    private String orderId = "";
    /**
     * These three hold data from the last successful response and are null until then, so each
     * click handler checks them before use.
     */
    private OrderDetailInfo.ResultEntity orderDetail;
    private OrderDetailInfo.ResultEntity.SellerEntity seller;
    private OrderDetailInfo.ResultEntity.StatusTagEntity statusTag;
    /**
     * At most one timer is kept here: startCountDown cancels the previous one before making a new
     * one, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyers_pend_delivery;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.order_detail));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        mRecyclerView.setHasFixedSize(true);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        deliveryAdapter = new BuyersPendDeliveryAdapter();

        // Header and footer are inflated without a parent, and their child views are looked up
        // once here; the adapter then shows them as its header and footer rows.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // 添加 头部
        headerView = layoutInflater.inflate(R.layout.header_buyers_pend_delivery, null);
        deliveryInfoLayout = (RelativeLayout) headerView.findViewById(R.id.delivery_info_rv);
        rightText = (TextView) headerView.findViewById(R.id.right_txt);
        // The delivery row sits inside the inflated header, outside the activity layout that
        // @OnClick binds, so it is wired to onClick by hand.
        deliveryInfoLayout.setOnClickListener(this);
        deliveryCountText = (TextView) headerView.findViewById(R.id.tv_delivery_info_count);
        avatarImage = (ImageView) headerView.findViewById(R.id.iv_ava);
        shopNameText = (TextView) headerView.findViewById(R.id.tv_shop_name);
        statusText = (TextView) headerView.findViewById(R.id.tv_order_status);
        countDownText = (TextView) headerView.findViewById(R.id.tv_count_down);
        addressText = (TextView) headerView.findViewById(R.id.tv_consignee_address);
        mobileText = (TextView) headerView.findViewById(R.id.tv_mobile);
        consigneeText = (TextView) headerView.findViewById(R.id.tv_consignee);
        deliveryAdapter.setHeaderView(headerView);

        // 添加 尾部
        footerView = layoutInflater.inflate(R.layout.footer_buyers_pending_delivery, null);
        // Below, the footer's income label is overwritten with the buyer-side wording 实际支出.
        priceText = (TextView) footerView.findViewById(R.id.tv_price);
        ((TextView) footerView.findViewById(R.id.tv_income)).setText("实际支出");
        freightText = (TextView) footerView.findViewById(R.id.tv_freight_price);
        modifyPriceRightText = (TextView) footerView.findViewById(R.id.tv_modify_price_right);
        modifyPriceText = (TextView) footerView.findViewById(R.id.tv_modify_price);
        realPriceText = (TextView) footerView.findViewById(R.id.tv_real_price);
        orderNumText = (TextView) footerView.findViewById(R.id.tv_order_num);
        transactionTypeText = (TextView) footerView.findViewById(R.id.tv_transaction_type);
        accountText = (TextView) footerView.findViewById(R.id.tv_account);
        createTimeText = (TextView) footerView.findViewById(R.id.tv_pay_time);
        payTimeText = (TextView) footerView.findViewById(R.id.tv_pay_time_detail);
        deliveryAdapter.setFooterView(footerView);

        mRecyclerView.setAdapter(deliveryAdapter);
        deliveryAdapter.setOnItemChildClickListener(this);
        deliveryAdapter.setPreLoadNumber(4);

        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Cleared before super.initData() runs, because this activity starts its own first load
        // below, under the progress spinner.
        autoRefresh = false;
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("id");
        }
        // The spinner stays up until hideLoading runs from one of loadData's callbacks.
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Called from both the success and failure callbacks, so the spinner always stops once a
     * request ends.
     */
    public void hideLoading() {
        mProgress.stopProgress();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Used for the first load, for pull-to-refresh and after each successful action. Both
        // callbacks end the refresh and hide the spinner, but only a response that passes
        // isSuccess redraws the page.
        ApiClient.getApi().getOrderDetail(ApiParams.orderIdTokenParams(orderId)).enqueue(new Callback<OrderDetailInfo>() {
            @Override
            public void onResponse(Call<OrderDetailInfo> call, Response<OrderDetailInfo> response) {
                finishRefresh();
                hideLoading();
                OrderDetailInfo info = response.body();
                if (ApiClient.isSuccess(BuyersPendDeliveryActivity.this, info)) {
                    // Header, footer and buttons stay hidden until the first response passes
                    // isSuccess, so a failed load never shows empty order fields.
                    mButtonLayout.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                    orderDetail = info.getResult();

                    // A positive count shows the row with text such as "2件快递" for 2; zero or less
                    // hides the row.
                    if (orderDetail.getDelivery_num() > 0) {
                        deliveryInfoLayout.setVisibility(View.VISIBLE);
                        deliveryCountText.setText(orderDetail.getDelivery_num() + "件快递");
                    } else {
                        deliveryInfoLayout.setVisibility(View.GONE);
                    }

                    consigneeText.setText(orderDetail.getAccept_name());
                    addressText.setText(orderDetail.getAddress());
                    // The phone number is shown only after AppUtils.maskMiddle has processed it.
                    mobileText.setText(AppUtils.maskMiddle(orderDetail.getMobile()));

                    // seller is updated only when the response has one, so a reload without a
                    // seller keeps the earlier value; the contact button does nothing while seller
                    // is null.
                    if (orderDetail.getSeller() != null) {
                        seller = orderDetail.getSeller();
                        ImageLoader.displayRounded(BuyersPendDeliveryActivity.this, seller.getHead_ico(),
                                R.mipmap.ico_no_login, R.mipmap.ico_no_login, avatarImage);
                        shopNameText.setText(seller.getSeller_name());
                    }

                    statusTag = orderDetail.getStatus_tag();
                    // Pay type "10002" gives the Alipay label and "10001" the WeChat label; any
                    // other code hides the transaction-type line.
                    if ("10002".equals(orderDetail.getPay_type())
                            || "10001".equals(orderDetail.getPay_type())) {
                        transactionTypeText.setVisibility(View.VISIBLE);
                        transactionTypeText.setText(String.format(getString(R.string.trans_type),
                                "10002".equals(orderDetail.getPay_type()) ? "支付宝" : "微信"));
                    } else {
                        transactionTypeText.setVisibility(View.GONE);
                    }
                    if (statusTag != null) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(statusTag.getTag());

                        deliveryAdapter.setSelectedPosition(statusTag.getStatus());
                        // Views are only changed here and never reset, so a status that leaves a
                        // view untouched keeps whatever the layout or an earlier load set. Status
                        // 4 and any unlisted code change no buttons.
                        switch (statusTag.getStatus()) {
                            // The countdown suffix reads as auto-close, the main button reads 继续付款
                            // and leads to openPayment in onClick, and btn_two stays visible as
                            // the close-order action.
                            case 1:
                                rightText.setText("后自动关闭订单");
                                tvDelayed.setVisibility(View.GONE);
                                tvDelivery.setText("继续付款");
                                tvCancelOrder.setVisibility(View.VISIBLE);
                                transactionTypeText.setVisibility(View.GONE);
                                break;
                            // The main button's text is set but the button is hidden, and btn_two
                            // is hidden too.
                            case 2:
                                statusText.setVisibility(View.VISIBLE);
                                transactionTypeText.setVisibility(View.VISIBLE);
                                transactionTypeText.setText(String.format(getString(R.string.trans_type),
                                        "10002".equals(orderDetail.getPay_type()) ? "支付宝" : "微信"));
                                tvDelivery.setText("提醒发货");
                                tvDelivery.setVisibility(View.GONE);
                                tvCancelOrder.setVisibility(View.GONE);
                                break;
                            // The extend button appears, btn_two becomes 查看物流 (logistics), and the
                            // main button confirms receipt.
                            case 3:
                                rightText.setText("后自动确认收货");
                                tvDelayed.setVisibility(View.VISIBLE);
                                transactionTypeText.setVisibility(View.VISIBLE);
                                transactionTypeText.setText(String.format(getString(R.string.trans_type),
                                        "10002".equals(orderDetail.getPay_type()) ? "支付宝" : "微信"));
                                tvDelivery.setText("确认收货");
                                tvCancelOrder.setVisibility(View.VISIBLE);
                                tvCancelOrder.setText("查看物流");
                                break;
                            // btn_two opens logistics and the main button opens the review screen.
                            case 5:
                                tvDelayed.setVisibility(View.GONE);
                                statusText.setVisibility(View.VISIBLE);
                                transactionTypeText.setVisibility(View.VISIBLE);
                                tvDelivery.setText("去评价");
                                tvCancelOrder.setVisibility(View.VISIBLE);
                                tvCancelOrder.setText("查看物流");
                                break;
                            // Statuses 6 and 7 hide both the main button and btn_two.
                            case 6:
                            case 7:
                                statusText.setVisibility(View.VISIBLE);
                                transactionTypeText.setVisibility(View.VISIBLE);
                                transactionTypeText.setText(String.format(getString(R.string.trans_type),
                                        "10002".equals(orderDetail.getPay_type()) ? "支付宝" : "微信"));
                                tvDelivery.setVisibility(View.GONE);
                                tvCancelOrder.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    // remain_time counts seconds, since startCountDown multiplies it by 1000; zero
                    // or less hides both countdown views.
                    if (orderDetail.getRemain_time() > 0) {
                        startCountDown(orderDetail.getRemain_time());
                        countDownText.setVisibility(View.VISIBLE);
                        rightText.setVisibility(View.VISIBLE);
                    } else {
                        rightText.setVisibility(View.GONE);
                        countDownText.setVisibility(View.GONE);
                    }

                    // For example, payable 100 and real 90 give modifyPrice -10, shown as "- "
                    // plus the money string for 10; real 110 gives "+ " plus the money string for
                    // 10.
                    if (orderDetail.getPayable_amount() - orderDetail.getReal_amount() != 0) {
                        modifyPriceText.setVisibility(View.VISIBLE);
                        modifyPriceRightText.setVisibility(View.VISIBLE);
                        float modifyPrice = orderDetail.getReal_amount() - orderDetail.getPayable_amount();
                        if (modifyPrice > 0) {
                            modifyPriceRightText.setText("+ " + String.format(getString(R.string.money),
                                    AppUtils.formatTwoDecimals(modifyPrice)));
                        } else {
                            modifyPriceRightText.setText("- " + String.format(getString(R.string.money),
                                    AppUtils.formatTwoDecimals(Math.abs(modifyPrice))));
                        }
                    } else {
                        modifyPriceText.setVisibility(View.GONE);
                        modifyPriceRightText.setVisibility(View.GONE);
                    }

                    priceText.setText(String.format(getString(R.string.money),
                            AppUtils.formatTwoDecimals(orderDetail.getPayable_amount())));
                    freightText.setText(String.format(getString(R.string.money),
                            AppUtils.formatTwoDecimals(orderDetail.getReal_freight())));
                    realPriceText.setText(String.format(getString(R.string.money),
                            AppUtils.formatTwoDecimals(orderDetail.getReal_amount())));

                    orderNumText.setText(String.format(getString(R.string.detail_order_num), orderDetail.getOrder_no()));
                    OrderDetailInfo.ResultEntity.UserEntity userEntity = orderDetail.getUser();
                    // The account line uses the user entry's seller_name, or an empty string when
                    // the user entry is missing.
                    accountText.setText(String.format(getString(R.string.place_account), userEntity == null ? "" : userEntity.getSeller_name()));
                    createTimeText.setText(String.format(getString(R.string.place_time), orderDetail.getCreate_time()));
                    // The pay time line appears only when the server sends a non-empty time.
                    if (!TextUtils.isEmpty(orderDetail.getPay_time())) {
                        payTimeText.setText(String.format(getString(R.string.pay_time), orderDetail.getPay_time()));
                        payTimeText.setVisibility(View.VISIBLE);
                    } else {
                        payTimeText.setVisibility(View.GONE);
                    }

                    // Replaces the whole goods list with the one from this response.
                    deliveryAdapter.setNewData(orderDetail.getOrder_goods_list());
                }
            }

            @Override
            public void onFailure(Call<OrderDetailInfo> call, Throwable throwable) {
                finishRefresh();
                hideLoading();
            }
        });
    }

    /**
     * A click on any child view in a goods row opens the refund application for that row's goods
     * id and order id, with 1 and null as the other arguments.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderDetailInfo.ResultEntity.OrderGoodsListEntity listEntity =
                (OrderDetailInfo.ResultEntity.OrderGoodsListEntity) adapter.getData().get(position);
        Navigator.openApplyForRefund(this, 1, null, listEntity.getId(),
                listEntity.getOrder_id());
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(long time) {
        // a reload must not leave an older timer writing to the same view
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Seconds become milliseconds, and the timer ticks once per second.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 90061000 ms gives day 1, then 3661000 ms is left, giving hour 1,
                // then 61000 ms gives min 1, then second 1, and the text becomes "1天1小时1分01秒".
                long day = millisUntilFinished / (24 * 3600 * 1000);
                long hour = (millisUntilFinished - day * (24 * 3600 * 1000)) / (3600 * 1000);
                long min = (millisUntilFinished - day * (24 * 3600 * 1000) - hour * (3600 * 1000)) / (60 * 1000);
                long second = (millisUntilFinished - day * (24 * 3600 * 1000) - hour * (3600 * 1000) - min * (60 * 1000)) / 1000;
                StringBuffer sb = new StringBuffer();
                if (day > 0) {
                    sb.append(day).append("天");
                }
                if (hour > 0) {
                    sb.append(hour).append("小时");
                }
                if (min > 0) {
                    sb.append(min).append("分");
                }
                // Zero day, hour or minute parts are left out, but seconds always show with two
                // digits, so 5000 ms shows "05秒".
                sb.append(second < 10 ? ("0" + second) : second).append("秒");
                countDownText.setText(sb.toString());
            }

            @Override
            public void onFinish() {
                // The timer's last tick comes before zero, so the final text is written here.
                countDownText.setText("00秒");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the timer would keep ticking and writing to the view after the
        // activity is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    @OnClick({R.id.btn_three, R.id.btn_two, R.id.btn_one, R.id.tv_contact_seller})
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses orderId from the intent, while the btn_two logistics cases use the loaded
            // orderDetail id.
            case R.id.delivery_info_rv:
                Navigator.openDeliveryInfo(BuyersPendDeliveryActivity.this, orderId, false);
                break;
            // Needs a loaded seller. A logged-out user is sent to login, and the chat opens only
            // when RongIM returns an instance.
            case R.id.tv_contact_seller:
                if (seller != null) {
                    if (UserSession.isLogin()) {
                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().startPrivateChat(this, seller.getId(), seller.getSeller_name());
                    } else {
                        Navigator.requireLogin(this);
                    }
                }
                break;
            // After the user confirms, the extension request is sent with the loaded order's id.
            case R.id.btn_one: {
                if (orderDetail != null) {
                    DialogUtils.showConfirmDialog(this, "确定要延长收货吗?", "确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                            delayReceipt(orderDetail.getId());
                            dialog.dismiss();
                        }
                    });
                }
                break;
            }
            case R.id.btn_two:
                if (statusTag != null && orderDetail != null) {
                    // Statuses 3 and 5 open logistics; every other status asks to close the order,
                    // though loadData shows this button only for status 1 or in states it leaves
                    // untouched.
                    switch (statusTag.getStatus()) {
                        case 3:
                            Navigator.openDeliveryInfo(this, orderDetail.getId(), false);
                            break;
                        case 5:
                            Navigator.openDeliveryInfo(this, orderDetail.getId(), false);
                            break;
                        default:
                            confirmCloseOrder();
                            break;
                    }
                }
                break;
            case R.id.btn_three:
                // Status 1 opens payment, 3 and 4 confirm receipt, 5 opens the review screen with
                // the goods list, and any other status does nothing.
                if (orderDetail != null && orderDetail.getStatus_tag() != null) {
                    switch (orderDetail.getStatus_tag().getStatus()) {
                        case 1:
                            // The amount is String.valueOf of the real freight plus the real
                            // amount, so freight 8 and amount 92 pass the sum 100 as text.
                            Navigator.openPayment(this, null, null,
                                    null, null, String.valueOf(orderDetail.getReal_freight() + orderDetail.getReal_amount()),
                                    orderDetail.getId(), null, null);
                            break;
                        case 3:
                        case 4:
                            confirmReceipt(orderDetail.getId());
                            break;
                        case 5:
                            Navigator.openFillInEvaluate(this, orderDetail.getOrder_goods_list(), orderDetail.getId());
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 延长收获
     */
    private void delayReceipt(final String orderId) {
        // On success this shows the server message if there is one and reloads the page; a failure
        // is only logged, and every response writes a debug log.
        ApiClient.getApi().extendDelivery(ApiParams.extendDeliveryParams(orderId)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(BuyersPendDeliveryActivity.this, response.body())) {
                    if (response.body().getResult() != null) {
                        AppUtils.showToast(BuyersPendDeliveryActivity.this,
                                response.body().getResult().getMsg());
                    }
                    loadData();
                }
                LogUtils.debug("onResponse");
            }

            @Override
            public void onFailure(final Call<MsgInfo> call, Throwable t) {
                LogUtils.debug("onFailure");
            }
        });
    }

    /**
     * 关闭订单
     */
    private void confirmCloseOrder() {
        // Confirming closes the order named by the intent's orderId field; the confirm-button text
        // is passed as null.
        DialogUtils.showConfirmDialog(this, "确定要关闭订单吗?", null, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                closeOrder(orderId);
                dialog.dismiss();
            }
        });
    }

    /**
     * 关闭订单
     */
    private void closeOrder(final String orderId) {
        // On success this shows the server message, reloads the page and calls broadcastRefresh
        // with 1; a failure is only logged.
        ApiClient.getApi().closeOrder(ApiParams.orderIdParams(orderId)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(BuyersPendDeliveryActivity.this,
                        response.body())) {
                    AppUtils.showToast(BuyersPendDeliveryActivity.this,
                            response.body().getResult().getMsg());
                    loadData();
                    Navigator.broadcastRefresh(BuyersPendDeliveryActivity.this, 1);
                }
            }

            @Override
            public void onFailure(final Call<MsgInfo> call, Throwable t) {
                LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(final String orderId) {
        DialogUtils.showConfirmDialog(this, "确认收货吗?", "确认", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                // The request is sent only after the user confirms, using the id that the
                // btn_three handler passed in.
                ApiClient.getApi().confirmReceipt(ApiParams.orderIdParams(orderId)).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(BuyersPendDeliveryActivity.this,
                                response.body())) {
                            if (response.body().getResult() != null) {
                                AppUtils.showToast(BuyersPendDeliveryActivity.this,
                                        response.body().getResult().getMsg());
                            }
                            // Calls broadcastRefresh with 3 and then 4 before reloading this page.
                            Navigator.broadcastRefresh(BuyersPendDeliveryActivity.this, 3);
                            Navigator.broadcastRefresh(BuyersPendDeliveryActivity.this, 4);
                            loadData();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        // On a network failure the user sees a toast and the page is not reloaded.
                        AppUtils.showToast(BuyersPendDeliveryActivity.this, "网络出现异常");
                    }
                });
                // The dialog closes as soon as the request is queued; the result arrives later in
                // the callback above.
                dialog.dismiss();
            }
        });
    }
}
