/*
 * Lets the seller refuse a refund. The reason typed into et_reason must be non-empty. It is then
 * sent through the agreeRefund call with the refund id from the "id" extra and status "3". On
 * success the server message is toasted, result 999 is set and the screen closes; otherwise it
 * stays open so the user can retry.
 */
package com.xg.taoctside.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 卖家拒绝退款: 填写拒绝原因后提交 (处理状态 "3"), 成功返回 999
 */
public class RefusingArefundActivity extends BaseActivity {
    private EditText etReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refusing_arefund;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("拒绝退款");
        etReason = findViewById(R.id.et_reason);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming makes a reason of only spaces count as empty.
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            AppUtils.showToast(this, "请填写拒绝原因!");
            return;
        }
        // The status argument "3" is what marks this request as a refusal; the last argument is
        // passed as null.
        ApiClient.getApi().agreeRefund(ApiParams.refundStatusParams(getIntent().getStringExtra("id"), "3", reason, null))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        MsgInfo info = response.body();
                        // When isSuccess returns false nothing else happens here, and the screen
                        // stays open.
                        if (ApiClient.isSuccess(RefusingArefundActivity.this, info)) {
                            if (info.getResult() != null) {
                                AppUtils.showToast(RefusingArefundActivity.this, info.getResult().getMsg());
                            }
                            // Result 999 lets the caller tell a completed refusal from a plain
                            // back press.
                            setResult(999);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        AppUtils.showToast(RefusingArefundActivity.this, "提交失败");
                    }
                });
    }
}
