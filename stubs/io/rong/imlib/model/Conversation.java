// Stands in for RongCloud IM's conversation: its messages, unread count and title, kept in memory.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public enum ConversationType { PRIVATE, DISCUSSION }

    private final ConversationType type;
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();
    private int unreadCount;
    private long time = System.currentTimeMillis();
    private String title;

    public Conversation(ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public void addMessage(Message message, boolean unread) {
        messages.add(message);
        time = message.getSentTime();
        if (unread) unreadCount++;
    }

    public void clearUnread() {
        unreadCount = 0;
    }

    public ConversationType getConversationType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMessageCount() {
        return unreadCount;
    }

    public long getSentTime() {
        return time;
    }

    public String getConversationTitle() {
        return title;
    }

    public void setConversationTitle(String title) {
        this.title = title;
    }
}
