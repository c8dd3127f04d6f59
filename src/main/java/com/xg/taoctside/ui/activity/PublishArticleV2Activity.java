/*
 * Lets the user compose an article from a cover image, a title and an ordered list of content
 * blocks, where type 1 is a text block, type 2 an image and type 3 a video. The user can also
 * attach a location, a topic and one goods item, and then preview or publish. The activity runs in
 * edit mode when the launching intent carries a MyPublishInfo entity under "data"; otherwise it is
 * a new article, restored from the JSON draft stored under "pref_draft_article" when one exists.
 * Publishing first reads every block from its on-screen EditText through collectArticleList, then
 * fetches an upload token on an io thread. It then uploads the cover, the local images, the video
 * thumbnails and the videos one after another with blocking calls, and finally sends saveArticle.
 * The fields are shared across steps: pickers fill them through onActivityResult, and the upload
 * steps rewrite local paths in articleList with remote URLs before that list is serialized.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.model.PublishDraftInfo;

import com.media.video.metadata.MetadataRetriever;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.qqtheme.framework.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.callback.DoneCallback;
import com.xg.taoctside.bean.ArticleInfo;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.PublishArticleAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.LocationHelper;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.SpUtils;
import com.xg.taoctside.util.StatusBarUtil;
import com.xg.taoctside.util.Navigator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the top bar publish button and the footer controls, and as
 * the item-child listener for the up, down, delete, panel and media controls on each content
 * block.
 */
public class PublishArticleV2Activity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    /**
     * Snapshot taken by collectArticleList when publish starts. uploadArticleItems rewrites the
     * local media paths in these same objects to remote URLs, so it must finish before the list is
     * serialized as the content JSON.
     */
    private List<ArticleInfo> articleList;
    /**
     * Cover picked locally on this screen. In edit mode it stays null until the user picks a new
     * cover, and until then the server cover in coverImgs is used.
     */
    private LocalMedia coverMedia;
    @BindView(R.id.rv_cover_tips)
    RelativeLayout rvCoverTips;
    @BindView(R.id.rv_cover)
    RelativeLayout rvCover;
    @BindView(R.id.tv_sel_cover)
    TextView tvSelCover;
    /**
     * JSON array text holding one cover object. It is seeded from editData in edit mode and
     * replaced after a successful cover upload. The save call is only sent when this is non-empty.
     */
    private String coverImgs;
    /**
     * Output of collectArticleList: it stays true only when no block has media and every text
     * block is empty or has no bound view.
     */
    private boolean contentEmpty;
    private QMUITipDialog loadingDialog;
    private TextView locationText, topicTitleText, topicText;
    private RelativeLayout goodsLayout;
    private ImageView goodsImage;
    private TextView goodsTitleText, goodsPriceText;
    /**
     * Preview and publish both require province, city and district to be non-empty. They are
     * filled from a location fix, the location picker (result 203), editData or the draft.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Uploaded cover entity that heads the media array sent to saveArticle. The field keeps its
     * value across later publish attempts in the same activity.
     */
    private JSONObject coverJson;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    private PublishArticleAdapter adapter;
    /**
     * Set by both draft dialog buttons before they call onBackPressed, so that the second pass
     * skips the dialog and really leaves.
     */
    private boolean exitConfirmed;
    /**
     * Draft parsed from preferences, read only when not in edit mode.
     */
    private PublishDraftInfo draftInfo;
    /**
     * Entity being edited. Its id is passed to preview and save, so a null id means a new article.
     */
    private MyPublishInfo.ResultEntity.DataEntity editData;
    private View footerView;
    /**
     * Holds the name, price and image shown in the goods card and copied into the draft and
     * preview. goodsId is what the save call actually sends.
     */
    private MyPublishInfo.ResultEntity.DataEntity goodsInfo;
    /**
     * One retriever is shared by collectArticleList and the upload path. Each caller points it at
     * a video with setDataSource before reading metadata or frames.
     */
    private MetadataRetriever metadataRetriever;
    /**
     * Output slot of captureVideoThumbnail. Callers set it to null before the call and read it
     * afterwards to see whether a frame was saved.
     */
    private File thumbnailFile;
    private View closeTopicButton;
    private String goodsId;
    private String topicId, topicName;
    /**
     * Adapter position of the image being replaced, recorded before the picker opens and read back
     * in case 204 of onActivityResult.
     */
    private int editImagePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_articlev2;
    }

    @Override
    protected void initView() {
        super.initView();
        // Only creates and configures the location client. Location starts later in the
        // requestLocationPermission callback, and the result arrives through locationListener.
        initLocation();
        metadataRetriever = new MetadataRetriever(1);
        mTopbar.a(false).setTextColor(Color.WHITE);
        mTopbar.b(R.drawable.top_back_white2, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.main_toolbar_color), 0);
        // The publish button is registered with this activity as its listener, so its
        // R.id.btn_publish case in onClick runs even though that id is not in the @OnClick list.
        Button button = mTopbar.a("发布", R.id.btn_publish);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(this);

    }

    /**
     * The client uses the application context and the options from
     * LocationHelper.getDefaultOption. The listener set here receives every fix.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = LocationHelper.getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 定位监听
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // On a successful fix (error code 0) the three location fields and the footer text are
            // replaced. A failed fix leaves the previously held location untouched. A null
            // location falls back to the client's last known location, when it has one.
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {

                    province = location.getProvince();
                    city = location.getCity();
                    district = location.getDistrict();
                    locationText.setText(AppUtils.joinWithSeparator(province, city, district));
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
            } else {
                AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
                if (lastKnownLocation != null) {
                    province = lastKnownLocation.getProvince();
                    city = lastKnownLocation.getCity();
                    district = lastKnownLocation.getDistrict();
                    locationText.setText(AppUtils.joinWithSeparator(province, city, district));
                }
            }
        }
    };

    /**
     * When DialogUtils reports the permission flow as done, the footer shows the location tip text
     * and location starts; the actual place is written later by locationListener.
     */
    private void requestLocationPermission() {
        DialogUtils.requestLocationPermission(this, new DoneCallback() {
            @Override
            public void onDone() {
                locationText.setText(getString(R.string.location_tip));
                LocationHelper.startLocation(locationClient, locationOption);
            }
        });

    }

    /**
     * The first action saves a draft and the second deletes it. Both set exitConfirmed and then
     * call onBackPressed, so the activity closes instead of showing this dialog again.
     */
    private void showSaveDraftDialog() {
        DialogUtils.showConfirmDialog(this, "您退出时要保存草稿吗？", "保存", "删除", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // This local shadows the field of the same name, which is why the field is reached
                // through PublishArticleV2Activity.this.
                String coverMedia = null;
                if (PublishArticleV2Activity.this.coverMedia != null) {
                    coverMedia = JsonUtils.toJson(PublishArticleV2Activity.this.coverMedia);
                }
                String title = mEtTitle.getText().toString();
                List<ArticleInfo> articleInfos = adapter.getData();
                String articleJson = null;
                // collectArticleList drops empty text blocks and may generate video thumbnails
                // from local files. The saved draft therefore holds only non-empty blocks, with
                // local thumbnail paths.
                if (articleInfos != null && articleInfos.size() > 0) {
                    articleJson = JSON.toJSONString(collectArticleList());
                }

                // The dialog is only reached when editData is null, so the stored id is null.
                // Goods fields fall back to empty strings when no goods is attached.
                String draftJson = JsonUtils.toJson(new PublishDraftInfo(editData == null ? null : editData.getId(), coverMedia, title, province, city, district,
                        topicId, goodsId, articleJson, goodsInfo == null ? "" : goodsInfo.getSell_price(),
                        goodsInfo == null ? "" : goodsInfo.getName(), goodsInfo == null ? "" : goodsInfo.getImg(), topicName));
                SpUtils.put(PublishArticleV2Activity.this, "pref_draft_article", draftJson);
                // exitConfirmed must be set before onBackPressed; otherwise the condition there
                // still holds and the dialog would open again.
                exitConfirmed = true;
                onBackPressed();
                dialog.dismiss();
            }
        }, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Delete branch: the activity is closed first and then the stored draft is
                // removed, so the next new article starts blank.
                exitConfirmed = true;
                onBackPressed();
                SpUtils.remove(PublishArticleV2Activity.this, "pref_draft_article");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The draft dialog appears only for a new article that has not been confirmed and that has
        // a cover, a non-empty title, or more than one block. For example, a fresh screen holds
        // just the one starting text block (size 1) and no title, so back exits at once. After one
        // image is added the size is 3 and the dialog shows.
        if (!(editData == null && !exitConfirmed && (coverMedia != null || !TextUtils.isEmpty(mEtTitle.getText().toString()) || adapter.getData().size() > 1))) {
            super.onBackPressed();
        } else {
            showSaveDraftDialog();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The footer has to be inflated and its views looked up before the intent and draft are
        // read, because both branches below write into those views.
        footerView = View.inflate(this, R.layout.footer_edit_article, null);
        locationText = footerView.findViewById(R.id.tv_sel_location);
        locationText.setOnClickListener(this);
        goodsLayout = footerView.findViewById(R.id.rv_add_goods_rv);
        goodsImage = footerView.findViewById(R.id.iv_add_goods_img);
        goodsTitleText = footerView.findViewById(R.id.tv_add_goods_title);
        goodsPriceText = footerView.findViewById(R.id.tv_add_goods_price);
        // The whole footer root and btn_add_goods both open the goods picker through onClick.
        footerView.findViewById(R.id.rootv).setOnClickListener(this);
        // Only goodsId is cleared here, and the save call sends goodsId. goodsInfo keeps its last
        // value.
        footerView.findViewById(R.id.btn_delete_add_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsLayout.setVisibility(View.GONE);
                goodsId = null;
            }
        });
        topicTitleText = footerView.findViewById(R.id.tv_topic_title);
        topicText = footerView.findViewById(R.id.tv_topic);
        closeTopicButton = footerView.findViewById(R.id.btn_close_topic);
        // Closing the topic hides all three topic views and clears both the id and the name, so
        // neither preview nor save sends a topic.
        closeTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topicTitleText.setVisibility(View.GONE);
                topicText.setVisibility(View.GONE);
                closeTopicButton.setVisibility(View.GONE);
                topicName = null;
                topicId = null;
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            Serializable data = intent.getSerializableExtra("data");
            // Edit mode: the intent extra must be the DataEntity type. Any other serializable
            // value is ignored and the screen opens as a new article.
            if (data != null && data instanceof MyPublishInfo.ResultEntity.DataEntity) {
                editData = (MyPublishInfo.ResultEntity.DataEntity) data;
                // The existing cover is kept as the server JSON in coverImgs and shown from
                // editData's image. coverMedia stays null, so publish does not upload a cover
                // unless a new one is picked.
                coverImgs = editData.getCover_imgs();
                if (!TextUtils.isEmpty(editData.getTitle())) {
                    mEtTitle.setText(editData.getTitle());
                    mEtTitle.setSelection(mEtTitle.length());
                }
                ImageLoader.display(this, editData.getImg(), ivCover);
                rvCoverTips.setVisibility(View.GONE);
                city = editData.getCity();
                province = editData.getProvince();
                district = editData.getArea();
                locationText.setText(AppUtils.joinWithSeparator(province, city, district));
                if (editData.getGoods_list() != null && editData.getGoods_list().size() > 0) {
                    // Only the first goods entry is used. It is copied into a fresh entity so that
                    // later draft and preview code can read its fields the same way as a picker
                    // result.
                    MyPublishInfo.ResultEntity.DataEntity.GoodsList goodsList = editData.getGoods_list().get(0);
                    goodsInfo = new MyPublishInfo.ResultEntity.DataEntity();
                    goodsInfo.setId(goodsList.getId());
                    goodsInfo.setName(goodsList.getName());
                    goodsInfo.setImg(goodsList.getImg());
                    goodsInfo.setSell_price(goodsList.getSell_price());
                    goodsLayout.setVisibility(View.VISIBLE);
                    goodsId = goodsList.getId();
                    // 处理显示比例
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsImage.getLayoutParams();
                    // The goods thumbnail is a square of 22% of the screen width. For example, a
                    // 1080 px wide screen gives (int)(1080 * 0.22) = 237 px on each side.
                    params.width = (int) (AppUtils.screenWidth * 0.22);
                    params.height = params.width;
                    ImageLoader.display(this, goodsList.getImg(), goodsImage);
                    goodsTitleText.setText(goodsList.getName());
                    goodsPriceText.setText("¥" + goodsList.getSell_price());
                }
                // A topic is shown only when the category name is non-empty. topicName is not set
                // in this branch; only topicId and the footer text are.
                if (!TextUtils.isEmpty(editData.getCat_name())) {
                    topicId = editData.getCategory_id();
                    topicText.setText(editData.getCat_name());
                    topicTitleText.setVisibility(View.VISIBLE);
                    topicText.setVisibility(View.VISIBLE);
                    closeTopicButton.setVisibility(View.VISIBLE);
                }
            }
        }
        mTopbar.setTitle(editData == null ? getString(R.string.publish_article) : getString(R.string.edit_article));
        if (editData == null) {

            // Drafts apply only to new articles. In edit mode the stored draft is neither read nor
            // touched.
            String readPreference = SpUtils.get(this, "pref_draft_article", null);
            if (!TextUtils.isEmpty(readPreference)) {
                draftInfo = JsonUtils.fromJson(readPreference, PublishDraftInfo.class);
            }
            if (draftInfo != null) {
                if (!TextUtils.isEmpty(draftInfo.title)) {
                    mEtTitle.setText(draftInfo.title);
                    mEtTitle.setSelection(mEtTitle.length());
                }
                // Location is restored from the draft only when the province is non-empty.
                // Otherwise, and also when no draft exists, a fresh location is requested.
                if (!TextUtils.isEmpty(draftInfo.province)) {
                    city = draftInfo.city;
                    province = draftInfo.province;
                    district = draftInfo.county;
                    locationText.setText(AppUtils.joinWithSeparator(province, city, district));
                } else {
                    requestLocationPermission();
                }
                if (!TextUtils.isEmpty(draftInfo.addGoodsId)) {
                    goodsInfo = new MyPublishInfo.ResultEntity.DataEntity();
                    goodsInfo.setId(draftInfo.addGoodsId);
                    goodsInfo.setName(draftInfo.addGoodsTitle);
                    goodsInfo.setImg(draftInfo.addGoodsImg);
                    goodsInfo.setSell_price(draftInfo.addGoodsPrice);
                    goodsLayout.setVisibility(View.VISIBLE);
                    goodsId = draftInfo.addGoodsId;
                    // 处理显示比例
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsImage.getLayoutParams();
                    params.width = (int) (AppUtils.screenWidth * 0.22);
                    params.height = params.width;
                    ImageLoader.display(this, draftInfo.addGoodsImg, goodsImage);
                    goodsTitleText.setText(draftInfo.addGoodsTitle);
                    goodsPriceText.setText("¥" + draftInfo.addGoodsPrice);
                }
                if (!TextUtils.isEmpty(draftInfo.selTopicName)) {
                    topicId = draftInfo.selTopicId;
                    topicName = draftInfo.selTopicName;
                    topicText.setText(draftInfo.selTopicName);
                    topicTitleText.setVisibility(View.VISIBLE);
                    topicText.setVisibility(View.VISIBLE);
                    closeTopicButton.setVisibility(View.VISIBLE);
                }
                // The cover is stored in the draft as LocalMedia JSON, and its compress path is
                // displayed with the same placeholder used for a newly picked cover.
                if (!TextUtils.isEmpty(draftInfo.cover)) {
                    coverMedia = JsonUtils.fromJson(draftInfo.cover, LocalMedia.class);
                    if (coverMedia != null) {
                        ImageLoader.displayFileWithPlaceholder(this, coverMedia.getCompressPath(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivCover);
                        rvCoverTips.setVisibility(View.GONE);
                    }
                }
            } else {
                requestLocationPermission();
            }
        }
        // Every branch ends the list with an empty text block (type 1), so there is always a block
        // to type into below the last media. The one exception is the edit-mode fallback, which
        // reuses a single block for the old plain content.
        List<ArticleInfo> list = new ArrayList<>();
        if (editData != null) {
            list = JsonUtils.fromJsonList(editData.getContent_json(), ArticleInfo.class);
            // When content_json does not parse to a list, the old plain-text content becomes the
            // only text block.
            if (list == null) {
                list = new ArrayList<>();
                ArticleInfo info = new ArticleInfo(1);
                if (!TextUtils.isEmpty(editData.getContent())) {
                    info.setContent(editData.getContent());
                }
                list.add(info);
            } else {
                list.add(new ArticleInfo(1));
            }
        } else {
            if (draftInfo != null && !TextUtils.isEmpty(draftInfo.contentJson)) {
                // The draft's contentJson holds only the non-empty blocks saved by
                // collectArticleList, so a new empty text block is appended after them.
                list = JsonUtils.fromJsonList(draftInfo.contentJson, ArticleInfo.class);
                list.add(new ArticleInfo(1));
            } else {
                list.add(new ArticleInfo(1));
            }
        }
        // The footer with location, goods and topic controls is attached after the blocks. Nested
        // scrolling is turned off on the RecyclerView.
        adapter = new PublishArticleAdapter(list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setFooterView(footerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Opens the image picker for the cover. Its result is handled as case 188 under RESULT_OK in
     * onActivityResult.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .a(PictureMimeType.b())
                .a(R.style.picture_default_style)
                .c(9)
                .d(1)
                .h(4)
                .b(1)
                .k(true)
                .i(true)
                .a(true)
                .h(true)
                .g(true)
                .a(2, 1)
                .b(true)
                .d(false)
                .c(true)
                .i(100)
                .k(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The custom result codes 999, 202, 203 and 101 come back from the topic, goods and
        // location pickers and from screens opened with 101. They are checked separately from
        // RESULT_OK, so a result can match one of these branches and the request-code switch below
        // independently.
        if (resultCode == 999 && data != null) {
            topicTitleText.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.VISIBLE);
            closeTopicButton.setVisibility(View.VISIBLE);
            topicName = data.getStringExtra("name");
            topicId = data.getStringExtra("id");
            topicText.setText(topicName);
        } else if (resultCode == 202) {
            if (data != null) {
                Serializable sData = data.getSerializableExtra("data");
                if (sData != null && sData instanceof MyPublishInfo.ResultEntity.DataEntity) {
                    goodsInfo = (MyPublishInfo.ResultEntity.DataEntity) sData;
                    goodsLayout.setVisibility(View.VISIBLE);
                    goodsId = goodsInfo.getId();
                    // 处理显示比例
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsImage.getLayoutParams();
                    params.width = (int) (AppUtils.screenWidth * 0.22);
                    params.height = params.width;
                    ImageLoader.display(this, goodsInfo.getImg(), goodsImage);
                    goodsTitleText.setText(goodsInfo.getName());
                    goodsPriceText.setText("¥" + goodsInfo.getSell_price());
                }
            } else {
                goodsLayout.setVisibility(View.GONE);
                goodsId = null;
            }
        } else if (resultCode == 203 && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("county");
            locationText.setText(AppUtils.joinWithSeparator(province, city, district));
        } else if (resultCode == 101) {
            // Result 101 is passed on to this activity's caller and the activity finishes, so a
            // chain of screens opened with 101 closes together.
            setResult(101);
            finish();
        }
        /*图片、视频选择结果回调*/
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Only the first selected item becomes the cover, shown from its
                        // compressed path.
                        coverMedia = selectList.get(0);
                        ImageLoader.displayFileWithPlaceholder(this, coverMedia.getCompressPath(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivCover);
                        rvCoverTips.setVisibility(View.GONE);
                    }
                    break;
                case 200:
                    // Emptiness of the trailing text block is checked before any blocks are added,
                    // since adding them changes which block is last.
                    boolean isLastEmpty = isLastTextEmpty();
                    List<ArticleInfo> articleList1 = new ArrayList<>();
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    if (selectList1 != null && selectList1.size() > 0) {
                        for (LocalMedia media : selectList1) {
                            // Each picked image becomes a type 2 block that uses the compressed
                            // file and its measured pixel size.
                            ArticleInfo info = new ArticleInfo(2, media.getCompressPath());
                            int[] size = AppUtils.getImageSize(media.getCompressPath());
                            info.setWidth(size[0]);
                            info.setHeight(size[1]);
                            articleList1.add(info);
                        }
                    }
                    // With an empty trailing text block the images go in just before it. For
                    // example, for [text "hi", image, text ""] of size 3, they are inserted at
                    // index 2 and the empty block stays last. Otherwise the images are appended
                    // followed by a new empty text block.
                    if (isLastEmpty) {
                        adapter.addData(adapter.getData().size() - 1, articleList1);
                    } else {
                        articleList1.add(new ArticleInfo(1));
                        adapter.addData(articleList1);
                    }
                    // Short lists (fewer than three blocks) get a full refresh in addition to the
                    // insert notification.
                    if (adapter.getData().size() < 3) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 201:
                    boolean isEmpty = isLastTextEmpty();
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    if (selectList2 != null && selectList2.size() > 0) {
                        // Only the first selected video is used, and it keeps the original path
                        // rather than a compressed one. It is placed with the same trailing-block
                        // rule as images.
                        LocalMedia localMedia = selectList2.get(0);
                        ArticleInfo videoInfo = new ArticleInfo(3, localMedia.getPath());
                        ArticleInfo textInfo = new ArticleInfo(1);
                        List<ArticleInfo> list = new ArrayList<>();
                        list.add(videoInfo);
                        if (isEmpty) {
                            adapter.addData(adapter.getData().size() - 1, list);
                        } else {
                            list.add(textInfo);
                            adapter.addData(list);
                        }
                    }
                    if (adapter.getData().size() < 3) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 204:
                    // The list may have changed since the picker opened, so the stored position is
                    // bounds-checked before use. The picked image then replaces the URL and size
                    // in place.
                    if (editImagePosition < adapter.getData().size()) {
                        List<LocalMedia> selectList3 = PictureSelector.obtainMultipleResult(data);
                        if (selectList3 != null && selectList3.size() > 0) {
                            LocalMedia localMedia = selectList3.get(0);
                            ArticleInfo info = adapter.getData().get(editImagePosition);
                            int[] size = AppUtils.getImageSize(localMedia.getCompressPath());
                            info.setWidth(size[0]);
                            info.setHeight(size[1]);
                            info.setImg_url(localMedia.getCompressPath());
                        }
                        // The row is refreshed even when the picker returned nothing.
                        adapter.notifyItemChanged(editImagePosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when the last block is a text block whose EditText is bound and empty. If
     * that row has no bound view, the method returns false, and callers append a new text block
     * instead of inserting before it.
     */
    private boolean isLastTextEmpty() {
        List<ArticleInfo> data = adapter.getData();
        if (data != null && data.size() > 0) {
            ArticleInfo info = data.get(data.size() - 1);
            EditText viewByPosition1 = (EditText) adapter.getViewByPosition(mRecyclerView, data.size() - 1, R.id.et_content);
            if (info.getType() == 1 && viewByPosition1 != null && TextUtils.isEmpty(viewByPosition1.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id in the annotation arrives here, along with the publish button and the footer views
     * that have this activity set as their click listener in initView and initData.
     */
    @OnClick({R.id.tv_sel_cover, R.id.tv_tips, R.id.rv_cover, R.id.btn_add_goods, R.id.rootv, R.id.tv_sel_location,
            R.id.btn_add_topic, R.id.btn_add_img, R.id.btn_add_video, R.id.btn_add_preview})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_preview:
                List<ArticleInfo> infoList = collectArticleList();
                String title = mEtTitle.getText().toString();
                // Preview needs a cover, either the server cover in coverImgs or a locally picked
                // coverMedia, then a title, then all three location parts. The first missing item
                // is reported in a toast.
                if (!TextUtils.isEmpty(coverImgs) || coverMedia != null) {
                    if (!TextUtils.isEmpty(title)) {
                        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {

                            // The preview gets the local coverMedia and the block list with local
                            // paths still in place. Nothing is uploaded at this point.
                            Navigator.openPreView(this, new ArticleInfo.PreViewInfo(editData == null ? null : editData.getId(), coverImgs, title, province, city, district, topicId,
                                    goodsId, coverMedia, goodsInfo == null ? "" : goodsInfo.getSell_price(), goodsInfo == null ? "" : goodsInfo.getName(),
                                    goodsInfo == null ? "" : goodsInfo.getImg()), infoList);
                        } else {
                            AppUtils.showToast(this, "你还没有获取位置哦！");
                        }
                    } else {
                        AppUtils.showToast(this, "你还没有添加标题哦！");
                    }
                } else {
                    AppUtils.showToast(this, "你还没有设置封面哦！");
                }

                break;
            case R.id.btn_add_video:
                // Opens the video picker; its result is handled as case 201 in onActivityResult.
                PictureSelector.create(this)
                        .a(PictureMimeType.c())
                        .a(R.style.picture_default_style)
                        .b(1)
                        .k(true)
                        .a(false)
                        .h(true)
                        .e(12)
                        .f(1)
                        .g(12)
                        .j(true)
                        .k(201);
                break;
            case R.id.btn_add_img:
                // Opens the image picker for content images; its result is handled as case 200.
                PictureSelector.create(this)
                        .a(PictureMimeType.b())
                        .a(R.style.picture_default_style)
                        .b(2)
                        .k(true)
                        .h(true)
                        .b(true)
                        .k(200);
                break;
            case R.id.btn_add_topic:
                // The current topic id is passed to the picker, and its choice comes back as
                // result code 999.
                Navigator.openSelectedTopic(this, topicId);
                break;
            case R.id.rootv:
            case R.id.btn_add_goods:
                // The current goods id is passed to the picker, and its choice comes back as
                // result code 202.
                Navigator.openSelectedGoods(this, goodsId, 0);
                break;
            case R.id.tv_sel_location:
                // The current location is passed to the picker, and its choice comes back as
                // result code 203.
                Navigator.openSelLocation(this, province, city, district);
                break;
            case R.id.rv_cover:
            case R.id.tv_tips:
                openPictureSelector();
                break;
            case R.id.btn_publish:
                // Publish checks the title and location first, then content. The cover is only
                // checked after uploads, through coverImgs in uploadAndPublish.
                String title1 = mEtTitle.getText().toString();
                if (!TextUtils.isEmpty(title1)) {
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                        articleList = collectArticleList();
                        // contentEmpty is set as a side effect of the collectArticleList call just
                        // above, so the two calls must stay in this order.
                        if (contentEmpty) {
                            AppUtils.showToast(this, "正文不能为空");
                            return;
                        }
                        // The loading dialog stays up until onPublished or onError runs, or until
                        // the missing-cover branch in uploadAndPublish dismisses it.
                        showLoading();
                        // uploads run synchronously, so the token result is also handled on the io thread
                        Observable.fromCallable(() -> ApiClient.getApi().getUploadToken(ApiParams.signedParams()).execute().body())
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(tokenInfo -> uploadAndPublish(tokenInfo, title1), this::onError);

                    } else {
                        AppUtils.showToast(this, "你还没有获取位置哦！");
                    }
                } else {
                    AppUtils.showToast(this, "你还没有添加标题哦！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the io thread with the token response. Every upload uses the content hash of the
     * file as its key. Image uploads use the image token and the image domain, while video files
     * use the video token and the video domain.
     */
    private void uploadAndPublish(TokenInfo tokenInfo, String title) throws Exception {
        String imgDomain = tokenInfo.getResult().getImg_domain();
        String videoDomain = tokenInfo.getResult().getVideo_domain();
        UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
        // The cover is uploaded only when one was picked locally. In edit mode without a new pick,
        // the existing coverImgs is reused.
        if (coverMedia != null) {
            File file = new File(coverMedia.getCompressPath());
            ResponseInfo coverInfo = uploadManager.syncPut(file, FileHashUtils.getFileHash(file), tokenInfo.getResult().getImg_token(), null);
            // If the cover upload fails, coverImgs keeps whatever it held before, so publishing
            // can still go ahead with an earlier cover or stop at the cover check.
            if (coverInfo.isOK()) {
                ImgListEntity entity;
                if (coverInfo.isOK()) {
                    // 上传成功
                    entity = JsonUtils.fromJson(coverInfo.response.toString(), ImgListEntity.class);
                } else {
                    entity = new ImgListEntity();
                }
                // The response carries a relative URL. Prefixing the domain gives the full
                // address: for domain D and a returned url k, the stored value is D + k.
                entity.setImg_url(imgDomain + entity.getImg_url());
                coverJson = AppUtils.toJson(entity);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(coverJson);
                coverImgs = jsonArray.toString();
            }
        }

        //多个元素
        JSONArray jsonArray = new JSONArray();
        // The media array always begins with the cover entity when one has been uploaded, followed
        // by each content image and video in block order.
        if (coverJson != null) {
            jsonArray.put(coverJson);
        }
        // Blocks uploaded here have their img_url, thumbnail and size changed in articleList
        // itself.
        uploadArticleItems(tokenInfo, imgDomain, videoDomain, uploadManager, jsonArray);
        // articleList is serialized only after the uploads, so the content JSON carries remote
        // URLs instead of device paths.
        String data = JSON.toJSONString(articleList);
        LogUtils.debug("Data =" + data);
        if (!TextUtils.isEmpty(coverImgs)) {
            // The save request is observed on the main thread, so onPublished and onError can
            // touch the dialog and start activities.
            ApiClient.getApi()
                    .saveArticle(ApiParams.saveArticleParams(editData == null ? null : editData.getId(), coverImgs, title, jsonArray.toString(),
                            data, province, city, district, topicId, goodsId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPublished, this::onError);
        } else {
            // Reached when no cover was ever uploaded or provided by editData.
            AppUtils.showToast(this, "你还没有设置封面哦！");
            dismissLoading();
        }

    }

    /**
     * Walks articleList in order, adding one JSON entry per image or video block to jsonArray and
     * rewriting each local block to its remote URL. Text blocks are skipped. Any failed image or
     * video upload throws, which ends the walk at that block.
     */
    private void uploadArticleItems(TokenInfo tokenInfo, String imgDomain, String videoDomain, UploadManager uploadManager, JSONArray jsonArray) throws FileNotFoundException {
        for (int i = 0; i < articleList.size(); i++) {
            ArticleInfo articleInfo = articleList.get(i);
            if (articleInfo.getType() == 2) {
                String img_url = articleInfo.getImg_url();
                // A URL that starts with "http" is treated as already uploaded. Its stored URL and
                // size are added as they are, with the size as text.
                if (img_url.startsWith("http")) {
                    jsonArray.put(AppUtils.toJson(new ImgListEntity(articleInfo.getImg_url(), String.valueOf(articleInfo.getWidth()),
                            String.valueOf(articleInfo.getHeight()))));
                } else {
                    File file = new File(img_url);
                    if (file != null) {
                        // The key is the hash of the file contents, so uploading the same file
                        // twice produces the same key.
                        String key = FileHashUtils.getFileHash(file);
                        UploadOptions options = new UploadOptions(null, null, false, null, null);
                        ResponseInfo responseInfo = uploadManager.syncPut(file, key, tokenInfo.getResult().getImg_token(), options);
                        // A failed upload stops publishing, so no local path is sent.
                        if (responseInfo.isOK()) {
                            LogUtils.debug("ok --" + responseInfo.response.toString());
                            ImgListEntity entity;
                            if (responseInfo.isOK()) {
                                // 上传成功
                                entity = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
                            } else {
                                entity = new ImgListEntity();
                            }
                            entity.setImg_url(imgDomain + entity.getImg_url());
                            // The block now points at the remote image, so the content JSON built
                            // afterwards matches the media array.
                            articleInfo.setImg_url(entity.getImg_url());
                            JSONObject json = AppUtils.toJson(entity);
                            jsonArray.put(json);
                        } else {
                            // This exception leaves the subscribe lambda in onClick; RxJava's
                            // lambda observer passes it to onError, which dismisses the loading
                            // dialog.
                            throw new IllegalStateException(responseInfo.toString());
                        }
                    }
                }
            } else if (articleInfo.getType() == 3) {
                if (!articleInfo.getImg_url().startsWith("http")) {
                    File file = new File(articleInfo.getImg_url());
                    // collectArticleList normally leaves a local thumbnail path on each new video
                    // block. This branch makes its own thumbnail when that path is still empty.
                    if (TextUtils.isEmpty(articleInfo.getThumbnail())) {
                        metadataRetriever.setDataSource(file);
                        String widthStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String heightStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String durationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // Duration metadata is in milliseconds and is truncated to whole seconds.
                        // For example, "12500" becomes 12, so frames at 0 to 11 seconds can be
                        // tried.
                        int duration = (int) (Long.parseLong(durationStr) / 1000);
                        int thumbnailSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
                        float width = Integer.parseInt(widthStr);
                        // Thumbnail width comes from the thumbnail_size dimension and height keeps
                        // the video's aspect ratio. For example, 300 px for a 1920x1080 video
                        // gives a scale of 0.15625 and a height of (int)168.75 = 168.
                        float scale = thumbnailSize / width;
                        float height = Integer.parseInt(heightStr);
                        int videoThumbH = (int) (scale * height);
                        thumbnailFile = null;
                        captureVideoThumbnail(duration, thumbnailSize, videoThumbH);
                        if (thumbnailFile != null) {
                            String thumbnailKey = FileHashUtils.getFileHash(thumbnailFile);
                            ResponseInfo responseInfo = uploadManager.syncPut(thumbnailFile, thumbnailKey, tokenInfo.getResult().getImg_token(), null);
                            LogUtils.debug("responseInffff --" + responseInfo.response.toString());
                            // parseUploadResult returns a fresh entity when the upload failed, so
                            // the thumbnail then takes that entity's img_url and no exception is
                            // raised.
                            articleInfo.setThumbnail(parseUploadResult(imgDomain, responseInfo).getImg_url());
                        }
                    } else {
                        // Uses the local thumbnail that collectArticleList saved and uploads it
                        // the same way.
                        thumbnailFile = new File(articleInfo.getThumbnail());
                        if (thumbnailFile != null) {
                            String thumbnailKey = FileHashUtils.getFileHash(thumbnailFile);
                            ResponseInfo responseInfo = uploadManager.syncPut(thumbnailFile, thumbnailKey, tokenInfo.getResult().getImg_token(), null);
                            LogUtils.debug("responseInffff --" + responseInfo.response.toString());
                            articleInfo.setThumbnail(parseUploadResult(imgDomain, responseInfo).getImg_url());
                        }
                    }
                    // The video file itself goes up with the video token, after its thumbnail.
                    String videoKey = FileHashUtils.getFileHash(file);
                    ResponseInfo videoResponse = uploadManager.syncPut(file, videoKey, tokenInfo.getResult().getVideo_token(), null);
                    if (videoResponse.isOK()) {
                        LogUtils.debug("ok --" + videoResponse.response.toString());
                        ImgListEntity entity;
                        if (videoResponse.isOK()) {
                            // 上传成功
                            entity = JsonUtils.fromJson(videoResponse.response.toString(), ImgListEntity.class);
                        } else {
                            entity = new ImgListEntity();
                        }
                        entity.setImg_url(videoDomain + entity.getImg_url());
                        articleInfo.setImg_url(entity.getImg_url());
                        // Width and height from the upload response replace the block's size only
                        // when both are numeric strings.
                        if (AppUtils.isNumeric(entity.getWidth()) && AppUtils.isNumeric(entity.getHeight())) {
                            articleInfo.setWidth(Integer.valueOf(entity.getWidth()));
                            articleInfo.setHeight(Integer.valueOf(entity.getHeight()));
                        }
                        JSONObject json = AppUtils.toJson(entity);
                        jsonArray.put(json);
                    } else {
                        throw new IllegalStateException(videoResponse.toString());
                    }
                } else {
                    // An already remote video is added with its stored URL and size and is not
                    // uploaded again.
                    jsonArray.put(AppUtils.toJson(new ImgListEntity(articleInfo.getImg_url(), String.valueOf(articleInfo.getWidth()),
                            String.valueOf(articleInfo.getHeight()))));
                }
            }
        }
    }

    /**
     * Turns an upload response into an entity with the image domain prefixed to its URL. On
     * failure it returns a new, empty entity instead of throwing.
     */
    private ImgListEntity parseUploadResult(String imgDomain, ResponseInfo responseInfo) {
        ImgListEntity entity;
        if (responseInfo.isOK()) {
            LogUtils.debug("ok --" + responseInfo.response.toString());
            if (responseInfo.isOK()) {
                // 上传成功
                entity = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
            } else {
                entity = new ImgListEntity();
            }
            entity.setImg_url(imgDomain + entity.getImg_url());
        } else {
            entity = new ImgListEntity();
        }
        return entity;
    }

    /**
     * Any failure in the token call, the uploads or the save request only dismisses the loading
     * dialog.
     */
    private void onError(Throwable throwable) throws Exception {
        dismissLoading();
    }

    /**
     * Runs on the main thread after the save call; the dialog is dismissed whatever the outcome.
     */
    private void onPublished(MsgInfo msgInfo) throws Exception {
        dismissLoading();
        // Only a response that ApiClient.isSuccess accepts clears the draft, shows the server's
        // message and leaves the screen.
        if (ApiClient.isSuccess(this, msgInfo)) {
            SpUtils.remove(this, "pref_draft_article");
            AppUtils.showToast(this, msgInfo.getResult().getMsg());
            // Result 101 tells the caller a post was published. The my-publish screen is opened
            // with request code 101 before this activity finishes.
            setResult(101);
            Navigator.openMyPublish(this, 101);
            finish();
        }
    }

    /**
     * Tries frames at 0 s, 1 s and so on up to duration - 1 seconds, and keeps the first frame
     * that decodes and saves to the cache. The file is left in thumbnailFile. A video shorter than
     * one second gives a duration of 0, so no frame is tried and the field stays null. The width
     * and height arguments do not affect the frame taken.
     */
    private void captureVideoThumbnail(int duration, int videoThumbW, int videoThumbH) {
        try {
            for (int i = 0; i < duration; i++) {
                // Frame times are given in microseconds, so 1000 * 1000 * i is i seconds into the
                // video.
                Bitmap frameBitmap = metadataRetriever.getFrameAtTime(1000 * 1000 * i, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frameBitmap != null) {
                    // Each saved thumbnail is named after the current time in milliseconds.
                    thumbnailFile = AppUtils.saveBitmapToCache(this, frameBitmap, String.valueOf(System.currentTimeMillis()));
                    if (thumbnailFile != null) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from frame decoding or saving is only printed, leaving thumbnailFile
            // as it was when the exception occurred.
            e.printStackTrace();
        }
    }

    /**
     * Reads every block's current text from its bound EditText into the adapter's own ArticleInfo
     * objects and returns a new list without the empty text blocks. It also sets contentEmpty and
     * creates local thumbnails for videos that have none. Used by publish, preview and the
     * save-draft dialog.
     */
    private List<ArticleInfo> collectArticleList() {
        List<ArticleInfo> data = adapter.getData();
        List<ArticleInfo> list = new ArrayList<>();
        // Reset on every call, so contentEmpty always reflects the latest scan.
        contentEmpty = true;
        for (int i = 0; i < data.size(); i++) {
            ArticleInfo articleInfo = data.get(i);
            if (articleInfo.getType() == 1) {
                // Text lives only in the row's EditText, so the block content is taken from the
                // bound view. A block without a bound view gets an empty string.
                EditText viewByPosition1 = (EditText) adapter.getViewByPosition(mRecyclerView, i, R.id.et_content);
                articleInfo.setContent(viewByPosition1 == null ? "" : viewByPosition1.getText().toString());
                if (contentEmpty) {
                    // Once any text block is found non-empty, later blocks cannot set contentEmpty
                    // back to true.
                    contentEmpty = viewByPosition1 == null ? true : TextUtils.isEmpty(viewByPosition1.getText().toString());
                }
                // Empty text blocks, including the usual trailing one, are left out of the
                // returned list.
                if (!TextUtils.isEmpty(articleInfo.getContent())) {
                    list.add(articleInfo);
                }
            } else if (articleInfo.getType() == 2 || articleInfo.getType() == 3) {
                // Any image or video counts as content even when every text block is empty.
                contentEmpty = false;
                // Media blocks keep their caption from et_img_describe and are always included in
                // the result.
                EditText viewByPosition1 = (EditText) adapter.getViewByPosition(mRecyclerView, i, R.id.et_img_describe);
                articleInfo.setDescribe(viewByPosition1 == null ? "" : viewByPosition1.getText().toString());
                list.add(articleInfo);
                // The same metadata, scale and frame steps as in uploadArticleItems run here. Only
                // the local path of the thumbnail is stored, and the upload happens later.
                if (articleInfo.getType() == 3 && TextUtils.isEmpty(articleInfo.getThumbnail())) {
                    try {
                        File file = new File(articleInfo.getImg_url());
                        metadataRetriever.setDataSource(file);
                        String widthStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String heightStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String durationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        int duration = (int) (Long.parseLong(durationStr) / 1000);
                        int thumbnailSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
                        float width = Integer.parseInt(widthStr);
                        float scale = thumbnailSize / width;
                        float height = Integer.parseInt(heightStr);
                        int videoThumbH = (int) (scale * height);
                        thumbnailFile = null;
                        captureVideoThumbnail(duration, thumbnailSize, videoThumbH);
                        if (thumbnailFile != null) {
                            articleInfo.setThumbnail(thumbnailFile.getAbsolutePath());
                        }
                        // Cleared again so that an old file cannot be mistaken for a new result by
                        // the next caller.
                        thumbnailFile = null;
                    } catch (FileNotFoundException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The log shows the raw position and the position shifted by one when the adapter has
        // headers; the switch below uses the raw position.
        LogUtils.debug("onItemChildClick -- " + position + "newPos =" + (adapter.getHeaderLayoutCount() > 0 ? position + 1 : position));
        switch (view.getId()) {
            case R.id.btn_up:
                // Move up swaps the block with the one above it; the first block cannot move.
                if (position > 0) {
                    Collections.swap(adapter.getData(), position, position - 1);
                    adapter.notifyItemMoved(position, position - 1);
                }
                break;
            case R.id.btn_delete:
                // Removes the block at this position, whatever its type.
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                break;
            case R.id.btn_down:
                // Move down swaps the block with the one below it; the last block cannot move.
                if (position + 1 < adapter.getData().size()) {
                    Collections.swap(adapter.getData(), position, position + 1);
                    adapter.notifyItemMoved(position, position + 1);
                }
                break;
            case R.id.item_cz:
                // Shows or hides the block's control panel, if that row is currently bound.
                RelativeLayout viewByPosition = (RelativeLayout) adapter.getViewByPosition(mRecyclerView, position, R.id.rl_cz);
                if (viewByPosition != null) {
                    viewByPosition.setVisibility(viewByPosition.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.img_rv:
                // Tapping an image opens the picker to replace it. Any other block type is handed
                // to PictureSelector with its URL instead.
                ArticleInfo articleInfo = (ArticleInfo) adapter.getData().get(position);
                if (articleInfo.getType() == 2) {
                    // The position is stored before the picker opens, because the replacement
                    // arrives later in onActivityResult case 204.
                    editImagePosition = position;
                    // The current image is passed to the picker as a LocalMedia whose path and
                    // compress path both equal the block URL.
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setCompressPath(articleInfo.getImg_url());
                    media.setPath(articleInfo.getImg_url());
                    media.setWidth(articleInfo.getWidth());
                    media.setHeight(articleInfo.getHeight());
                    list.add(media);
                    PictureSelector.create(this)
                            .a(PictureMimeType.b())
                            .a(R.style.picture_default_style)
                            .b(1)
                            .k(true)
                            .h(true)
                            .b(true)
                            .a(list)
                            .k(204);
                } else {
                    PictureSelector.create(this).a(articleInfo.getImg_url());
                }
                break;
        }
    }

    /**
     * The dialog is built once and reused for later publish attempts.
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

    /**
     * Safe to call when no dialog was ever shown or when it is already hidden, since onError and
     * onPublished can both reach it.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
