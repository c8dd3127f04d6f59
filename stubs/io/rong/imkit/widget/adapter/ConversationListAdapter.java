// Stands in for RongCloud IM's conversation list adapter: title, unread count and latest message of each conversation.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
    }

    public void setConversations(List<Conversation> conversations) {
        items.clear();
        for (Conversation c : conversations) items.add(new UIConversation(c));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? newView(parent.getContext(), position, parent) : convertView;
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, group, false);
    }

    /**
     * Shows no portrait and no time, unlike RongCloud's list item; a REMIND_ONLY conversation gets
     * a dot instead of the count.
     */
    protected void bindView(View v, int position, UIConversation data) {
        Conversation c = data.getConversation();
        int unread = c.getUnreadMessageCount();
        String mark = unread == 0 ? "" : data.getUnreadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? " ●" : " (" + unread + ")";
        Message latest = c.getLatestMessage();
        ((TextView) v.findViewById(android.R.id.text1)).setText(c.getConversationTitle() + mark);
        ((TextView) v.findViewById(android.R.id.text2)).setText(latest == null ? "" : latest.getContent());
    }
}
