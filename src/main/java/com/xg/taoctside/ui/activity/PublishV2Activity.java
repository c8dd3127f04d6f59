/*
 * Lets the user publish a new goods listing, or edit one passed in the intent extra "data", with
 * cover images, title, category, price and freight, stock count, location and a body of text and
 * image entries. initView fills the fields from the edited goods; for a new listing it reads a
 * JSON draft stored by SpUtils under "pref_draft_goods" or starts a location lookup, and
 * locationListener writes province, city and district. Price, freight and count are typed into
 * DialogPlus popups whose dismiss listeners copy the input into the fields that publishing reads.
 * The publish button validates every field, then on an RxJava io thread fetches an upload token,
 * uploads body and cover images with the Qiniu UploadManager, and passes the resulting JSON to
 * submitGoods, which posts it through Retrofit. Leaving a new listing with a title, body entries,
 * images, category or price set first asks whether to save a draft.
 */
package com.xg.taoctside.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.model.PublishDraftInfo;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.callback.DoneCallback;
import com.xg.taoctside.bean.ArticleInfo;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.bean.SelCategoryInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.session.CategoryTable;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.ui.adapter.PublishArticleAdapter;
import com.xg.taoctside.ui.adapter.ImageGridAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.LocationHelper;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpUtils;
import com.xg.taoctside.util.StatusBarUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishV2Activity extends SwipeBackActivity implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, ImageGridAdapter.OnItemActionListener, EasyPermissions.PermissionCallbacks {

    /**
     * Price field inside the price popup; it stays null until showPriceInput first runs, and
     * onTextChanged checks it before recoloring the popup tags.
     */
    private EditText priceEdit = null;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    private boolean initialized = true;
    /**
     * Raw price as typed, without the "¥ " prefix the price label shows; empty means no price,
     * which blocks publishing and is one of the triggers for the draft prompt.
     */
    private String priceText = "";
    /**
     * Freight as a whole number taken from the freight field; publish turns 0 into freight mode 1
     * and any other value into freight mode 0.
     */
    private int freightFee = 0;
    /**
     * The three location parts sent with the listing; they come from the edited goods, the draft,
     * a location fix or an activity result with resultCode 203.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_root)

    RelativeLayout mCategoryRootV;
    /**
     * 当前分类
     */
    @BindView(R.id.tv_category)
    TextView mTvCategory;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @BindView(R.id.recycler_content)
    RecyclerView mRecyclerContent;
    /**
     * Holds the body entries: type 1 is text, type 2 an image, and collectArticles also keeps type
     * 3 entries; initView always starts the list with a trailing type 1 text entry.
     */
    private PublishArticleAdapter contentAdapter;
    private ImageGridAdapter imageAdapter;

    /**
     * Set once the draft dialog has been answered, so the onBackPressed call that follows skips
     * the prompt and really leaves.
     */
    private boolean skipDraftPrompt;

    /**
     * 之前选择的图片列表
     */
    private List<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * 图片最大选择数量
     */
    private int maxImageCount = 9;
    /**
     * Draft parsed from preferences in initView; stays null in edit mode or when nothing is
     * stored.
     */
    private PublishDraftInfo draftInfo;
    private QMUITipDialog publishingDialog;
    /**
     * Created once in startLocationClient and released in destroyLocation; startLocation relies on
     * both fields being set.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private boolean draftLoaded;
    /**
     * 选中的分类
     */
    private String categoryId;
    /**
     * Rows from CategoryTable: index 0 is the name shown to the user and index 1 the id stored in
     * categoryId when the row is picked.
     */
    private String[][] categoryData;
    private String[] categoryNames;
    /**
     * -1 leaves no item checked the first time the picker is built; a pick stores the chosen row
     * index.
     */
    private int selectedCategoryIndex = -1;
    /**
     * Built on first use and then reused, so later calls show the same dialog instance.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUIDialog categoryDialog;

    /**
     * Views inside the count and price popups, reassigned each time a popup opens; onTextChanged
     * recolors the tags from their current text.
     */
    private EditText numEdit;
    private TextView numTag;
    private EditText freightEdit;
    private TextView priceTag;
    private TextView freightTag;

    /**
     * 正在编辑的正文位置
     */
    private int editingContentPos;
    /**
     * 文章正文
     */
    private List<ArticleInfo> articleList;
    /**
     * 正文是否为空
     */
    private boolean hasEmptyContent;
    /**
     * Non-null after the price popup has been opened once; onBackPressed and onEditorAction
     * dismiss it while it is showing.
     */
    private DialogPlus pricePopup;
    /**
     * The listing being edited. When non-null the button reads 完成, no draft is loaded or offered,
     * the add tile opens openImagePicker, and its id is sent so the server updates instead of
     * creating.
     */
    private MyPublishInfo.ResultEntity.DataEntity editGoods;

    /**
     * Used only in edit mode, reached through imageAddListener.
     */
    private void openImagePicker() {
        PictureSelector.create(PublishV2Activity.this).a(com.luck.picture.lib.config.PictureMimeType.b()).a(R.style.picture_default_style).c(9).d(1).h(4).b(2).k(true).i(true).h(true).g(true).a(3, 4).b(true).d(false).c(true).i(100).a(selectedImages).k(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Order matters here: editGoods is read first because the top bar texts depend on it, and
     * imageAdapter receives its media list only after the draft step, because loading a draft
     * replaces selectedImages with a new list object.
     */
    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            Serializable data = intent.getSerializableExtra("data");
            // The instanceof test also rejects a missing extra or one of another type, which
            // leaves the screen in new-listing mode.
            if (data != null && data instanceof MyPublishInfo.ResultEntity.DataEntity) {
                editGoods = (MyPublishInfo.ResultEntity.DataEntity) data;
            }
        }

        mTopbar.a(false).setTextColor(Color.WHITE);
        mTopbar.b(R.drawable.top_back_white2, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.main_toolbar_color), 0);
        // The publish button id is R.id.btn_publish, so its clicks go to the btn_publish case of
        // onClick.
        Button btnPublish = mTopbar.a(editGoods == null ? getString(R.string.publish) : "完成", R.id.btn_publish);
        btnPublish.setTextColor(Color.WHITE);
        btnPublish.setOnClickListener(this);
        mTopbar.setTitle(editGoods == null ? getString(R.string.publish_goods) : getString(R.string.edit_goods));

        if (editGoods != null) {


            // Remote image URLs are stored as both compress path and path; at publish time such
            // entries start with http and are downloaded and uploaded again.
            List<MyPublishInfo.ResultEntity.DataEntity.ImgListEntity> imgList = editGoods.getImg_list();
            if (imgList != null && imgList.size() > 0) {
                for (MyPublishInfo.ResultEntity.DataEntity.ImgListEntity item : imgList) {
                    LocalMedia lm = new LocalMedia();
                    lm.setCompressPath(item.getImg_url());
                    lm.setPath(item.getImg_url());
                    lm.setWidth(item.getWidth());
                    lm.setHeight(item.getHeight());
                    selectedImages.add(lm);
                }
            }
            if (!TextUtils.isEmpty(editGoods.getName())) {
                mEtTitle.setText(editGoods.getName());
            }
            // An edited price is shown without the "¥ " prefix that a price entered in the popup
            // gets.
            if (!TextUtils.isEmpty(editGoods.getSell_price())) {
                mTvPrice.setText(editGoods.getSell_price());
                mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                priceText = editGoods.getSell_price();
            }
            // The listing's freight is kept, so saving with the freight field untouched resends it.
            freightFee = editGoods.getDelivery_price();
            if (!TextUtils.isEmpty(editGoods.getStore_nums())) {
                mTvNum.setText(editGoods.getStore_nums());
                mTvNum.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
            }

            // Edit mode takes its location from the goods and never starts a lookup here.
            city = editGoods.getCity();
            province = editGoods.getProvince();
            district = editGoods.getArea();

            mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
            MyPublishInfo.ResultEntity.DataEntity.CatListEntity catListEntityList = editGoods.getCat_list();
            // Only the id is set here; loadCategories, called further down, finds and shows the
            // matching category name.
            categoryId = catListEntityList == null ? "" : catListEntityList.getId();
        }

        GridLayoutManager layoutmanager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutmanager);

        imageAdapter = new ImageGridAdapter(this, imageAddListener);

        // Must run before either startLocation call below, which passes locationClient and
        // locationOption to LocationHelper.
        startLocationClient();

        // Drafts are read only for a new listing, so editing never mixes in draft data.
        if (editGoods == null) {
            String postDraft = SpUtils.get(this, "pref_draft_goods", null);
            if (!TextUtils.isEmpty(postDraft)) {
                draftInfo = JsonUtils.fromJson(postDraft, PublishDraftInfo.class);
            }
            if (draftInfo != null) {
                draftLoaded = true;

                if (!TextUtils.isEmpty(draftInfo.cover)) {
                    // Replaces the list object itself, which is why setMediaList is called only
                    // after this block.
                    selectedImages = JsonUtils.fromJsonList(draftInfo.cover, LocalMedia.class);
                }

                if (!TextUtils.isEmpty(draftInfo.title)) {
                    mEtTitle.setText(draftInfo.title);
                }

                // A draft with a province keeps its stored location; one without it falls back to
                // a fresh lookup.
                if (!TextUtils.isEmpty(draftInfo.province)) {
                    city = draftInfo.city;
                    province = draftInfo.province;
                    district = draftInfo.county;
                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
                } else {
                    startLocation();
                }

                if (!TextUtils.isEmpty(draftInfo.selTopicId)) {
                    mTvCategory.setText(draftInfo.selTopicName);
                    categoryId = draftInfo.selTopicId;
                    mTvCategory.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                }
                // A stored price equal to the placeholder text 开个价 is treated as no price, so
                // priceText stays empty and publishing will still ask for one.
                if (!TextUtils.isEmpty(draftInfo.goodsPrice) && !"开个价".equals(draftInfo.goodsPrice)) {
                    mTvPrice.setText(draftInfo.goodsPrice);
                    mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));

                    // Draft freight is restored only together with a price; a draft with freight
                    // but no price leaves freightFee at 0.
                    freightFee = draftInfo.freight;
                    priceText = draftInfo.goodsPrice;
                }

                if (!TextUtils.isEmpty(draftInfo.goodsNum)) {
                    mTvNum.setText(draftInfo.goodsNum);
                    mTvNum.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                }
            } else {
                startLocation();
            }
        }

        // Handed to the adapter only now so it sees the list built from the edited goods or the
        // draft.
        imageAdapter.setMediaList(selectedImages);
        imageAdapter.setMaxCount(maxImageCount);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener(this);

        // Runs after categoryId is known so that, in edit mode, the category label can be filled
        // in.
        loadCategories();

        List<ArticleInfo> data = new ArrayList<>();

        // 正文末尾始终保留一个文字类型(1)的输入项
        if (editGoods != null && !TextUtils.isEmpty(editGoods.getContent_json())) {
            // Body from the edited goods; a null parse result is replaced by an empty list before
            // the trailing text entry is appended.
            data = JsonUtils.fromJsonList(editGoods.getContent_json(), ArticleInfo.class);
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(new ArticleInfo(1));
        } else if (draftInfo != null && !TextUtils.isEmpty(draftInfo.contentJson)) {
            // Draft bodies were saved through collectArticles, which drops empty text entries, so
            // a fresh trailing text entry is appended here as well.
            data = JsonUtils.fromJsonList(draftInfo.contentJson, ArticleInfo.class);
            data.add(new ArticleInfo(1));
        } else {
            data.add(new ArticleInfo(1));
        }
        // The adapter uses this list as its data, so later getData calls return and change these
        // same entries.
        contentAdapter = new PublishArticleAdapter(data);
        mRecyclerContent.setHasFixedSize(true);
        mRecyclerContent.setNestedScrollingEnabled(false);
        mRecyclerContent.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerContent.setAdapter(contentAdapter);
        contentAdapter.setOnItemChildClickListener(this);

    }

    private void loadCategories() {
        // Fills categoryNames from column 0 of the cached rows; with no cached rows categoryNames
        // keeps its previous value, and while it is null showCategoryDialog fetches from the
        // server.
        categoryData = CategoryTable.getCategories();

        if (categoryData != null && categoryData.length > 0) {
            categoryNames = new String[categoryData.length];
            for (int i = 0; i < categoryData.length; i++) {
                categoryNames[i] = categoryData[i][0];
            }
        }
        if (editGoods != null) {
            MyPublishInfo.ResultEntity.DataEntity.CatListEntity data = editGoods.getCat_list();
            if (data != null) {
                String editId = data.getId();
                if (!TextUtils.isEmpty(editId) && categoryData != null) {
                    // The edit id is compared with every column of every row and the row's name is
                    // shown on a match; with rows [["Books","12"],["Toys","30"]] and id "30" the
                    // label becomes Toys, and if several rows match, the last one wins.
                    for (String[] item : categoryData) {
                        for (int i = 0; i < item.length; i++) {
                            if (editId.equals(item[i])) {
                                mTvCategory.setText(item[0]);
                                mTvCategory.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishv2;
    }

    /**
     * New-listing path for the add tile; the result comes back under PictureConfig.CHOOSE_REQUEST
     * and replaces selectedImages in onActivityResult.
     */
    private void pickCoverImages() {
        Navigator.pickImages(this, 2, PictureConfig.CHOOSE_REQUEST, selectedImages);
    }

    /**
     * Listener for the add tile of the cover grid; picked images come back through
     * onActivityResult.
     */
    private ImageGridAdapter.DefaultItemActionListener imageAddListener = new ImageGridAdapter.DefaultItemActionListener() {
        @Override
        public void onAddClick() {
            // New goods use Navigator.pickImages, while editing goods opens the picker configured
            // in openImagePicker. Both return with request code CHOOSE_REQUEST.
            if (editGoods == null) {
                pickCoverImages();
            } else {
                openImagePicker();
            }
        }
    };

    /**
     * Forwards the result to EasyPermissions with this activity as the callback receiver, so a
     * grant reaches the a method below, which restarts the lookup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Starts a lookup only through DialogUtils.requestLocationPermission; its callback shows the
     * location_tip text and then starts the client, whose result arrives in locationListener.
     */
    private void startLocation() {
        DialogUtils.requestLocationPermission(this, new DoneCallback() {
            @Override
            public void onDone() {
                mTvLocation.setText(getString(R.string.location_tip));
                LocationHelper.startLocation(locationClient, locationOption);
            }
        });
    }

    /**
     * Builds the client from createLocationOption and attaches locationListener; it does not start
     * a lookup by itself.
     */
    private void startLocationClient() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * On errorCode 0 the fix overwrites province, city and district and the label; on any other
     * code nothing changes, so the label keeps its old text, such as location_tip. A null location
     * falls back to the client's last known location, if any.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    //定位成功，记录省市区
                    province = location.getProvince();
                    city = location.getCity();
                    district = location.getDistrict();

                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
                } else {
                    sb.append("定位失败" + "\n")
                            .append("错误码:" + location.getErrorCode() + "\n")
                            .append("错误信息:" + location.getErrorInfo() + "\n")
                            .append("错误描述:" + location.getLocationDetail() + "\n");
                }
            } else {
                // Fallback only for a null callback argument; a failed fix with an error code does
                // not reach this branch.
                AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
                if (lastKnownLocation != null) {
                    province = lastKnownLocation.getProvince();
                    city = lastKnownLocation.getCity();
                    district = lastKnownLocation.getDistrict();

                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
                }
            }
        }
    };

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        //可选，设置是否gps优先
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔
        mOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位
        mOption.setOnceLocation(true);
        //可选，设置是否刷新wifi扫描
        mOption.setWifiScan(true);
        //可选，设置是否使用传感器
        mOption.setSensorEnable(false);
        //可选，是否等待最新的定位结果
        mOption.setOnceLocationLatest(false);
        //可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        return mOption;
    }

    /**
     * Clears both fields after destroying the client, so a second call does nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Three result sources are handled: resultCode 203 with province, city and county extras, and
     * the picker request codes in the RESULT_OK switch. The 203 branch tests only resultCode and
     * runs whatever the requestCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 203 && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("county");

            mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Cover picks replace the whole selection rather than adding to it, so
                    // removals made in the picker are kept.
                    draftLoaded = true;
                    selectedImages = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setMediaList(selectedImages);
                    imageAdapter.notifyDataSetChanged();
                    break;
                // Adds picked images as type 2 body entries using compressed paths and measured
                // sizes. With body [text ""], picking two images gives [img, img, text]; with
                // [text "hello"] it gives [text "hello", img, img, text], so the body still ends
                // in a text entry.
                case 200:
                    boolean isLastArticleEmpty = isLastArticleEmpty();
                    List<ArticleInfo> articleInfos = new ArrayList<>();
                    List<LocalMedia> selectImgs = PictureSelector.obtainMultipleResult(data);
                    if (selectImgs != null && selectImgs.size() > 0) {
                        for (LocalMedia item : selectImgs) {
                            ArticleInfo articleInfo = new ArticleInfo(2, item.getCompressPath());
                            int[] imageSize = AppUtils.getImageSize(item.getCompressPath());
                            articleInfo.setWidth(imageSize[0]);
                            articleInfo.setHeight(imageSize[1]);
                            articleInfos.add(articleInfo);
                        }
                    }
                    if (isLastArticleEmpty) {
                        contentAdapter.addData(contentAdapter.getData().size() - 1, articleInfos);
                    } else {
                        articleInfos.add(new ArticleInfo(1));
                        contentAdapter.addData(articleInfos);
                    }
                    // Lists shorter than 3 entries also get a full refresh after the insert.
                    if (contentAdapter.getData().size() < 3) {  //条目较少时整体刷新
                        contentAdapter.notifyDataSetChanged();
                    }
                    break;
                // Replaces the image of the single entry at editingContentPos; the size check
                // keeps a stored index beyond the current list from being used.
                case 204:
                    if (editingContentPos < contentAdapter.getData().size()) {
                        List<LocalMedia> sImgs = PictureSelector.obtainMultipleResult(data);
                        if (sImgs != null && sImgs.size() > 0) {
                            LocalMedia localMedia = sImgs.get(0);
                            ArticleInfo articleInfo = contentAdapter.getData().get(editingContentPos);
                            int[] imageSize = AppUtils.getImageSize(localMedia.getCompressPath());
                            articleInfo.setWidth(imageSize[0]);
                            articleInfo.setHeight(imageSize[1]);
                            articleInfo.setImg_url(localMedia.getCompressPath());
                        }
                        // The entry is refreshed even when the picker returned no images.
                        contentAdapter.notifyItemChanged(editingContentPos);
                    }
                    break;
            }
        }

    }

    private boolean isLastArticleEmpty() {
        // True only when the last entry is text, its view is currently bound, and its field is
        // empty; an unbound last view counts as not empty, which makes case 200 append a new text
        // entry.
        List<ArticleInfo> data = contentAdapter.getData();
        if (data != null && data.size() > 0) {
            ArticleInfo articleInfo = data.get(data.size() - 1);
            EditText etContent = (EditText) contentAdapter.getViewByPosition(mRecyclerContent, data.size() - 1, R.id.et_content);
            if (articleInfo.getType() == 1 && etContent != null) {
                return TextUtils.isEmpty(etContent.getText().toString());
            }
        }
        return false;
    }


    @Override
    public void onItemClick(int position, View view) {
        // With no cover images nothing happens; otherwise position indexes selectedImages
        // directly.
        if (selectedImages.size() > 0) {
            LocalMedia media = selectedImages.get(position);
            int mediaType = com.luck.picture.lib.config.PictureMimeType.g(media.getPictureType());
            switch (mediaType) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(this).externalPicturePreview(position, selectedImages);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(this).a(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(this).b(media.getPath());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open price popup and does nothing else.
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
            return;
        }

        // Prompts only for a new listing. Body size 2 or more means at least one entry beyond the
        // starting text entry, so text typed only into that single starting entry does not by
        // itself trigger the prompt.
        if (editGoods == null && !skipDraftPrompt && (!TextUtils.isEmpty(mEtTitle.getText().toString()) || contentAdapter.getData().size() >= 2
                || selectedImages.size() > 0 || !TextUtils.isEmpty(categoryId) || !TextUtils.isEmpty(priceText))) {
            confirmSaveDraft();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client once the activity is gone.
        destroyLocation();
    }

    @Override
    @OnClick({R.id.btn_add_img, R.id.category_root, R.id.btn_publish, R.id.price_root, R.id.tv_location, R.id.num_root})
    public void onClick(View v) {
        // Handles both bound view clicks and the top-bar publish button, which registered this
        // activity as its listener.
        switch (v.getId()) {
            case R.id.tv_location:
                Navigator.openSelLocation(this, province, city, district);
                break;
            case R.id.category_root:
                showCategoryDialog();
                break;
            case R.id.btn_add_img:
                // The trailing 200 matches case 200 in onActivityResult, where the picked images
                // become body entries.
                PictureSelector.create(this)
                        .a(com.luck.picture.lib.config.PictureMimeType.b())
                        .a(R.style.picture_default_style)
                        .b(2)
                        .k(true)
                        .h(true)
                        .b(true)
                        .k(200);
                break;
            case R.id.btn_publish:
                // Without location permission, publishing stops here and only the permission
                // request and lookup are started; the user has to press publish again.
                String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (!EasyPermissions.hasPermissions(this, permission)) {
                    startLocation();
                    return;
                } else {
                    // With permission but no province a lookup starts, yet validation continues
                    // without waiting for its result.
                    if (TextUtils.isEmpty(province)) {
                        startLocation();
                    }
                }

                // Checks run in this order and stop at the first failure with a toast: cover
                // images, title, category, price, count, body.
                if (selectedImages.size() < 1) {
                    AppUtils.showToast(this, "请选择至少一张图片");
                    break;
                }
                String title = mEtTitle.getText().toString();

                if (TextUtils.isEmpty(title)) {
                    AppUtils.showToast(this, "标题不能为空");
                    break;
                } else if (title.length() > 30) {
                    AppUtils.showToast(this, "标题不能超过30个字符");
                    break;
                }

                if (TextUtils.isEmpty(categoryId)) {
                    AppUtils.showToast(this, "请选择分类");
                    break;
                }
                if (TextUtils.isEmpty(priceText)) {
                    AppUtils.showToast(this, "请输入价格");
                    break;
                }
                // The count is read from the label, which the count popup's dismiss listener
                // fills.
                String numText = mTvNum.getText().toString();
                if (TextUtils.isEmpty(numText)) {
                    AppUtils.showToast(this, "请输入数量");
                    break;
                }
                // collectArticles also sets hasEmptyContent, so that flag is valid only right
                // after this call.
                articleList = collectArticles();
                if (hasEmptyContent) {
                    AppUtils.showToast(this, "正文不能为空");
                    break;
                }
                // The dialog is shown before the background work starts; submitGoods or the error
                // consumer dismisses it.
                showPublishingDialog();
                publish(title, numText);
                break;
            case R.id.price_root:
                showPriceInput();
                break;
            case R.id.num_root:
                showNumInput();
                break;
        }
    }

    /**
     * 收集所有有内容的正文条目
     */
    private List<ArticleInfo> collectArticles() {
        // Returns the entries worth sending and, as a side effect, writes each text field's
        // content and each image's description back into the adapter entries. Text is read from
        // bound views, so an entry whose view is not bound counts as empty text.
        List<ArticleInfo> articles = contentAdapter.getData();
        List<ArticleInfo> validList = new ArrayList<>();
        // Starts true; any image entry sets it false, and a text entry can only clear it, never
        // set it again. [text "", image] ends false, [text "", text ""] ends true, and [text "a",
        // text ""] ends false.
        hasEmptyContent = true;
        for (int i = 0; i < articles.size(); i++) {
            ArticleInfo articleInfo = articles.get(i);
            if (articleInfo.getType() == 1) {
                EditText etContent = (EditText) contentAdapter.getViewByPosition(mRecyclerContent, i, R.id.et_content);
                if (hasEmptyContent) {
                    hasEmptyContent = etContent == null ? true : TextUtils.isEmpty(etContent.getText().toString());
                }
                // Storing the text on the entry is what makes it appear in the JSON produced later
                // by JSON.toJSONString.
                articleInfo.setContent(etContent == null ? "" : etContent.getText().toString());

                if (!TextUtils.isEmpty(articleInfo.getContent())) {
                    validList.add(articleInfo);
                }
            } else if (articleInfo.getType() == 2 || articleInfo.getType() == 3) {
                hasEmptyContent = false;
                EditText etDescribe = (EditText) contentAdapter.getViewByPosition(mRecyclerContent, i, R.id.et_img_describe);
                articleInfo.setDescribe(etDescribe == null ? "" : etDescribe.getText().toString());
                validList.add(articleInfo);
            }
        }
        return validList;
    }

    private void publish(String title, String numStr) {
        // freightFee 0 sends mode "1" and fee "0"; freightFee 10 sends mode "0" and fee "10".
        int freightMode = freightFee == 0 ? 1 : 0;
        uploadAndPublish(title, numStr, categoryId, freightMode);
    }

    private void uploadAndPublish(final String title, final String numStr, final String categoryId,
                                  final int freightMode) {
        // fromCallable runs a blocking Retrofit execute for the token, and both subscribeOn and
        // observeOn use the io scheduler, so the synchronous uploads inside accept also run off
        // the main thread.
        io.reactivex.Observable.fromCallable(() -> ApiClient.getApi().getUploadToken(ApiParams.signedParams()).execute().body()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                final TokenInfo model = (TokenInfo) o;

                UploadManager uploadManager = AppApplication.getInstance().getUploadManager();

                //上传文章图片
                JSONArray array = new JSONArray();
                uploadArticleImages(model, uploadManager, array);

                String data = JSON.toJSONString(articleList);
                cn.qqtheme.framework.util.LogUtils.debug("Data =" + data);
                //上传相册
                JSONArray urls = new JSONArray();
                // Cover images are uploaded one after another in selection order; entries with no
                // usable path or file are skipped rather than failing the publish.
                for (int i = 0; i < selectedImages.size(); i++) {
                    LocalMedia lm = selectedImages.get(i);
                    File imgFile;
                    String uploadPath;
                    // Prefers the compressed path and falls back to the original path when it is
                    // empty.
                    String mediaPath = TextUtils.isEmpty(lm.getCompressPath()) ? lm.getPath() : lm.getCompressPath();
                    if (!TextUtils.isEmpty(mediaPath)) {
                        if (mediaPath.startsWith("http")) {
                            // Remote images, such as those from an edited listing, are downloaded
                            // to a local file and uploaded again like local ones.
                            imgFile = ImageLoader.downloadFile(PublishV2Activity.this, mediaPath);
                        } else {
                            imgFile = new File(mediaPath);
                        }
                    } else {
                        continue;
                    }

                    if (imgFile != null) {
                        uploadPath = imgFile.getAbsolutePath();
                    } else {
                        continue;
                    }
                    // The key is the file's hash, so the same image content always gets the same
                    // key.
                    String tempKey = FileHashUtils.getFileHash(imgFile);
                    UploadOptions uploadOptions = new UploadOptions(null, null, false,
                            null, null);
                    ResponseInfo responseInfo = uploadManager.syncPut(imgFile, tempKey, model.getResult().getImg_token(),
                            uploadOptions);

                    // The JSON for each cover image is built from the upload response, the media
                    // entry, the local path and the token's image domain.
                    JSONObject imgJson = AppUtils.buildImageJson(responseInfo, lm, uploadPath, model.getResult().getImg_domain());
                    urls.put(imgJson);
                }


                // A null goods id submits a new listing; the edited goods' id submits an update.
                String goodsId = editGoods != null ? editGoods.getId() : null;
                submitGoods(goodsId, categoryId, urls.toString(), freightMode, title, numStr, data);

            }
        }, new io.reactivex.functions.Consumer() {
            // Errors from the token request, and exceptions thrown inside the success consumer
            // such as the failed body-image upload, end up here; the only response is closing the
            // progress dialog.
            @Override
            public void accept(Object throwable) throws Exception {
                dismissPublishingDialog();
            }
        });
    }

    /**
     * 上传文章中的本地图片，并把图片信息写入 urls
     */
    private void uploadArticleImages(TokenInfo model, UploadManager uploadManager, JSONArray urls) throws FileNotFoundException {
        // Only type 2 entries are processed. Remote URLs are passed on with their width and height
        // as strings; local files are uploaded and the entry's img_url is replaced by the hosted
        // URL.
        for (int i = 0; i < articleList.size(); i++) {
            ArticleInfo articleInfo = articleList.get(i);
            if (articleInfo.getType() == 2) {
                String img_url = articleInfo.getImg_url();
                // An http prefix marks an image that is already hosted, for example from an edited
                // listing, so it is not uploaded again.
                if (img_url.startsWith("http")) {
                    ImgListEntity entity = new ImgListEntity(articleInfo.getImg_url(), String.valueOf(articleInfo.getWidth()), String.valueOf(articleInfo.getHeight()));
                    urls.put(AppUtils.toJson(entity));
                } else {
                    File imgFile = new File(img_url);
                    if (imgFile != null) {
                        String tempKey = FileHashUtils.getFileHash(imgFile);
                        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                                null, null);
                        ResponseInfo responseInfo = uploadManager.syncPut(imgFile, tempKey, model.getResult().getImg_token(),
                                uploadOptions);
                        // A failed upload stops publishing, so no local img_url is sent.
                        if (responseInfo.isOK()) {
                            cn.qqtheme.framework.util.LogUtils.debug("ok --" + responseInfo.response.toString());
                            ImgListEntity entity;
                            if (responseInfo.isOK()) {
                                entity = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
                            } else {
                                entity = new ImgListEntity();
                            }
                            // The hosted URL is the token's image domain with the returned img_url
                            // appended, with no separator added, so domain D and key K give D+K.
                            String uploadUrl = model.getResult().getImg_domain() + entity.getImg_url();
                            entity.setImg_url(uploadUrl);
                            articleInfo.setImg_url(entity.getImg_url());
                            urls.put(AppUtils.toJson(entity));
                        } else {
                            throw new IllegalStateException("文章图片上传失败: " + responseInfo.toString());
                        }
                    }
                }
            }
        }
    }


    private void submitGoods(String goodsId, final String categoryId, String img_json, int freightMode,
                             String title, String numStr, String data) {
        // Price, location and freight come from the activity fields at the moment of the call, not
        // from the values at the time the button was pressed.
        HashMap<String, String> params = ApiParams.publishGoodsParams(goodsId, img_json, title,
                province, city, district, categoryId, priceText,
                numStr, String.valueOf(freightMode),
                String.valueOf(freightFee), data);

        Call<MsgInfo> call = ApiClient.getApi().publishGoods(params);
        call.enqueue(new Callback<MsgInfo>() {

            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                // The dialog is closed before the result is checked, so it also closes when the
                // server rejects the request.
                dismissPublishingDialog();
                MsgInfo msgInfo = response.body();
                // Only when ApiClient.isSuccess accepts the body does the screen report success,
                // clear the stored draft, open the publish list and finish.
                if (ApiClient.isSuccess(PublishV2Activity.this, msgInfo)) {
                    AppUtils.showToast(PublishV2Activity.this, msgInfo.getResult().getMsg());
                    setResult(100);
                    SpUtils.remove(PublishV2Activity.this, "pref_draft_goods");
                    Navigator.openMyPublish(PublishV2Activity.this, 100);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                // On a network failure the form stays open with its input, so the user can press
                // publish again.
                dismissPublishingDialog();
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    private void showPublishingDialog() {
        // Created once and reused on later publish attempts.
        if (publishingDialog == null) {
            publishingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在发布").create();
        }
        publishingDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void dismissPublishingDialog() {
        if (publishingDialog != null && publishingDialog.isShowing()) {
            publishingDialog.dismiss();
        }
    }

    private void showNumInput() {
        // The dismiss listener is where the typed count is copied to mTvNum, so the count only
        // changes when this popup closes.
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.publish_input_num))
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Restores pan mode, which the delayed runnable switched to resize while
                        // the popup was open.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(numEdit);
                        String input = numEdit.getText().toString();
                        mTvNum.setText(input);
                        mTvNum.setTextColor(TextUtils.isEmpty(input) ? ContextCompat.getColor(PublishV2Activity.this, R.color.gray)
                                : ContextCompat.getColor(PublishV2Activity.this, R.color.main_toolbar_color));
                    }
                }).create();
        // The count layout reuses the id et_price for its input field.
        numEdit = (EditText) dialog.findViewById(R.id.et_price);
        numTag = (TextView) dialog.findViewById(R.id.number_tag);
        numEdit.addTextChangedListener(this);

        // Pre-fills the field from the label and puts the cursor at the end.
        String num = mTvNum.getText().toString();
        if (!TextUtils.isEmpty(num)) {
            numEdit.setText(num);
            numEdit.setSelection(num.length());
        }
        dialog.show();
        // Focus and keyboard are requested 200 ms after show, once the popup is on screen.
        numEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                numEdit.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(numEdit, 0);
            }
        }, 200);
    }

    private void showPriceInput() {
        // priceText and freightFee change only when this popup is dismissed; onBackPressed and
        // onEditorAction both dismiss it.
        pricePopup = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.publish_input_price)).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(priceEdit);
                // The price is re-read on every dismiss, so clearing the field clears priceText
                // and turns the label gray.
                priceText = priceEdit.getText().toString();

                String freightText = freightEdit.getText().toString();
                // An empty freight field leaves freightFee at its previous value instead of
                // resetting it to 0.
                if (!TextUtils.isEmpty(freightText)) {
                    freightFee = Integer.valueOf(freightEdit.getText().toString());
                }
                if (!TextUtils.isEmpty(priceText)) {
                    // An empty price keeps the previous label text; only its color changes to
                    // gray.
                    mTvPrice.setText("¥ " + priceText);
                }
                mTvPrice.setTextColor(TextUtils.isEmpty(priceText) ? ContextCompat.getColor(PublishV2Activity.this, R.color.gray) : ContextCompat.getColor(PublishV2Activity.this, R.color.main_toolbar_color));
            }
        }).create();

        priceEdit = (EditText) pricePopup.findViewById(R.id.et_price);
        freightEdit = (EditText) pricePopup.findViewById(R.id.et_freight);

        priceTag = (TextView) pricePopup.findViewById(R.id.price_tag);
        freightTag = (TextView) pricePopup.findViewById(R.id.freight_tag);

        priceEdit.setText(priceText);
        priceEdit.setSelection(priceText.length());
        // A freight of 0 leaves the field empty, which the next dismiss then keeps as 0.
        if (freightFee > 0) {
            freightEdit.setText(String.valueOf(freightFee));
        }
        // Any editor action on the freight field closes the popup through onEditorAction, which
        // runs the dismiss listener above.
        freightEdit.setOnEditorActionListener(this);

        freightEdit.addTextChangedListener(this);
        priceEdit.addTextChangedListener(this);

        pricePopup.show();
        priceEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                priceEdit.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(priceEdit, 0);
            }
        }, 200);
    }

    private void showCategoryDialog() {
        // A dialog already showing is closed first so the picker is not stacked twice.
        if (categoryDialog != null && categoryDialog.isShowing()) {
            categoryDialog.dismiss();
        }
        // Cached names show the picker right away; otherwise categories are fetched and the picker
        // opens when they arrive.
        if (categoryNames != null && categoryNames.length >= 1) {
            showCategoryPicker();
        } else {
            fetchCategories();
        }
    }

    private void showCategoryPicker() {
        if (categoryDialog == null) {
            categoryDialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.b_2(this)
                    .a(selectedCategoryIndex)
                    .a(categoryNames, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stored index becomes the checked item if the picker is shown
                            // again.
                            selectedCategoryIndex = which;
                            categoryId = categoryData[which][1];

                            mTvCategory.setText(categoryData[which][0]);
                            mTvCategory.setTextColor(ContextCompat.getColor(PublishV2Activity.this, R.color.main_toolbar_color));
                            dialog.dismiss();
                        }
                    }).c();
        }
        categoryDialog.show();
    }


    private void fetchCategories() {
        // The response is loaded into CategoryTable, and loadCategories rebuilds the arrays from
        // it before the picker opens.
        Call<SelCategoryInfo> call = ApiClient.getApi().getCategoryList(ApiParams.signedParams());
        call.enqueue(new Callback<SelCategoryInfo>() {

            @Override
            public void onResponse(Call<SelCategoryInfo> call, Response<SelCategoryInfo> response) {
                // A response rejected by ApiClient.isSuccess shows no picker and no toast here.
                if (ApiClient.isSuccess(PublishV2Activity.this, response.body())) {
                    CategoryTable.load(response.body());
                    loadCategories();
                    if (categoryData != null && categoryData.length >= 1) {
                        showCategoryPicker();
                    } else {
                        AppUtils.showToast(PublishV2Activity.this, "获取分类失败，暂无数据");
                    }
                }
            }

            @Override
            public void onFailure(Call<SelCategoryInfo> call, Throwable e) {
                // Fetch failures are only logged, so tapping the category row does nothing
                // visible.
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Shared by the count, price and freight fields: each tag turns gray when its field is
        // empty and the toolbar color otherwise; the price pair is checked only once both fields
        // exist.
        if (priceEdit != null && freightEdit != null) {
            String priceStr = priceEdit.getText().toString();
            String freightStr = freightEdit.getText().toString();
            freightTag.setTextColor(TextUtils.isEmpty(freightStr) ? ContextCompat.getColor(this, R.color.gray_cccccc) : ContextCompat.getColor(this, R.color.main_toolbar_color));
            priceTag.setTextColor(TextUtils.isEmpty(priceStr) ? ContextCompat.getColor(this, R.color.gray_cccccc) : ContextCompat.getColor(this, R.color.main_toolbar_color));
        }

        if (numEdit != null) {
            String num = numEdit.getText().toString();
            numTag.setTextColor(TextUtils.isEmpty(num) ? ContextCompat.getColor(this, R.color.gray_cccccc) : ContextCompat.getColor(this, R.color.main_toolbar_color));
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false after dismissing so the editor action is still handled by the field as
        // usual.
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下时如果点在当前获得焦点的EditText之外，就隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a down event outside the focused EditText the keyboard is hidden, and the event
            // is still dispatched normally.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events take the same path the framework's default dispatch takes for non-down
        // events: the window first, then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在给定的EditText之外
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Returns true only when v is an EditText and the touch is outside its bounds in window
        // coordinates. With left 100, top 400, width 300 and height 80, a touch at (150, 420) is
        // inside, while (100, 420) counts as outside because the edges are excluded.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击位置在editText里
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The header-adjusted value is only logged; every case below uses position directly.
        int newPosition = position + (adapter.getHeaderLayoutCount() > 0 ? 1 : 0);
        cn.qqtheme.framework.util.LogUtils.debug("onItemChildClick -- " + position + "newPos =" + newPosition);
        switch (view.getId()) {
            case R.id.btn_down:
                // Moving down is skipped for the last entry and moving up for the first, so swaps
                // stay within the list.
                if (position + 1 < adapter.getData().size()) {
                    Collections.swap(adapter.getData(), position, position + 1);
                    adapter.notifyItemMoved(position, position + 1);
                }
                break;
            case R.id.btn_up:
                if (position > 0) {
                    Collections.swap(adapter.getData(), position, position - 1);
                    adapter.notifyItemMoved(position, position - 1);
                }
                break;
            case R.id.btn_delete:
                // Removes the entry at position, whatever its type; no replacement text entry is
                // added here.
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                break;
            case R.id.item_cz:
                // Toggles the entry's action bar; nothing happens when the row's view is not
                // bound.
                RelativeLayout rlCz = (RelativeLayout) adapter.getViewByPosition(mRecyclerContent, position, R.id.rl_cz);
                if (rlCz != null) {
                    rlCz.setVisibility(rlCz.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.img_rv:
                ArticleInfo articleInfo = (ArticleInfo) adapter.getData().get(position);
                //判断所点type
                if (articleInfo.getType() == 2) {
                    // The index is kept for case 204 in onActivityResult, which writes the
                    // replacement image into this entry; the trailing 204 below matches that case.
                    editingContentPos = position;
                    // The current image is passed in as the existing selection, with its URL as
                    // both compress path and path.
                    List<LocalMedia> singleData = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCompressPath(articleInfo.getImg_url());
                    localMedia.setPath(articleInfo.getImg_url());
                    localMedia.setWidth(articleInfo.getWidth());
                    localMedia.setHeight(articleInfo.getHeight());
                    singleData.add(localMedia);
                    PictureSelector.create(this)
                            .a(com.luck.picture.lib.config.PictureMimeType.b())
                            .a(R.style.picture_default_style)
                            .b(1)
                            .k(true)
                            .h(true)
                            .b(true)
                            .a(singleData)
                            .k(204);
                } else {
                    PictureSelector.create(this).a(articleInfo.getImg_url());
                }
                break;
        }
    }

    @Override
    public void a(int requestCode, List<String> perms) {
        startLocation();
    }

    @Override
    public void b(int requestCode, List<String> perms) {

    }

    private void confirmSaveDraft() {
        // The first listener saves a draft and leaves; the second leaves and removes any stored
        // draft. Both set skipDraftPrompt before calling onBackPressed, so the call finishes
        // instead of asking again.
        DialogUtils.showConfirmDialog(PublishV2Activity.this, "您退出时要保存草稿吗？",
                "保存", "删除", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        String images = null;
                        if (selectedImages != null && selectedImages.size() > 0) {
                            // Cover images are stored as a JSON list of LocalMedia, which initView
                            // parses back with fromJsonList.
                            images = JsonUtils.toJson(selectedImages);
                        }
                        String title = mEtTitle.getText().toString();
                        String province = PublishV2Activity.this.province;
                        String city = PublishV2Activity.this.city;
                        String goodsNum = mTvNum.getText().toString();
                        String county = PublishV2Activity.this.district;
                        // The category label is saved as the category name, and initView shows it
                        // again when it restores categoryId.
                        String selTopicName = mTvCategory.getText().toString();
                        String contentJson = null;
                        if (contentAdapter.getData() != null && contentAdapter.getData().size() > 0) {
                            // Uses collectArticles, which drops empty text entries and writes the
                            // current text into the entries before they are serialized.
                            contentJson = JSON.toJSONString(collectArticles());
                        }
                        PublishDraftInfo info = new PublishDraftInfo(images,
                                title, province, city, county, categoryId, selTopicName, priceText, goodsNum, freightFee, contentJson);
                        String data = JsonUtils.toJson(info);
                        SpUtils.put(PublishV2Activity.this, "pref_draft_goods", data);
                        PublishV2Activity.this.skipDraftPrompt = true;
                        onBackPressed();
                        dialog.dismiss();
                    }
                }, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        // The draft is removed after onBackPressed has already been called.
                        PublishV2Activity.this.skipDraftPrompt = true;
                        onBackPressed();
                        SpUtils.remove(PublishV2Activity.this, "pref_draft_goods");
                    }
                });
    }
}
