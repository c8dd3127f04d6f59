/*
 * Wraps a share library for one activity. Creating a helper builds a config from two app id
 * strings and passes it to the library's shared core. Each of the three show methods builds a
 * different action object from the activity, a listener that calls notifyShareFinished, and the
 * item click listener; two of them also take a view. Clicking an item calls shareItem, which asks
 * the ShareCallback for share parameters and hands them with shareListener to the core, and then
 * dismisses the action. shareListener reports start and error events, while notifyShareFinished
 * reports onShareCancel. release drops the action and the click listener.
 */
package com.xg.taoctside.social;

import android.support.v4.app.i;
import android.view.View;
import android.widget.AdapterView;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.b_2;

public final class ShareHelper {

    public interface ShareCallback {
        com.bilibili.socialize.share.core.shareparam.BaseShareParam createShareParam(ShareHelper helper, SocializeMedia which);
        void onShareCancel(ShareHelper helper);
        void onShareStart(ShareHelper helper);
        void onShareError(ShareHelper helper, int errorCode);
    }

    /**
     * Created during field initialization, but it reads callback only when an event arrives, so it
     * sees the value set in the constructor. Both events are skipped when callback is null.
     */
    protected com.bilibili.socialize.share.core.d.a_2 shareListener = new com.bilibili.socialize.share.core.d.b() {
        @Override
        public void a(SocializeMedia which) {
            if (callback != null) {
                callback.onShareStart(ShareHelper.this);
            }
        }

        @Override
        protected void b(SocializeMedia media, int eCode, Throwable throwable) {
            if (callback != null) {
                callback.onShareError(ShareHelper.this, eCode);
            }
        }
    };

    private i activity;
    private ShareCallback callback;
    private com.bilibili.socialize.share.c.a.a_2 shareAction;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            com.bilibili.socialize.share.c.a.a_2.b item = (com.bilibili.socialize.share.c.a.a_2.b) parent.getItemAtPosition(position);
            shareItem(item);
            ShareHelper.this.dismiss();
        }
    };

    private ShareHelper(i activity, ShareCallback shareCallback) {
        this.activity = activity;
        this.callback = shareCallback;
        // A null activity throws after the fields are assigned but before the shared core is
        // configured.
        if (activity == null) {
            throw new NullPointerException();
        }
        com.bilibili.socialize.share.core.b_2 config = new b_2.a_2(activity)
                .a("YOUR_QQ_APP_ID")
                .b("YOUR_WECHAT_APP_ID")
                .a();
        // The core is shared, so every new helper passes it a fresh config.
        ShareHelper.getShareCore().a(config);
    }

    public static com.bilibili.socialize.share.core.a_2 getShareCore(){
        return com.bilibili.socialize.share.core.a_2.a();
    }

    public static ShareHelper create(i activity, ShareCallback callback){
        return new ShareHelper(activity, callback);
    }

    public void shareWithView(View view) {
        // Each show method stores its new action in shareAction, which dismiss and release then
        // act on.
        shareAction = new com.bilibili.socialize.share.c.a.d(activity, view, new com.bilibili.socialize.share.c.a.a_2.a_3() {
            @Override
            public void a() {
                notifyShareFinished();
            }
        }, itemClickListener);
        shareAction.a();
    }

    public void sharePanelWithView(View view) {
        shareAction = new com.bilibili.socialize.share.c.a.c(activity, view, new com.bilibili.socialize.share.c.a.a_2.a_3() {
            @Override
            public void a() {
                notifyShareFinished();
            }
        }, itemClickListener);
        shareAction.a();
    }

    public void shareDefault() {
        shareAction = new com.bilibili.socialize.share.c.a.b(activity, new com.bilibili.socialize.share.c.a.a_2.a_3() {
            @Override
            public void a() {
                notifyShareFinished();
            }
        }, itemClickListener);
        shareAction.a();
    }

    /**
     * Unlike shareListener, this method and shareItem use callback without a null check, so
     * callback must be non-null.
     */
    void notifyShareFinished(){
        callback.onShareCancel(this);
    }

    public void dismiss() {
        if (shareAction != null) { shareAction.b(); }
    }

    public void shareItem(com.bilibili.socialize.share.c.a.a_2.b item) {
        com.bilibili.socialize.share.core.shareparam.BaseShareParam param = callback.createShareParam(this, item.c);
        // A null param from the callback skips sharing for that item.
        if (param != null) { getShareCore().a(activity, item.c, param, shareListener); }
    }

    public void release() {
        if (shareAction != null) {
            shareAction.c();
            // Clearing the action makes later dismiss and release calls do nothing to it.
            shareAction = null;
        }
        itemClickListener = null;
    }
}
