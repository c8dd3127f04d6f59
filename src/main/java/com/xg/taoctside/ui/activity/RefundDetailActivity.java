/*
 * Shows one after-sale refund record and lets the buyer act on it. initData registers a refresh
 * receiver, reads the refund id from the intent and calls loadRefundDetail. The load callback
 * stores the refund, seller, status and complaint in fields and reshapes the layout for status 4,
 * 5, 6, 7, 9 or any other code. The bottom buttons, the countdown text and the click handlers all
 * read those fields, so every action is chosen by the status from the last successful load. A
 * cancelled complaint, a refresh broadcast or result code 999 trigger a reload, while a cancelled
 * refund finishes the screen; onDestroy unregisters the receiver and stops the timer.
 */
package com.xg.taoctside.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.RefundInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.RefundImgSelAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.tv_rightTxt)
    TextView tvRightTxt;

    @BindView(R.id.tv_overTime_tips)
    TextView tvOvertTimeTips;

    @BindView(R.id.content_rv)
    LinearLayout mContentRv;
    @BindView(R.id.tv_countDown)
    TextView tvCountDown;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.center_content_rv)
    View mCenterContentRv;
    @BindView(R.id.tv_refundType)
    TextView tvRefundType;
    @BindView(R.id.tv_refundReason)
    TextView tvRefundReason;
    @BindView(R.id.tv_complain)
    TextView tvComplain;

    @BindView(R.id.tv_goodsPriceLeft)
    TextView tvGoodsPriceLeft;
    @BindView(R.id.tv_goodsPrice)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_img_Str)
    TextView tvImgLeft;
    @BindView(R.id.img_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_description_str)
    TextView tvDescriptLeft;
    @BindView(R.id.tv_description)
    TextView tvDescript;

    @BindView(R.id.tv_complain_top_tips)
    TextView tvComplainTopTips;
    @BindView(R.id.tv_contact_seller)
    TextView tvContactSeller;

    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_refund_tips)
    TextView tvRefundTips;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.address_rv)
    RelativeLayout addressRv;

    /**
     * The single live timer that writes tvCountDown; it is replaced on each reload that has a
     * remaining time and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private RefundImgSelAdapter imgAdapter;

    /**
     * Refund id taken from the intent's "id" extra and sent with the detail, cancel-refund and
     * logistics-view calls; it stays null when there is no intent.
     */
    private String refundId;
    /**
     * Seller from the last successful load, used as the chat partner in contactSeller.
     */
    private UserInfo.ResultEntity seller;
    /**
     * Last successfully loaded refund; click handlers read ids, order and logistics data from it,
     * so they use the previous values until a reload completes.
     */
    private RefundInfo.ResultEntity refundResult;
    private RefundInfo.ResultEntity.RefundStatusEntity refundStatus;
    /**
     * Set only while handling status 9, and read by cancelComplaint, which the right button
     * reaches only in that status.
     */
    private RefundInfo.ResultEntity.ComplaintEntity complaint;
    /**
     * Registered in initData and unregistered in onDestroy, so its registration spans the
     * activity's lifetime.
     */
    private RefreshReceiver refreshReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("售后中心");
        // Horizontal list of evidence or refund images; this activity handles taps on them to open
        // a full-screen preview.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        imgAdapter = new RefundImgSelAdapter();
        mRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering before the first load lets any refresh broadcast that arrives while this
        // screen is alive trigger loadRefundDetail; the matching unregister is in onDestroy.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("action_refresh_data");
        registerReceiver(refreshReceiver, filter);
        Intent intent = getIntent();
        if (intent != null) {
            refundId = intent.getStringExtra("id");
        }
        // The spinner is hidden by the detail callback, either on a successful response or on a
        // network failure.
        showProgress(mProgress);
        loadRefundDetail();
    }

    /**
     * Fetches the refund asynchronously and rebuilds the screen from it. The callback is the only
     * place that sets refundResult, seller and refundStatus. Views keep whatever earlier loads
     * set, so each status branch sets the visibilities and texts it relies on rather than counting
     * on layout defaults.
     */
    private void loadRefundDetail() {
        ApiClient.getApi()
                .getRefundDetail(ApiParams.refundIdParams(refundId))
                .enqueue(new Callback<RefundInfo>() {
                    @Override
                    public void onResponse(Call<RefundInfo> call, Response<RefundInfo> response) {
                        RefundInfo info = response.body();
                        // Everything below runs only for a successful response; otherwise fields
                        // and views keep their previous values.
                        if (ApiClient.isSuccess(RefundDetailActivity.this, info)) {
                            hideProgress(mProgress);
                            btnLeft.setVisibility(View.VISIBLE);
                            btnRight.setVisibility(View.VISIBLE);
                            mContentRv.setVisibility(View.VISIBLE);
                            refundResult = info.getResult();
                            //商家信息
                            seller = refundResult.getSeller();
                            refundStatus = refundResult.getRefund_status();
                            // The countdown needs both a remaining time in seconds and a non-empty
                            // reason; for example, "3600" starts a one-hour timer and makes
                            // tvRightTxt visible.
                            if (!TextUtils.isEmpty(refundResult.getRemain_time()) && AppUtils.isNotEmpty(refundResult.getReason())) {
                                startCountDown(Long.parseLong(refundResult.getRemain_time()));
                                tvCountDown.setVisibility(View.VISIBLE);
                                tvRightTxt.setVisibility(View.VISIBLE);
                            } else {
                                tvCountDown.setVisibility(View.GONE);
                                tvRightTxt.setVisibility(View.GONE);
                            }
                            // The status text and date are filled even without a status object;
                            // without one, the status-specific layout below is skipped by the
                            // early return.
                            if (refundStatus != null)
                                tvStatusInfo.setText(refundStatus.getTag());
                            tvData.setText(refundResult.getTime());
                            if (refundStatus == null)
                                return;
                            // The top complaint tips appear only for status 9, and the address
                            // block only for statuses 6 and 7, which are the branches that fill in
                            // a return address.
                            tvComplainTopTips.setVisibility(refundStatus.getStatus() == 9 ? View.VISIBLE : View.GONE);
                            addressRv.setVisibility(refundStatus.getStatus() == 6 || refundStatus.getStatus() == 7 ? View.VISIBLE : View.GONE);
                            // tvRightTxt is visible here only if a countdown was started above.
                            // Statuses 4 and 7 set their own tips text, and other statuses keep
                            // the text it already had. Status 6 hides it and shows tvOvertTimeTips
                            // instead.
                            if (tvRightTxt.getVisibility() == View.VISIBLE) {
                                if (refundStatus.getStatus() == 4) {
                                    tvRightTxt.setText(refundStatus.getStatus() == 4 ? getString(R.string.after_auto_cancel_refund_tips) : "后系统自动退款");
                                } else if (refundStatus.getStatus() == 7) {
                                    tvRightTxt.setText(refundStatus.getStatus() == 7 ? getString(R.string.after_auto_success_refund_tips) : "后系统自动退款");
                                }
                                tvRightTxt.setVisibility(refundStatus.getStatus() == 6 ? View.GONE : View.VISIBLE);

                            }
                            tvOvertTimeTips.setVisibility(refundStatus.getStatus() == 6 ? View.VISIBLE : View.GONE);
                            // Status 4 replaces the date with the processing time, shows the
                            // dispose idea in tvRefundType and shows the contact and complain
                            // links. Status 5 shows only the refunded amount and hides both
                            // buttons. Statuses 6 and 7 share one branch that shows the return
                            // address, and status 9 shows the complaint's evidence and content.
                            switch (refundStatus.getStatus()) {
                                case 4:
                                    btnRight.setText("取消退款");
                                    tvData.setText(refundResult.getProcessing_time());
                                    tvRefundTips.setVisibility(View.VISIBLE);
                                    mCenterContentRv.setVisibility(View.GONE);
                                    tvRefundType.setVisibility(View.VISIBLE);
                                    tvRefundType.setText(String.format(getString(R.string.dendi_reason), refundResult.getDispose_idea()));
                                    tvContactSeller.setVisibility(View.VISIBLE);
                                    tvComplain.setVisibility(View.VISIBLE);
                                    break;
                                //退款成功
                                case 5:
                                    mCenterContentRv.setVisibility(View.GONE);
                                    tvRefundType.setText(String.format(getString(R.string.refundSuccess), refundResult.getAmount()));
                                    btnLeft.setVisibility(View.GONE);
                                    btnRight.setVisibility(View.GONE);
                                    break;
                                //填写物流
                                case 6:
                                    //联系卖家,查看物流
                                case 7:
                                    // Statuses 6 and 7 share this layout and differ only in the
                                    // button labels. Status 6 gets cancel refund and fill in
                                    // logistics, and status 7 gets contact seller and view
                                    // logistics, matching the dispatch in onClick.
                                    tvRefundType.setVisibility(View.GONE);
                                    btnLeft.setVisibility(View.VISIBLE);
                                    btnRight.setVisibility(View.VISIBLE);
                                    btnLeft.setText(refundStatus.getStatus() == 6 ? "取消退款" : "联系卖家");
                                    btnRight.setText(refundStatus.getStatus() == 6 ? "填写物流" : "查看物流");
                                    mCenterContentRv.setVisibility(View.GONE);
                                    RefundInfo.ResultEntity.RefundAddressEntity refund_address = refundResult.getRefund_address();
                                    // Without an address object, the three address lines keep
                                    // their earlier text.
                                    if (refund_address != null) {
                                        tvConsignee.setText(String.format(getString(R.string.consignee), refund_address.getAccept_name()));
                                        tvMobile.setText(String.format(getString(R.string.refund_mobile), refund_address.getMobile()));
                                        // The area value is placed into the formatted string, and
                                        // the street address is appended after it.
                                        tvConsigneeAddress.setText(String.format(getString(R.string.refund_address), refund_address.getArea_val()) + refund_address.getAddress());
                                    }

                                    break;
                                case 9://维权中
                                    tvRefundTips.setVisibility(View.GONE);
                                    mCenterContentRv.setVisibility(View.VISIBLE);
                                    tvRefundType.setVisibility(View.GONE);
                                    // INVISIBLE rather than GONE hides the two links but keeps
                                    // their space in the layout.
                                    tvContactSeller.setVisibility(View.INVISIBLE);
                                    tvComplain.setVisibility(View.INVISIBLE);
                                    btnLeft.setVisibility(View.VISIBLE);
                                    btnRight.setVisibility(View.VISIBLE);
                                    tvGoodsPriceLeft.setVisibility(View.GONE);
                                    tvGoodsPrice.setVisibility(View.GONE);
                                    complaint = refundResult.getComplaint();
                                    List<ImgListEntity> img_list = complaint.getImg_list();
                                    // Images are shown only when at least one exists; a null or
                                    // empty list hides both the label and the list.
                                    if (img_list != null && img_list.size() >= 1) {
                                        tvImgLeft.setText("凭        证:");
                                        tvImgLeft.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        imgAdapter.setNewData(img_list);
                                    } else {
                                        tvImgLeft.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                    if (TextUtils.isEmpty(complaint.getContent())) {
                                        tvDescript.setVisibility(View.GONE);
                                        tvDescriptLeft.setVisibility(View.GONE);
                                    } else {
                                        tvDescript.setVisibility(View.VISIBLE);
                                        tvDescript.setText(complaint.getContent());
                                        tvDescriptLeft.setVisibility(View.VISIBLE);
                                        tvDescriptLeft.setText("投诉内容：");
                                    }
                                    // An empty complaint reason leaves tvRefundReason with its
                                    // previous text.
                                    if (!TextUtils.isEmpty(complaint.getReason_val())) {
                                        tvRefundReason.setText(String.format(getString(R.string.complain_reason), complaint.getReason_val()));
                                    }
                                    btnLeft.setText("联系卖家");
                                    btnRight.setText("取消投诉");
                                    break;
                            }
                            // Any status outside 4, 5, 6, 7 and 9, including codes the switch does
                            // not handle, gets the general refund layout: amount, refund type,
                            // reason, images and description.
                            if (refundStatus.getStatus() != 4 && refundStatus.getStatus() != 5 && refundStatus.getStatus() != 6
                                    && refundStatus.getStatus() != 7 && refundStatus.getStatus() != 9) {
                                tvGoodsPriceLeft.setVisibility(View.VISIBLE);
                                tvGoodsPrice.setVisibility(View.VISIBLE);

                                tvRefundType.setVisibility(View.VISIBLE);
                                // The type and reason lines are rewritten only when those objects
                                // are present.
                                if (refundResult.getRefundType() != null) {
                                    tvRefundType.setText(String.format(getString(R.string.refundType), refundResult.getRefundType().getType()));
                                }
                                if (refundResult.getRefundReson() != null) {
                                    tvRefundReason.setText(String.format(getString(R.string.refundReason), refundResult.getRefundReson().getReason()));
                                }

                                List<ImgListEntity> img_list = refundResult.getImg_list();
                                if (img_list != null && img_list.size() >= 1) {
                                    tvImgLeft.setText("图        片");
                                    tvImgLeft.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    imgAdapter.setNewData(img_list);
                                } else {
                                    tvImgLeft.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                                // An empty amount leaves tvGoodsPrice unchanged; a value such as
                                // "12.50" is shown as ¥12.50.
                                if (!TextUtils.isEmpty(refundResult.getAmount())) {
                                    tvGoodsPrice.setText("¥" + refundResult.getAmount());
                                    tvGoodsPriceLeft.setVisibility(View.VISIBLE);
                                }
                                if (TextUtils.isEmpty(refundResult.getContent())) {
                                    tvDescript.setVisibility(View.GONE);
                                    tvDescriptLeft.setVisibility(View.GONE);
                                } else {
                                    tvDescript.setVisibility(View.VISIBLE);
                                    tvDescript.setText(refundResult.getContent());
                                    tvDescriptLeft.setVisibility(View.VISIBLE);
                                    tvDescriptLeft.setText("描        述");
                                }
                            }
                        }
                    }

                    // On a network failure only the spinner is hidden, and the previous screen
                    // state remains.
                    @Override
                    public void onFailure(Call<RefundInfo> call, Throwable t) {
                        LogUtils.debug("onFailure");
                        hideProgress(mProgress);
                    }
                });
    }

    /**
     * Counts down remainTime seconds with one tick per second. The old timer is cancelled first,
     * so repeated reloads never leave two timers writing to tvCountDown.
     */
    private void startCountDown(long remainTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(remainTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into days, hours, minutes and seconds by
                // subtracting each larger unit. For example, 90061000 ms gives 1 day, 1 hour, 1
                // minute and 1 second, displayed as 1天1小时1分01秒.
                long day = millisUntilFinished / (1000 * 24 * 60 * 60);
                long hour = (millisUntilFinished - day * (1000 * 24 * 60 * 60)) / (1000 * 60 * 60);
                long minute = (millisUntilFinished - day * (1000 * 24 * 60 * 60) - hour * (1000 * 60 * 60)) / (1000 * 60);
                long second = (millisUntilFinished - day * (1000 * 24 * 60 * 60) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
                StringBuffer sb = new StringBuffer();
                // For status 6 only, the duration is wrapped in prefix and suffix text to form a
                // return deadline sentence.
                if (refundStatus != null && refundStatus.getStatus() == 6) {
                    sb.append("请在");
                }
                // Zero days, hours or minutes are left out, so 61000 ms shows 1分01秒; seconds are
                // always shown and padded to two digits.
                if (day > 0)
                    sb.append(day).append("天");
                if (hour > 0)
                    sb.append(hour).append("小时");
                if (minute > 0)
                    sb.append(minute).append("分");
                sb.append(second < 10 ? "0" + second : String.valueOf(second)).append("秒");
                if (refundStatus != null && refundStatus.getStatus() == 6) {
                    sb.append("内退货");
                }
                tvCountDown.setText(sb.toString());
            }

            @Override
            public void onFinish() {
                // At zero the countdown becomes INVISIBLE and keeps its space; tvRightTxt is left
                // unchanged.
                tvCountDown.setVisibility(View.INVISIBLE);
                LogUtils.debug("onFinish");
            }
        };
        countDownTimer.start();
    }

    @OnClick({R.id.tv_order_detail, R.id.tv_contact_seller, R.id.btn_right, R.id.btn_left, R.id.tv_complain})
    @Override
    public void onClick(View v) {
        // The two bottom buttons act on the status from the last load and do nothing until a
        // status has been loaded.
        switch (v.getId()) {
            case R.id.tv_order_detail:
                //查看订单详情
                loadRefundDetail();
                if (refundResult != null)
                    Navigator.openBuyersPendDelivery(this, String.valueOf(refundResult.getOrder_id()));
                break;
            case R.id.tv_contact_seller:
                //联系卖家
                contactSeller();
                break;
            case R.id.btn_right:
                if (refundStatus != null) {
                    // Right button: status 6 opens the tracking-number form, 7 shows logistics, 9
                    // cancels the complaint, and any other status (such as 4, labelled cancel
                    // refund) cancels the refund.
                    switch (refundStatus.getStatus()) {
                        case 6://填写物流
                            Navigator.openSubmitOddNumber(this, String.valueOf(refundResult.getId()));
                            break;
                        case 7://查看物流
                            Navigator.openDeliveryInfoWithLogistics(this, refundId, refundResult.getLogistics_company(), refundResult.getLogistics_no(), true);
                            break;
                        case 9://取消投诉
                            cancelComplaint();
                            break;
                        default://取消退款
                            cancelRefund();
                            break;
                    }
                }
                break;
            case R.id.btn_left:
                if (refundStatus != null) {
                    // Left button: status 6 cancels the refund, 7 and 9 open a chat with the
                    // seller, and any other status opens the refund application screen with this
                    // refund's data.
                    switch (refundStatus.getStatus()) {
                        case 6:
                            //取消退款
                            cancelRefund();
                            break;
                        case 7:
                            //联系卖家
                            contactSeller();
                            break;
                        case 9://联系卖家
                            contactSeller();
                            break;
                        default:
                            Navigator.openApplyForRefund(this, 2, refundResult, refundResult.getOrder_goods_id(), refundResult.getOrder_id());
                            break;
                    }

                }
                break;
            case R.id.tv_complain:
                //去投诉
                Navigator.openComplain(this, refundResult);
                break;
        }
    }

    //联系卖家
    private void contactSeller() {
        // Chat requires a logged-in user; otherwise the login flow is opened. A chat starts only
        // if the RongIM instance exists, and it uses the seller from the last load.
        if (UserSession.isLogin()) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startPrivateChat(this, seller.getId(), seller.getSeller_name());
            }
        } else {
            Navigator.requireLogin(this);
        }
    }

    //取消投诉
    private void cancelComplaint() {
        // After the user confirms, the complaint loaded under status 9 is cancelled on the server.
        // On success a message is toasted, the detail is reloaded and a refresh broadcast is sent.
        // The dialog is dismissed whenever a response arrives, but stays open on a network
        // failure, whose callback is empty.
        DialogUtils.showConfirmDialog(this, "确定要取消投诉吗？", "确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                ApiClient.getApi().cancelComplaint(ApiParams.complaintParams(complaint.getId())).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        dialog.dismiss();
                        MsgInfo msgInfo = response.body();
                        if (ApiClient.isSuccess(RefundDetailActivity.this, msgInfo)) {
                            if (msgInfo.getResult() != null) {
                                AppUtils.showToast(RefundDetailActivity.this, msgInfo.getResult().getMsg());
                            }
                            loadRefundDetail();
                            // Broadcast code 5 is also sent by cancelRefund.
                            Navigator.broadcastRefresh(RefundDetailActivity.this, 5);
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {

                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 999 from any screen started here triggers a reload; the request code is not
        // checked.
        if (resultCode == 999) {
            loadRefundDetail();
        }
    }

    //取消退款
    private void cancelRefund() {
        // Works like cancelComplaint, but on success it broadcasts refreshes with codes 5 and 3
        // and closes this screen instead of reloading it.
        DialogUtils.showConfirmDialog(RefundDetailActivity.this, "确定要取消退款吗", "取消退款", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                ApiClient.getApi().cancelRefund(ApiParams.itemTokenParams(refundId)).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        dialog.dismiss();
                        MsgInfo msgInfo = response.body();
                        if (ApiClient.isSuccess(RefundDetailActivity.this, msgInfo)) {
                            if (msgInfo.getResult() != null) {
                                AppUtils.showToast(RefundDetailActivity.this, msgInfo.getResult().getMsg());
                            }
                            Navigator.broadcastRefresh(RefundDetailActivity.this, 5);
                            Navigator.broadcastRefresh(RefundDetailActivity.this, 3);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {

                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Builds preview items from every image in the adapter, using the image URL as both path
        // and compressed path. The preview then opens at the tapped position.
        List<ImgListEntity> data = adapter.getData();
        List<LocalMedia> sList = new ArrayList<>();
        for (ImgListEntity entity : data) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(entity.getImg_url());
            localMedia.setCompressPath(entity.getImg_url());
            sList.add(localMedia);
        }
        PictureSelector.create(this).externalPicturePreview(position, sList);
    }

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored once the activity is finishing, such as after a successful
            // refund cancellation.
            if (!isFinishing()) {
                loadRefundDetail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering the receiver and cancelling the timer stop reloads and ticks from touching
        // this activity's views after it is destroyed.
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
