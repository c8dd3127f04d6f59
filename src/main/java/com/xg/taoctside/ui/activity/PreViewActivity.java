/*
 * Shows a read-only preview of an article being composed and publishes it when the publish button
 * is tapped. initData reads the article blocks and a PreViewInfo from the launching Intent and
 * gives them to an ArticleDetailAdapter. The adapter gets a header with the title and the
 * logged-in user, and a footer for attached goods when a goods id is set. onClick fetches an
 * upload token, then on an io thread uploads the cover, each local image and each local video with
 * its thumbnail. It rewrites the blocks' urls to the uploaded ones and finally calls saveArticle,
 * setting result code 101 only on a successful save.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerStandard;

import com.media.video.metadata.MetadataRetriever;
import com.alibaba.fastjson.JSON;
import cn.qqtheme.framework.util.LogUtils;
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
import com.xg.taoctside.bean.ArticleInfo;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.ArticleDetailAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list views mRecyclerView and mRefreshLayout come from BaseListActivity. The activity is its
 * own click listener for the publish button and for the header and footer views.
 */
public class PreViewActivity extends BaseListActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    private ArticleDetailAdapter articleAdapter;
    /**
     * Article-level settings from the "preData" extra: title, cover, location, topic, edit id and
     * attached goods. The publish flow writes the uploaded cover JSON back into this object, so a
     * second publish reuses that cover instead of uploading it again.
     */
    private ArticleInfo.PreViewInfo previewInfo;
    /**
     * Created once in initView and reused for every local video during publish. captureThumbnails
     * reads frames from whatever data source was last set on it.
     */
    private MetadataRetriever mediaRetriever;
    /**
     * Output of captureThumbnails, shared with the publish loop. It is reset to null before each
     * capture and is non-null afterwards only if a frame was saved.
     */
    private File thumbnailFile;
    /**
     * Built lazily by showLoading and then reused, so repeated publish taps show the same dialog.
     */
    private QMUITipDialog loadingDialog;


    @Override
    protected void initView() {
        super.initView();

        mediaRetriever = new MetadataRetriever(1);
        mTopbar.setTitle("预览");
        mTopbar.a(false).setTextColor(Color.WHITE);
        mTopbar.b(R.drawable.top_back_white2, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.main_toolbar_color), 0);
        Button btnPublish = mTopbar.a("立即发布", R.id.btn_publish);
        btnPublish.setTextColor(Color.WHITE);
        btnPublish.setOnClickListener(this);

        mRefreshLayout.a(false);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // The "data" extra holds the article blocks. Publish later reads them back through
            // articleAdapter.getData() and edits their urls and thumbnails.
            List<ArticleInfo> data = (List<ArticleInfo>) intent.getSerializableExtra("data");
            previewInfo = (ArticleInfo.PreViewInfo) intent.getSerializableExtra("preData");
            // The header is always inflated and attached. Only its title depends on previewInfo,
            // and the user row depends on a stored user.
            View headerView = View.inflate(this, R.layout.header_preview, null);
            if (previewInfo != null) {
                TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
                tvTitle.setText(previewInfo.getTitle());
            }
            articleAdapter = new ArticleDetailAdapter(data);
            mRecyclerView.setAdapter(articleAdapter);


            ImageView ivAva = (ImageView) headerView.findViewById(R.id.iv_ava);
            TextView tvUsername = (TextView) headerView.findViewById(R.id.tv_user_name);
            TextView btnFollow = (TextView) headerView.findViewById(R.id.btn_follow);
            btnFollow.setOnClickListener(this);
            TextView tvSmrz = (TextView) headerView.findViewById(R.id.tv_smrz);
            headerView.findViewById(R.id.btn_user_rootv).setOnClickListener(this);
            UserInfo.ResultEntity user = UserSession.loadUser();
            if (user != null) {
                String loginUserId = UserSession.getUserId();
                // The follow button is shown only when the stored user has a non-empty id that
                // differs from UserSession.getUserId(). An empty id, or an id equal to the
                // logged-in one, hides it.
                if (!TextUtils.isEmpty(user.getId()) && !user.getId().equals(loginUserId)) {
                    btnFollow.setVisibility(View.VISIBLE);
                } else {
                    btnFollow.setVisibility(View.GONE);
                }
                // Skips the avatar load once the activity is finishing.
                if (!isFinishing()) {
                    ImageLoader.displayRounded(this, user.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivAva);
                }
                tvUsername.setText(user.getSeller_name());
                UserSession.showAuthStatusIcon(user.getOpen_status(), tvSmrz, this);
            }

            articleAdapter.setHeaderView(headerView);

            // A footer for the attached goods is added only when a goods id is set. Its price gets
            // a ¥ prefix, so a price of 25.5 is shown as ¥25.5.
            if (!TextUtils.isEmpty(previewInfo.getAddGoodsId())) {
                View footerView = View.inflate(this, R.layout.footer_preview, null);
                ImageView ivImg = (ImageView) footerView.findViewById(R.id.iv_img);
                TextView tvTitle = (TextView) footerView.findViewById(R.id.tv_titlev2);
                TextView tvPrice = (TextView) footerView.findViewById(R.id.tv_pricev2);
                tvTitle.setText(previewInfo.getAddGoodsName());
                tvPrice.setText("¥" + previewInfo.getAddGoodsPrice());
                ImageLoader.display(this, previewInfo.getAddGoodsImg(), ivImg);
                footerView.findViewById(R.id.goods_rv).setOnClickListener(this);
                articleAdapter.setFooterView(footerView);
            }
        }
    }

    /**
     * Does nothing: everything shown comes from the Intent extras read in initData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }


    /**
     * Tries frames at seconds 0, 1, … up to duration - 1 and stops at the first frame that is
     * non-null and saved, leaving that file in thumbnailFile. A duration of 0 tries no frame, and
     * an exception ends the loop. In both cases thumbnailFile stays as the caller left it.
     */
    private void captureThumbnails(int duration, int width, int height) {
        for (int i = 0; i < duration; i++) {
            try {
                // 依次截取第 i 秒的视频帧（参数单位为微秒）
                Bitmap bitmap = mediaRetriever.getFrameAtTime(1000 * 1000 * i, MediaMetadataRetriever.OPTION_CLOSEST);
                if (bitmap != null) {
                    // The cached file is named from the current time in milliseconds.
                    thumbnailFile = AppUtils.saveBitmapToCache(this, bitmap, String.valueOf(System.currentTimeMillis()));
                    if (thumbnailFile != null) {
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // An exception ends the search rather than moving on to later seconds.
                break;
            }
        }


    }

    /**
     * Every click this activity receives ends up here, including the follow button, the user row
     * and the goods footer, but only the publish button starts a publish.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_publish) {
            return;
        }

        // The dialog stays up until dismissLoading runs. That happens when the cover is missing,
        // when the save returns, or when the token request or any upload fails.
        showLoading();
        // Held for the background callback, which updates each block's url in place. This lets the
        // final content JSON refer to the uploaded files.
        final List<ArticleInfo> datas = articleAdapter.getData();

        // The token request is a blocking call inside fromCallable, and observeOn(Schedulers.io())
        // keeps the whole upload loop off the main thread, since every syncPut blocks until its
        // upload ends. In RxJava an exception thrown inside this consumer, such as a failed
        // upload, reaches the error consumer at the end, which only closes the dialog.
        Observable.fromCallable(() -> ApiClient.getApi().getUploadToken(ApiParams.signedParams()).execute().body()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<TokenInfo>() {
            @Override
            public void accept(final TokenInfo info) throws Exception {
                String img_domain = info.getResult().getImg_domain();
                String video_domain = info.getResult().getVideo_domain();
                UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
                // The cover is uploaded only when there is no cover JSON yet and a cover media
                // item is set, using its compressed file. On success the cover JSON becomes a
                // one-element JSON array string holding the uploaded image entity. On failure the
                // cover JSON stays empty, and the publish later stops with the no-cover message.
                if (TextUtils.isEmpty(previewInfo.getCoverJson()) && previewInfo.getmCoverMedia() != null) {
                    File file = new File(previewInfo.getmCoverMedia().getCompressPath());
                    String key = FileHashUtils.getFileHash(file);

                    ResponseInfo responseInfo = uploadManager.syncPut(file, key, info.getResult().getImg_token(), null);
                    if (responseInfo.isOK()) {
                        ImgListEntity imgListEntity;
                        if (responseInfo.isOK()) {
                            imgListEntity = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
                        } else {
                            imgListEntity = new ImgListEntity();
                        }
                        // img_domain from the token response is prefixed to the img_url parsed
                        // from the upload response.
                        imgListEntity.setImg_url(img_domain + imgListEntity.getImg_url());
                        JSONObject json = AppUtils.toJson(imgListEntity);
                        JSONArray array = new JSONArray();
                        array.put(json);
                        previewInfo.setCoverJson(array.toString());
                    }
                }


                // jsonArray collects the cover entry first, when there is one, then one entry per
                // image or video block in list order. It is sent to saveArticle separately from
                // the full content JSON.
                JSONArray jsonArray = new JSONArray();
                if (previewInfo != null && !TextUtils.isEmpty(previewInfo.getCoverJson())) {
                    jsonArray.put(previewInfo.getCoverJson());
                }
                for (int i = 0; i < datas.size(); i++) {
                    ArticleInfo data = datas.get(i);
                    // Blocks of any type other than 2 or 3 add nothing to jsonArray but are still
                    // included in content.
                    if (data.getType() == 2) {// 图片
                        String filePath = data.getImg_url();
                        // A url starting with "http" (which also covers "https") counts as already
                        // uploaded. It is listed with the block's stored width and height, and no
                        // upload is made.
                        if (filePath.startsWith("http")) {// 已经上传过得七牛的url
                            jsonArray.put(AppUtils.toJson(new ImgListEntity(data.getImg_url(), String.valueOf(data.getWidth()), String.valueOf(data.getHeight()))));
                        } else {
                            File file = new File(filePath);
                            if (file != null) {
                                String key = FileHashUtils.getFileHash(file);
                                UploadOptions uploadOptions = new UploadOptions(null, null, false, null, null);
                                // A failed image upload throws and abandons the publish. Blocks
                                // uploaded before the failure keep their rewritten urls.
                                ResponseInfo responseInfo = uploadManager.syncPut(file, key, info.getResult().getImg_token(), uploadOptions);
                                if (responseInfo.isOK()) {
                                    LogUtils.debug("ok --" + responseInfo.response.toString());
                                    ImgListEntity imgListEntity;
                                    if (responseInfo.isOK()) {
                                        imgListEntity = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
                                    } else {
                                        imgListEntity = new ImgListEntity();
                                    }
                                    imgListEntity.setImg_url(img_domain + imgListEntity.getImg_url());
                                    // Writing the remote url back into the block makes the content
                                    // JSON reference the uploaded file instead of the local path.
                                    data.setImg_url(imgListEntity.getImg_url());
                                    JSONObject json = AppUtils.toJson(imgListEntity);
                                    jsonArray.put(json);
                                } else {
                                    throw new Exception(responseInfo.toString());
                                }
                            }

                        }

                    } else if (data.getType() == 3) {// 视频
                        ResponseInfo responseInfo;
                        if (data.getImg_url().startsWith("http")) {// 已经上传过得七牛的url
                            jsonArray.put(AppUtils.toJson(new ImgListEntity(data.getImg_url(), String.valueOf(data.getWidth()), String.valueOf(data.getHeight()))));
                        } else {
                            File file = new File(data.getImg_url());

                            // When no thumbnail is set, one is generated from the video. The
                            // duration comes in milliseconds: for example, 12500 ms becomes
                            // duration 12, so seconds 0 to 11 are tried.
                            if (TextUtils.isEmpty(data.getThumbnail())) {
                                mediaRetriever.setDataSource(file);
                                String width = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                String height = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                long dura = Long.parseLong(mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                int duration = (int) (dura / 1000);
                                int wh = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
                                // Scales the video height to a width of thumbnail_size pixels. For
                                // example, a 1920x1080 video with a size of 240 gives 240 / 1920 *
                                // 1080 = 135. Missing width, height or duration metadata makes the
                                // parsing above throw, which ends the publish through the error
                                // consumer.
                                int myHeight = (int) (((float) wh / Integer.parseInt(width)) * Integer.parseInt(height));
                                // Cleared so that a thumbnail saved for an earlier video is not
                                // uploaded for this one.
                                thumbnailFile = null;
                                captureThumbnails(duration, wh, myHeight);
                                // When no frame could be saved, the block keeps its empty
                                // thumbnail and the video is still uploaded.
                                if (thumbnailFile != null) {
                                    String thumKey = FileHashUtils.getFileHash(thumbnailFile);
                                    ResponseInfo responseInfoThumbnail = uploadManager.syncPut(thumbnailFile, thumKey, info.getResult().getImg_token(), null);
                                    LogUtils.debug("responseInffff --" + responseInfoThumbnail.response.toString());
                                    // A failed thumbnail upload does not stop the publish, unlike
                                    // image and video failures, because buildImgEntity returns an
                                    // empty entity instead of throwing.
                                    data.setThumbnail(buildImgEntity(img_domain, responseInfoThumbnail).getImg_url());
                                }
                            } else {
                                // A thumbnail already set on the block is treated as a local file
                                // path and uploaded.
                                thumbnailFile = new File(data.getThumbnail());
                                if (thumbnailFile != null) {
                                    String thumKey = FileHashUtils.getFileHash(thumbnailFile);
                                    ResponseInfo responseInfoThumbnail = uploadManager.syncPut(thumbnailFile, thumKey, info.getResult().getImg_token(), null);
                                    LogUtils.debug("responseInffff --" + responseInfoThumbnail.response.toString());
                                    data.setThumbnail(buildImgEntity(img_domain, responseInfoThumbnail).getImg_url());
                                }
                            }


                            String key = FileHashUtils.getFileHash(file);
                            // Videos use video_token and video_domain instead of the image token
                            // and domain.
                            responseInfo = uploadManager.syncPut(file, key, info.getResult().getVideo_token(), null);
                            if (responseInfo.isOK()) {
                                LogUtils.debug("ok --" + responseInfo.response.toString());
                                ImgListEntity imgListEntity;
                                if (responseInfo.isOK()) {
                                    imgListEntity = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
                                } else {
                                    imgListEntity = new ImgListEntity();
                                }
                                imgListEntity.setImg_url(video_domain + imgListEntity.getImg_url());
                                data.setImg_url(imgListEntity.getImg_url());
                                JSONObject json = AppUtils.toJson(imgListEntity);
                                jsonArray.put(json);
                            } else {
                                throw new Exception(responseInfo.toString());
                            }

                        }
                    }
                }
                // Serialized after the loop so that it carries the rewritten image, video and
                // thumbnail urls.
                String content = JSON.toJSONString(datas);
                LogUtils.debug("Data =" + content);
                // Without a cover the save is skipped and the dialog is closed. Uploads made
                // before this point are not undone.
                if (TextUtils.isEmpty(previewInfo.getCoverJson())) {
                    AppUtils.showToast(PreViewActivity.this, "你还没有设置封面哦！");
                    dismissLoading();
                } else {
                    // The save result is handled on the main thread. A successful save shows the
                    // server's message, sets result code 101 and finishes; any error only closes
                    // the dialog.
                    ApiClient.getApi().saveArticle(ApiParams.saveArticleParams(previewInfo.getEditId(), previewInfo.getCoverJson(), previewInfo.getTitle(), jsonArray.toString(), content, previewInfo.getProvince(),
                            previewInfo.getCity(), previewInfo.getCounty(), previewInfo.getSelTopicId(), previewInfo.getAddGoodsId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MsgInfo>() {
                        @Override
                        public void accept(MsgInfo msgInfo) throws Exception {
                            dismissLoading();
                            if (ApiClient.isSuccess(PreViewActivity.this, msgInfo)) {
                                AppUtils.showToast(PreViewActivity.this, msgInfo.getResult().getMsg());
                                setResult(101);
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoading();
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
            }
        });
    }

    /**
     * Turns an upload response into an image entity. On success it parses the response JSON and
     * prefixes img_domain to its img_url; on failure it returns a new empty entity, so a failed
     * upload does not throw here.
     */
    private ImgListEntity buildImgEntity(String img_domain, ResponseInfo responseInfo) {
        ImgListEntity imgListEntity;
        if (responseInfo.isOK()) {
            LogUtils.debug("ok --" + responseInfo.response.toString());
            if (responseInfo.isOK()) {
                imgListEntity = JsonUtils.fromJson(responseInfo.response.toString(), ImgListEntity.class);
            } else {
                imgListEntity = new ImgListEntity();
            }
            imgListEntity.setImg_url(img_domain + imgListEntity.getImg_url());
        } else {
            imgListEntity = new ImgListEntity();
        }
        return imgListEntity;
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
    protected void onResume() {
        super.onResume();
    }


    /**
     * Does nothing when the dialog was never built or is already hidden, so every finishing path
     * can call it.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first. The activity only closes when backPress()
        // returns false.
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayerStandard.a();
    }
}
