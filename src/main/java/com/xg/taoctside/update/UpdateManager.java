/*
 * Each failure, from any thread, goes through setError to a toast on the main thread. check runs
 * the checker on a new thread: it fetches url with the installed version code appended and passes
 * the response text to setInfo. setInfo parses it on that thread, then posts to the main thread to
 * show the prompt or an up-to-date toast. update downloads info's package on another thread,
 * reporting through onStart, onProgress and onFinish, which drive one notification and finally
 * launch the installer. info is written by setInfo and read by update and ignore, so a check must
 * succeed first.
 */
package com.xg.taoctside.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.xg.taoctside.bean.CheckUpdateInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the update URL on a background thread whether a newer version exists, offers it, then
 * downloads it (progress in the notification notifyId) and hands it to the installer.
 */
public class UpdateManager implements ICheckAgent, IUpdateAgent, IDownloadAgent, OnFailureListener {
    private Context context;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    /**
     * Keeps its default of 0 if setNotifyId is never called.
     */
    private int notifyId;
    private boolean wifiOnly;
    /**
     * Null until a response has been parsed; getInfo, update and ignore rely on it.
     */
    private CheckUpdateInfo.UpdateInfo info;
    /**
     * Set by update and read by onFinish to build the install Uri.
     */
    private File apk;

    /**
     * Runs on the thread started by check. Results are reported through the agent, never returned.
     */
    private final IUpdateChecker checker = (agent, from) -> {
        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // The version is added as a query parameter: url ".../check" with versionCode 12
            // becomes ".../check?version_code=12", so from must not already carry a query string.
            try (InputStream in = new URL(from + "?version_code=" + version).openStream()) {
                agent.setInfo(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any failure, whether the package lookup, the connection or the read, becomes one
            // UpdateError with the same message.
            agent.setError(new UpdateError("检查更新失败", e));
        }
    };
    /**
     * Only the result part of the parsed response is kept.
     */
    private final IUpdateParser parser = response -> JSON.parseObject(response, CheckUpdateInfo.class).getResult();
    /**
     * All three buttons share one listener, which receives the agent so it can act on the chosen
     * button.
     */
    private final IUpdatePrompter prompter = agent -> {
        DefaultPromptClickListener listener = new DefaultPromptClickListener(agent, true);
        new AlertDialog.Builder(context).setTitle("发现新版本 " + agent.getInfo().getVersionName())
                .setMessage(agent.getInfo().getUpdateContent()).setPositiveButton("立即更新", listener)
                .setNeutralButton("忽略该版本", listener).setNegativeButton("以后再说", listener).show();
    };
    private final IUpdateDownloader downloader = (agent, from, target) -> {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(from).openConnection();
            // getContentLengthLong gives -1 when the server sends no length; done counts the bytes
            // written so far.
            long total = connection.getContentLengthLong(), done = 0;
            agent.onStart();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // done grows after each chunk is written and reported, so the reported percentage
                // covers the bytes before the current chunk. With total 16384 and two 8192-byte
                // reads, it reports 0 and then 50.
                for (int n; (n = in.read(buffer)) > 0; done += n) {
                    out.write(buffer, 0, n);
                    // The total > 0 guard avoids dividing by zero or by -1 when the length is
                    // unknown, leaving the bar at 0. The long arithmetic keeps done × 100 from
                    // overflowing.
                    agent.onProgress(total > 0 ? (int) (done * 100 / total) : 0);
                }
            }
            // Reached only after try-with-resources has closed both streams, so the file is
            // complete when the installer opens it.
            agent.onFinish();
        } catch (Exception e) {
            agent.setError(new UpdateError("下载更新失败", e));
        }
    };

    /**
     * Private, so instances come only from create.
     */
    private UpdateManager(Context context) {
        this.context = context;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    /**
     * Each setter returns this, so configuration chains into a single expression that ends with
     * check.
     */
    public UpdateManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateManager setNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    /** Checks only while on Wi-Fi when set. */
    public UpdateManager setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public void check() {
        // When wifiOnly is false the check always starts; otherwise it starts only when
        // getNetworkType returns 1, and nothing at all is shown if it does not.
        if (!wifiOnly || AppUtils.getNetworkType(context) == 1) {
            // The checker blocks on the network, so it needs a thread of its own.
            new Thread(() -> checker.check(this, url)).start();
        }
    }

    @Override
    public void setInfo(String response) {
        try {
            // Parsing happens on the worker thread. A parse failure is reported and returns early,
            // so no prompt is shown.
            info = parser.parse(response);
        } catch (Exception e) {
            setError(new UpdateError("检查更新失败", e));
            return;
        }
        // Dialogs and toasts must be created on the main thread, hence the post.
        main.post(() -> {
            // A version whose name equals the one saved by ignore is not offered again; the same
            // toast as for no update is shown instead.
            if (info.isHasUpdate() && !info.getVersionName().equals(SpUtils.get(context, "ignored_version", ""))) {
                prompter.prompt(this);
            } else {
                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setError(UpdateError error) {
        // Can be called from the check or download thread; posting moves the toast onto the main
        // thread.
        main.post(() -> onFailure(error));
    }

    @Override
    public void onFailure(UpdateError error) {
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public CheckUpdateInfo.UpdateInfo getInfo() {
        return info;
    }

    @Override
    public void update() {
        // Named after the version: "2.1.0" gives update-2.1.0.apk in the cache directory.
        // FileOutputStream overwrites an earlier download of the same version.
        apk = new File(context.getCacheDir(), "update-" + info.getVersionName() + ".apk");
        new Thread(() -> downloader.download(this, info.getUrl(), apk)).start();
    }

    @Override
    public void ignore() {
        // Only the version name is stored, so a later release with a different name is offered
        // again.
        SpUtils.put(context, "ignored_version", info.getVersionName());
    }

    @Override
    public void onStart() {
        // Shows the notification at 0% before the first bytes arrive.
        onProgress(0);
    }

    @Override
    public void onProgress(int progress) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel again with the same id does not add a second one, so calling this on
        // every progress step is harmless.
        manager.createNotificationChannel(new NotificationChannel("update", "更新", NotificationManager.IMPORTANCE_LOW));
        // Reusing notifyId replaces the previous notification, so a single entry shows the rising
        // progress.
        manager.notify(notifyId, new Notification.Builder(context, "update").setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本").setProgress(100, progress, false).build());
    }

    /** Opens the downloaded package, served by UpdateFileProvider, in the installer. */
    @Override
    public void onFinish() {
        // Removes the progress notification before handing over to the installer.
        context.getSystemService(NotificationManager.class).cancel(notifyId);
        // The absolute path of apk is appended directly after the provider authority. The read
        // grant lets the installer open that content Uri, and NEW_TASK allows starting an activity
        // from a context that may not be an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("content://com.xg.taoctside.updatefileprovider" + apk.getPath()), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
