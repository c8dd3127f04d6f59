// Stands in for RongCloud IM's kit: an in-memory chat host (connect, current user, private messages, conversation lists and screens).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static ConversationListBehaviorListener listListener;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;

    private final Map<String, List<Conversation>> conversations = new HashMap<>();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final List<Runnable> watchers = new ArrayList<>();
    private String currentUserId;

    /** A new app process starts with an empty host. */
    public static void init(Context context) {
        RongContext.instance = new RongContext(context.getApplicationContext());
        INSTANCE.conversations.clear();
        INSTANCE.userCache.clear();
        INSTANCE.watchers.clear();
        INSTANCE.currentUserId = null;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** The token names the user: an empty one is refused, any other signs that user in. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        // Answers at once on the caller's thread and never calls onError, where RongCloud reaches
        // its server first.
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return;
        }
        INSTANCE.currentUserId = token;
        INSTANCE.changed();
        callback.onSuccess(token);
    }

    /** The conversation screen's text messages have no click action, so none is reported. */
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        listListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    /** The in-memory host holds no groups, so group info is never asked for. */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
    }

    public RongIMClient.ConnectionStatus getCurrentConnectionStatus() {
        return currentUserId == null ? RongIMClient.ConnectionStatus.DISCONNECTED : RongIMClient.ConnectionStatus.CONNECTED;
    }

    public void logout() {
        currentUserId = null;
        changed();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
        changed();
    }

    /** Opens (or creates) the private conversation with targetId and asks for its screen by the kit's Uri. */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (!userCache.containsKey(targetId)) userCache.put(targetId, new UserInfo(targetId, title, null));
        openConversation(context, conversation(currentUserId, Conversation.ConversationType.PRIVATE, targetId), title);
    }

    /** Stores the message in the sender's conversation and, for a private chat, as unread in the receiver's. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, String text) {
        // There is no server and no send callback here: the message is stored at once, and a
        // private one goes straight into the target user's in-memory list.
        Message message = new Message(text);
        conversation(currentUserId, type, targetId).addMessage(message, false);
        if (type == Conversation.ConversationType.PRIVATE) {
            conversation(targetId, type, currentUserId).addMessage(message, true);
        }
        changed();
        return message;
    }

    /** The messages of the current user's conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        for (Conversation c : conversations.getOrDefault(currentUserId, new ArrayList<>())) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) return c.getMessages();
        }
        return new ArrayList<>();
    }

    /** The current user's conversations, latest first; a null type gives all types. */
    public List<Conversation> getConversationList(Conversation.ConversationType type) {
        List<Conversation> list = new ArrayList<>();
        List<Conversation> own = conversations.get(currentUserId);
        if (own != null) {
            for (Conversation c : own) {
                if (type == null || c.getConversationType() == type) {
                    UserInfo info = userInfo(c.getTargetId());
                    c.setConversationTitle(info == null ? c.getTargetId() : info.getName());
                    list.add(c);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /** A conversation list item was clicked: the listener may take it, else the conversation opens. */
    public void onConversationClick(Context context, View view, UIConversation conversation) {
        if (listListener == null || !listListener.onConversationClick(context, view, conversation)) {
            openConversation(context, conversation.getConversation(), conversation.getConversation().getConversationTitle());
        }
    }

    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        return listListener != null && listListener.onConversationLongClick(context, view, conversation);
    }

    public void watch(Runnable watcher) {
        watchers.add(watcher);
    }

    public void unwatch(Runnable watcher) {
        watchers.remove(watcher);
    }

    private void openConversation(Context context, Conversation c, String title) {
        c.clearUnread();
        changed();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName()
                + "/conversation/" + c.getConversationType().name().toLowerCase()).buildUpon()
                .appendQueryParameter("targetId", c.getTargetId())
                .appendQueryParameter("title", title).build()));
    }

    private UserInfo userInfo(String userId) {
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (cacheUserInfo && info != null) userCache.put(userId, info);
        }
        return info;
    }

    private Conversation conversation(String owner, Conversation.ConversationType type, String targetId) {
        List<Conversation> own = conversations.get(owner);
        if (own == null) conversations.put(owner, own = new ArrayList<>());
        for (Conversation c : own) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) return c;
        }
        Conversation c = new Conversation(type, targetId);
        own.add(c);
        return c;
    }

    private void changed() {
        for (Runnable watcher : new ArrayList<>(watchers)) watcher.run();
    }
}
