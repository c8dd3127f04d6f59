/*
 * Shows a refund application form for one order item. It loads the item's refund options, lets the
 * user pick a refund type and reason, edit the amount and description, and attach images, then
 * submits. initData reads the intent extras, including an optional earlier RefundInfo used to
 * prefill the form, and then calls loadRefundInfo, which fills the views and reveals the content.
 * On submit, onClick checks the type and reason. Images picked in this session go through
 * uploadImagesAndSubmit (upload token, worker-thread upload, then submitRefundApply); otherwise
 * the current image list is serialized and sent directly.
 */
package com.xg.taoctside.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ApplyRefundInfo;
import com.xg.taoctside.bean.ApplyRefundResultInfo;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.RefundInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.ImageGridAdapter;
import com.xg.taoctside.ui.adapter.MediaGridAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.FullyGridLayoutManager;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyForFefundActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_type_refund)
    ImageView ivTypeRefund;
    @BindView(R.id.tv_type_refund)
    TextView tvTypeRefund;
    @BindView(R.id.iv_typerefunds)
    ImageView ivTypeRefunds;
    @BindView(R.id.tv_typerefunds)
    TextView tvTyperefunds;
    @BindView(R.id.type_refunds)
    RelativeLayout mTypeRefunds;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_refund_price)
    EditText etRefundPrice;
    @BindView(R.id.et_refund_descript)
    EditText etRefundDescript;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentRv)
    RelativeLayout contentRv;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    private MediaGridAdapter photoAdapter;
    @BindView(R.id.progress_bar)
    CircleProgressView mProgress;
    private float freight;
    /**
     * Taken from the "id" extra and sent as the first argument both when loading the refund
     * options and when submitting.
     */
    private String refundId;
    private String orderId;
    private QMUITipDialog loadingDialog;

    @BindView(R.id.tv_refund_price_tip)
    TextView tvRefundPriceTip;
    /**
     * Set only when the "data" extra is a RefundInfo.ResultEntity. When non-null, the form is
     * prefilled from it: reason, type, text, amount and images.
     */
    private RefundInfo.ResultEntity refundInfo;

    /**
     * Read from the "type" extra with a default of 1, and passed to the submit call unchanged.
     */
    private int applyType;
    private List<ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity> refundReasons;
    /**
     * 0 means no type chosen, and submit refuses while it stays 0. It is set by loadRefundInfo
     * from the prefilled type or a single server type, or by tapping a type row.
     */
    private int refundTypeId = 0;
    /**
     * Recomputed on each submit from the loaded refund's delivery price, or left empty when the
     * options never loaded. submitRefundApply reads it.
     */
    private String deliveryPrice;
    /**
     * The server's refund options from loadRefundInfo. It stays null until that call succeeds with
     * a result.
     */
    private ApplyRefundInfo.ResultEntity.RefundEntity refund;
    private ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity refundReason;

    private ApplyRefundInfo.ResultEntity.RefundEntity.RefundType refundType;
    private List<ApplyRefundInfo.ResultEntity.RefundEntity.RefundType> refundTypes;

    /**
     * Becomes true once the picker returns OK. From then on submit uploads every selected image
     * instead of sending the list as it stands.
     */
    private boolean imagesPicked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_fefund;
    }

    private void openPhotoPicker() {
       // The request code CHOOSE_REQUEST must match the case in onActivityResult. The current
       // selection is passed in so the picker can show it.
       Navigator.pickImagesWithoutCamera(this, 2, PictureConfig.CHOOSE_REQUEST, selectedMedia);
    }

    /**
     * The list the photo grid shows. It holds server image URLs when prefilled and is replaced by
     * the picker result. The upload worker thread reads it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ImageGridAdapter.DefaultItemActionListener photoAddListener = new ImageGridAdapter.DefaultItemActionListener() {
        @Override
        public void onAddClick() {
            openPhotoPicker();
        }
    };

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("申请退款");
        // Shows the selected images four per row. The adapter's add cell calls photoAddListener,
        // which opens the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        photoAdapter = new MediaGridAdapter(this, photoAddListener);
        photoAdapter.setMediaList(selectedMedia);
        mRecyclerView.setAdapter(photoAdapter);
        // Shows the text cursors only while the soft keyboard is visible.
        QMUIKeyboardHelper.setVisibilityEventListener(this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean b) {
                etRefundPrice.setCursorVisible(b);
                etRefundDescript.setCursorVisible(b);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            freight = intent.getFloatExtra("freight", 0);
            refundId = intent.getStringExtra("id");
            orderId = intent.getStringExtra("order_id");
            applyType = intent.getIntExtra("type", 1);
            Serializable data = intent.getSerializableExtra("data");
            // instanceof is already false for null, so a missing or differently typed extra leaves
            // refundInfo null and the form unfilled.
            if (data != null && data instanceof RefundInfo.ResultEntity) {
                refundInfo = (RefundInfo.ResultEntity) data;
                if (refundInfo != null) {
                    refundReason = refundInfo.getRefundReson();
                    refundType = refundInfo.getRefundType();
                    // Only non-empty content is copied. loadRefundInfo may later overwrite it with
                    // dispose_idea.
                    if (!TextUtils.isEmpty(refundInfo.getContent())) {
                        etRefundDescript.setText(refundInfo.getContent());
                    }
                }
            }
        }
        // The form stays hidden until loadRefundInfo succeeds. Both of its callbacks hide the
        // progress view, but onFailure leaves the content hidden.
        showProgress(mProgress);
        contentRv.setVisibility(View.GONE);
        loadRefundInfo();
    }

    /**
     * -1 means no reason chosen, and submit refuses. It is set from the prefilled reason or from a
     * tap in the reason dialog.
     */
    private int refundReasonId = -1;
    private void loadRefundInfo() {
        // Runs asynchronously. All the view filling happens in onResponse, and only when
        // ApiClient.isSuccess accepts the body and a result is present.
        ApiClient.getApi().getRefundInfo(ApiParams.orderGoodsParams(refundId, orderId)).enqueue(new Callback<ApplyRefundInfo>() {
            @Override
            public void onResponse(Call<ApplyRefundInfo> call, Response<ApplyRefundInfo> response) {
                hideProgress(mProgress);
                ApplyRefundInfo body = response.body();
                if (ApiClient.isSuccess(ApplyForFefundActivity.this, body)) {
                    ApplyRefundInfo.ResultEntity result = body.getResult();
                    if (result != null) {
                        ApplyRefundInfo.ResultEntity.GoodsEntity goods = result.getGoods();
                        refund = result.getRefund();

                        // A prefilled reason is shown straight away. The server's reason list is
                        // kept only for the selection dialog.
                        if (refundReason != null) {
                            refundReasonId = refundReason.getId();
                            tvReason.setText(refundReason.getReason());
                        }

                        refundTypes = refund.getRefundType();
                        // A prefilled type decides the rows: id 1 hides the second row and checks
                        // the first, id 2 shows the second row checked. Any other id leaves
                        // refundTypeId at 0.
                        if (refundType != null) {
                            if (refundType.getId() == 1) {
                                mTypeRefunds.setVisibility(View.GONE);
                                ivTypeRefund.setVisibility(View.VISIBLE);
                                refundTypeId = refundType.getId();
                            } else if (refundType.getId() == 2) {
                                mTypeRefunds.setVisibility(View.VISIBLE);
                                ivTypeRefunds.setVisibility(View.VISIBLE);
                                refundTypeId = refundType.getId();
                            }
                        } else {
                            // Without a prefill, one server type is selected automatically. Two
                            // types only reveal the second row, so the user must tap one before
                            // submit passes. Other counts change nothing.
                            if (refundTypes != null){
                                if (refundTypes.size() == 1) {
                                    mTypeRefunds.setVisibility(View.GONE);
                                    ivTypeRefund.setVisibility(View.VISIBLE);
                                    refundTypeId = refundTypes.get(0).getId();
                                } else if (refundTypes.size() == 2) {
                                    mTypeRefunds.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        contentRv.setVisibility(View.VISIBLE);

                        // Without a prefill the goods price is shown through formatTwoDecimals.
                        // With one, the stored amount is shown as given.
                        if (refundInfo == null) {
                            tvPrice.setText("¥" + AppUtils.formatTwoDecimals(goods.getGoods_price()));
                        } else {
                            tvPrice.setText("¥" + refundInfo.getAmount());
                            if (!TextUtils.isEmpty(refundInfo.getDispose_idea())) {
                                etRefundDescript.setText(refundInfo.getDispose_idea());
                            }
                            List<ImgListEntity> img_list = refundInfo.getImg_list();
                            if (img_list != null && img_list.size() > 0) {
                                // Each URL is used as both path and compress path. The direct
                                // submit path then sends it back as img_url, and the upload path
                                // treats the "http" prefix as remote.
                                for (ImgListEntity entity:img_list) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(entity.getImg_url());
                                    media.setCompressPath(entity.getImg_url());
                                    selectedMedia.add(media);
                                    photoAdapter.setMediaList(selectedMedia);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        tvTitle.setText(goods.getName());
                        // Skips the image load once the activity is finishing, since the response
                        // can arrive after the user leaves.
                        if (!isFinishing()) {
                            ImageLoader.display(ApplyForFefundActivity.this, goods.getImg(), ivImg);
                        }
                        // The editable amount starts at the real price, with the cursor placed at
                        // its end.
                        etRefundPrice.setText(String.valueOf(refund.getReal_price()));
                        etRefundPrice.setSelection(etRefundPrice.length());
                        // The tip's first value is real plus delivery price and the second is the
                        // delivery price. For example, 10 and 2 fill the format with the formatted
                        // 12 and 2.
                        tvRefundPriceTip.setText(String.format(getString(R.string.refund_price_tip), AppUtils.formatTwoDecimals(refund.getReal_price() + refund.getDelivery_price()), AppUtils.formatTwoDecimals(refund.getDelivery_price())));
                        refundReasons = refund.getRefund_reason();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApplyRefundInfo> call, Throwable t) {
                hideProgress(mProgress);
            }
        });
    }


    /**
     * Only a successful CHOOSE_REQUEST result is handled. Cancelling the picker keeps the current
     * selection and flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    imagesPicked = true;
                    // The picker result replaces the whole list, prefilled server images included.
                    // Because imagesPicked is set, every remaining image then goes through the
                    // upload path.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    photoAdapter.setMediaList(selectedMedia);
                    photoAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    private int selectedReasonPosition = -1;
    /**
     * Bound through ButterKnife for four views. Submit validates in order (type, reason, non-empty
     * amount) and returns at the first failure with a toast.
     */
    @OnClick({ R.id.select_reason, R.id.type_refund, R.id.type_refunds, R.id.btn_submit})
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (refundTypeId == 0) {
                    AppUtils.showToast(this, "请选择退款类型!");
                    return;
                }
                if (refundReasonId == -1) {
                    AppUtils.showToast(this, "请选择退款原因!");
                    return;
                }

                final String reasonId = "" + refundReasonId;
                final String price = etRefundPrice.getText().toString();
                // Only emptiness is checked here. The amount text is sent exactly as typed.
                if (TextUtils.isEmpty(price)) {
                    AppUtils.showToast(this, "退款金额输入有误");
                    return;
                }
                deliveryPrice = "";
                if (refund != null) {
                    deliveryPrice = String.valueOf(refund.getDelivery_price());
                }

                final String description = etRefundDescript.getText().toString();
                if (selectedMedia.size() > 0) {
                    // newly picked images are uploaded first; images loaded from the server are sent as they are
                    if (imagesPicked) {
                        uploadImagesAndSubmit(reasonId, price, description);
                        return;
                    }
                    // Builds one object per image with height, width and the compress path as
                    // img_url. The finally block adds each object to the array even if a put
                    // throws.
                    JSONArray imagesArray = new JSONArray();
                    for (int i = 0; i < selectedMedia.size(); i ++) {
                        LocalMedia media = selectedMedia.get(i);
                        JSONObject imgObj = new JSONObject();
                        try {
                            imgObj.put("height", media.getHeight());
                            imgObj.put("width", media.getWidth());
                            imgObj.put("img_url", media.getCompressPath());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            imagesArray.put(imgObj);
                        }
                    }
                    submitRefundApply(imagesArray.toString(), reasonId, price, description);
                } else {
                    // With no images, an empty JSON array string is still sent.
                    submitRefundApply(new JSONArray().toString(), reasonId, price, description);
                }
                break;
            case R.id.select_reason:
                showReasonDialog();
                break;
            case R.id.type_refund:
                // Tapping the first row uses the only server type's id when there is exactly one,
                // and 1 otherwise. It then marks the first row red and hides the second row's
                // check mark.
                if (refundTypes != null && refundTypes.size() == 1) {
                    refundTypeId = refundTypes.get(0).getId();
                } else {
                    refundTypeId = 1;
                }
                tvTypeRefund.setTextColor(ContextCompat.getColor(this, R.color.red5));
                tvTyperefunds.setTextColor(ContextCompat.getColor(this, R.color.gray_858585));
                ivTypeRefund.setVisibility(View.VISIBLE);
                ivTypeRefunds.setVisibility(View.INVISIBLE);
                break;
            case R.id.type_refunds:
                if (refundTypes == null || refundTypes.size() != 2) {
                    refundTypeId = 1;
                } else {
                    refundTypeId = refundTypes.get(1).getId();
                }
                refundTypeId = 2;
                // Marks the second row red, greys the first, and swaps the check marks.
                tvTyperefunds.setTextColor(ContextCompat.getColor(this, R.color.red5));
                tvTypeRefund.setTextColor(ContextCompat.getColor(this, R.color.gray_858585));
                ivTypeRefunds.setVisibility(View.VISIBLE);
                ivTypeRefund.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, then asks for an upload token. If the token call fails or is
     * rejected, the dialog is dismissed and nothing is submitted.
     */
    private void uploadImagesAndSubmit(final String reasonId, final String price, final String description) {
        showLoading();
        ApiClient.getApi().getUploadToken(ApiParams.signedParams()).enqueue(new Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                final TokenInfo body = response.body();
                if (ApiClient.isSuccess(ApplyForFefundActivity.this, body)) {
                    final String domainImage = body.getResult().getDomain_img();
                    new Thread(){
                        @Override
                        public void run() {
                            UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
                            JSONArray imagesArray = new JSONArray();
                            for (int pos = 0; pos < selectedMedia.size(); pos++) {
                                LocalMedia media = selectedMedia.get(pos);
                                String path;
                                // Prefers the compressed file and falls back to the original path.
                                // Entries with neither are skipped.
                                if (TextUtils.isEmpty(media.getCompressPath())) {
                                    path = media.getPath();
                                } else {
                                    path = media.getCompressPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    continue;
                                }
                                // remote images are fetched to a local file before being uploaded again
                                File file;
                                if (path.startsWith("http")) {
                                    file = ImageLoader.downloadFile(ApplyForFefundActivity.this, path);
                                } else {
                                    file = new File(path);
                                }
                                // A download that yields no file skips that image.
                                if (file == null) {
                                    continue;
                                }
                                // Runs on a plain worker thread, so the blocking upload is allowed
                                // here. Each file is put under the key returned by
                                // FileHashUtils.getFileHash, using the token from the token call.
                                // A failed upload answers no response and that image is dropped.
                                ResponseInfo responseInfo = uploadManager.syncPut(file, FileHashUtils.getFileHash(file), body.getResult().getToken(), null);
                                if (responseInfo.response == null) {
                                    continue;
                                }
                                // Parses the upload response into an ImgListEntity, puts the
                                // token's image domain in front of its img_url, and copies width
                                // and height from the local media before serializing it.
                                ImgListEntity imgListEntity = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
                                cn.qqtheme.framework.util.LogUtils.debug("pos ---  " + pos + responseInfo.isOK());
                                imgListEntity.setImg_url(domainImage + imgListEntity.getImg_url())
                                        .setWidth(String.valueOf(media.getWidth()))
                                        .setHeight(String.valueOf(media.getHeight()));
                                imagesArray.put(AppUtils.toJson(imgListEntity));
                            }
                            // This runs on the worker thread. The loading dialog from showLoading
                            // is dismissed when the submit call answers. If every image was
                            // skipped, an empty array is sent.
                            submitRefundApply(imagesArray.toString(), reasonId, price, description);
                        }
                    }.start();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * Sends the current refundTypeId and deliveryPrice fields along with the arguments. The
     * loading dialog is dismissed on both success and failure.
     */
    private void submitRefundApply(String imagesArray, String reasonId, String price, String description) {
        ApiClient.getApi().submitRefund(ApiParams.refundParams(orderId, String.valueOf(refundId), String.valueOf(refundTypeId), reasonId, price, deliveryPrice, description, imagesArray, applyType)).enqueue(new Callback<ApplyRefundResultInfo>() {
            @Override
            public void onResponse(Call<ApplyRefundResultInfo> call, Response<ApplyRefundResultInfo> response) {
                dismissLoading();
                handleRefundResult(response);
            }

            @Override
            public void onFailure(Call<ApplyRefundResultInfo> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * Acts only when ApiClient.isSuccess accepts the body and it has a result. It then shows the
     * server message, opens the order list and the new refund's detail, and sends three refresh
     * broadcasts.
     */
    private void handleRefundResult(Response<ApplyRefundResultInfo> response) {
        ApplyRefundResultInfo result = response.body();
        if (ApiClient.isSuccess(this, result) && result.getResult() != null) {
            AppUtils.showToast(this, result.getResult().getMsg());
            Navigator.openOrder(this, 0);
            Navigator.openRefundDetail(this, result.getResult().getRefund_id());
            Navigator.broadcastRefresh(this, 2);
            Navigator.broadcastRefresh(this, 3);
            Navigator.broadcastRefresh(this, 5);
        }
    }

    /**
     * Does nothing when the dialog was never created or isn't showing. The submit callbacks can
     * therefore call it even on the direct path, which never showed it.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused on later submits.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在提交")
                    .create();
        }
        loadingDialog.show();
    }

    /**
     * Builds a new dialog on each open. Its adapter highlights the reason whose id equals the
     * current refundReasonId.
     */
    private void showReasonDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.list_reason))
                .create();
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_reason_title);
        titleTv.setText("投诉原因");
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ApplyForFefundActivity.this));
        RefundReasonAdapter reasonAdapter = new RefundReasonAdapter(refundReasons, refundReasonId);
        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap stores the reason's id and list position, closes the dialog, and shows the
                // reason text on the form.
                ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity reason = (ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity) baseQuickAdapter.getData().get(i);
                refundReasonId = reason.getId();
                selectedReasonPosition = i;
                dialog.dismiss();
                tvReason.setText(reason.getReason());
            }
        });
        recyclerView.setAdapter(reasonAdapter);
        dialog.show();


    }

    /**
     * Reuses the item_select_express row layout. The check mark is visible only on the item whose
     * id equals the selectedId given at construction.
     */
    class RefundReasonAdapter extends BaseQuickAdapter<ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity, BaseViewHolder> {

        private int selectedId;

        public RefundReasonAdapter(List<ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity> reasons, int selectedId) {
            super(R.layout.item_select_express, reasons);
            this.selectedId = selectedId;
        }

        @Override
        protected void convert(BaseViewHolder helper, ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity item) {
            if (item.getId() == selectedId) {
                helper.setVisible(R.id.iv_press, true);
            } else {
                helper.setVisible(R.id.iv_press, false);
            }
            helper.setText(R.id.tv_express_name, item.getReason());
        }
    }

    // hides the soft keyboard when a touch starts outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks for a touch outside the focused field and then goes through the
        // normal Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window first and fall back to onTouchEvent when nothing there
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * Returns false when nothing is focused or the focus isn't an EditText. Otherwise it compares
     * the touch point with the view's window bounds using strict inequalities. With left 100 and
     * width 200, x 150 is inside, while x 100 or 300 counts as outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev){
        if (v != null && (v instanceof EditText)){
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }
}
