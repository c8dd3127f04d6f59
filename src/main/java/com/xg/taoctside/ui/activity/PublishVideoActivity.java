/*
 * Lets a user publish a new video post or edit an existing one, with a title, a region and an
 * optional attached goods item. initView picks one of three starting states: an edit entry passed
 * in the Intent under "data", a draft saved in preferences under "pref_draft_video", or a blank
 * form that asks for a location fix. Publishing first checks the form. It then either resubmits
 * the stored video and cover URLs of the edited post, or fetches an upload token, uploads the
 * local video and a frame taken from it, and posts the resulting JSON through submitPublish.
 * province, city, district, localMedia, goodsId and fromDraft are shared state: the location
 * listener, picker results and draft loading write them, and the publish path reads them when the
 * button is tapped.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.model.PublishDraftInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import cn.qqtheme.framework.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.media.video.metadata.MetadataRetriever;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.callback.DoneCallback;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.LocationHelper;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpUtils;
import com.xg.taoctside.util.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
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
 * Screen that drives the whole publish flow. The publish button is added to the top bar in
 * initView and wired to this class's onClick, next to the views bound through the OnClick
 * annotation. The permission callback at the end reruns the location request.
 */
public class PublishVideoActivity extends SwipeBackActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.btn_delete_add_goods)
    LinearLayout btnDel;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.edt_title)
    EditText mEtTitle;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_add_img)
    ImageView ivAddImg;
    @BindView(R.id.tv_add_title)
    TextView tvAddTitle;
    @BindView(R.id.tv_add_price)
    TextView tvAddPrice;
    @BindView(R.id.ll_add_goods)
    RelativeLayout mRvAddGoods;

    /**
     * Post type codes. Only TYPE_VIDEO is used here, as the type argument inside submitPublish.
     */
    public static int TYPE_IMAGE = 1, TYPE_VIDEO = 2, TYPE_ARTICLE = 3;

    /**
     * The chosen video or, in edit mode, an entry whose path is the post's stored image. Null
     * means nothing is chosen: publishing is refused and a tap on the picture opens the chooser.
     */
    private LocalMedia localMedia;
    /**
     * True when the video must be uploaded from the device. It is set when a draft is loaded or a
     * file is picked and is never reset in this class. While it is false, publishing reuses the
     * URLs of the post being edited.
     */
    private boolean fromDraft;

    /**
     * Reads duration, size and frames of the local video for the cover. Created once in initView
     * before any upload can read it.
     */
    private MetadataRetriever frameHelper;
    /**
     * Cover image saved from a video frame by saveThumbnail. uploadVideo sets it to null at the
     * start of each attempt.
     */
    private File coverFile;


    /**
     * Post being edited, taken from the Intent. Null means a new post. It switches the button and
     * title texts, turns off the exit-draft dialog, and supplies the id sent as videoId.
     */
    private MyPublishInfo.ResultEntity.DataEntity editData;

    @BindView(R.id.iv_btn_delete)
    ImageView ivBtnDelete;

    @BindView(R.id.title_tips)
    TextView tvTitleTips;
    @BindView(R.id.top_tip)
    TextView tvTopTip;

    /**
     * Region parts sent with the post; publishing requires all three to be non-empty. They come
     * from a location fix, the edit data, a draft, or an activity result, and the last writer
     * wins.
     */
    private String province, city, district;


    /**
     * Non-null only when a saved draft JSON was found and parsed.
     */
    private PublishDraftInfo draftInfo;

    /**
     * Id of the attached goods sent with the post; null means none. onBackPressed also counts it
     * as unsaved input.
     */
    private String goodsId;
    /**
     * Name, image and price of the attached goods, kept so a saved draft can rebuild the goods
     * card.
     */
    private MyPublishInfo.ResultEntity.DataEntity goodsEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    /**
     * Created in initLocation, which must run before requestLocation starts it. Stopped in
     * onDestroy.
     */
    private AMapLocationClient locationClient;

    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix with error code 0 replaces all three region parts and shows them joined. A fix
            // with any other code only fills a local buffer, so the previous values and label stay
            // as they were.
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    province = location.getProvince();
                    city = location.getCity();
                    district = location.getDistrict();
                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");

                }
            } else {
                // With no location object at all, the client's cached last location is used
                // instead. If there is none either, nothing changes.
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
    private AMapLocationClientOption locationOption;

    private boolean locationReady = false;

    /**
     * Location is started only from DialogUtils' done callback. The label switches to the waiting
     * tip and the client starts only after the permission step reports done, so the listener never
     * runs before that.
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

    @Override
    protected void initView() {
        super.initView();
        frameHelper = new MetadataRetriever(1);
        // Must run before the requestLocation calls below, because they hand locationClient and
        // locationOption to LocationHelper.
        initLocation();
        Intent intent = getIntent();
        if (intent != null) {
            Serializable data = intent.getSerializableExtra("data");
            // Only a DataEntity extra switches to edit mode. A missing extra or any other type
            // leaves editData null and the screen in new-post mode.
            if (data != null && data instanceof MyPublishInfo.ResultEntity.DataEntity) {
                editData = (MyPublishInfo.ResultEntity.DataEntity) data;
            }
        }
        mTopbar.a(false).setTextColor(Color.WHITE);
        mTopbar.b(R.drawable.top_back_white2, R.id
                .qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.main_toolbar_color), 0);
        // The button text and the screen title both depend on editData being set at this point, so
        // the Intent must be read first.
        Button button = mTopbar.a(editData == null ? getString(R.string.publish) : getString(R.string
                .complete), R.id.btn_publish);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(this);
        mTopbar.setTitle(editData == null ? getString(R.string.publish_video) : getString(R.string
                .edit_video));

        // Edit mode: the preview loads from the post's stored image URL. fromDraft stays false, so
        // publishing resubmits the existing URLs unless a new video is picked.
        if (editData != null) {
            localMedia = new LocalMedia();
            localMedia.setCompressPath(editData.getImg());
            localMedia.setPath(editData.getImg());
            showPreview();
            if (!TextUtils.isEmpty(editData.getTitle())) {
                mEtTitle.setText(editData.getTitle());
            }

            // The stored region is reused only when its province is non-empty. Otherwise a fresh
            // location fix is requested.
            if (!TextUtils.isEmpty(editData.getProvince())) {
                city = editData.getCity();
                province = editData.getProvince();
                district = editData.getArea();
                mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
            } else {
                requestLocation();
            }

            // Only the first goods item of the post is restored. The card image is square at 22%
            // of the screen width; for example, 1080 px gives (int) 237.6 = 237 px on both sides.
            if (editData.getGoods_list() != null && editData.getGoods_list().size() > 0) {
                MyPublishInfo.ResultEntity.DataEntity.GoodsList goods = editData.getGoods_list().get(0);
                goodsEntity = new MyPublishInfo.ResultEntity.DataEntity();
                goodsEntity.setId(goods.getId());
                goodsEntity.setName(goods.getName());
                goodsEntity.setImg(goods.getImg());
                goodsEntity.setSell_price(goods.getSell_price());
                mRvAddGoods.setVisibility(View.VISIBLE);
                goodsId = goods.getId();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAddImg.getLayoutParams();
                params.width = (int) (AppUtils.screenWidth * 0.22);
                params.height = params.width;
                ImageLoader.display(this, goods.getImg(), ivAddImg);
                tvAddTitle.setText(goods.getName());
                tvAddPrice.setText("¥" + goods.getSell_price());
            }

        } else {
            // New post: a saved draft JSON restores the title, region, video and goods. With no
            // draft, the form stays blank and only a location fix is requested.
            String videoDraft = SpUtils.get(this, "pref_draft_video", null);
            if (!TextUtils.isEmpty(videoDraft)) {
                draftInfo = JsonUtils.fromJson(videoDraft, PublishDraftInfo.class);
            }
            if (draftInfo != null) {
                // Marks the draft path, so publishing uploads the local video instead of reusing
                // URLs.
                fromDraft = true;
                if (!TextUtils.isEmpty(draftInfo.title)) {
                    mEtTitle.setText(draftInfo.title);
                    mEtTitle.setSelection(mEtTitle.length());
                }
                if (!TextUtils.isEmpty(draftInfo.province)) {
                    city = draftInfo.city;
                    province = draftInfo.province;
                    district = draftInfo.county;
                    mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
                } else {
                    requestLocation();
                }
                if (!TextUtils.isEmpty(draftInfo.cover)) {
                    // The draft keeps the whole LocalMedia serialized as JSON in its cover field.
                    // If parsing gives null, no preview is shown and localMedia stays null.
                    localMedia = JsonUtils.fromJson(draftInfo.cover, LocalMedia.class);
                    if (localMedia != null) {
                        showPreview();
                    }
                }
                // Goods are restored only when an id was saved. Name, image and price are shown
                // exactly as the draft stored them.
                if (!TextUtils.isEmpty(draftInfo.addGoodsId)) {
                    goodsEntity = new MyPublishInfo.ResultEntity.DataEntity();
                    goodsEntity.setId(draftInfo.addGoodsId);
                    goodsEntity.setName(draftInfo.addGoodsTitle);
                    goodsEntity.setImg(draftInfo.addGoodsImg);
                    goodsEntity.setSell_price(draftInfo.addGoodsPrice);
                    mRvAddGoods.setVisibility(View.VISIBLE);
                    goodsId = draftInfo.addGoodsId;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAddImg.getLayoutParams();
                    params.width = (int) (AppUtils.screenWidth * 0.22);
                    params.height = params.width;
                    ImageLoader.display(this, draftInfo.addGoodsImg, ivAddImg);
                    tvAddTitle.setText(draftInfo.addGoodsTitle);
                    tvAddPrice.setText("¥" + draftInfo.addGoodsPrice);
                }
            } else {
                requestLocation();
            }
            ivPicture.setImageResource(R.mipmap.addimg_4x);
        }

        // The watcher is added after the title may have been prefilled, so a restored title does
        // not update the counter until the next edit.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 30; for example, 12 characters gives "12/30".
                tvTitleTips.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Only configures the client with LocationHelper's default options and the listener above.
     * Locating starts later, in requestLocation.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = LocationHelper.getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 203 with data replaces all three region parts from the province, city
        // and county extras. The request code is not checked here.
        if (resultCode == 203 && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("county");
            mTvLocation.setText(AppUtils.joinWithSeparator(province, city, district));
        } else if (resultCode == 202) {
            if (data != null) {
                Serializable selgoods = data.getSerializableExtra("data");
                if (selgoods != null && selgoods instanceof MyPublishInfo.ResultEntity.DataEntity) {
                    goodsEntity = (MyPublishInfo.ResultEntity.DataEntity) selgoods;
                    mRvAddGoods.setVisibility(View.VISIBLE);
                    goodsId = goodsEntity.getId();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAddImg
                            .getLayoutParams();
                    params.width = (int) (AppUtils.screenWidth * 0.22);
                    params.height = params.width;
                    ImageLoader.display(this, goodsEntity.getImg(), ivAddImg);
                    tvAddTitle.setText(goodsEntity.getName());
                    tvAddPrice.setText("¥" + goodsEntity.getSell_price());
                }
            } else {
                mRvAddGoods.setVisibility(View.GONE);
                goodsId = null;
            }
        }

        // The request code is checked apart from the result-code branches above, so a picker
        // result is handled whatever those branches did.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:

                // Only the first picked item is used. Picking sets fromDraft, so the new file is
                // uploaded even when a post is being edited.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    localMedia = selectList.get(0);
                    fromDraft = true;
                    showPreview();
                }
                break;
        }

    }

    /**
     * Requires localMedia to be non-null; every caller sets or checks it first. Shows the delete
     * icon and the preview label, then loads the media path through Glide into the big picture
     * view.
     */
    private void showPreview() {
        ivDel.setVisibility(View.VISIBLE);
        tvTopTip.setVisibility(View.VISIBLE);
        tvTopTip.setText("预览");
        String path = localMedia.getPath();
        // btnDel is shown only when the media path is non-empty.
        btnDel.setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);

        RequestOptions options = new RequestOptions().f().a(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.a);
        Glide.with(this)
                .load(path)
                .apply(options)
                .into(ivPicture);

    }

    @OnClick({
            R.id.picture_img, R.id.ll_del, R.id.tv_location
            , R.id.btn_add_goods, R.id.btn_delete_add_goods
    })
    @Override
    public void onClick(View v) {
        // All tapped views arrive here: the annotated ids plus btn_publish, whose listener is set
        // in initView.
        switch (v.getId()) {
            case R.id.btn_publish:
                // The checks run in this order: video, title, then region. Each failure shows a
                // toast and returns before the loading dialog appears.
                if (localMedia == null) {
                    AppUtils.showToast(this, "请先选择发布视频!");
                    return;
                }
                String title = mEtTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    AppUtils.showToast(this, "标题不能为空!");
                    return;
                }
                if (title.length() > 140) {
                    AppUtils.showToast(this, "标题不能超过30个字符!");
                    return;
                }

                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
                    AppUtils.showToast(this, "你还没有获取位置哦！");
                    return;
                }
                // From here on, every branch must end in dismissLoading: on success inside
                // submitPublish's callback, and on errors inside the token and upload handlers.
                showLoading();
                // A local file goes through token and upload. Otherwise the edited post's existing
                // URLs are sent again without any upload.
                if (fromDraft) {
                    requestUploadToken(title);
                } else {


                    // Builds one-element arrays from the edited post's stored URLs. The cover
                    // width and height are sent as "0". If editData were null, both objects stay
                    // empty and each array serializes as [{}].
                    JSONArray videoJsons = new JSONArray();
                    JSONArray coverJsons = new JSONArray();
                    JSONObject videoJson = new JSONObject();
                    JSONObject coverJson = new JSONObject();
                    if (editData != null)
                        try {
                            videoJson.put("img_url", editData.getVideo_img());
                            videoJson.put("width", editData.getWidth());
                            videoJson.put("height", editData.getHeight());
                            coverJson.put("img_url", editData.getImg());
                            coverJson.put("width", "0");
                            coverJson.put("height", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    videoJsons.put(videoJson);
                    coverJsons.put(coverJson);
                    // videoId is "0" for a new post; otherwise it is the edited post's id.
                    submitPublish(coverJsons.toString(), goodsId, title, videoJsons.toString(), editData == null ?
                            "0" : editData.getId());

                }


                break;
            case R.id.picture_img:
                // With no video yet, the chooser is started with PictureConfig.CHOOSE_REQUEST, the
                // code onActivityResult checks for the pick. With a video, its current path is
                // handed to PictureSelector instead.
                if (localMedia == null) {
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
                            .k(PictureConfig.CHOOSE_REQUEST);
                } else {
                    PictureSelector.create(this).a(localMedia.getPath());
                }


                break;
            case R.id.ll_del:
                // Resets the preview to the placeholder and clears localMedia. The next tap opens
                // the chooser, and publishing is refused until a video is picked again. fromDraft
                // keeps its value.
                ivDel.setVisibility(View.GONE);
                tvTopTip.setVisibility(View.INVISIBLE);
                localMedia = null;
                btnDel.setVisibility(View.GONE);
                ivPicture.setImageResource(R.mipmap.addimg_4x);
                break;
            case R.id.tv_location:
                // Passes the current region along; the choice comes back through onActivityResult.
                Navigator.openSelLocation(this, province, city, district);
                break;
            case R.id.btn_add_goods:
                // Passes the current goods id along; the selection comes back through
                // onActivityResult.
                Navigator.openSelectedGoods(this, goodsId, 2);
                break;
            case R.id.btn_delete_add_goods:
                // Clears goodsId, which is what publishing and the exit check read. goodsEntity
                // keeps its last value.
                mRvAddGoods.setVisibility(View.GONE);
                goodsId = null;
                break;
        }
    }

    /**
     * The token request and its callback run on a background scheduler, so a refused token or a
     * failed request dismisses the loading dialog and toasts on the main thread.
     */
    private void requestUploadToken(final String title) {
        // The token request runs synchronously inside fromCallable on an io thread. Both consumers
        // also run on io, so uploadVideo starts off the main thread. Only a "success" status goes
        // on to the upload.
        Observable.fromCallable(() -> ApiClient.getApi().getUploadToken(ApiParams.signedParams()).execute().body()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<TokenInfo>() {
                               @Override
                               public void accept(TokenInfo tokenInfo) throws Exception {
                                   if ("success".equals(tokenInfo.getStatus())) {
                                       uploadVideo(title, tokenInfo.getResult().getDomain(), tokenInfo);
                                   } else {
                                       runOnUiThread(() -> {
                                           dismissLoading();
                                           AppUtils.showToast(PublishVideoActivity.this, tokenInfo.getMessage());
                                       });
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                runOnUiThread(() -> {
                                    dismissLoading();
                                    AppUtils.showToast(PublishVideoActivity.this, "网络连接断开，请检查网络设置");
                                });
                            }
                        });

    }

    /**
     * Handles the local-file path. It reads the video's metadata to schedule a cover frame,
     * uploads the video under a key made from its file hash, uploads the cover if one was saved,
     * and finally calls submitPublish. It is entered on an io thread from requestUploadToken.
     */
    private void uploadVideo(final String title, String domain, final TokenInfo tokenInfo) {

        if (fromDraft) {
            // Cleared so a cover from an earlier attempt is not reused; saveThumbnail sets it
            // again.
            coverFile = null;
            final File videoFile = new File(localMedia.getPath());
            try {
                // If the file is not found, the cover step is skipped but the video upload below
                // still runs.
                frameHelper.setDataSource(videoFile);
                String oldWidth = frameHelper.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String oldHeight = frameHelper.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String duration = frameHelper.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    // The duration is in milliseconds and is truncated to whole seconds; for
                    // example, "12500" gives 12. A clip under 1000 ms gives 0, so no frame is
                    // tried.
                    long duration1 = Long.parseLong(duration);
                    int intDur = (int) (duration1 / 1000);

                    // The thumbnail keeps the aspect ratio. With a 200 px dimen and a 1920x1080
                    // video, the ratio is 200/1920 ≈ 0.1042 and the height is (int)(1080 × 0.1042)
                    // = 112. Missing or non-numeric metadata throws into the catch below, which
                    // only shows a toast.
                    int thumbnailWidth = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
                    int oldw = Integer.parseInt(oldWidth);
                    int oldh = Integer.parseInt(oldHeight);
                    float radio = thumbnailWidth / (float) oldw;
                    int thumbnailHeight = (int) (oldh * radio);
                    saveThumbnail(intDur, thumbnailWidth, thumbnailHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(PublishVideoActivity.this, "获取缩略图失败", Toast.LENGTH_SHORT).show());
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The key is the file's hash, so the same file always maps to the same storage key.
            // The video token from the token response authorizes the put.
            final String videoKey = FileHashUtils.getFileHash(videoFile);
            final UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
            uploadManager.put(videoFile, videoKey, tokenInfo.getResult().getVideo_token(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    LogUtils.debug("complete --" + key + "info =" + info + "reponse="
                            + response);
                    if (info.isOK()) {
                        // The public URL is the video domain plus the returned key. Width and
                        // height are sent as "0".
                        String videoUrl = tokenInfo.getResult().getVideo_domain() + key;
                        JSONArray videoJsons = new JSONArray();
                        try {
                            JSONObject json = new JSONObject();
                            json.put("img_url", videoUrl);
                            json.put("width", "0");
                            json.put("height", "0");
                            videoJsons.put(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final JSONArray coverJsons = new JSONArray();
                        // coverFile is null when no frame was saved (a video under 1 s, unreadable
                        // metadata, or the posted saveThumbnail Runnable not yet run); the post then
                        // goes without a cover, as when the cover upload fails.
                        if (coverFile == null) {
                            submitPublish(videoJsons.toString(), goodsId, title, coverJsons.toString(),
                                    editData == null ? "0" : editData.getId());
                            return;
                        }
                        // The cover is stored under its own hash key and authorized with the image
                        // token.
                        final String coverKey = FileHashUtils.getFileHash(coverFile);
                        uploadManager.put(coverFile, coverKey, tokenInfo.getResult().getImg_token(),
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        ImgListEntity imglistInfo = null;
                                        // On cover success, the response JSON is parsed into
                                        // ImgListEntity, its img_url is prefixed with the image
                                        // domain, and width and height are measured by decoding
                                        // the local cover file. A failed cover upload leaves the
                                        // cover array empty.
                                        if (info.isOK()) {
                                            if (info.isOK()) {
                                                imglistInfo = JsonUtils.fromJson(info.response.toString
                                                        (), ImgListEntity.class);
                                            } else {
                                                imglistInfo = new ImgListEntity();
                                            }
                                            int oldWidth = localMedia.getWidth();
                                            int oldHeight = localMedia.getHeight();
                                            int[] size = AppUtils.getImageSize(coverFile.getAbsolutePath());
                                            int width = size[0];
                                            int height = size[1];
                                            LogUtils.debug("size ----- width =" + width + "height=" + height);
                                            LogUtils.debug("size ----- oldwidth =" + width + "height=" + height);
                                            imglistInfo.setImg_url(tokenInfo.getResult().getImg_domain()
                                                    + imglistInfo.getImg_url()).setWidth(String.valueOf
                                                    (width)).setHeight(String.valueOf(height));
                                            JSONObject json = AppUtils.toJson(imglistInfo);
                                            coverJsons.put(json);
                                        }
                                        // Runs whether or not the cover upload succeeded, so the
                                        // post is always sent once the video is stored.
                                        submitPublish(videoJsons.toString(), goodsId, title, coverJsons
                                                .toString(), editData == null ? "0" : editData.getId());

                                    }
                                }, null);
                    } else {
                        // A failed video upload ends the attempt; nothing is posted and the form
                        // stays as it was.
                        dismissLoading();
                        AppUtils.showToast(PublishVideoActivity.this, "视频上传失败!!");
                    }

                    LogUtils.debug("complete --" + key + "info =" + info);
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String s, double v) {
                    LogUtils.debug("progress --" + s + "percent =" + v);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return false;
                }
            }));
        } else {
            String videoUrl = tokenInfo.getResult().getVideo_domain() + localMedia.getPath();
            JSONArray videoJsons = new JSONArray();
            try {
                JSONObject json = new JSONObject();
                json.put("img_url", videoUrl);
                json.put("width", "0");
                json.put("height", "0");
                videoJsons.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray coverJsons = new JSONArray();
            try {
                JSONObject json = new JSONObject();
                json.put("img_url", editData == null ?
                        "0" : editData.getVideo_img());
                json.put("width", editData == null ?
                        "0" : editData.getWidth());
                json.put("height", editData == null ?
                        "0" : editData.getHeight());
                coverJsons.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            submitPublish(videoJsons.toString(), goodsId, title, editData == null ? null : coverJsons
                    .toString(), editData.getId());
        }
    }

    /**
     * Posted to the title view, so frame extraction runs later on the main thread and uploadVideo
     * does not wait for it. It tries frames at 0 s, 1 s and so on up to intDur − 1 seconds,
     * converting seconds to microseconds (i × 1,000,000). It keeps the first frame that decodes
     * and saves; for example, intDur 12 tries at most 12 frames.
     */
    private void saveThumbnail(final int intDur, final int thumbnailWidth, final int thumbnailHeight) {
        mEtTitle.post(new Runnable() {
            @Override
            public void run() {
                try {

                    int i = 0;
                    while (i < intDur) {
                        Bitmap bitmap = frameHelper.getFrameAtTime(i * 1000 * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST);
                        if (bitmap != null) {
                            // The cache file name is the current time in milliseconds. A null
                            // result moves on to the next second.
                            coverFile = AppUtils.saveBitmapToCache(PublishVideoActivity.this, bitmap,
                                    String.valueOf(System.currentTimeMillis()));
                            if (coverFile != null) {
                                break;
                            }
                        }
                        i++;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the post with type TYPE_VIDEO and the region as it stands at send time, not at
     * validation time. On success it shows the server message, sets result 102, deletes the saved
     * draft, opens MyPublish and finishes. On failure it only closes the dialog and logs, with no
     * toast.
     */
    private void submitPublish(String imgs, String goodsId, String title, String video, String
            videoId) {
        HashMap<String, String> params = ApiParams.publishArticleParams(videoId, TYPE_VIDEO,
                imgs.toString(), title, null, province, city, district, goodsId, video);
        Call<MsgInfo> call = ApiClient.getApi().publishArticle(params);
        call.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                // Closed before the body is checked, so the dialog also goes away when the server
                // reports an error.
                dismissLoading();
                MsgInfo info = response.body();
                if (ApiClient.isSuccess(PublishVideoActivity.this, info)) {
                    AppUtils.showToast(PublishVideoActivity.this, info.getResult().getMsg());
                    setResult(102);
                    // The draft is removed only after a successful post, so a failed publish keeps
                    // it for the next visit.
                    SpUtils.remove(PublishVideoActivity.this, "pref_draft_video");
                    Navigator.openMyPublish(PublishVideoActivity.this, 102);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                dismissLoading();
                LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    /**
     * Built lazily once in showLoading and reused for every later attempt.
     */
    private QMUITipDialog loadingDialog;

    private void dismissLoading() {
        // Does nothing if the dialog was never built or is already hidden, so error paths can call
        // it freely.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client that requestLocation may have started.
        LocationHelper.stopLocation(locationClient, locationOption);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, the keyboard closes when a focused EditText exists and the touch
        // lands outside it. The event is still dispatched normally afterward.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 是否触摸在EditText外面
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Returns false when nothing has focus or the focused view is not an EditText. Bounds come
        // from getLocationInWindow. The comparisons are strict, so edge pixels count as outside:
        // with left 40 and width 600, x = 40 or 640 is outside and 41–639 is inside.
        boolean isTouchOutsideEditText = false;
        if (v != null && (v instanceof EditText)) {
            int location[] = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bootom = top + v.getHeight(), right = left +
                    v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bootom) {
                // 点击位置如果是EditText的区域，忽略它，不收起键盘。
                isTouchOutsideEditText = false;
            } else {
                isTouchOutsideEditText = true;
            }
        }
        return isTouchOutsideEditText;
    }

    @Override
    public void a(int requestCode, List<String> perms) {
        // A permission callback that simply reruns requestLocation.
        requestLocation();
    }

    @Override
    public void b(int requestCode, List<String> perms) {

    }

    /**
     * "Save" writes the form to preferences as JSON; "Delete" removes any saved draft. Both
     * actions set skipDraftSave before calling onBackPressed, so that call goes straight to the
     * default back handling instead of opening this dialog again.
     */
    private void showExitDialog() {
        DialogUtils.showConfirmDialog(this, "您退出时要保存草稿吗？", "保存", "删除", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The video is stored as the whole LocalMedia JSON, or null when none is
                        // chosen. Goods fields become empty strings when no goods entity exists.
                        String cover = localMedia != null ? JsonUtils.toJson(localMedia) : null;
                        String title1 = mEtTitle.getText().toString();
                        String json = JsonUtils.toJson(new PublishDraftInfo(cover, title1, province, city,
                                district, goodsId, goodsEntity == null ? "" : goodsEntity.getSell_price(),
                                goodsEntity == null ? "" : goodsEntity.getName(),
                                goodsEntity == null ? "" : goodsEntity.getImg()));
                        SpUtils.put(PublishVideoActivity.this, "pref_draft_video", json);
                        skipDraftSave = true;
                        onBackPressed();
                        dialog.dismiss();
                    }
                }, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        skipDraftSave = true;
                        onBackPressed();
                        SpUtils.remove(PublishVideoActivity.this, "pref_draft_video");
                    }
                }
        );
    }

    /**
     * Set only by the exit dialog's actions. Once it is true, back presses no longer ask about
     * drafts.
     */
    private boolean skipDraftSave;

    @Override
    public void onBackPressed() {
        // The dialog appears only for a new post that has a video, a title or attached goods.
        // Edits and empty forms leave at once.
        if (editData == null && !skipDraftSave && (localMedia != null || !TextUtils.isEmpty(mEtTitle
                .getText().toString()) || !TextUtils.isEmpty((goodsId)))) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }
}
