/*
 * Screen for writing a new image/text post, or for editing one passed as a serializable "data"
 * extra. initView fills the form from the edit data, sets up a four-column media grid capped at 9
 * items and a paged list of the user's published items, and prepares the location client.
 * Publishing checks location permission, the title (non-empty, at most 30 chars) and the
 * description, then shows a loading dialog. If media were picked, a token is fetched and every
 * file is uploaded on a worker thread before submitArticle runs; otherwise the stored image URLs
 * are sent as they are. mProvince, mCity and mDistrict come from the edit data or from location
 * callbacks and go out with the submission; a successful publish finishes the screen with result
 * 101.
 */
package com.xg.taoctside.ui.activity;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.ImageGridAdapter;
import com.xg.taoctside.ui.adapter.MediaGridAdapter;
import com.xg.taoctside.ui.adapter.SelectedListAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.LocationHelper;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.FullyGridLayoutManager;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.io.File;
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
 * Screen for publishing or editing an image/text post.
 */
public class PublishImgOrTextActivity extends BaseActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener
        , MediaGridAdapter.OnMediaItemClickListener
        , EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_descript)
    EditText mEtDescript;
    @BindView(R.id.btn_publish)
    TextView mBtnPublish;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerV2)
    RecyclerView mRecyclerV2;
    /**
     * Shows the live title length against the 30-character limit.
     */
    @BindView(R.id.tv_title_tips)
    TextView tvTitleTips;

    /**
     * Media shown in the grid and sent on publish. In edit mode it is prefilled with the stored
     * image URLs, and onActivityResult replaces the whole list object, which is why the adapter
     * must be handed the new list there.
     */
    private List<LocalMedia> mMediaList = new ArrayList<>();
    private MediaGridAdapter mMediaAdapter;
    /**
     * The grid's add tile opens the picker and hands it the current mMediaList.
     */
    private ImageGridAdapter.DefaultItemActionListener mMediaItemListener = new ImageGridAdapter.DefaultItemActionListener() {
        @Override
        public void onAddClick() {
            openMediaPicker();
        }
    };
    /**
     * Stays false until a picker result arrives. While false, publishArticle sends mMediaList
     * entries without uploading anything.
     */
    private boolean mHasPickedMedia;
    private SelectedListAdapter mSelectedListAdapter;
    /**
     * mPage is the page requested next or last; mAllPage is the total. mAllPage starts at 1 and is
     * raised only when the server reports more than one page, so a one-page answer ends paging
     * after the first request.
     */
    private int mPage = 1;
    private int mAllPage = 1;
    private boolean mLoadingMore = false;

    /**
     * Filled from the edit data or from a location fix, and passed to submitArticle as they stand,
     * null if neither ever set them.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private QMUITipDialog mLoadingDialog;
    /**
     * Non-null means edit mode. Its id is sent with the submission, and a new post sends null.
     */
    private MyPublishInfo.ResultEntity.DataEntity mEditData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_img_or_text;
    }

    @Override
    protected void initView() {
        super.initView();

        Intent intent = getIntent();
        if (intent != null) {
            Object object = intent.getSerializableExtra("data");
            // Only an extra of exactly this type turns on edit mode; any other object under "data"
            // is ignored.
            if (object != null && object instanceof MyPublishInfo.ResultEntity.DataEntity) {
                mEditData = (MyPublishInfo.ResultEntity.DataEntity) object;
            }
        }

        mTvTopTitle.setText(mEditData == null ? getString(R.string.publish_article) : getString(R.string.edit_article));
        mBtnPublish.setText(mEditData == null ? getString(R.string.publish) : getString(R.string.edit));
        if (mEditData != null) {
            List<MyPublishInfo.ResultEntity.DataEntity.ImgListEntity> imgEntityList = mEditData.getImg_list();
            if (imgEntityList != null && imgEntityList.size() > 0) {
                LocalMedia localMedia;
                // Each stored image becomes a LocalMedia whose path and compress path both hold
                // the URL. publishArticle later reads the compress path back as img_url, and the
                // upload path downloads any path starting with "http".
                for (MyPublishInfo.ResultEntity.DataEntity.ImgListEntity dataEntity : imgEntityList) {
                    localMedia = new LocalMedia();
                    localMedia.setCompressPath(dataEntity.getImg_url());
                    localMedia.setPath(dataEntity.getImg_url());
                    localMedia.setWidth(dataEntity.getWidth());
                    localMedia.setHeight(dataEntity.getHeight());
                    mMediaList.add(localMedia);
                }
            }

            if (!TextUtils.isEmpty(mEditData.getTitle())) {
                mEtTitle.setText(mEditData.getTitle());
            }

            if (!TextUtils.isEmpty(mEditData.getContent())) {
                mEtDescript.setText(mEditData.getContent());
            }

            mCity = mEditData.getCity();
            mProvince = mEditData.getProvince();
            // The server's area field is what fills mDistrict.
            mDistrict = mEditData.getArea();
            mTvLocation.setText(AppUtils.joinWithSeparator(mProvince, mCity, mDistrict));
        }

        // The client must exist before requestLocationPermission below, which starts it.
        initLocation();

        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerV2.setLayoutManager(gridLayoutManager);
        mMediaAdapter = new MediaGridAdapter(this, mMediaItemListener);
        mMediaAdapter.setMediaList(mMediaList);
        // Nine media at most, laid out four per row.
        mMediaAdapter.setMaxCount(9);
        mRecyclerV2.setAdapter(mMediaAdapter);
        mMediaAdapter.setItemClickListener(this);

        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is given the edited article's goods id, or null for a new post.
        mSelectedListAdapter = new SelectedListAdapter(mEditData == null ? null : mEditData.getArticle_goods_id());
        mRecyclerView.setAdapter(mSelectedListAdapter);
        mSelectedListAdapter.setFooterView(View.inflate(this, R.layout.space_footer, null));
        mSelectedListAdapter.setOnItemClickListener(this);
        mSelectedListAdapter.setPreLoadNumber(4);
        mSelectedListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mSelectedListAdapter.disableLoadMoreIfNotFullPage();

        // Only a new post asks for location up front. In edit mode the stored place is kept until
        // the user taps the location text, which starts locating and may overwrite it.
        if (mEditData == null) {
            requestLocationPermission();
        }

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length, e.g. 12 chars gives "12/30". Longer input is not
                // blocked here; the publish click rejects it.
                tvTitleTips.setText(s.length()+"/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Sets the default options and the listener but does not start the client;
     * LocationHelper.startLocation in requestLocationPermission does that.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        mLocationOption = LocationHelper.getDefaultOption();
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
    }

    @Override
    protected void initData() {
        super.initData();

        // Requests the first page of the publish list, since mPage is still 1 here.
        loadMyPublishList();
    }

    private void openMediaPicker() {
        Navigator.pickImages(this, PictureConfig.MULTIPLE, PictureConfig.CHOOSE_REQUEST, mMediaList);
    }

    private void dismissLoading() {
        // Does nothing when the dialog was never built or is not showing, so every failure path
        // can call it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // The dialog is built on first use and reused for later publishes.
        if (mLoadingDialog == null) {
            mLoadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在发布")
                    .create();
        }

        mLoadingDialog.show();
    }

    private void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // With both permissions held, the label shows the locating tip and the client starts.
        // Otherwise a request is made with code 123, and the callback a re-enters this method.
        if (EasyPermissions.hasPermissions(this, perms)) {
            mTvLocation.setText(getString(R.string.location_tip));
            LocationHelper.startLocation(mLocationClient, mLocationOption);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要开启定位才能发布哦!",
                    123, perms);
        }
    }

    @OnClick({R.id.img_back, R.id.btn_publish, R.id.tv_location})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_location:
                requestLocationPermission();
                break;
            case R.id.btn_publish:
                // Publishing waits for location permission: without it the permission request runs
                // again and nothing is sent.
                boolean hasLocation = EasyPermissions.hasPermissions(this
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION);
                if (!hasLocation) {
                    requestLocationPermission();
                    return;
                }

                // Checks run in order: empty title, then a title over 30 chars, then an empty
                // description. The first failure shows a toast and returns, so a 31-char title
                // stops at the second check and the loading dialog never appears.
                String title = mEtTitle.getText().toString();
                if (TextUtils.isEmpty(title)){
                    AppUtils.showToast(PublishImgOrTextActivity.this,"标题不能为空");
                    return;
                }
                if (title.length()>30){
                    AppUtils.showToast(PublishImgOrTextActivity.this,"标题不能超过30个字符");
                    return;
                }
                String content = mEtDescript.getText().toString();
                if (TextUtils.isEmpty(content)){
                    AppUtils.showToast(PublishImgOrTextActivity.this,"请输入一点描述内容吧!");
                    return;
                }
                // This dialog is dismissed by the callbacks of the token and submit requests.
                showLoading();

                publishArticle(title, content);
                break;
        }
    }

    private void publishArticle(String title, String content) {
        // The goods id is read before branching so both paths send the same selection.
        String goodsId = getSelectedGoodsId();
        // Picked media need uploading. Otherwise mMediaList still holds what initView built: the
        // edit URLs, or nothing for a new post, which gives "[]".
        if (mHasPickedMedia) {
            uploadMediaAndPublish(title, content, goodsId);
        } else {
            JSONArray jsonArray = new JSONArray();
            LocalMedia localMedia;
            JSONObject jsonObject;
            // Builds [{"height":h,"width":w,"img_url":url}, ...] in list order. Because the put
            // sits in finally, an object is appended even when one of its puts throws, possibly
            // with fewer keys.
            for (int i = 0; i < mMediaList.size(); i++) {
                localMedia = mMediaList.get(i);
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("height", localMedia.getHeight());
                    jsonObject.put("width", localMedia.getWidth());
                    jsonObject.put("img_url", localMedia.getCompressPath());
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    jsonArray.put(jsonObject);
                }
            }

            submitArticle(mEditData == null ? null : mEditData.getId(), jsonArray.toString(), title, content, goodsId);
        }
    }

    private String getSelectedGoodsId() {
        String goodsId = null;
        // A negative selected position means nothing is chosen, and the result is null.
        if (mSelectedListAdapter.getSelectedPosition() >= 0) {
            goodsId = mSelectedListAdapter.getData().get(mSelectedListAdapter.getSelectedPosition()).getId();
        }
        return goodsId;
    }

    private void uploadMediaAndPublish(final String title, final String content, final String goodsId) {
        // First step: fetch an upload token. The file uploads run only after a successful token
        // response.
        ApiClient.getApi().getUploadToken(ApiParams.signedParams()).enqueue(new Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                // isSuccess is trusted to reject a null or failed body before getResult is
                // used. If it rejects, the dialog is dismissed.
                final TokenInfo tokenInfo = response.body();
                if (ApiClient.isSuccess(PublishImgOrTextActivity.this, tokenInfo)) {
                    // Domain is read once and passed to buildImageJson for every file.
                    final String domain = tokenInfo.getResult().getDomain();
                    // Uploads run on a new thread because syncPut blocks until each file is sent,
                    // and a remote path is downloaded first.
                    new Thread() {
                        @Override
                        public void run() {
                            UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
                            JSONArray jsonArray = new JSONArray();
                            File file;
                            LocalMedia media;
                            String filePath;
                            for (int i = 0; i < mMediaList.size(); i++) {
                                file = null;
                                media = mMediaList.get(i);
                                // The compressed path is preferred over the original, and an item
                                // with neither is skipped.
                                filePath = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                                if (!TextUtils.isEmpty(filePath)) {
                                    // Paths starting with "http" (kept from edit mode) are
                                    // downloaded to a local file so they can be uploaded again. A
                                    // null download result skips that item.
                                    if (filePath.startsWith("http")) {
                                        file = ImageLoader.downloadFile(PublishImgOrTextActivity.this, filePath);
                                    } else {
                                        file = new File(filePath);
                                    }

                                    if (file != null) {
                                        // Each file is uploaded with its hash as the key and the
                                        // token. The upload result, the media, the local path and
                                        // the domain go to buildImageJson to make one array entry.
                                        JSONObject jsonObject = AppUtils.buildImageJson(
                                                uploadManager.syncPut(file, FileHashUtils.getFileHash(file), tokenInfo.getResult().getToken(), null)
                                                , media
                                                , file.getAbsolutePath()
                                                , domain
                                        );
                                        jsonArray.put(jsonObject);
                                    }
                                }
                            }

                            cn.qqtheme.framework.util.LogUtils.debug("loadSuccess -" + jsonArray.toString());
                            // Skipped items just leave the array shorter. submitArticle is called
                            // on this worker thread, and it only enqueues the request.
                            submitArticle(mEditData == null ? null : mEditData.getId(), jsonArray.toString(), title, content, goodsId);
                        }
                    }.start();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable throwable) {
                dismissLoading();
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    private void submitArticle(String id, String imgListJson, String title, String content, String goodsId) {
        // The post type comes from PublishVideoActivity.TYPE_IMAGE, and the location fields may be
        // null if no fix or edit data ever set them.
        HashMap params = ApiParams.publishArticleParams(id, PublishVideoActivity.TYPE_IMAGE, imgListJson, title, content, mProvince, mCity, mDistrict, goodsId, imgListJson);
        ApiClient.getApi().publishArticle(params).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                // Dismissed before the body is checked, so the dialog closes whatever the outcome.
                dismissLoading();

                MsgInfo msgInfo = response.body();
                if (ApiClient.isSuccess(PublishImgOrTextActivity.this, msgInfo)) {
                    AppUtils.showToast(PublishImgOrTextActivity.this, msgInfo.getResult().getMsg());
                    // Result 101 tells the caller the publish succeeded. Only on success does the
                    // screen close; on failure it stays open so the user can try again.
                    setResult(101);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable throwable) {
                dismissLoading();

                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker return replaces the list; a cancel leaves both mMediaList and
        // mHasPickedMedia unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // From here on every publish takes the upload path for the whole list.
                    mHasPickedMedia = true;
                    mMediaList = PictureSelector.obtainMultipleResult(data);
                    mMediaAdapter.setMediaList(mMediaList);
                    mMediaAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private void loadMyPublishList() {
        // Requests page mPage. onResponse updates the load-more state, then adds the data to the
        // adapter or replaces it.
        HashMap params
                = ApiParams.typedStatusPageParams(
                "1"
                , "2"
                , mPage);
        ApiClient.getApi()
                .getMyPublishList(params)
                .enqueue(new Callback<MyPublishInfo>() {
                    @Override
                    public void onResponse(Call<MyPublishInfo> call, Response<MyPublishInfo> response) {
                        // A null body from a failed response is ignored.
                        if (response.body() == null) {
                            return;
                        }
                        MyPublishInfo.ResultEntity resultEntity = response.body().getResult();
                        // For example, all_page 3 sets mAllPage to 3: page 1 calls
                        // loadMoreComplete, and page 3 calls loadMoreEnd(true). An all_page of 0
                        // or 1 leaves mAllPage at its old value.
                        if (resultEntity.getAll_page() > 1) {
                            mAllPage = resultEntity.getAll_page();
                        }
                        if (mPage >= mAllPage) {
                            mSelectedListAdapter.loadMoreEnd(true);
                        } else {
                            mSelectedListAdapter.loadMoreComplete();
                        }

                        // Page 1 replaces the adapter's data; later pages are appended to it.
                        if (mPage > 1) {
                            mSelectedListAdapter.addData(resultEntity.getData());
                        } else {
                            mSelectedListAdapter.setNewData(resultEntity.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<MyPublishInfo> call, Throwable throwable) {
                        // A failure only logs.
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        int networkType = AppUtils.getNetworkType(this);
        // When getNetworkType returns 0, the adapter is told the load failed and mPage is not
        // advanced.
        if (networkType == 0) {
            mSelectedListAdapter.loadMoreFail();
        } else {
            if (mPage >= mAllPage) {
                mSelectedListAdapter.loadMoreEnd(true);
            } else {
                mLoadingMore = true;
                // The page is advanced before the request, so loadMyPublishList asks for the next
                // page and onResponse, seeing mPage > 1, appends.
                ++mPage;
                loadMyPublishList();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        // On ACTION_DOWN the keyboard is hidden if the touch falls outside the focused EditText,
        // then the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideEditText(currentFocus, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }

            flag = super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and fall back to onTouchEvent, the same order
            // Activity.dispatchTouchEvent follows after a down event.
            if (getWindow().superDispatchTouchEvent(ev)) {
                flag = true;
            } else {
                flag = onTouchEvent(ev);
            }
        }

        return flag;
    }

    //判断用户当前是否点击的是 EditText 之外区域，不在则收起键盘
    public boolean isTouchOutsideEditText(View currentFocus, MotionEvent ev) {
        // Returns false unless an EditText has focus. Example: an EditText at window position (40,
        // 200) sized 300x100 counts a touch as inside only when 40 < x < 340 and 200 < y < 300, so
        // a touch exactly on an edge counts as outside.
        boolean outside = false;
        if (currentFocus != null && currentFocus instanceof EditText) { // 得到焦点的View为EditText
            // 获得当前获得焦点的View的左、上、右、下边的位置
            int[] l = {0, 0};
            currentFocus.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + currentFocus.getHeight();
            int right = left + currentFocus.getWidth();
            // 若果用户的焦点坐标在EditText之外，表示用户希望取消EditText的编辑状态
            if (!(ev.getX() > left)
                    || !(ev.getX() < right)
                    || !(ev.getY() > top)
                    || !(ev.getY() < bottom)) {
                outside = true;
            } else {
                outside = false;
            }
        }

        return outside;
    }

    @Override
    public void onItemClick(int position, View view) {
        // Previews the tapped item by the type PictureMimeType.g returns; types other than these
        // three cases do nothing.
        if (mMediaList.size() > 0) {
            LocalMedia media = mMediaList.get(position);
            int mediaType = PictureMimeType.g(media.getPictureType());
            switch (mediaType) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片 可自定长按保存路径
                    PictureSelector.create(this).externalPicturePreview(position, mMediaList);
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

    /**
     * A successful fix overwrites the three location fields and the label. An error keeps the
     * previous fields and only swaps the label to the error tip. A null result falls back to the
     * client's last known location, if there is one.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (amapLocation.getErrorCode() == 0) {
                    mProvince = amapLocation.getProvince();
                    mCity = amapLocation.getCity();
                    mDistrict = amapLocation.getDistrict();
                    mTvLocation.setText(AppUtils.joinWithSeparator(mProvince, mCity, mDistrict));
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                    mTvLocation.setText(getString(R.string.find_lct_error_tips));
                }
            } else {
                //没有获取到定位的情况下，取最新一次定位
                AMapLocation location = mLocationClient.getLastKnownLocation();
                if (location != null) {
                    mProvince = location.getProvince();
                    mCity = location.getCity();
                    mDistrict = location.getDistrict();
                    mTvLocation.setText(AppUtils.joinWithSeparator(mProvince, mCity, mDistrict));
                }
            }
        }
    };

    /**
     * Re-runs requestLocationPermission, which starts locating if both permissions are now held
     * and otherwise asks again.
     */
    @Override
    public void a(int requestCode, List<String> perms) {
        requestLocationPermission();
    }

    /**
     * Left empty: the location fields and label keep whatever values they had.
     */
    @Override
    public void b(int requestCode, List<String> perms) {

    }
}
