/*
 * Customizes the Rong IM conversation list only in how discussion conversations flag unread
 * messages. View creation is passed unchanged to the superclass, and binding adjusts the item
 * before the superclass draws it.
 */
package com.xg.taoctside.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationAdapter extends ConversationListAdapter {
    public ConversationAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // discussion groups only show a dot instead of an unread count
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        // The unread type is set on the data object before delegating, so the superclass draws
        // this row with the adjusted setting.
        super.bindView(v, position, data);
    }
}
