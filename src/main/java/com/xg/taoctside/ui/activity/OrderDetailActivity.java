/*
 * Shows one order's details. The order id comes from the launching intent and is sent to the
 * detail API. The reply fills a list: the header shows status, countdown and consignee, the rows
 * are the ordered goods, and the footer shows order number, account, time and price breakdown.
 * Header and footer stay invisible until a successful response arrives. Pull-to-refresh and any
 * launched screen returning result code 102 both rerun loadData. A CountDownTimer is replaced on
 * every load, rewrites the closing-time label each second, and is cancelled when the screen is
 * destroyed.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.OrderDetailAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseListActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private OrderDetailAdapter adapter;
    private View headerView;
    private View footerView;
    /**
     * These header and footer labels are looked up by hand in initView, not bound by annotations,
     * because they live in separately inflated views that are handed to the adapter.
     */
    private TextView orderStatusView, consigneeView, addressView, mobileView, orderNumView, transactionTypeView, accountView, payTimeView;
    private TextView modifyPriceView, modifyPriceRightView, priceView, freightView, realPriceView, closingTimeView;
    private TextView remindPaymentView;

    /**
     * At most one timer runs: startCountDown cancels the previous instance before creating a new
     * one, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    /**
     * orderId is read once from the "id" intent extra and is the request parameter for every load;
     * orderNo is overwritten from each successful response.
     */
    private String orderId, orderNo;
    /**
     * orderInfo and seller stay null until the first successful load; the click handlers read
     * them.
     */
    private OrderDetailInfo.ResultEntity orderInfo;
    private OrderDetailInfo.ResultEntity.SellerEntity seller;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * mRefreshLayout and mRecyclerView come from BaseListActivity, so super.initView must run
     * before they are configured here.
     */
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
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new OrderDetailAdapter();

        LayoutInflater inflater = LayoutInflater.from(this);

        //addHeaderview
        headerView = inflater.inflate(R.layout.header_order_detail, null);
        closingTimeView = (TextView) headerView.findViewById(R.id.tv_closing_time);
        remindPaymentView = (TextView) headerView.findViewById(R.id.btn_reminding_payment);
        orderStatusView = (TextView) headerView.findViewById(R.id.tv_order_status);
        consigneeView = (TextView) headerView.findViewById(R.id.tv_consignee);
        addressView = (TextView) headerView.findViewById(R.id.tv_consignee_address);
        mobileView = (TextView) headerView.findViewById(R.id.tv_mobile);
        remindPaymentView.setOnClickListener(this);
        adapter.setHeaderView(headerView);

        //addfooterView
        footerView = inflater.inflate(R.layout.footer_order_detail, null);
        // The contact and see-info rows use this activity as listener, so their clicks end up in
        // the same onClick as the annotated tv_changed_price.
        footerView.findViewById(R.id.rv_contact_buyers).setOnClickListener(this);
        footerView.findViewById(R.id.rv_see_info).setOnClickListener(this);
        orderNumView = (TextView) footerView.findViewById(R.id.tv_order_num);
        transactionTypeView = (TextView) footerView.findViewById(R.id.tv_transaction_type);
        accountView = (TextView) footerView.findViewById(R.id.tv_account);
        payTimeView = (TextView) footerView.findViewById(R.id.tv_pay_time);
        modifyPriceView = (TextView) footerView.findViewById(R.id.tv_modify_price);
        modifyPriceRightView = (TextView) footerView.findViewById(R.id.tv_modify_price_right);
        priceView = (TextView) footerView.findViewById(R.id.tv_price);
        freightView = (TextView) footerView.findViewById(R.id.tv_freight_price);
        realPriceView = (TextView) footerView.findViewById(R.id.tv_real_price);
        adapter.setFooterView(footerView);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setPreLoadNumber(4);

        //设置headerview和footerview消失
        headerView.setVisibility(View.INVISIBLE);
        footerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // The flag is set before super.initData runs. This screen starts its first load itself,
        // below, with the circular progress shown.
        autoRefresh = false;
        super.initData();

        Intent intent = getIntent();
        // Without an intent, orderId stays null and the request is still sent with it.
        if (intent != null) {
            orderId = intent.getStringExtra("id");
        }

        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        loadData();
    }


    public void hideLoading() {
        mProgress.stopProgress();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen started from here that returns 102 causes
        // a full reload.
        if (resultCode == 102) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Both callbacks stop the pull-to-refresh and hide the progress view, so neither spinner
        // stays up after a failure.
        Call<OrderDetailInfo> call = ApiClient.getApi().getOrderDetail(ApiParams.orderIdTokenParams(orderId));
        call.enqueue(new Callback<OrderDetailInfo>() {
            @Override
            public void onResponse(Call<OrderDetailInfo> call, Response<OrderDetailInfo> response) {
                finishRefresh();
                hideLoading();
                OrderDetailInfo info = response.body();
                // Views are only filled when ApiClient.isSuccess accepts the body; otherwise they
                // keep whatever a previous load put there.
                if (ApiClient.isSuccess(OrderDetailActivity.this, info)) {
                    //显示headerview和footerview
                    headerView.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);

                    orderInfo = info.getResult();
                    seller = orderInfo.getSeller();
                    // remain_time is treated as seconds by startCountDown; each reload restarts
                    // the countdown from the server value.
                    startCountDown(orderInfo.getRemain_time());
                    OrderDetailInfo.ResultEntity.StatusTagEntity status_tag = orderInfo.getStatus_tag();
                    // A missing status tag shows an empty status line instead of failing.
                    orderStatusView.setText(status_tag == null ? "" : status_tag.getTag());
                    List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> order_goods_list = orderInfo.getOrder_goods_list();
                    addressView.setText(orderInfo.getAddress());
                    // The mobile number goes through AppUtils.maskMiddle before it is displayed.
                    mobileView.setText(AppUtils.maskMiddle(orderInfo.getMobile()));
                    consigneeView.setText(orderInfo.getAccept_name());
                    orderNo = orderInfo.getOrder_no();
                    orderNumView.setText(String.format(getString(R.string.detail_order_num), orderNo));
                    OrderDetailInfo.ResultEntity.UserEntity user = orderInfo.getUser();
                    accountView.setText(String.format(getString(R.string.place_account), user == null ? "" : user.getSeller_name()));
                    payTimeView.setText(String.format(getString(R.string.place_time), orderInfo.getCreate_time()));
                    // Exact float comparison: the modified-price row shows only when real and
                    // payable amounts differ. Example: payable 100, real 90 gives changedPrice
                    // -10, shown as "- " plus 10 formatted with two decimals in R.string.money.
                    if (orderInfo.getPayable_amount() - orderInfo.getReal_amount() != 0) {
                        modifyPriceView.setVisibility(View.VISIBLE);
                        modifyPriceRightView.setVisibility(View.VISIBLE);
                        float changedPrice = orderInfo.getReal_amount() - orderInfo.getPayable_amount();
                        if (changedPrice > 0) {
                            modifyPriceRightView.setText("+ " + String.format(getString(R.string.money), AppUtils.formatTwoDecimals(changedPrice)));
                        } else {
                            modifyPriceRightView.setText("- " + String.format(getString(R.string.money), AppUtils.formatTwoDecimals(Math.abs(changedPrice))));
                        }
                    } else {
                        modifyPriceView.setVisibility(View.GONE);
                        modifyPriceRightView.setVisibility(View.GONE);
                    }
                    float totalPrice = 0f;
                    // When the goods list is null, the price, freight and real-price labels and
                    // the rows are left unchanged.
                    if (order_goods_list != null) {
                        for (OrderDetailInfo.ResultEntity.OrderGoodsListEntity orderGoodsListEntity : order_goods_list) {
                            float real_price = orderGoodsListEntity.getReal_price();
                            totalPrice += orderGoodsListEntity.getGoods_nums() * real_price;
                        }
                        priceView.setText(String.format(getString(R.string.money), AppUtils.formatTwoDecimals(orderInfo.getPayable_amount())));
                        freightView.setText(String.format(getString(R.string.money), AppUtils.formatTwoDecimals(orderInfo.getReal_freight())));
                        realPriceView.setText(String.format(getString(R.string.money), AppUtils.formatTwoDecimals(orderInfo.getReal_amount())));
                        // setNewData replaces all goods rows; the header and footer set in
                        // initView stay attached.
                        adapter.setNewData(order_goods_list);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailInfo> call, Throwable t) {
                hideLoading();
                finishRefresh();
            }
        });
    }

    /**
     * 启动倒计时
     *
     * @param remainTime 剩余秒数
     */
    private void startCountDown(long remainTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(remainTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long hour = millisUntilFinished / (60 * 60 * 1000);
                long min = (millisUntilFinished - hour * (60 * 60 * 1000)) / (60 * 1000);
                long sec = (millisUntilFinished - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000;
                StringBuffer min_s = new StringBuffer();
                if (hour > 0) {
                    min_s.append(hour).append("小时");
                }
                if (min > 0) {
                    min_s.append(min).append("分");
                }
                min_s.append(sec < 10 ? "0" + sec : String.valueOf(sec))
                        .append("秒后自动关闭订单");
                closingTimeView.setText(min_s.toString());
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * The annotation binds tv_changed_price to this method; the footer rows were wired with
     * setOnClickListener(this), so all three ids are told apart here.
     */
    @OnClick(R.id.tv_changed_price)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_contact_buyers:
                Navigator.openPrivateChat(this, seller);
                break;
            case R.id.rv_see_info:
                if (seller != null) {
                    // The boolean passed on is true when the seller's id differs from the
                    // logged-in user's id from UserSession.
                    Navigator.openPersonalHomePage(this, !seller.getId().equals(UserSession.getUserId()), orderInfo.getSeller());
                }
                break;
            case R.id.tv_changed_price:
                // Passes the order's id, current real amount and real freight, all from the most
                // recent successful load.
                Navigator.openModifyPrice(this,
                        orderInfo.getId(), orderInfo.getReal_amount(), orderInfo.getReal_freight());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing into the label of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
