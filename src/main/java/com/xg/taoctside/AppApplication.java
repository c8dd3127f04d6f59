/*
 * Sets up shared services once at startup and serves two lazily created ones. onCreate records the
 * instance and screen size, creates the WeChat handle, starts both chat layers and installs the
 * region provider; the video cache proxy and the upload manager are built only on first request
 * and then reused.
 */
package com.xg.taoctside;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.danikula.videocache.HttpProxyCacheServer;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xg.taoctside.im.ChatManager;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Regions;

import chihane.jdaddressselector.AddressSelector;

import io.rong.imkit.RongIM;

/**
 * The application: screen size, chat, the WeChat entry, the region list, the upload manager and
 * the video cache.
 */
public class AppApplication extends Application {
    public static IWXAPI wxApi;
    private static AppApplication instance;
    private UploadManager uploadManager;
    private HttpProxyCacheServer proxy;

    /**
     * Null until onCreate has run.
     */
    public static AppApplication getInstance() {
        return instance;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // Throws ClassCastException if the application is not an AppApplication.
        AppApplication app = (AppApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Measured once at startup, so these do not follow later rotation or size changes.
        AppUtils.screenWidth = metrics.widthPixels;
        AppUtils.screenHeight = metrics.heightPixels;
        wxApi = new IWXAPI();
        RongIM.init(this);
        ChatManager.init(this);
        AddressSelector.defaultProvider = new Regions(this);
    }

    public UploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        return uploadManager;
    }
}
