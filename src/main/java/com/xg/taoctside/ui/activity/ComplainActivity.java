/*
 * Lets a user file a complaint against a refund record passed in as the Serializable "data" extra.
 * The user picks a reason in a dialog listing the record's complaint reasons, types a description
 * and may attach up to two images. Submitting without a reason only shows a toast. With images, it
 * first fetches an upload token, then uploads each image synchronously on a background thread,
 * collects the returned image records as a JSON array and sends the complaint. Without images, the
 * complaint is sent directly with null photos. A successful complaint broadcasts a refresh with
 * code 5, sets result 999 and finishes the activity.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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
import com.xg.taoctside.bean.ApplyRefundInfo;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.RefundInfo;
import com.xg.taoctside.bean.TokenInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.ImageGridAdapter;
import com.xg.taoctside.ui.adapter.MediaGridAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.FileHashUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.FullyGridLayoutManager;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplainActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.et_refund_descript)
  EditText mEtDescript;
  @BindView(R.id.recycler)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_reason)
  TextView tvReason;
  @BindView(R.id.topbar)
  QMUITopBar mTopbar;

  /**
   * Assigned only when the "data" extra is a RefundInfo.ResultEntity. It supplies both the id sent
   * with the complaint and the reasons listed in the dialog.
   */
  private RefundInfo.ResultEntity refundInfo;
  private int selectedReasonPosition;
  /**
   * The value -1 means no reason has been picked, and submit is refused until the dialog sets a
   * real id.
   */
  private int reasonId = -1;

  private MediaGridAdapter mediaAdapter;
  /**
   * The adapter shows this list and the picker receives it as the current selection.
   * onActivityResult replaces it with a new list, not updating it in place.
   */
  private List<LocalMedia> selectedMedia = new ArrayList<>();
  private QMUITipDialog loadingDialog;

  @Override protected int getLayoutId() {
    return R.layout.activity_complain;
  }

  @Override protected void initView() {
    super.initView();
    setupTopBar(mTopbar);
    mTopbar.setTitle("投诉");
    // The attached images are laid out in a 4-column vertical grid.
    FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(manager);
    mediaAdapter = new MediaGridAdapter(this, addListener);
    mediaAdapter.setMediaList(selectedMedia);
    mRecyclerView.setAdapter(mediaAdapter);
  }

  @Override protected void initData() {
    super.initData();
    Intent intent = getIntent();
    if (intent != null) {
      Serializable data = intent.getSerializableExtra("data");
      if (null != data && data instanceof RefundInfo.ResultEntity) {
        refundInfo = (RefundInfo.ResultEntity) data;
      }
    }
  }

  @OnClick({R.id.select_reason, R.id.btn_submit})
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_submit:
        if (reasonId == -1) {
          AppUtils.showToast(this, "请选择投诉原因!");
          return;
        }
        // The reason id is sent as a decimal string; for example, 7 becomes "7".
        String reason = reasonId + "";
        String description = mEtDescript.getText().toString();
        // Images force the token-and-upload path before submitting. Otherwise the complaint goes
        // out at once with no photo JSON.
        if (null != selectedMedia && selectedMedia.size() > 0) {
          uploadAndSubmit(reason, description);
        } else {
          submitComplaint(reason, description, null);
        }
        break;
      case R.id.select_reason:
        showReasonDialog();
        break;
    }
  }

  private void submitComplaint(String reason, String description, String photos) {
    ApiClient.getApi()
        .complain(ApiParams.complain(String.valueOf(refundInfo.getId()), reason, description, photos))
        .enqueue(new Callback<MsgInfo>() {
          @Override public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
            // The loading dialog is dismissed before the body is checked, so it closes on both
            // success and an error result.
            dismissLoading();
            MsgInfo info = response.body();
            if (ApiClient.isSuccess(ComplainActivity.this, info)) {
              if (null != info.getResult()) {
                AppUtils.showToast(ComplainActivity.this, info.getResult().getMsg());
              }
              // The caller can detect a completed complaint through result code 999.
              Navigator.broadcastRefresh(ComplainActivity.this, 5);
              setResult(999);
              finish();
            }
          }

          @Override public void onFailure(Call<MsgInfo> call, Throwable t) {
            dismissLoading();
            AppUtils.showToast(ComplainActivity.this, "网络连接断开，请检查网络设置");
          }
        });
  }

  private void uploadAndSubmit(final String reason, final String description) {
    showLoading();
    //上传申诉图片
    ApiClient.getApi().getUploadToken(ApiParams.signedParams()).enqueue(new Callback<TokenInfo>() {
      @Override public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
        final TokenInfo info = response.body();
        if (ApiClient.isSuccess(ComplainActivity.this, info)) {
          final String domain = info.getResult().getDomain();
          // A plain thread is used because syncPut blocks for each file. The complaint request is
          // then enqueued from this thread once every image has been tried.
          new Thread() {
            @Override public void run() {
              UploadManager uploadManager = AppApplication.getInstance().getUploadManager();
              JSONArray loginfoJsonArray = new JSONArray();
              for (int i = 0; i < selectedMedia.size(); i++) {
                LocalMedia media = selectedMedia.get(i);
                final String pathIc;
                // The compressed copy is preferred when the picker produced one; otherwise the
                // original path is used. Items with neither are skipped.
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                  pathIc = media.getCompressPath();
                } else {
                  pathIc = media.getPath();
                }
                if (TextUtils.isEmpty(pathIc)) {
                  continue;
                }
                File file;
                // Remote images are downloaded to a local file before upload, and a failed
                // download skips that image.
                if (pathIc.startsWith("http")) {
                  file = ImageLoader.downloadFile(ComplainActivity.this, pathIc);
                } else {
                  file = new File(pathIc);
                }
                if (file == null) {
                  continue;
                }
                // The file's hash is used as the storage key, so the same content always maps to
                // the same key.
                String fileName = FileHashUtils.getFileHash(file);
                ResponseInfo r = uploadManager.syncPut(file, fileName, info.getResult().getToken(), null);
                // Only successful uploads are added to the array. If every upload fails, the
                // complaint is still sent with an empty array.
                if (r.isOK()) {
                  ImgListEntity img = JsonUtils.fromJson(r.response.toString(), ImgListEntity.class);
                  // The returned img_url is prefixed with the token's domain. Width and height
                  // come from the local media item and are sent as strings.
                  img.setImg_url(domain + img.getImg_url()).setWidth(String.valueOf(media.getWidth())).setHeight(
                      String.valueOf(media.getHeight()));
                  loginfoJsonArray.put(AppUtils.toJson(img));
                }
                LogUtils.debug("pos ---  " + i + r.isOK());
              }
              LogUtils.debug("loadSuccess -" + loginfoJsonArray.toString());
              submitComplaint(reason, description, loginfoJsonArray.toString());
            }
          }.start();
        } else {
          dismissLoading();
        }
      }

      @Override public void onFailure(Call<TokenInfo> call, Throwable t) {
        dismissLoading();
        LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
      }
    });
  }

  /**
   * The grid's add tile opens the image picker.
   */
  private ImageGridAdapter.DefaultItemActionListener addListener = new ImageGridAdapter.DefaultItemActionListener() {
    @Override public void onAddClick() {
      openPicker();
    }
  };

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a confirmed pick is applied; a cancelled picker leaves the current selection unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // 图片选择
        case PictureConfig.CHOOSE_REQUEST:
          selectedMedia = PictureSelector.obtainMultipleResult(data);
          mediaAdapter.setMediaList(selectedMedia);
          mediaAdapter.notifyDataSetChanged();
          break;
      }
    }
  }

  private void showReasonDialog() {
    final DialogPlus dialog = DialogPlus.newDialog(this)
        .setContentHolder(new ViewHolder(R.layout.list_reason))
        .create();
    RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
    View closeBtn = dialog.findViewById(R.id.btn_close);
    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });
    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
    // The adapter receives the current reasonId, so a reason picked earlier shows as checked when
    // the dialog reopens.
    ReasonAdapter reasonAdapter = new ReasonAdapter(refundInfo.getComplaint_reason(), reasonId);
    // A tap stores the reason's id and position, closes the dialog and shows the reason text on
    // the screen.
    reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity reason = (ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity) adapter.getData()
            .get(position);
        reasonId = reason.getId();
        selectedReasonPosition = position;
        dialog.dismiss();
        tvReason.setText(reason.getReason());
      }
    });
    recyclerView.setAdapter(reasonAdapter);
    dialog.show();
  }

  /**
   * Picks at most 2 images.
   */
  private void openPicker() {
    // Picks at most 2 images without the camera and passes the current selection in, with request
    // code PictureConfig.CHOOSE_REQUEST.
    Navigator.pickImagesWithoutCamera(this, 2, PictureConfig.CHOOSE_REQUEST, selectedMedia);
  }

  private void dismissLoading() {
    // Can be called even when the dialog was never created, as on the direct-submit path.
    if (null != loadingDialog && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  private void showLoading() {
    // The dialog is built once on first use and then reused for later submissions.
    if (null == loadingDialog) {
      loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在提交").create();
    }
    loadingDialog.show();
  }

  /**
   * Marks the row whose id equals the selectedId given at construction. A new adapter is built for
   * each dialog, so the mark reflects the choice at the time the dialog opens.
   */
  class ReasonAdapter extends BaseQuickAdapter<RefundInfo.ResultEntity.ComplaintReasonEntity, BaseViewHolder> {
    private int selectedId;

    public ReasonAdapter(List<RefundInfo.ResultEntity.ComplaintReasonEntity> list, int selectedId) {
      super(R.layout.item_select_express, list);
      this.selectedId = selectedId;
    }

    @Override protected void convert(BaseViewHolder helper, RefundInfo.ResultEntity.ComplaintReasonEntity item) {
      bindReason(helper, item);
    }

    protected void bindReason(BaseViewHolder helper, RefundInfo.ResultEntity.ComplaintReasonEntity reason) {
      // Visibility is set in both branches because recycled rows may still carry an earlier mark.
      if (reason.getId() == selectedId) {
        helper.setVisible(R.id.iv_press, true);
      } else {
        helper.setVisible(R.id.iv_press, false);
      }
      helper.setText(R.id.tv_express_name, reason.getReason());
    }
  }
}
