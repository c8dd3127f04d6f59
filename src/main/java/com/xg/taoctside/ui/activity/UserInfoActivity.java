/*
 * Shows the signed-in user's profile as a list of rows and lets each row change one attribute.
 * refreshViews fills every row from the user cached in UserSession and keeps it in userInfo.
 * In-place edits (sex, birthday, area, portrait, cover) build a parameter map and pass it to
 * updateUserInfo, which saves the server's reply back to UserSession and calls refreshViews again.
 * Other rows open separate screens; a result code 101 from any screen, or a login-status
 * broadcast, also triggers refreshViews. Image edits first pick a file with PictureSelector, then
 * onActivityResult hands its path to uploadImage, which fetches an upload token, stores the file
 * and sends the resulting URL as an update.
 */
package com.xg.taoctside.ui.activity;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import cn.qqtheme.framework.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DateUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.AddressPickerDialog;
import com.xg.taoctside.widget.CommListItemView;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one onClick serves both the interface and the Butter
 * Knife click binding.
 */
public class UserInfoActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.item1)
    CommListItemView mComm1;
    @BindView(R.id.item2)
    CommListItemView mComm2;
    @BindView(R.id.item3)
    CommListItemView mComm3;
    @BindView(R.id.item4)
    CommListItemView mComm4;
    @BindView(R.id.item5)
    CommListItemView mComm5;
    @BindView(R.id.item6)
    CommListItemView mComm6;
    @BindView(R.id.item7)
    CommListItemView mComm7;
    @BindView(R.id.item8)
    CommListItemView mComm8;
    @BindView(R.id.item9)
    CommListItemView mComm9;
    @BindView(R.id.item10)
    CommListItemView mItem10;
    @BindView(R.id.item11)
    CommListItemView mItem11;

    /**
     * Snapshot of the cached user, replaced on every refreshViews; its token goes into every
     * update request, and the sex dialog reads its stored sex.
     */
    private UserInfo.ResultEntity userInfo;
    /**
     * Created on the first click on the sex row and reused for every later click.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUIDialog sexDialog;
    /**
     * Registered in initView and unregistered in onDestroy; each broadcast it receives redraws the
     * rows.
     */
    private LoginStatusReceiver loginStatusReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);

        // Rows are filled before sexOptions is loaded, which works because refreshViews never
        // reads sexOptions; only the click handler does.
        refreshViews();

        sexOptions = getResources().getStringArray(R.array.choo_sex);

        loginStatusReceiver = new LoginStatusReceiver();
        // Any broadcast carrying this action redraws the rows for as long as the activity exists.
        IntentFilter intentFilter = new IntentFilter("action.login.status.change");
        this.registerReceiver(loginStatusReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; Android reports a receiver that is still
        // registered after destruction as leaked.
        this.unregisterReceiver(loginStatusReceiver);
    }

    /**
     * Reads the user from UserSession rather than from a response, so whatever was last saved
     * there is what appears. Rows 1, 2 and 7 show only a label, and row 9 is hidden.
     */
    private void refreshViews() {
        userInfo = UserSession.loadUser();
        mTopBar.setTitle(getString(R.string.user_if_title));

        mComm1.setItem(getString(R.string.userinfo1), 0, null);
        mComm2.setItem(getString(R.string.userinfo2), 0, null);
        userInfo = UserSession.loadUser();
        String sexStr = "";
        // Only sex 1 shows 男; 2, 0 or any other value shows 女.
        if (1 == userInfo.getSex()) {
            sexStr = "男";
        } else {
            sexStr = "女";
        }
        mComm3.setItem(getString(R.string.userinfo3), 0, sexStr);
        mComm4.setItem(getString(R.string.userinfo4), 0, userInfo.getBirthday());
        TextView info = mComm5.getTvRightDesc();
        mComm5.setItem(getString(R.string.userinfo5), 0, userInfo.getInfo());

        // The phone number is passed through AppUtils.maskMiddle rather than shown in full.
        mComm6.setItem(getString(R.string.userinfo6), 0, AppUtils.maskMiddle(userInfo.getMobile()));
        mComm7.setItem(getString(R.string.userinfo7), 0, null);

        int authRes = R.mipmap.ico_smrz_gray;
        // Open status is compared as the string "3"; only then does the real-name row get the
        // non-grey icon, otherwise it keeps the grey one.
        if ("3".equals(userInfo.getOpen_status())) {
            authRes = R.mipmap.ico_smrz;
        }
        mComm8.setItem(getString(R.string.userinfo8), authRes, null);

        TextView authView = mComm8.getTvRightDesc();
        authView.setVisibility(View.VISIBLE);
        // UserSession chooses the status text from the same open status.
        UserSession.showAuthStatusText(userInfo.getOpen_status(), authView, this);

        mComm9.setItem(getString(R.string.userinfo9), R.mipmap.ico_zmxy_gray, null);
        mComm9.setVisibility(View.GONE);

        mItem10.setItem(getString(R.string.userinfo10), 0, userInfo.getSeller_name());
        String area = userInfo.getArea_val();
        mItem11.setItem(getString(R.string.userinfo11), 0, area);

        mComm1.setRighImg(userInfo.getHead_ico());
    }

    /**
     * The binding class routes every listed row here; the switch tells rows apart by view id.
     */
    @Override
    @OnClick({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8, R.id.item9, R.id.item10, R.id.item11})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item1://修改头像
                showPortraitDialog();
                break;
            case R.id.item2://封面
                pickCoverImage();
                break;
            case R.id.item3://修改性别
                // The dialog is built only once, so defaultSex reflects the sex stored at the
                // first click: it is 1 when sex is 1 and 0 otherwise.
                if (sexDialog == null) {
                    int defaultSex = 0;
                    if (1 == userInfo.getSex()) {
                        defaultSex = 1;
                    }
                    sexDialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.b_2(this)
                            .a(defaultSex)
                            .a(sexOptions, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //1男2女
                                    HashMap params = ApiParams.updateSellerParams(null, null, sexOptions[which].equals("男") ? "1" : "2", null, null, null, null, null, null, userInfo.getToken());
                                    updateUserInfo(params);
                                }
                            })
                            .c();
                }
                sexDialog.show();
                break;
            case R.id.item4://修改生日
                showBirthdayPicker();
                break;
            case R.id.item5://修改简介
                Navigator.openModifyProfile(this);
                break;
            case R.id.item6://手机号码
                // TextUtils.isEmpty treats null and "" alike, so a user without a number goes to
                // binding and any stored number leads to replacement.
                if (TextUtils.isEmpty(UserSession.getMobile())) {
                    Navigator.openBindMobile(this);
                } else {
                    Navigator.openReplaceMobile(this);
                }
                break;
            case R.id.item7:
                Navigator.openForgetPassword(this);
                break;
            case R.id.item8: //实名认证
                Navigator.requireAuthentication(this);
                break;
            case R.id.item10:
                Navigator.openModifyNick(this);
                break;
            case R.id.item11: //修改地址
                AddressPickerDialog addressPickerDialog = new AddressPickerDialog(UserInfoActivity.this);

                addressPickerDialog.setHideProvince(false);
                addressPickerDialog.setHideCounty(false);

                addressPickerDialog.setCallback(new AddressPickerDialog.OnAddressSelectedListener2() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // County may be null. In that case the toast and the update leave it out,
                        // so a province and city alone send those two names and null in the county
                        // slot.
                        if (county == null) {
                            AppUtils.showToast(UserInfoActivity.this, province.getAreaName() + city.getAreaName());
                        } else {
                            AppUtils.showToast(UserInfoActivity.this, province.getAreaName() + city.getAreaName() + county.getAreaName());
                        }

                        AppUtils.showToast(UserInfoActivity.this, "province:" + province.getId() + "city:" + city.getId() + "county:" + (county == null ? "" : county.getId()));

                        // The area is sent as names, not ids, in the seventh to ninth arguments;
                        // the other slots stay null.
                        HashMap params = ApiParams.updateSellerParams(null, null, null, null, null, null, province.getAreaName(), city.getAreaName(), county == null ? null : county.getAreaName(), userInfo.getToken());
                        updateUserInfo(params);
                    }

                    @Override
                    public void onAddressInitFailed() {

                    }
                });
                addressPickerDialog.execute("北京", "北京市", "东城区");
                break;
        }
    }

    /**
     * Opens a date picker set to the current date; confirming a date sends it at once as the new
     * birthday.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        LogUtils.debug("");
        DatePickerDialog dialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence month + 1. No zero padding is added, so 5
                // March 1990 becomes "1990-3-5".
                HashMap params = ApiParams.updateSellerParams(null, null, null, year + "-" + (month + 1) + "-" + dayOfMonth, null, null, null, null, null, userInfo.getToken());
                updateUserInfo(params);

                AppUtils.showToast(UserInfoActivity.this, "year --" + year + "month -" + (month + 1) + "dayofmonth-" + dayOfMonth);
            }
        }, DateUtils.getYear(calendar), DateUtils.getMonth(calendar), DateUtils.getDay(calendar));

        dialog.show();
    }

    /**
     * Shared by every in-place edit: the caller builds the map, and this method posts it
     * asynchronously.
     */
    private void updateUserInfo(HashMap params) {
        Call<UserInfo> listCall = ApiClient.getApi().updateUserInfo(params);
        listCall.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                LogUtils.debug("UserActivity --- onResponse");
                // Only a reply that ApiClient.isSuccess accepts is saved. The saved body becomes
                // the new cached user, refreshViews redraws from it, and a login-status broadcast
                // informs other listeners.
                if (ApiClient.isSuccess(UserInfoActivity.this, response.body())) {
                    UserSession.saveUser(response.body());
                    refreshViews();
                    Navigator.sendLoginStatusChanged(UserInfoActivity.this);
                    AppUtils.showToast(UserInfoActivity.this, "修改成功!");
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                // A transport failure is only logged; the rows keep their old values and the user
                // sees nothing.
                LogUtils.debug("UserActivity --- onFailure" + t.getMessage());
            }
        });
    }

    /**
     * Sex choices loaded in initView from R.array.choo_sex; the dialog's index which selects one
     * of them.
     */
    private String[] sexOptions;
    /**
     * Kept so that onActivityResult can close it once a portrait image comes back.
     */
    private com.qmuiteam.qmui.widget.a.a_2 portraitDialog;

    /**
     * Builds a fresh dialog on every call and overwrites portraitDialog; its two buttons lead to
     * takePhoto and openGallery.
     */
    private void showPortraitDialog() {
        portraitDialog = new com.qmuiteam.qmui.widget.a.a_2(UserInfoActivity.this);
        portraitDialog.setContentView(R.layout.update_portrait);
        View btnPhoto = portraitDialog.findViewById(R.id.btn_photo);
        View btnSelector = portraitDialog.findViewById(R.id.btn_selector);
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        btnSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        portraitDialog.show();
    }

    /**
     * The chain ends with 188, the request code that onActivityResult handles as a new portrait,
     * and the same code takePhoto uses.
     */
    private void openGallery() {
        PictureSelector.create(UserInfoActivity.this)
                .a(PictureMimeType.b())
                .b(1)
                .l(true)
                .k(true)
                .i(true)
                .a(true)
                .h(true)
                .b(true)
                .d(true)
                .k(188);
    }

    /**
     * The chain ends with 102, the request code that onActivityResult handles as a new cover.
     */
    private void pickCoverImage() {
        PictureSelector.create(UserInfoActivity.this)

                .a(PictureMimeType.b())
                .b(1)
                .l(true)
                .k(true)
                .i(true)
                .a(8, 5)
                .a(true)
                .h(true)
                .b(true)
                .k(102);
    }

    /**
     * Uses 188 like openGallery, so both portrait paths reach the same handling in
     * onActivityResult.
     */
    private void takePhoto() {
        PictureSelector.create(UserInfoActivity.this)
                .b(PictureMimeType.b())
                .a(R.style.picture_default_style)
                .b(1)
                .l(true)
                .k(true)
                .a(true)
                .h(true)
                .b(320, 320)
                .a(1, 1)
                .b(true)
                .d(true)
                .e(false)
                .f(false)
                .m(true)
                .j(false)
                .k(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 is checked before the request code and apart from it, so any screen that
        // finishes with 101 causes a redraw and a login-status broadcast.
        if (resultCode == 101) {
            refreshViews();
            Navigator.sendLoginStatusChanged(this);
        }

        // Only RESULT_OK results for 188 and 102 start an upload; a cancelled pick does nothing
        // here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://修改头像
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used; the list is expected to hold at least
                    // one.
                    LocalMedia media = selectList.get(0);
                    int mimeType = media.getMimeType();

                    String imgPath = "";
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        imgPath = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        imgPath = media.getCompressPath();
                    } else {
                        // 原图
                        imgPath = media.getPath();
                    }
                    // Only the portrait flow has a dialog open, and it is closed before the upload
                    // begins.
                    if (portraitDialog != null) {
                        portraitDialog.dismiss();
                    }
                    uploadImage(imgPath, false);
                    break;
                case 102://修改封面
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media2 = selectList2.get(0);
                    String imgPath2 = "";
                    if (media2.isCut() && !media2.isCompressed()) {
                        // 裁剪过
                        imgPath2 = media2.getCutPath();
                    } else if (media2.isCompressed() || (media2.isCut() && media2.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        imgPath2 = media2.getCompressPath();
                    } else {
                        // 原图
                        imgPath2 = media2.getPath();
                    }
                    // true sends the resulting URL to the cover slot in uploadImage.
                    uploadImage(imgPath2, true);
                    break;
            }
        }
    }

    /**
     * Any broadcast with the login-status action redraws every row from UserSession.
     */
    class LoginStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshViews();
        }
    }

    /**
     * Works in two steps: an asynchronous request for an upload token, then a blocking upload on a
     * new thread. isCover decides which argument of updateSellerParams receives the URL.
     */
    private void uploadImage(final String path, final boolean isCover) {
        // The token request uses ApiParams.signedParams; its reply also carries the domain that
        // prefixes stored image paths.
        Call<TokenInfo> uploadToken = ApiClient.getApi().getUploadToken(ApiParams.signedParams());
        uploadToken.enqueue(new Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                final TokenInfo info = response.body();
                if (ApiClient.isSuccess(UserInfoActivity.this, info)) {
                    final String domain = info.getResult().getDomain();
                    new Thread() {
                        @Override
                        public void run() {
                            UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
                            File file = new File(path);
                            // The file's hash is the storage key, so files with identical content
                            // get the same key.
                            String fileHashName = FileHashUtils.getFileHash(file);
                            // syncPut blocks until the transfer ends, which is why this runs on
                            // its own thread rather than the main one.
                            ResponseInfo responseInfo = uploadManager.syncPut(file, fileHashName, info.getResult().getToken(), null);

                            ImgListEntity imgModel = null;
                            if (responseInfo.isOK()) {
                                imgModel = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
                                // The returned image path gets the domain from the token reply
                                // prepended as-is, with no separator added.
                                imgModel.setImg_url(domain + imgModel.getImg_url());
                            }
                            // If the upload did not report OK, no update is sent.
                            if (imgModel == null) {
                                return;
                            }
                            HashMap params = null;
                            if (isCover) {
                                // The cover URL goes in the fifth argument.
                                params = ApiParams.updateSellerParams(null, null, null, null, imgModel == null ? "" : imgModel.getImg_url(), null, null, null, null, userInfo.getToken());
                            } else {
                                // The portrait URL goes in the second argument.
                                params = ApiParams.updateSellerParams(null, imgModel == null ? "" : imgModel.getImg_url(), null, null, null, null, null, null, null, userInfo.getToken());
                            }
                            // Called from the worker thread. enqueue returns at once, and Retrofit
                            // on Android delivers the callback on the main thread, where
                            // refreshViews touches views.
                            updateUserInfo(params);
                        }
                    }.start();
                }
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                // A failed token request is only logged, so no upload takes place.
                LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }
}
