// Stands in for RongCloud IM's conversation list item: a conversation and how its unread messages are shown.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    public enum UnreadRemindType { REMIND_ONLY, REMIND_WITH_COUNTING }

    private final Conversation conversation;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public UnreadRemindType getUnreadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
