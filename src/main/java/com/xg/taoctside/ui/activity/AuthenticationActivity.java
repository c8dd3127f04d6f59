/*
 * Collects a user's real name, phone and three identity-card photos, uploads the photos to Qiniu
 * storage and submits a real-name verification request. initData chooses between a first
 * submission ("add") and a resubmission ("edit") from the session's auth status; for a
 * resubmission it prefills the fields and the three image URLs from the server. Picks come back
 * through onActivityResult, which stores one path per slot. onClick validates, then either submits
 * existing URLs directly or, on a worker thread, turns remote URLs into cached files and calls
 * uploadImages, which fetches a token, uploads all three files and passes the resulting URLs to
 * submitAuthentication. The three path fields are read and rewritten by the UI thread and these
 * worker threads alike.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.AuthenticationInfo;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.Navigator;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own TextWatcher for the name, mobile and bank fields and as its own click listener
 * for the three image slots and the submit button.
 */
public class AuthenticationActivity extends SwipeBackActivity implements
        TextWatcher, View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.edit_mobile)
    EditText mEditMobile;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_card_num)
    EditText mEditCardNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.iv_id_positive)
    ImageView ivIdPositive;

    @BindView(R.id.iv_other_side)
    ImageView ivIdOtherSide;

    @BindView(R.id.iv_handle_id_card)
    ImageView ivHandleIdCard;

    @BindView(R.id.et_bank)
    EditText mEditBank;

    /**
     * Front-side image: a local file path after a pick, or a server URL prefilled for a
     * resubmission. onClick treats any value containing "http" as remote.
     */
    private String positiveImagePath;
    private String negativeImagePath;
    private String handImagePath;
    /**
     * Both dialogs are created lazily on first use and then reused.
     */
    private QMUITipDialog uploadingDialog;
    private QMUITipDialog resultDialog;
    //是否第一次认证 add表示第一次认证,edit表示认证不通过
    private String authType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);

        mTopBar.setTitle(getString(R.string.authention_title));

        mEditName.addTextChangedListener(this);
        mEditMobile.addTextChangedListener(this);
        mEditBank.addTextChangedListener(this);

        LinearLayout.LayoutParams lpPositive = (LinearLayout.LayoutParams) ivIdPositive.getLayoutParams();
        // Each image slot is made 26% of the screen width tall; on a 1080-pixel-wide screen, (int)
        // (1080 * 0.26f) gives 280 pixels.
        lpPositive.height = (int) (AppUtils.screenWidth * 0.26f);
        LinearLayout.LayoutParams lpOther = (LinearLayout.LayoutParams) ivIdOtherSide.getLayoutParams();
        lpOther.height = (int) (AppUtils.screenWidth * 0.26f);
        LinearLayout.LayoutParams lpHand = (LinearLayout.LayoutParams) ivHandleIdCard.getLayoutParams();
        lpHand.height = (int) (AppUtils.screenWidth * 0.26f);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // The "type" extra is read here, but the next line always replaces it. authType comes
            // from the session's auth status: "add" when that status is empty and "edit"
            // otherwise.
            authType = intent.getStringExtra("type");
        }
        authType = TextUtils.isEmpty(UserSession.getAuthStatus()) ? "add" : "edit";
        if ("edit".equals(authType)) { //审核不通过,重新填写信息
            AppUtils.showToast(this, "上传认证不通过，修改资料重新上传");
            // For a resubmission the previous submission is fetched, so the user edits it instead
            // of starting from an empty form.
            Call<AuthenticationInfo> authentication = ApiClient.getApi().checkUserToken(ApiParams.userTokenParams());
            authentication.enqueue(new Callback<AuthenticationInfo>() {

                @Override
                public void onResponse(Call<AuthenticationInfo> call, Response<AuthenticationInfo> response) {
                    // The response can arrive after the activity has begun closing; returning here
                    // keeps its views from being touched.
                    if (isFinishing()) {
                        return;
                    }
                    AuthenticationInfo info = response.body();
                    if (info != null && info.getResult() != null) {
                        AuthenticationInfo.ResultEntity result = info.getResult();
                        if (!TextUtils.isEmpty(result.getTrue_name())) {
                            mEditName.setText(result.getTrue_name());
                            mEditName.setSelection(result.getTrue_name().length());
                        }
                        if (!TextUtils.isEmpty(result.getPhone())) {
                            mEditMobile.setText(result.getPhone());
                        }
                        // The stored URLs become the current image paths. A slot the user leaves
                        // alone is submitted with its existing URL, and a new pick overwrites it.
                        positiveImagePath = result.getPositive_paper_img();
                        negativeImagePath = result.getNegative_paper_img();
                        handImagePath = result.getPaper_img();
                        ImageLoader.displayWithPlaceholder(AuthenticationActivity.this, result.getPositive_paper_img(),
                                R.mipmap.ico_id_positive, R.mipmap.ico_id_positive, ivIdPositive);
                        ImageLoader.displayWithPlaceholder(AuthenticationActivity.this, result.getNegative_paper_img(),
                                R.mipmap.ico_id_positive, R.mipmap.ico_id_positive, ivIdOtherSide);
                        ImageLoader.displayWithPlaceholder(AuthenticationActivity.this, result.getPaper_img(),
                                R.mipmap.ico_id_positive, R.mipmap.ico_id_positive, ivHandleIdCard);
                    }
                }

                // On failure nothing happens, and the form stays as initView left it.
                @Override
                public void onFailure(Call<AuthenticationInfo> call, Throwable throwable) {


                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled. Request codes 188, 200 and 201 are the ones onClick
        // passes to Navigator.pickImages for the front, back and handheld slots.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> positiveImagePaths = PictureSelector.obtainMultipleResult(data);
                    if (positiveImagePaths != null && positiveImagePaths.size() > 0) {
                        LocalMedia localMedia = positiveImagePaths.get(0);
                        // The compressed file is used when the picker produced one; otherwise the
                        // original path is used.
                        positiveImagePath = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
                        ImageLoader.display(this, positiveImagePath, ivIdPositive);
                    }
                    break;
                case 200:
                    List<LocalMedia> negativeImagePaths = PictureSelector.obtainMultipleResult(data);
                    if (negativeImagePaths != null && negativeImagePaths.size() > 0) {
                        LocalMedia localMedia = negativeImagePaths.get(0);
                        negativeImagePath = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
                        ImageLoader.display(this, negativeImagePath, ivIdOtherSide);
                    }
                    break;
                case 201:
                    List<LocalMedia> handImagePaths = PictureSelector.obtainMultipleResult(data);
                    if (handImagePaths != null && handImagePaths.size() > 0) {
                        LocalMedia localMedia = handImagePaths.get(0);
                        handImagePath = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath();
                        ImageLoader.display(this, handImagePath, ivHandleIdCard);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.iv_id_positive, R.id.iv_other_side, R.id.tv_submit, R.id.iv_handle_id_card})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_positive:
                // Each slot asks the picker for exactly one image under its own request code.
                Navigator.pickImages(this, 1, 188, null);
                break;
            case R.id.iv_other_side:
                Navigator.pickImages(this, 1, 200, null);
                break;
            case R.id.iv_handle_id_card:
                Navigator.pickImages(this, 1, 201, null);
                break;
            case R.id.tv_submit:
                // The checks run in order, and only the first one that fails shows its toast; for
                // example, an empty name hides every missing-photo message.
                if (TextUtils.isEmpty(mEditName.getText().toString())) {
                    AppUtils.showToast(this, "请填写真实姓名");
                } else if (TextUtils.isEmpty(mEditMobile.getText().toString())) {
                    AppUtils.showToast(this, "请填写联系电话");
                } else if (TextUtils.isEmpty(positiveImagePath)) {
                    AppUtils.showToast(this, "请选择身份证正面照片");
                } else if (TextUtils.isEmpty(negativeImagePath)) {
                    AppUtils.showToast(this, "请选择身份证反面照片");
                } else if (TextUtils.isEmpty(handImagePath)) {
                    AppUtils.showToast(this, "请选择手持身份证照片");
                } else if (TextUtils.isEmpty(positiveImagePath) || TextUtils.isEmpty(negativeImagePath)
                        || TextUtils.isEmpty(handImagePath)) {
                    AppUtils.showToast(this, "请补全上传图片!");
                } else { //上传图片,并且提交认证
                    showUploadingDialog();
                    // When all three paths are URLs (a resubmission with no new picks), nothing
                    // needs uploading, and the URLs go straight to submitAuthentication.
                    if (positiveImagePath.contains("http") && negativeImagePath.contains("http") && handImagePath.contains("http")) {
                        submitAuthentication(mEditName.getText().toString(), mEditMobile.getText().toString(),
                                positiveImagePath, negativeImagePath, handImagePath);
                    } else {
                        // Otherwise the work moves to a new thread, because each get() below
                        // blocks until its image is available.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    if (positiveImagePath.contains("http")) {
                                        // A remote image is fetched through Glide and replaced by
                                        // the local File the request returns, so uploadImages can
                                        // treat all three paths as files. Local paths from a pick
                                        // skip this step.
                                        File futurePositive = Glide.with(AuthenticationActivity.this)
                                                .j()
                                                .load(positiveImagePath)
                                                .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                                .get();
                                        positiveImagePath = futurePositive.getAbsolutePath();
                                    }

                                    if (negativeImagePath.contains("http")) {
                                        File futureNegative = Glide.with(AuthenticationActivity.this)
                                                .j()
                                                .load(negativeImagePath)
                                                .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                                .get();
                                        negativeImagePath = futureNegative.getAbsolutePath();
                                    }

                                    if (handImagePath.contains("http")) {
                                        File futureHand = Glide.with(AuthenticationActivity.this)
                                                .j()
                                                .load(handImagePath)
                                                .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                                .get();
                                        handImagePath = futureHand.getAbsolutePath();
                                    }
                                    // This runs only after every remote image has been replaced
                                    // by its local cache file.
                                    uploadImages();
                                } catch (InterruptedException e) {
                                    // If a fetch is interrupted or fails, the dialog is dismissed
                                    // and nothing is uploaded or submitted.
                                    e.printStackTrace();
                                    dismissUploadingDialog();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    dismissUploadingDialog();
                                }
                            }
                        }.start();
                    }
                }
                break;
        }
    }


    /**
     * Fetches an upload token, then uploads the three files on another thread with syncPut, which
     * blocks for each file. Each file's key comes from FileHashUtils.getFileHash. The final URL is
     * the token's domain followed by the img_url parsed from the upload response; for a domain D
     * and img_url K the result is D + K, with no separator added.
     */
    private void uploadImages() {
        Call<TokenInfo> call = ApiClient.getApi().getUploadToken(ApiParams.signedParams());
        call.enqueue(new Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                final TokenInfo tokenInfo = response.body();
                // Nothing runs past this point unless isSuccess accepts the token response.
                if (ApiClient.isSuccess(AuthenticationActivity.this, tokenInfo)) {
                    // The domain is read once and prefixed to every uploaded image's img_url.
                    final String domain = tokenInfo.getResult().getDomain();

                    new Thread() {
                        @Override
                        public void run() {
                            UploadManager uploadManager = AppApplication.getInstance().getUploadManager();

                            JSONArray imagesJson = new JSONArray();
                            ImgListEntity imgPositive = null;
                            ImgListEntity imgNegative = null;
                            ImgListEntity imghand = null;
                            //正反面照片
                            File filePositiveFile = new File(positiveImagePath);
                            ResponseInfo infoPositive = uploadManager.syncPut(filePositiveFile, FileHashUtils.getFileHash(filePositiveFile),
                                    tokenInfo.getResult().getToken(), null);
                            // A failed upload leaves its entity null, so it is passed on as an
                            // empty string. submitAuthentication then drops the whole submission
                            // and dismisses the dialog.
                            if (infoPositive.isOK() && infoPositive.response != null) {
                                imgPositive = JsonUtils.fromJson(infoPositive.response.toString(), ImgListEntity.class);
                                imgPositive.setImg_url(domain + imgPositive.getImg_url());
                            }

                            File fileNegativeFile = new File(negativeImagePath);
                            ResponseInfo infoNegative = uploadManager.syncPut(fileNegativeFile, FileHashUtils.getFileHash(fileNegativeFile),
                                    tokenInfo.getResult().getToken(), null);
                            if (infoNegative.isOK() && infoNegative.response != null) {
                                imgNegative = JsonUtils.fromJson(infoNegative.response.toString(), ImgListEntity.class);
                                imgNegative.setImg_url(domain + imgNegative.getImg_url());
                            }

                            //手持照片
                            File fileHandFile = new File(handImagePath);
                            ResponseInfo infoHand = uploadManager.syncPut(fileHandFile, FileHashUtils.getFileHash(fileHandFile),
                                    tokenInfo.getResult().getToken(), null);
                            if (infoHand.isOK() && infoHand.response != null) {
                                imghand = JsonUtils.fromJson(infoHand.response.toString(), ImgListEntity.class);
                                imghand.setImg_url(domain + imghand.getImg_url());
                            }

                            //提交认证
                            submitWithImageUrls(
                                    imgPositive == null ? "" : imgPositive.getImg_url(),
                                    imgNegative == null ? "" : imgNegative.getImg_url(),
                                    imghand == null ? "" : imghand.getImg_url());

                            cn.qqtheme.framework.util.LogUtils.debug("loadSuccess -" + imagesJson.toString());
                        }
                    }.start();
                } else {
                    // If isSuccess rejects the token response, the dialog is closed and no upload
                    // starts.
                    dismissUploadingDialog();
                }
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                // The progress dialog is dismissed here when fetching the token fails. Upload
                // results end up in submitAuthentication's callbacks.
                dismissUploadingDialog();
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    /**
     * Name and mobile are read from the fields when the uploads finish, not when the user tapped
     * submit.
     */
    private void submitWithImageUrls(String positive, String negative, String hand) {
        submitAuthentication(mEditName.getText().toString(), mEditMobile.getText().toString(),
                positive, negative, hand);
    }

    /**
     * Sends the name, mobile and three image URLs as a real-name request, tagged with authType. On
     * success it refreshes the stored user profile and shows the server's message before closing
     * the screen.
     */
    private void submitAuthentication(String editName, String mobile, String positive, String negative, String hand) {
        // Null or empty URLs, such as those from failed uploads, are not submitted.
        if (!TextUtils.isEmpty(positive) && !TextUtils.isEmpty(negative) && !TextUtils.isEmpty(hand)) {
            Call<MsgInfo> call = ApiClient.getApi()
                    .submitAuth(ApiParams.realNameAuthParams(authType, editName,
                            mobile, positive, negative, hand));
            call.enqueue(new Callback<MsgInfo>() {
                @Override
                public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                    // The uploading dialog closes on any server response, before the body is
                    // checked.
                    dismissUploadingDialog();
                    MsgInfo info = response.body();
                    if (ApiClient.isSuccess(AuthenticationActivity.this, info)) {
                        // Only a successful response that has a result triggers the profile
                        // refresh and the result dialog. A success without a result leaves the
                        // screen open.
                        if (response.body().getResult() != null) {
                            //获取最新的用户资料
                            ApiClient.getApi().getUserInfo(ApiParams.userTokenCheckParams()).enqueue(new Callback<UserInfo>() {
                                @Override
                                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                                    if (ApiClient.isSuccess(AuthenticationActivity.this, response.body())) {
                                        // The refreshed profile replaces the session user, and a
                                        // login-status change is sent through Navigator.
                                        UserSession.saveUser(response.body());
                                        Navigator.sendLoginStatusChanged(AuthenticationActivity.this);
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserInfo> call, Throwable t) {
                                }
                            });

                            // The result dialog is shown right away and does not wait for the
                            // profile refresh.
                            showResultDialog(response.body().getResult().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<MsgInfo> call, Throwable t) {
                    cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    dismissUploadingDialog();
                }
            });
        } else {
            dismissUploadingDialog();
        }
    }

    private void showUploadingDialog() {
        // Built once and reused, so repeated submits show the same dialog.
        if (uploadingDialog == null) {
            uploadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在上传认证")
                    .create();
        }
        uploadingDialog.show();
    }

    private void showResultDialog(String msg) {
        // The dialog is built once with the first message; later calls reuse it, and its text does
        // not change.
        if (resultDialog == null) {
            resultDialog = new QMUITipDialog.Builder(this)
                    .setIconType(2)
                    .setTipWord(msg)
                    .create();
        }
        resultDialog.show();
        // The dialog cannot be dismissed by the user; only the delayed task below closes it.
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);

        // After 2500 ms on the UI thread the dialog is dismissed and the activity finishes.
        mTopBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resultDialog != null) {
                    resultDialog.dismiss();
                    finish();
                }
            }
        }, 2500);
    }

    private void dismissUploadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (uploadingDialog != null && uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The bound fields can be null before binding or after unbind clears them; the method
        // returns early in that case.
        if (mEditName == null || mEditMobile == null || mEditCardNum == null || mEditBank == null) {
            return;
        }
        String name = mEditName.getText().toString();
        String mobile = mEditMobile.getText().toString();
        String cardNum = mEditCardNum.getText().toString();
        String bank = mEditBank.getText().toString();
        // The submit button is marked selected only when name, mobile, card number and bank are
        // all non-empty. This is visual state only; onClick does its own validation and does not
        // read it.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(bank)) {
            tvSubmit.setSelected(false);
        } else {
            tvSubmit.setSelected(true);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

}
