/*
 * Connects the app to RongIM. An instance registers itself as RongIM's conversation and
 * conversation-list behavior listener and as its user and group info provider. For an id equal to
 * the session token, user info is built from UserSession at once. For any other non-empty id, a
 * seller lookup is posted to the handler and a placeholder is returned; the lookup's response
 * later replaces it through refreshUserInfoCache. Every click callback returns false and group
 * info is always null.
 */
package com.xg.taoctside.im;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.qqtheme.framework.util.LogUtils;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.session.UserSession;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatManager implements RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener,
        RongIM.GroupInfoProvider,
        RongIM.UserInfoProvider {

    private Context context;
    private final Handler handler;

    /**
     * Set once by init. The constructor is public, so any extra instance would also call the
     * RongIM setters.
     */
    private static ChatManager instance;

    public ChatManager(Context context) {
        this.context = context;
        // A no-argument Handler binds to the looper of the creating thread, so the constructor
        // must run on a thread that has one, normally the main thread.
        handler = new Handler();
        registerListeners();
    }

    /**
     * Double-checked creation: only the first call builds the instance, and the context passed to
     * later calls is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager(context);
                }
            }
        }
    }

    private void registerListeners() {
        RongIM.setConversationBehaviorListener(this);
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
    }

    @Override
    public UserInfo getUserInfo(String uniqId) {
        UserInfo result = null;
        LogUtils.debug("uniqId -" + uniqId);
        // A null or empty id skips both branches and returns null.
        if (!TextUtils.isEmpty(uniqId)) {

            // The current user is recognised by comparing the id with the session token, so no
            // request is made for them.
            if (uniqId.equals(UserSession.getToken())) {
                String nickName = UserSession.getUserName();
                String avatar = UserSession.getHeadPortrait();
                result = new UserInfo(uniqId, nickName, Uri.parse(avatar));
            } else {
                // Posting defers the request until after this method has returned the placeholder,
                // and enqueue then runs the call asynchronously.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient.getApi().getSellerInfo(ApiParams.chatParams(uniqId))
                                .enqueue(new Callback<com.xg.taoctside.bean.UserInfo>() {
                                    @Override
                                    public void onResponse(Call<com.xg.taoctside.bean.UserInfo> call, final Response<com.xg.taoctside.bean.UserInfo> response) {
                                        // Only a body that ApiClient.isSuccess accepts is used;
                                        // anything else leaves the placeholder in RongIM's cache.
                                        if (ApiClient.isSuccess(context, response.body())) {
                                            final com.xg.taoctside.bean.UserInfo info = response.body();
                                            // Without a head icon the cache is refreshed with no
                                            // portrait.
                                            if (info.getResult() != null) {
                                                String headIco = info.getResult().getHead_ico();
                                                UserInfo refreshInfo = new UserInfo(uniqId, info.getResult().getSeller_name(),
                                                        TextUtils.isEmpty(headIco) ? null : Uri.parse(headIco));
                                                // Replaces the cached placeholder for this id with
                                                // the seller name and head icon.
                                                RongIM.getInstance().refreshUserInfoCache(refreshInfo);
                                            }
                                        }
                                    }

                                    // A failed request is ignored, so the placeholder stays
                                    // cached.
                                    @Override
                                    public void onFailure(Call<com.xg.taoctside.bean.UserInfo> call, Throwable throwable) {

                                    }
                                });
                    }
                });
                UserSession.refresh();
                // Placeholder shown until the fetched info refreshes the cache
                result = new UserInfo(uniqId, "dddd", Uri.parse("http://img2.cdn.example/091565a0f907e859a77b01f0331e2596?"));
            }
        }
        return result;
    }

    /**
     * This and the other behavior callbacks below return false, reporting the event as not handled
     * so RongIM's default behaviour applies.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {

        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public Group getGroupInfo(String s) {
        return null;
    }

}
