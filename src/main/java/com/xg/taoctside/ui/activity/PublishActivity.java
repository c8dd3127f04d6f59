/*
 * Runs the screen for publishing a new goods listing, or for editing one passed in as the "data"
 * intent extra. initView fills the form from that listing, or from a draft stored as JSON under
 * "pref_draft_goods", and starts a one-shot AMap location when no region is known. The price,
 * freight, region, categoryId, pictures and pictureChanged fields are shared: popups, pickers and
 * the location listener write them, and the publish path reads them. Publishing validates the
 * form, then either uploads local pictures to Qiniu on an RxJava io thread and posts the listing,
 * or posts the existing image URLs directly. On success the draft is removed and the activity
 * finishes; a back press on a new listing that has content first offers to save a draft.
 */
package com.xg.taoctside.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.model.PublishDraftInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.callback.DoneCallback;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.bean.SelCategoryInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.session.CategoryTable;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.ui.adapter.ImageGridAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.LocationHelper;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.SpUtils;
import com.xg.taoctside.util.Navigator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布宝贝
 */

public class PublishActivity extends SwipeBackActivity implements TextWatcher, View.OnClickListener
        , TextView.OnEditorActionListener, ImageGridAdapter.OnItemActionListener, EasyPermissions.PermissionCallbacks {

    /**
     * Shows the title length as "n/30". The title watcher in initView updates it on every change.
     */
    @BindView(R.id.tv_title_tips) TextView tvTitleTips;
    @BindView(R.id.top_title) TextView tvTopTitle;
    /**
     * Bound to the same view id as tvTopTitle. Only mTopTitle is written, in initView, with either
     * the publish title or the edit title.
     */
    @BindView(R.id.top_title) TextView mTopTitle;
    @BindView(R.id.btn_publish) TextView mBtnPublish;
    @BindView(R.id.et_title) EditText mEtTitle;
    @BindView(R.id.et_descript) EditText mEtDescript;
    @BindView(R.id.tv_category) TextView mTvCategory;
    @BindView(R.id.tv_price) TextView mTvPrice;
    @BindView(R.id.tv_location) TextView mTvLocation;
    /**
     * The text of this label is the quantity. The publish check validates it, submit sends it as
     * goodsNum, and it is saved into drafts.
     */
    @BindView(R.id.tv_num) TextView mTvNum;
    @BindView(R.id.recycler) RecyclerView mRecyclerView;
    @BindView(R.id.category_root) RelativeLayout mCategoryRootV;
    /**
     * The price popup's inputs and labels stay null until showPricePopup first runs. That is why
     * onTextChanged null-checks them before touching them.
     */
    private EditText priceInput = null;
    /**
     * The quantity popup's input and label are created in showNumInputPopup. Each time the popup
     * opens they are replaced.
     */
    private EditText numInput;
    private TextView numLabel;
    private EditText freightInput;
    private TextView priceLabel;
    private TextView freightLabel;
    private ImageGridAdapter imageAdapter;

    private boolean draftEnabled = true;
    /**
     * Both buttons of the draft dialog set this to true. The onBackPressed call that follows then
     * skips the dialog and leaves the screen.
     */
    private boolean discardingDraft;
    /**
     * Becomes true when pictures come from a picker or from a draft, and submit then takes the
     * upload path. While it is false, as when editing without touching the pictures, the stored
     * image URLs are resent as they are.
     */
    private boolean pictureChanged;
    private String categoryId;
    /**
     * The plain amount, without the "¥ " prefix shown in mTvPrice. An empty value blocks
     * publishing.
     */
    private String price = "";
    /**
     * Whole-number freight amount, set by the price popup, a draft or the edited listing. It stays
     * 0 until one of these sets it.
     */
    private int freight = 0;
    /**
     * The region fields are filled from the edited listing, a draft, the location listener or the
     * location picker result. They are sent with the listing and saved into drafts.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    private PublishDraftInfo draft;
    /**
     * The adapter shows this list. Draft loading and picker results replace the whole list rather
     * than changing it in place.
     */
    private List<LocalMedia> pictures = new ArrayList();
    private int maxPictures = 9;
    /**
     * Kept as a field so that onBackPressed and onEditorAction can close the price popup.
     */
    private DialogPlus pricePopup;
    /**
     * Each row holds the category name at index 0 and the id at index 1, as showCategoryDialog
     * reads them. loadCategories searches every column of a row when matching an edited listing's
     * id.
     */
    private String[][] categories;
    private String[] categoryNames;
    /**
     * A value of -1 means no row is preselected. It is given to the category dialog only when that
     * dialog is first built.
     */
    private int selectedCategoryIndex = -1;
    /**
     * A non-null value means edit mode. It changes the title and button text and which picture
     * picker opens. It also turns off draft handling and supplies the goods id that is sent.
     */
    private MyPublishInfo.ResultEntity.DataEntity editGoods;
    /**
     * Built once, on first use, and reused after that.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUIDialog categoryDialog;
    private QMUITipDialog loadingDialog;

    // 地图服务相关
    private AMapLocationClient locationClient;
    /**
     * On success the listener fills the three region fields and the location label. On a non-zero
     * error code it shows only the error tip. A null location falls back to the client's last
     * known location.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                // An error code of 0 is the success case. Any other code leaves the region fields
                // as they were.
                if (location.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    province = location.getProvince();
                    city = location.getCity();
                    county = location.getDistrict();
                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, county));
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    mTvLocation.setText(getString(R.string.find_lct_error_tips));
                }
            } else {
                // If there is also no last known location, nothing changes and the label keeps its
                // current text.
                AMapLocation loc = locationClient.getLastKnownLocation();
                if (loc != null) {
                    province = loc.getProvince();
                    city = loc.getCity();
                    county = loc.getDistrict();
                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, county));
                }
            }
        }
    };
    private AMapLocationClientOption locationOption;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = this.getIntent();
        if (intent != null) {
            // Only a MyPublishInfo...DataEntity under "data" switches on edit mode. An extra of
            // any other type is ignored and the screen publishes a new listing.
            Serializable extra = intent.getSerializableExtra("data");
            if (extra != null && extra instanceof MyPublishInfo.ResultEntity.DataEntity) {
                editGoods = (MyPublishInfo.ResultEntity.DataEntity) extra;
            }
        }

        mTopTitle.setText(editGoods == null ? getString(R.string.publish_goods) : getString(R.string.edit_goods));
        mBtnPublish.setText(editGoods == null ? getString(R.string.publish) : "完成");

        if (editGoods != null) {
            // Server images become LocalMedia items whose path and compress path both hold the
            // image URL. submit resends that compress path when pictures are unchanged, and the
            // upload path downloads any http path before uploading it.
            List<MyPublishInfo.ResultEntity.DataEntity.ImgListEntity> imgList = editGoods.getImg_list();
            if (imgList != null && imgList.size() > 0) {
                for (MyPublishInfo.ResultEntity.DataEntity.ImgListEntity imgInfo : imgList) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCompressPath(imgInfo.getImg_url());
                    localMedia.setPath(imgInfo.getImg_url());
                    localMedia.setWidth(imgInfo.getWidth());
                    localMedia.setHeight(imgInfo.getHeight());
                    pictures.add(localMedia);
                }
            }

            if (!TextUtils.isEmpty(editGoods.getName())) {
                mEtTitle.setText(editGoods.getName());
            }

            if (!TextUtils.isEmpty(editGoods.getContent())) {
                mEtDescript.setText(editGoods.getContent());
            }

            if (!TextUtils.isEmpty(editGoods.getSell_price())) {
                mTvPrice.setText(editGoods.getSell_price());
                mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                price = editGoods.getSell_price();
            }
            // The listing's freight is kept, so saving without opening the price popup resends it.
            freight = editGoods.getDelivery_price();

            if (!TextUtils.isEmpty(editGoods.getStore_nums())) {
                mTvNum.setText(editGoods.getStore_nums());
                mTvNum.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
            }

            city = editGoods.getCity();
            province = editGoods.getProvince();
            county = editGoods.getArea();
            mTvLocation.setText(AppUtils.joinWithSeparator(province, city, county));

            MyPublishInfo.ResultEntity.DataEntity.CatListEntity catList = editGoods.getCat_list();
            // When cat_list is missing, categoryId becomes an empty string. Publishing is then
            // blocked until a category is picked.
            categoryId = catList == null ? "" : catList.getId();
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImageGridAdapter(this, addPictureListener);

        // This must run before requestLocation. The permission callback there uses locationClient
        // and locationOption.
        initLocation();

        // 发布新的时候加载草稿箱
        if (editGoods == null) {
            // Drafts are read only for new listings. When editing, the listing's own data is used.
            String strDraft = SpUtils.get(this, "pref_draft_goods", null);
            if (!TextUtils.isEmpty(strDraft)) {
                draft = JsonUtils.fromJson(strDraft, PublishDraftInfo.class);
            }
            if (draft != null) {
                // 如果存在草稿
                if (!TextUtils.isEmpty(draft.cover)) {
                    // The draft's picture list replaces any pictures collected so far. It must
                    // happen before imageAdapter.setMediaList, which uses this list.
                    pictures = JsonUtils.fromJsonList(draft.cover, LocalMedia.class);
                    pictureChanged = true;
                }
                if (!TextUtils.isEmpty(draft.title)) {
                    mEtTitle.setText(draft.title);
                }
                if (!TextUtils.isEmpty(draft.descript)) {
                    mEtDescript.setText(draft.descript);
                }
                // A stored region is used only when the draft has a province. Otherwise a fresh
                // location is requested.
                if (!TextUtils.isEmpty(draft.province)) {
                    city = draft.city;
                    province = draft.province;
                    county = draft.county;
                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, county));
                } else {
                    requestLocation();
                }
                if (!TextUtils.isEmpty(draft.selTopicId)) {
                    mTvCategory.setText(draft.selTopicName);
                    categoryId = draft.selTopicId;
                    mTvCategory.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                }
                // goodsPrice holds the saved label text, for example "¥ 25", which becomes price
                // "25". Text equal to "开个价" is not taken as a price. Freight is restored only
                // together with a price.
                if (!TextUtils.isEmpty(draft.goodsPrice) && !"开个价".equals(draft.goodsPrice)) {
                    mTvPrice.setText(draft.goodsPrice);
                    mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                    price = draft.goodsPrice.replace("¥", "").trim();
                    this.freight = draft.freight;
                }
                if (!TextUtils.isEmpty(draft.goodsNum)) {
                    mTvNum.setText(draft.goodsNum);
                    mTvNum.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                }
            } else {
                requestLocation();
            }
        }

        // The 30 in the counter matches the length limit checked when publishing.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence c, int i, int j, int k) {

            }

            @Override
            public void onTextChanged(CharSequence c, int i, int j, int k) {
                tvTitleTips.setText(c.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // pictures is passed to the adapter after any draft replacement. Later replacements in
        // onActivityResult call setMediaList again, because the adapter keeps the old reference.
        imageAdapter.setMediaList(pictures);
        imageAdapter.setMaxCount(maxPictures);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener(this);

        // Runs after the views are bound, so in edit mode it can label the current category.
        loadCategories();
    }

    /**
     * Builds categoryNames from column 0 of the cached table. When editing, it marks the row that
     * contains the listing's category id in any column. If the cache is empty, categoryNames stays
     * null, and showCategoryPicker then fetches categories from the server.
     */
    private void loadCategories() {
        categories = CategoryTable.getCategories();
        if (categories != null && categories.length > 0) {
            categoryNames = new String[categories.length];
            for (int i = 0; i < categories.length; i++) {
                String[] category = categories[i];
                categoryNames[i] = category[0];
            }
        }

        // 如果是编辑，设置当前分类
        if (editGoods != null) {
            MyPublishInfo.ResultEntity.DataEntity.CatListEntity catList = editGoods.getCat_list();
            if (catList != null) {
                String pCatId = catList.getId();
                if (!TextUtils.isEmpty(pCatId) && categories != null) {
                    // For example, with pCatId "13", a row {"A","12","13"} matches at index 2 and
                    // the label shows "A". This only sets the label; categoryId was already set in
                    // initView.
                    for (String[] category : categories) {
                        for (int i = 0; i < category.length; i++) {
                            if (pCatId.equals(category[i])) {
                                mTvCategory.setText(category[0]);
                                mTvCategory.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * New listings pick images through Navigator.pickImages; edits open PictureSelector directly.
     * In both cases the picked list is handled by the CHOOSE_REQUEST branch of onActivityResult.
     */
    private ImageGridAdapter.DefaultItemActionListener addPictureListener = new ImageGridAdapter.DefaultItemActionListener() {
        @Override
        public void onAddClick() {
            if (editGoods == null) {
                choosePictures();
            } else {
                openPictureSelector();
            }
        }
    };

    private void openPictureSelector() {
        PictureSelector
                .create(this)
                .a(com.luck.picture.lib.config.PictureMimeType.b())
                .a(R.style.picture_default_style)
                .c(9)
                .d(1)
                .h(4)
                .b(2)
                .k(true)
                .i(true)
                .h(true)
                .g(true)
                .a(3, 4)
                .b(true)
                .d(false)
                .c(true)
                .i(100)
                .a(pictures)
                .k(PictureConfig.CHOOSE_REQUEST);
    }

    private void choosePictures() {
        Navigator.pickImages(this, 2, PictureConfig.CHOOSE_REQUEST, pictures);
    }

    /**
     * Passes the system result on to EasyPermissions, which then calls this activity's
     * PermissionCallbacks methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Once DialogUtils has dealt with the location permission, the label shows the locating tip
     * and a single location starts. The result arrives in locationListener.
     */
    private void requestLocation() {
        DialogUtils.requestLocationPermission(this, new DoneCallback() {
            @Override
            public void onDone() {
                mTvLocation.setText(getString(R.string.location_tip));
                LocationHelper.startLocation(locationClient, locationOption);
            }
        });
    }

    private void initLocation() {
        // The application context is used, so the client does not hold this activity. onDestroy
        // releases it through destroyLocation.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Because the option asks for one location per start, each requestLocation call gives at most
     * one result to the listener. The HTTP timeout is 30000 ms.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否gps优先
        option.setGpsFirst(false);
        // 设置网络请求超时时间
        option.setHttpTimeOut(30000);
        // 设置定位间隔
        option.setInterval(2000);
        // 设置是否返回地址信息
        option.setNeedAddress(true);
        // 设置是否只定位一次
        option.setOnceLocation(true);
        // 设置是否等待最新的定位结果
        option.setOnceLocationLatest(false);
        // 设置网络定位请求协议为HTTP
        option.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        option.setSensorEnable(false);
        // 设置是否开启WIFI扫描
        option.setWifiScan(true);
        // 设置是否开启缓存
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * The fields are cleared, so a repeated call does nothing.
     */
    private void destroyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 203 with data carries the province, city and county extras. It is
        // checked whatever the request code is.
        if (resultCode == 203 && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            county = data.getStringExtra("county");
            mTvLocation.setText(AppUtils.joinWithSeparator(province, city, county));
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code used by both picture pickers, in
                // choosePictures and openPictureSelector.
                case PictureConfig.CHOOSE_REQUEST:
                    pictureChanged = true;
                    // The picker returns a new list, so pictures is replaced and the adapter has
                    // to be given the new list.
                    pictures = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setMediaList(pictures);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Opens a preview that matches the tapped item's picture type. Images open as a gallery of the
     * whole list, starting at the tapped position.
     */
    @Override
    public void onItemClick(int position, View v) {
        if (pictures.size() > 0) {
            LocalMedia media = pictures.get(position);
            String pictureType = media.getPictureType();
            int mediaType = com.luck.picture.lib.config.PictureMimeType.g(pictureType);
            switch (mediaType) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(PublishActivity.this).externalPicturePreview(position, pictures);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(PublishActivity.this).a(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(PublishActivity.this).b(media.getPath());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open price popup first and goes no further.
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
        } else {
            // The draft prompt appears only for a new listing, only if the dialog was not already
            // answered, and only when the title, the description or the pictures are non-empty.
            if (editGoods == null && !this.discardingDraft
                    && (!TextUtils.isEmpty(mEtTitle.getText().toString())
                    || !TextUtils.isEmpty(mEtDescript.getText().toString())
                    || pictures.size() > 0)) {
                // 询问是否保存草稿
                showSaveDraftDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    @OnClick({R.id.img_back, R.id.btn_publish, R.id.category_root, R.id.tv_location, R.id.price_root, R.id.num_root})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_publish:
                // Without a location permission, publishing stops here and asks for the permission
                // instead.
                if (!EasyPermissions.hasPermissions(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocation();
                    return;
                }
                // An empty province starts a new location request but does not return. The submit
                // goes on with the region values as they are now.
                if (TextUtils.isEmpty(province)) {
                    requestLocation();
                }
                // Checks run in this order: pictures, title (non-empty, at most 30 chars),
                // description, category, price, quantity. The first failure shows a toast and
                // returns.
                if (pictures.size() < 1) {
                    AppUtils.showToast(this, "请选择至少一张图片");
                    return;
                }
                String goodsName = mEtTitle.getText().toString();
                if (TextUtils.isEmpty(goodsName)) {
                    AppUtils.showToast(this, "标题不能为空");
                    return;
                } else {
                    if (goodsName.length() > 30) {
                        AppUtils.showToast(this, "标题不能超过30个字符");
                        return;
                    }
                }
                String goodsDesc = mEtDescript.getText().toString();
                if (TextUtils.isEmpty(goodsDesc)) {
                    AppUtils.showToast(this, "请输入一点描述内容吧!");
                    return;
                }
                if (TextUtils.isEmpty(categoryId)) {
                    AppUtils.showToast(this, "请选择分类");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    AppUtils.showToast(this, "请输入价格");
                    return;
                }
                String goodsNum = mTvNum.getText().toString();
                if (TextUtils.isEmpty(goodsNum)) {
                    AppUtils.showToast(this, "请输入数量");
                    return;
                }
                // The loading dialog is closed by the publishGoods response, by its failure, or by
                // the upload error handler.
                showLoading();
                submit(goodsName, goodsDesc, goodsNum);
                break;
            case R.id.category_root:
                showCategoryPicker();
                break;
            case R.id.tv_location:
                Navigator.openSelLocation(this, province, city, county);
                break;
            case R.id.price_root:
                showPricePopup();
                break;
            case R.id.num_root:
                showNumInputPopup();
                break;
        }
    }

    /**
     * 提交
     */

    private void submit(String goodsName, String goodsDesc, String goodsNum) {
        // Free shipping is sent as 1 exactly when the freight amount is 0, so a freight never set
        // counts as free shipping; the amount is also sent on its own in publishGoods.
        int is_post_freight = freight == 0 ? 1 : 0;
        // Any picker or draft change sends every picture through the upload path, including
        // pictures that are already remote.
        if (pictureChanged) {
            uploadImagesAndPublish(goodsName, goodsDesc, goodsNum, categoryId, is_post_freight);
        } else {
            // Builds [{"height","width","img_url"}] from the current items. For an unchanged
            // edited listing, img_url is the server URL that initView stored as the compress path.
            JSONArray ja = new JSONArray();
            for (int i = 0; i < pictures.size(); i++) {
                LocalMedia media = pictures.get(i);
                JSONObject images = new JSONObject();
                try {
                    images.put("height", media.getHeight());
                    images.put("width", media.getWidth());
                    images.put("img_url", media.getCompressPath());
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Putting the object in finally adds it to the array even when a JSONException
                    // left it partly filled.
                    ja.put(images);
                }
            }
            publishGoods(editGoods == null ? null : editGoods.getId(), categoryId, ja.toString(), is_post_freight, goodsName, goodsDesc, goodsNum);
        }
    }

    /**
     * 上传图片并发布
     */

    private void uploadImagesAndPublish(final String goodsName, final String goodsDesc, final String goodsNum,
                                        final String categoryId, final int is_post_freight) {
        io.reactivex.Observable.fromCallable(() -> ApiClient.getApi().getUploadToken(ApiParams.signedParams()).execute().body())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<TokenInfo>() {
                    @Override
                    public void accept(TokenInfo tokenInfo) throws Exception {
                        // The domain returned with the token is passed to buildImageJson along
                        // with each upload response.
                        String domain = tokenInfo.getResult().getDomain();
                        UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
                        JSONArray ja = new JSONArray();
                        for (int i = 0; i < pictures.size(); i++) {
                            LocalMedia media = pictures.get(i);
                            String uploadFile = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                            if (!TextUtils.isEmpty(uploadFile)) {
                                File cover = null;
                                if (uploadFile.startsWith("http")) {
                                    cover = ImageLoader.downloadFile(PublishActivity.this, uploadFile);
                                } else {
                                    cover = new File(uploadFile);
                                }

                                if (cover != null) {
                                    String coverKey = FileHashUtils.getFileHash(cover);
                                    UploadOptions opts = new UploadOptions(null, null, false, null, null);
                                    String token = tokenInfo.getResult().getToken();
                                    ResponseInfo resp = uploadManager.syncPut(cover, coverKey, token, opts);
                                    JSONObject images = AppUtils.buildImageJson(resp, media, cover.getAbsolutePath(), domain);
                                    ja.put(images);
                                }
                            }
                        }

                        publishGoods(editGoods != null ? editGoods.getId() : null, categoryId, ja.toString(), is_post_freight, goodsName, goodsDesc, goodsNum);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                    }
                });
    }

    /**
     * 发布商品
     */

    private void publishGoods(String goods_id, String pCatId, String imgList, int is_post_freight, String goodsName, String goodsDesc, String goodsNum) {
        // goods_id is null for a new listing. The price, freight and region come from the fields,
        // and is_post_freight and freight are sent as strings. On success the server message is
        // shown, the result is set to 100, the draft is removed and the activity finishes. When
        // isSuccess rejects the response, only the dialog closes.
        HashMap<String, String> params = ApiParams.publishGoodsParams(
                goods_id,
                imgList, goodsName, province, city, county, pCatId, price, goodsNum,
                String.valueOf(is_post_freight), String.valueOf(freight), goodsDesc);
        ApiClient.getApi().publishGoods(params)
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        hideLoading();
                        MsgInfo msgInfo = response.body();
                        if (ApiClient.isSuccess(PublishActivity.this, msgInfo)) {
                            AppUtils.showToast(PublishActivity.this, msgInfo.getResult().getMsg());
                            setResult(100);
                            SpUtils.remove(PublishActivity.this, "pref_draft_goods");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        hideLoading();
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }


    /**
     * The loading dialog is created on first use and reused after that.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在发布")
                    .create();
        }
        loadingDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 输入数量
     */

    private void showNumInputPopup() {
        // A new popup is built on every open. On dismiss, the typed text becomes the quantity
        // label, and an empty text turns the label gray. The soft input mode is set to
        // ADJUST_RESIZE while the popup is open and back to ADJUST_PAN on dismiss.
        DialogPlus numPopup = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.publish_input_num))
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(numInput);
                        String numStr = numInput.getText().toString();
                        mTvNum.setText(numStr);
                        mTvNum.setTextColor(TextUtils.isEmpty(numStr) ?
                                ContextCompat.getColor(PublishActivity.this, R.color.gray) : ContextCompat.getColor(PublishActivity.this, R.color.main_toolbar_color));
                    }
                })
                .create();
        numInput = (EditText) numPopup.findViewById(R.id.et_price);
        numLabel = (TextView) numPopup.findViewById(R.id.number_tag);
        numInput.addTextChangedListener(this);
        String num = mTvNum.getText().toString();
        if (!TextUtils.isEmpty(num)) {
            numInput.setText(num);
            numInput.setSelection(num.length());
        }
        numPopup.show();
        // The 200 ms delay lets the popup show before focus is requested and the keyboard is
        // opened.
        numInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                numInput.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(numInput, 0);
            }
        }, 200);
    }

    /**
     * 输入价格和运费
     */

    private void showPricePopup() {
        // On dismiss, price takes the typed text, even if it is empty. Freight changes only when
        // its field is non-empty and is parsed as a whole number, so clearing the field keeps the
        // old amount. For example, typing 25 and 10 gives price "25", freight 10 and the label "¥
        // 25".
        pricePopup = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.publish_input_price))
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(priceInput);
                        price = priceInput.getText().toString();
                        if (!TextUtils.isEmpty(freightInput.getText().toString())) {
                            freight = Integer.valueOf(freightInput.getText().toString());
                        }
                        if (!TextUtils.isEmpty(price)) {
                            mTvPrice.setText("¥ " + price);
                        }
                        mTvPrice.setTextColor(TextUtils.isEmpty(price) ?
                                ContextCompat.getColor(PublishActivity.this, R.color.gray) : ContextCompat.getColor(PublishActivity.this, R.color.main_toolbar_color));
                    }
                })
                .create();
        priceInput = (EditText) pricePopup.findViewById(R.id.et_price);
        freightInput = (EditText) pricePopup.findViewById(R.id.et_freight);
        priceLabel = (TextView) pricePopup.findViewById(R.id.price_tag);
        freightLabel = (TextView) pricePopup.findViewById(R.id.freight_tag);
        priceInput.setText(price);
        priceInput.setSelection(price.length());
        // A freight of 0 leaves the field empty instead of showing "0".
        if (freight > 0) {
            freightInput.setText(String.valueOf(freight));
        }
        // Both inputs use this activity as their TextWatcher, for the label colors. An editor
        // action on the freight field closes the popup.
        freightInput.setOnEditorActionListener(this);
        freightInput.addTextChangedListener(this);
        priceInput.addTextChangedListener(this);
        pricePopup.show();
        priceInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                priceInput.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(priceInput, 0);
            }
        }, 200);
    }

    /**
     * Any open category dialog is closed first. Cached names are used when present; otherwise
     * categories are fetched from the server, and the dialog opens after they arrive.
     */
    private void showCategoryPicker() {
        if (categoryDialog != null && categoryDialog.isShowing()) {
            categoryDialog.dismiss();
        }
        if (categoryNames == null || categoryNames.length < 1) {
            fetchCategories();
        } else {
            this.showCategoryDialog();
        }
    }

    /**
     * The dialog is built once, using the names and the selected index as they are at that moment.
     * Picking row "which" stores that index, takes the id from column 1 and shows the name from
     * column 0.
     */
    private void showCategoryDialog() {
        if (categoryDialog == null) {
            categoryDialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.b_2(this)
                    .a(selectedCategoryIndex)
                    .a(categoryNames, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedCategoryIndex = which;
                            categoryId = categories[which][1];
                            mTvCategory.setText(categories[which][0]);
                            mTvCategory.setTextColor(ContextCompat.getColor(PublishActivity.this, R.color.main_toolbar_color));
                            dialog.dismiss();
                        }
                    })
                    .c();
        }
        categoryDialog.show();
    }

    /**
     * 加载分类
     */

    private void fetchCategories() {
        ApiClient.getApi().getCategoryList(ApiParams.signedParams())
                .enqueue(new Callback<SelCategoryInfo>() {
                    @Override
                    public void onResponse(Call<SelCategoryInfo> call, Response<SelCategoryInfo> response) {
                        if (ApiClient.isSuccess(PublishActivity.this, response.body())) {
                            CategoryTable.load(response.body());
                            loadCategories();
                            if (categories == null || categories.length < 1) {
                                AppUtils.showToast(PublishActivity.this, "获取分类失败，暂无数据");
                            } else {
                                showCategoryDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SelCategoryInfo> call, Throwable t) {
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }


    /**
     * The only editor listener set in this code is the freight field's. Any action there closes
     * the price popup. Returning false leaves the default editor handling in place.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
            return false;
        }
        return false;
    }


    //按下时若点在EditText外则隐藏输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View view = getCurrentFocus();
            //触摸位置是否在EditText外
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    //隐藏输入法
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            result = super.dispatchTouchEvent(ev);
        } else {
            //先交给窗口分发，未处理时交给onTouchEvent
            if (getWindow().superDispatchTouchEvent(ev)) {
                result = true;
            } else {
                result = onTouchEvent(ev);
            }
        }
        return result;
    }

    /**
     * The touch point is compared with the view's rectangle in window coordinates. The bounds are
     * strict, so the edges count as outside: for a view at left 100 with width 200, only x from
     * just above 100 to just below 300 is inside. A null or non-EditText view gives false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutside = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                isOutside = true;
            }
        }
        return isOutside;
    }


    /**
     * Restarts the location request through requestLocation.
     */
    @Override
    public void a(int requestCode, List<String> perms) {
        requestLocation();
    }

    @Override
    public void b(int requestCode, List<String> perms) {

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * A shared watcher for the price, freight and quantity inputs. Each label is colored
     * gray_cccccc while its input is empty, and main_toolbar_color otherwise.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (this.priceInput != null && this.freightInput != null) {
            String priceStr = this.priceInput.getText().toString();
            String freightStr = this.freightInput.getText().toString();
            this.freightLabel.setTextColor(TextUtils.isEmpty(freightStr) ?
                    ContextCompat.getColor(PublishActivity.this, R.color.gray_cccccc) : ContextCompat.getColor(this, R.color.main_toolbar_color));
            this.priceLabel.setTextColor(TextUtils.isEmpty(priceStr) ?
                    ContextCompat.getColor(PublishActivity.this, R.color.gray_cccccc) : ContextCompat.getColor(this, R.color.main_toolbar_color));
        }
        // numInput is non-null only after the quantity popup has been opened once.
        if (this.numInput != null) {
            String numStr = this.numInput.getText().toString();
            this.numLabel.setTextColor(TextUtils.isEmpty(numStr) ?
                    ContextCompat.getColor(PublishActivity.this, R.color.gray_cccccc) : ContextCompat.getColor(this, R.color.main_toolbar_color));
        }
    }


    /**
     * 保存草稿
     */

    private void showSaveDraftDialog() {
        DialogUtils.showConfirmDialog(PublishActivity.this,
                "您退出时要保存草稿吗？",
                "保存", "删除",
                new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        String cover = null;
                        if (pictures != null && pictures.size() > 0) {
                            cover = JsonUtils.toJson(pictures);
                        }
                        String goodsName = mEtTitle.getText().toString();
                        String goodsNote = mEtDescript.getText().toString();
                        String goodsPrice = mTvPrice.getText().toString();
                        String goodsNum = mTvNum.getText().toString();
                        String goodsCate = mTvCategory.getText().toString();
                        PublishDraftInfo info = new PublishDraftInfo();
                        info.cover = cover;
                        info.title = goodsName;
                        info.descript = goodsNote;
                        info.goodsPrice = goodsPrice;
                        info.goodsNum = goodsNum;
                        info.selTopicName = goodsCate;
                        info.selTopicId = categoryId;
                        info.freight = freight;
                        info.province = province;
                        info.city = city;
                        info.county = county;
                        SpUtils.put(PublishActivity.this, "pref_draft_goods", JsonUtils.toJson(info));
                        // Set before onBackPressed so that the call leaves the screen instead of
                        // opening this dialog again.
                        discardingDraft = true;
                        onBackPressed();
                        dialog.dismiss();
                    }
                },
                new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        // 放弃草稿
                        discardingDraft = true;
                        onBackPressed();
                        SpUtils.remove(PublishActivity.this, "pref_draft_goods");
                    }
                });
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
