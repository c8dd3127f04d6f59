/*
 * Lets the user write a review for each item of an order and publishes the reviews. initView keeps
 * only the order items that still need a review and shows them in a list, and picker results are
 * stored on the row recorded by setSelectedPosition. Publishing fetches an upload token and checks
 * that every row has a comment. Then, for each row, it uploads the chosen images on a background
 * thread and sends one comment request with the row's text and the uploaded image list.
 * pendingSubmits and submitFailed, changed only on the main thread, decide when the loading dialog
 * closes and whether the screen finishes.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.qqtheme.framework.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FillEvalInfo;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.FillEvaluateAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价页面
 */
public class FillInEvaluateActivity extends BaseListActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The order passed in the intent; its id goes with every comment request and its filtered
     * goods list feeds the adapter.
     */
    private FillEvalInfo evalInfo;
    private FillEvaluateAdapter adapter;
    /**
     * -1 means no row is waiting for a picker result.
     */
    private int selectedPosition = -1;
    private QMUITipDialog loadingDialog;
    /**
     * Checked by the upload threads after each image; once true, a thread skips its remaining
     * images and its row's submission.
     */
    private boolean stopUpload;
    private String comment;
    /**
     * Row submissions still waiting for a reply in the current publish.
     */
    private int pendingSubmits;
    /**
     * Set when any row's submission in the current publish fails.
     */
    private boolean submitFailed;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_in_evaluate;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("填写评价");

        Intent intent = getIntent();
        if (intent != null) {
            // Anything other than a FillEvalInfo under "data" leaves evalInfo null, and then
            // neither the list nor the adapter is set up.
            Serializable data = intent.getSerializableExtra("data");
            if (data != null && data instanceof FillEvalInfo) {
                evalInfo = (FillEvalInfo) data;
            }
        }
        if (evalInfo != null) {
            List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> list = evalInfo.getOrder_goods_list();
            List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> newList = new ArrayList<>();
            // 只保留未评价且未退款的商品
            for (OrderDetailInfo.ResultEntity.OrderGoodsListEntity detail : list) {
                // is_comment must be exactly the string "0" and refund_id null or empty; an item
                // with is_comment "0" and refund_id "12" is left out.
                if ("0".equals(detail.getIs_comment())
                        && TextUtils.isEmpty(detail.getRefund_id())) {
                    newList.add(detail);
                }
            }

            mRefreshLayout.a(false);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    loadData();
                }
            });
            mRecyclerView.setHasFixedSize(true);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
            linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // The adapter works on newList, so adapter positions, selectedPosition and the rows
            // submitted on publish all refer to the filtered items, not to the order's full list.
            adapter = new FillEvaluateAdapter(newList);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the row keeps its earlier selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST must match the request code used when the adapter opens the
                // picker; the result goes to the row recorded through setSelectedPosition.
                case PictureConfig.CHOOSE_REQUEST:
                    // 选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectedPosition != -1) {
                        // The new selection replaces the row's list instead of adding to it, and
                        // notifyDataSetChanged redraws every row.
                        adapter.getData().get(selectedPosition).setSelectList(selectList);
                        adapter.notifyDataSetChanged();
                        // Cleared so that a later result without a fresh setSelectedPosition call
                        // is not applied to the same row.
                        selectedPosition = -1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must be called before the picker opens; onActivityResult applies the result to this row of
     * the adapter's data and then resets it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The focused view is read on ACTION_DOWN before normal dispatch runs, so it is the
            // view that had focus before this touch.
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                //收软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Only the keyboard is hidden; the EditText keeps focus and the touch still
                    // goes on to normal dispatch below.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For other actions this repeats what Activity.dispatchTouchEvent does after its
        // ACTION_DOWN step: the window gets the event first, and onTouchEvent sees it only when
        // nothing consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when view is an EditText and the touch lies outside its box; a null or any
     * other focused view gives false, so the keyboard is left alone.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are compared in window coordinates with strict inequalities. For an EditText
            // at left 100 with width 200, x 150 is inside, while x 100 or 300 counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点在EditText的输入框内
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.btn_publish)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // Cleared at the start of each publish so that an earlier stop does not cancel the
                // new uploads.
                stopUpload = false;
                showLoading();
                // The token is fetched first because every image upload in this publish uses it,
                // along with the domain that is prefixed to each returned image path.
                ApiClient.getApi().getUploadToken(ApiParams.signedParams()).enqueue(new Callback<TokenInfo>() {
                    @Override
                    public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                        final TokenInfo tokenInfo = response.body();
                        if (ApiClient.isSuccess(FillInEvaluateActivity.this, tokenInfo)) {
                            final String domain = tokenInfo.getResult().getDomain();
                            List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> data = adapter.getData();
                            // Every row's comment is checked before any upload starts; the first
                            // empty comment stops the publish.
                            for (int i = 0; i < data.size(); i++) {
                                if (TextUtils.isEmpty(data.get(i).getComment())) {
                                    dismissLoading();
                                    AppUtils.showToast(FillInEvaluateActivity.this, "商品评价不能为空噢!");
                                    return;
                                }
                            }
                            // Set to one per row before any thread starts, so the count cannot
                            // reach 0 until every row's comment request has replied. With 3 rows,
                            // the replies bring it to 2, 1 and 0, and only the third reply decides
                            // the outcome.
                            pendingSubmits = data.size();
                            submitFailed = false;
                            for (int i = 0; i < data.size(); i++) {
                                final OrderDetailInfo.ResultEntity.OrderGoodsListEntity entity = data.get(i);
                                comment = entity.getComment();
                                if (TextUtils.isEmpty(comment)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            AppUtils.showToast(FillInEvaluateActivity.this, "商品评价不能为空噢!");
                                        }
                                    });
                                    stopUpload = true;
                                    return;
                                }
                                final String itemComment = comment;
                                final List<LocalMedia> selectList = entity.getSelectList();
                                // Each row uploads on its own thread because syncPut blocks; rows
                                // therefore upload in parallel, and their comment requests may be
                                // sent in any order.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
                                        // array becomes the request's image field. With no images
                                        // it stays empty and is sent as "[]". With images it holds
                                        // one inner array, so two uploaded images are sent as
                                        // "[[{...},{...}]]", and a selection whose uploads all
                                        // fail is sent as "[[]]".
                                        final JSONArray array = new JSONArray();
                                        if (selectList != null && selectList.size() > 0) {
                                            JSONArray imgList = new JSONArray();
                                            for (int i = 0; i < selectList.size(); i++) {
                                                LocalMedia media = selectList.get(i);
                                                String path = "";
                                                // The compressed file is used when the picker
                                                // produced one; otherwise the original path is
                                                // uploaded.
                                                if (TextUtils.isEmpty(media.getCompressPath())) {
                                                    path = media.getPath();
                                                } else {
                                                    path = media.getCompressPath();
                                                }
                                                if (!TextUtils.isEmpty(path)) {
                                                    File file = new File(path);
                                                    // The key is the file's hash, so uploading the same
                                                    // file twice gives the same key.
                                                    ResponseInfo info = uploadManager.syncPut(file, FileHashUtils.getFileHash(file),
                                                            tokenInfo.getResult().getToken(), null);
                                                    // A failed upload is only logged; that image is left
                                                    // out and the row is still submitted with the rest.
                                                    if (info.isOK()) {
                                                        ImgListEntity entity = JsonUtils.fromJson(info.response.toString(), ImgListEntity.class);
                                                        // The returned img_url is made absolute with the
                                                        // token's domain, and the picker's width and height
                                                        // are stored beside it as strings.
                                                        entity.setImg_url(domain + entity.getImg_url()).setWidth(String.valueOf(media.getWidth())).setHeight(String.valueOf(media.getHeight()));
                                                        imgList.put(AppUtils.toJson(entity));
                                                    }
                                                    LogUtils.debug("pos ---" + info.isOK() + "code =" + info.statusCode + "path =" + file.getAbsolutePath());
                                                    if (stopUpload) {
                                                        //取消上传剩下
                                                        return;
                                                    }
                                                }
                                            }
                                            array.put(imgList);
                                        }
                                        // Back on the main thread, so submitEvaluate and its
                                        // counters are never run from two upload threads at once.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // One request per row; the screen closes once every
                                                // row's request has replied successfully.
                                                submitEvaluate(entity.getGoods_id(), itemComment, array.toString());
                                                LogUtils.debug("loadSuccess -" + array.toString());
                                            }
                                        });
                                    }
                                }.start();
                            }
                        } else {
                            // A token reply that isSuccess rejects only closes the dialog; nothing
                            // is uploaded.
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenInfo> call, Throwable t) {
                        dismissLoading();
                        LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
                break;
        }
    }

    /**
     * goodId and comment come from one row, and imgList is the JSON built by that row's upload
     * thread; every row's request carries the same order id from evalInfo.
     */
    private void submitEvaluate(String goodId, String comment, String imgList) {
        ApiClient.getApi().commentGoods(ApiParams.commentImgParams(goodId, evalInfo.getId(), comment, imgList))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        pendingSubmits--;
                        // A reply counts as failed when isSuccess rejects it or it has no result;
                        // either case sets submitFailed for the rest of this publish.
                        if (!ApiClient.isSuccess(FillInEvaluateActivity.this, response.body())
                                || response.body().getResult() == null) {
                            submitFailed = true;
                        }
                        if (pendingSubmits > 0) {
                            return;
                        }
                        dismissLoading();
                        // Only a fully successful publish broadcasts a refresh with code 4, shows
                        // the last reply's message and closes the screen; after any failure the
                        // dialog closes and the user stays on the screen.
                        if (!submitFailed) {
                            Navigator.broadcastRefresh(FillInEvaluateActivity.this, 4);
                            AppUtils.showToast(FillInEvaluateActivity.this, response.body().getResult().getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        // A network failure counts like a rejected reply: the dialog closes when
                        // this is the last pending request, and the screen is not finished.
                        pendingSubmits--;
                        submitFailed = true;
                        if (pendingSubmits <= 0) {
                            dismissLoading();
                        }
                        LogUtils.debug("onFailure");
                    }
                });
    }

    private void showLoading() {
        // The dialog is built once and reused by later publishes.
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在发布").create();
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Called by every failure path and after the last row's reply, so it has to tolerate a
        // dialog that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
