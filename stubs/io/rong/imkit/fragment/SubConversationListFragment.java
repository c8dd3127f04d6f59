// Stands in for RongCloud IM's sub-conversation list fragment: the conversations of the type its screen's Uri names.
package io.rong.imkit.fragment;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {

    @Override
    protected Conversation.ConversationType type() {
        Uri data = getActivity().getIntent().getData();
        String type = data == null ? null : data.getQueryParameter("type");
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.name().equalsIgnoreCase(type)) return t;
        }
        return null;
    }
}
