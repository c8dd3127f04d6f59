/*
 * Builds the settings screen: update-check, cache-clear, terms and about rows, plus a logout
 * button shown only while a user session exists. initView fills the rows and starts a worker
 * thread that measures the cache directory and posts the formatted size to the cache row's
 * right-hand text on the UI thread. onClick receives taps from the @OnClick bindings and
 * dispatches by view id. Logout runs only after confirmation. Update starts an UpdateManager
 * check. Cache clearing deletes on another worker thread behind a reused loading dialog. About
 * opens another screen.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.update.UpdateManager;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DeviceInfo;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CommListItemView;

import io.rong.imkit.RongIM;

/**
 * 功能描述：设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.item_comm2)
    CommListItemView mComm2;
    @BindView(R.id.item_comm3)
    CommListItemView mComm3;
    @BindView(R.id.item_comm4)
    CommListItemView mComm4;
    @BindView(R.id.item_comm5)
    CommListItemView mComm5;
    @BindView(R.id.btn_loginout)
    View btnLoginOut;
    /**
     * Right-hand text of the cache row; both worker threads write to it, always through
     * runOnUiThread.
     */
    private TextView cacheSizeView;
    /**
     * Built on the first cache-clear tap and kept for later taps, so each tap shows the same
     * dialog instance.
     */
    private QMUITipDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        // Login state is read only here, once per initView, so the button's visibility does not
        // follow later session changes while the screen stays open.
        btnLoginOut.setVisibility(UserSession.isLogin() ? View.VISIBLE : View.GONE);
        mTopbar.setTitle("设置");

        mComm2.setItem(getString(R.string.str_check_update, DeviceInfo.getVersionName(this)), 0, null);
        mComm3.setItem("清除缓存", 0, null);
        cacheSizeView = mComm3.getTvRightDesc();
        // Made visible at once; its text stays as the item left it until the size thread posts
        // back.
        cacheSizeView.setVisibility(View.VISIBLE);
        // The folder walk runs off the main thread because its cost grows with the number of
        // cached files; views may only be touched on the UI thread, hence the runOnUiThread hop.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 获取缓存大小
                final long cacheSize = AppUtils.getFolderSize(getCacheDir());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cacheSizeView.setText(AppUtils.formatFileSize(cacheSize));
                    }
                });
            }
        }.start();

        mComm4.setItem("规范与条约", 0, null);
        mComm5.setItem("关于我们", 0, null);

    }

    @Override
    @OnClick({R.id.item_comm2, R.id.item_comm3, R.id.item_comm4, R.id.item_comm5, R.id.btn_loginout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loginout:
                // The listener runs only when the confirm action is chosen. The session is cleared
                // before the status-changed notice is sent, then the chat connection logs out and
                // the screen closes.
                DialogUtils.showConfirmDialog(this, "确定要退出登录吗?", "退出登录", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        UserSession.clearUser();
                        Navigator.sendLoginStatusChanged((Context) SettingActivity.this);
                        RongIM.getInstance().logout();
                        finish();
                    }
                });
                break;
            case R.id.item_comm2:
                AppUtils.showToast(this, getString(R.string.str_check_updating));
                // baseUrl serves as a format pattern, and "appupdate/check" is substituted into
                // its format specifier.
                String url = String.format(ApiClient.baseUrl, "appupdate/check");
                // Passes notify id 998 and turns the Wi-Fi-only flag off before starting the
                // check.
                UpdateManager.create(this)
                        .setUrl(url)
                        .setNotifyId(998)
                        .setWifiOnly(false)
                        .check();
                break;
            case R.id.item_comm3:
                if (loadingDialog == null) {
                    loadingDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .setTipWord("清理中...")
                            .create();
                }
                loadingDialog.show();
                // Deletion runs on a worker thread; the dialog is dismissed only from the
                // UI-thread callback after deletion returns.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        AppUtils.deleteFile(getBaseContext().getCacheDir(), true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The size is not measured again after deletion; the label is set
                                // straight to the formatted value of 0 bytes.
                                cacheSizeView.setText(AppUtils.formatFileSize(0L));
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                            }
                        });
                    }
                }.start();
                break;
            case R.id.item_comm4:
                break;
            case R.id.item_comm5:
                Navigator.openAbouts(this);
                break;
        }

    }
}
