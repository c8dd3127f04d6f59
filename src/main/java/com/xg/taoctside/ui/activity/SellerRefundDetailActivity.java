/*
 * Shows the seller's side of one refund request, loaded by the id in the launching intent, and
 * lets the seller act on it. loadRefundDetail fetches the refund and keeps the refund, seller,
 * status and return address in fields. It then redraws the labels, buttons, countdown, address
 * block and image strip for that status. The click handler and the two confirm dialogs read those
 * same fields to choose an action, and a successful agree or confirm-receipt call runs
 * loadRefundDetail again. An address picked elsewhere comes back through onActivityResult and
 * replaces refundAddress without a reload.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.AddressInfo;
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
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class SellerRefundDetailActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_descript_left)
    TextView tvDescriptLeft;
    @BindView(R.id.tv_descript)
    TextView tvDescript;
    @BindView(R.id.tv_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Holds the refund's image list as thumbnails; a tap on one opens a full preview in
     * onItemClick.
     */
    private RefundImgSelAdapter imgAdapter;
    @BindView(R.id.tv_img_left)
    TextView tvImgLeft;
    @BindView(R.id.right_txt)
    TextView tvRightTxt;
    @BindView(R.id.tv_goods_price_left)
    TextView tvGoodsPriceLeft;

    @BindView(R.id.center_content_rv)
    View mCenterContentRv;


    //订单退款ID
    private String refundId;


    /**
     * The refund from the last successful load; it stays null until the first reply arrives, which
     * is why the order-detail link checks it.
     */
    private RefundInfo.ResultEntity refund;
    /**
     * Taken from the refund on each load; the status-7 private chat on the left button uses its id
     * and seller name.
     */
    private UserInfo.ResultEntity seller;
    /**
     * Return address whose id is sent when agreeing. A load sets it only for refund type "2"
     * outside status 4, and a picked address in onActivityResult replaces it with an entity that
     * carries only the id.
     */
    private RefundInfo.ResultEntity.RefundAddressEntity refundAddress;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.address_rv)
    RelativeLayout addressRv;
    /**
     * Status of the last loaded refund; statuses 4, 5, 6 and 7 each get their own layout and
     * button actions, and every other status shares the default ones.
     */
    private RefundInfo.ResultEntity.RefundStatusEntity refundStatus;
    /**
     * At most one live timer; startCountDown cancels the old one and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.tv_contact_seller)
    TextView tvContactSeller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_refund_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("售后中心");

        // The list scrolls horizontally, one thumbnail per image in the refund's img_list.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        imgAdapter = new RefundImgSelAdapter();
        mRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent or no "id" extra, refundId stays null and the detail request is still
            // sent with it.
            refundId = intent.getStringExtra("id");
        }
        loadRefundDetail();
    }

    /**
     * Result code 999 reloads the whole refund. Code 150 repaints the address block from the
     * picked address and keeps its id for a later agree call. Code 345 does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 999) {
            loadRefundDetail();
        } else if (resultCode == 345) {

        } else if (resultCode == 150 && data != null) {

            Serializable serializable = data.getSerializableExtra("data");
            if (serializable != null && serializable instanceof AddressInfo.ResultEntity) {
                AddressInfo.ResultEntity address = (AddressInfo.ResultEntity) serializable;
                if (address != null) {
                    // Only the id goes into the new entity; the name, mobile and area lines are
                    // drawn straight from the picked address.
                    refundAddress = new RefundInfo.ResultEntity.RefundAddressEntity();
                    refundAddress.setId(address.getId());
                    tvConsignee.setText(String.format(getString(R.string.consignee), address.getAccept_name()));
                    tvMobile.setText(address.getMobile());
                    tvConsigneeAddress.setText(String.format(getString(R.string.consignee_address), address.getArea_val()) + address.getAddress());
                }
            }
        }
    }

    private void loadRefundDetail() {
        // The reply is handled on the callback. If isSuccess rejects it, the fields and screen
        // keep whatever the previous load set.
        ApiClient.getApi().getRefundDetail(ApiParams.refundIdParams(refundId)).enqueue(new Callback<RefundInfo>() {
            @Override
            public void onResponse(Call<RefundInfo> call, Response<RefundInfo> response) {
                RefundInfo data = response.body();
                if (ApiClient.isSuccess(SellerRefundDetailActivity.this, data)) {
                    refund = data.getResult();
                    seller = refund.getSeller();
                    refundStatus = refund.getRefund_status();
                    // Both buttons are made visible again on every load so the status branches
                    // below start from a known state; otherwise a reload after status 5 would
                    // leave them invisible.
                    btnLeft.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    // The countdown starts only when remain_time is present and numeric.
                    if (!TextUtils.isEmpty(refund.getRemain_time()) && AppUtils.isNumeric(refund.getRemain_time())) {
                        // remain_time counts seconds, since startCountDown multiplies it by 1000
                        // before starting the timer.
                        startCountDown(Long.parseLong(refund.getRemain_time()));
                        tvCountDown.setVisibility(View.VISIBLE);
                        tvRightTxt.setVisibility(View.VISIBLE);
                    } else {
                        tvCountDown.setVisibility(View.GONE);
                        tvRightTxt.setVisibility(View.GONE);
                    }

                    // The return-address block shows only for refund type "2" when the status is
                    // not 4. If the reply has no address, the block shows with its previous text.
                    if ("2".equals(refund.getRefund_type()) && refundStatus.getStatus() != 4) {
                        addressRv.setVisibility(View.VISIBLE);
                        refundAddress = refund.getRefund_address();
                        if (refundAddress != null) {
                            tvConsignee.setText(String.format(getString(R.string.consignee), refundAddress.getAccept_name()));
                            tvMobile.setText(refundAddress.getMobile());
                            tvConsigneeAddress.setText(String.format(getString(R.string.consignee_address), refundAddress.getArea_val()) + refundAddress.getAddress());
                        }
                    } else {
                        addressRv.setVisibility(View.GONE);
                    }

                    if (refundStatus != null) {
                        tvStatusInfo.setText(refundStatus.getTag());
                    }
                    tvData.setText(refund.getTime());

                    // This suffix follows the countdown and exists only while a countdown runs.
                    // Status 4 uses the resource tip, other statuses say the system refunds
                    // automatically afterwards, and status 6 hides the suffix.
                    if (tvRightTxt.getVisibility() == View.VISIBLE) {
                        tvRightTxt.setText(refundStatus.getStatus() == 4 ? getString(R.string.after_auto_cancel_refund_tips) : "后系统自动退款");
                        tvRightTxt.setVisibility(refundStatus.getStatus() == 6 ? View.GONE : View.VISIBLE);
                    }

                    // Status 4 hides the left button, turns the right one into "agree refund" and
                    // shows the processing time and the refusal reason. Status 5 shows the
                    // refunded amount and makes both buttons invisible while keeping their space.
                    // Statuses 6 and 7 only relabel the buttons, and 7 also shows the logistics
                    // link.
                    switch (refundStatus.getStatus()) {
                        case 4:
                            btnLeft.setVisibility(View.GONE);
                            btnRight.setText("同意退款");
                            tvData.setText(refund.getProcessing_time());//处理时间
                            mCenterContentRv.setVisibility(View.GONE);
                            tvRefundType.setVisibility(View.VISIBLE);
                            tvRefundType.setText(String.format(getString(R.string.dendi_reason), refund.getDispose_idea()));// 拒绝原因
                            break;
                        case 5://退款成功
                            mCenterContentRv.setVisibility(View.GONE);
                            tvRefundType.setText(String.format(getString(R.string.refundSuccess), refund.getAmount()));//退款金额
                            btnLeft.setVisibility(View.INVISIBLE);
                            btnRight.setVisibility(View.INVISIBLE);
                            break;
                        case 6:
                            btnLeft.setVisibility(View.INVISIBLE);
                            btnRight.setVisibility(View.VISIBLE);
                            btnLeft.setText("查看物流");
                            btnRight.setText("联系买家");
                            break;
                        case 7:
                            tvContactSeller.setVisibility(View.VISIBLE);
                            tvContactSeller.setText("查看物流");
                            btnLeft.setText("联系买家");
                            btnRight.setText("确认收货");
                            break;
                    }

                    // The image, type, reason, amount and description rows are refilled only
                    // outside statuses 4 and 5, which hide the centre block instead.
                    if (refundStatus.getStatus() != 4 && refundStatus.getStatus() != 5) {
                        List<ImgListEntity> img_list = refund.getImg_list();
                        // A null or empty image list hides both the label and the list.
                        if (img_list != null && img_list.size() >= 1) {
                            tvImgLeft.setText("图        片");
                            tvImgLeft.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            imgAdapter.setNewData(img_list);
                        } else {
                            tvImgLeft.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                        }

                        if (refund.getRefundType() != null) {
                            tvRefundType.setText(String.format(getString(R.string.refundType), refund.getRefundType().getType()));
                        }
                        if (refund.getRefundReson() != null) {
                            tvRefundReason.setText(String.format(getString(R.string.refundReason), refund.getRefundReson().getReason()));
                        }
                        // An empty amount leaves the price row as the layout or the previous load
                        // left it.
                        if (!TextUtils.isEmpty(refund.getAmount())) {
                            tvGoodsPrice.setText("¥" + refund.getAmount());//退款金额
                            tvGoodsPriceLeft.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(refund.getContent())) {
                            tvDescript.setVisibility(View.GONE);
                            tvDescriptLeft.setVisibility(View.GONE);
                        } else {
                            tvDescript.setVisibility(View.VISIBLE);
                            tvDescript.setText(refund.getContent());
                            tvDescriptLeft.setVisibility(View.VISIBLE);
                            tvDescriptLeft.setText("描        述");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RefundInfo> call, Throwable t) {
                // A network failure is only logged; the screen keeps its previous content and
                // nothing retries.
                LogUtils.debug("onFailure");
            }

        });
    }

    /**
     * Counts down from time seconds, redrawing tvCountDown each second as days, hours, minutes and
     * two-digit seconds, and skips any leading unit that is zero. For example, 90061 s gives 1
     * day, 1 hour, 1 minute and 1 second, shown as "1天1小时1分01秒". 3605 s gives "1小时05秒", because
     * the zero minutes are skipped.
     */
    private void startCountDown(long time) {
        if (countDownTimer != null) {
            // Without this cancel, a reload would leave two timers writing the same label.
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long minute = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                long second = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
                StringBuffer sb = new StringBuffer();
                if (day > 0) {
                    sb.append(day).append("天");
                }
                if (hour > 0) {
                    sb.append(hour).append("小时");
                }
                if (minute > 0) {
                    sb.append(minute).append("分");
                }
                sb.append(second < 10 ? "0" + second : String.valueOf(second)).append("秒");
                tvCountDown.setText(sb.toString());
            }

            @Override
            public void onFinish() {
                // The label is made INVISIBLE rather than GONE, so it keeps its space; the suffix
                // text next to it is left as it was.
                tvCountDown.setText("00秒");
                tvCountDown.setVisibility(View.INVISIBLE);
                LogUtils.debug("onFinish");
            }
        };
        countDownTimer.start();
    }


    /**
     * The actions depend on refundStatus, so the buttons, except the address and order-detail
     * links, do nothing if they are tapped before the first successful load.
     */
    @Override
    @OnClick({R.id.btn_right, R.id.btn_left, R.id.tv_contact_seller, R.id.tv_mdf_address,R.id.tv_order_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            // With no return address yet it opens the add-address screen, otherwise the address
            // list, both with request code 1; the choice comes back through onActivityResult.
            case R.id.tv_mdf_address:
                if (refundAddress == null) {
                    Navigator.openAddReceivAddress(this, null, 1);
                } else {
                    Navigator.openReceivAddress(this, 1);
                }
                break;
            case R.id.tv_order_detail:
                if (refund!=null){
                    Navigator.openSellerOrderDetail(this,refund.getOrder_id());
                }
                break;
            case R.id.btn_right:
                if (refundStatus == null) {
                    break;
                }
                // Status 4 asks to agree, 6 opens a chat with the refund's seller, and 7 asks to
                // confirm receipt. Any other status, including 5 where the button is invisible,
                // opens the refusal screen for refundId.
                switch (refundStatus.getStatus()) {
                    case 4:
                        showAgreeRefundDialog();
                        break;
                    case 6:
                        if (refund != null) {
                            Navigator.openPrivateChat(this, refund.getSeller());
                        }
                        break;
                    case 7:
                        showConfirmReceiptDialog();
                        break;
                    default:
                        Navigator.openRefusingRefund(this, refundId);
                        break;
                }
                break;
            // Status 6 opens the order logistics, and 7 starts a private chat with the buyer, whom
            // the seller's refund reply names as its seller. The RongIM null check sends the user
            // to login, and nothing at all happens when the user is not logged in. Any other
            // status agrees to the refund.
            case R.id.btn_left:
                if (refundStatus == null) {
                    break;
                }
                switch (refundStatus.getStatus()) {
                    case 6:
                        Navigator.openDeliveryInfo(this, refund.getOrder_id(), true);
                        break;
                    case 7:
                        if (UserSession.isLogin()) {
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().startPrivateChat(this, seller.getId(), seller.getSeller_name());
                            } else {
                                Navigator.requireLogin(this);
                            }
                        }
                        break;
                    default:
                        showAgreeRefundDialog();
                        break;
                }
                break;
            case R.id.tv_contact_seller:
                if (refundStatus == null) {
                    break;
                }
                // Status 4 opens a chat with the refund's seller, and 7 opens the logistics view
                // built from the refund's company and tracking number. Other statuses do nothing.
                switch (refundStatus.getStatus()) {
                    case 4:
                        Navigator.openPrivateChat(this, refund.getSeller());
                        break;
                    case 7:
                        Navigator.openDeliveryInfoWithLogistics(this, refundId, refund.getLogistics_company(), refund.getLogistics_no(), false);
                        break;
                }
                break;
        }
    }

    /**
     * Confirm-receipt flow. The request carries only refundId's params. On a successful reply with
     * a result, the server message is shown as a toast, the dialog closes and the detail reloads
     * so the buttons follow the new status. Otherwise the dialog stays open and nothing more is
     * done here.
     */
    private void showConfirmReceiptDialog() {
        DialogUtils.showConfirmDialog(this, "确认收货吗？", "确认", new QMUIDialogAction.ActionListener() {

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                String addressId = refundAddress == null ? null : refundAddress.getId();
                ApiClient.getApi().confirmRefundReceipt(ApiParams.refundIdOptParams(refundId)).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(SellerRefundDetailActivity.this, response.body()) && response.body().getResult() != null) {
                            AppUtils.showToast(SellerRefundDetailActivity.this, response.body().getResult().getMsg());
                            dialog.dismiss();
                            loadRefundDetail();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                    }

                });
            }
        });
    }

    /**
     * Agreeing sends status "2", an empty remark and the current return address id, which may be
     * null. The dialog stays open unless the server reply passes isSuccess and carries a
     * result.
     */
    private void showAgreeRefundDialog() {
        DialogUtils.showConfirmDialog(this, "确认同意退款吗？", "确认", new QMUIDialogAction.ActionListener() {

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                String addressId = refundAddress == null ? null : refundAddress.getId();//退货地址ID-同意退款

                ApiClient.getApi().agreeRefund(ApiParams.refundStatusParams(refundId, "2", "", addressId)).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(SellerRefundDetailActivity.this, response.body()) && response.body().getResult() != null) {
                            AppUtils.showToast(SellerRefundDetailActivity.this, response.body().getResult().getMsg());
                            dialog.dismiss();
                            // The reload redraws the screen for the new status; the local fields
                            // are not changed before the reply.
                            loadRefundDetail();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                    }

                });
            }
        });


    }

    /**
     * The whole adapter list becomes preview items, each with the image URL as both its path and
     * its compressed path. The preview opens at the tapped position so the user can swipe through
     * every image.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ImgListEntity> data = adapter.getData();
        List<LocalMedia> selectList = new ArrayList<>();
        for (ImgListEntity entity : data) {
            LocalMedia media = new LocalMedia();
            media.setPath(entity.getImg_url());
            media.setCompressPath(entity.getImg_url());
            selectList.add(media);
        }
        PictureSelector.create(this).externalPicturePreview(position, selectList);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from writing into tvCountDown after the activity is
        // gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
