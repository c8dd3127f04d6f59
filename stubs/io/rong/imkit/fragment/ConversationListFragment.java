// Stands in for RongCloud IM's conversation list fragment: the current user's conversations in a ListView, kept up to date.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment implements Runnable {
    private ConversationListAdapter adapter;

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        if (adapter == null) adapter = new ConversationListAdapter(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                RongIM.getInstance().onConversationClick(view.getContext(), view, adapter.getItem(position)));
        list.setOnItemLongClickListener((parent, view, position, id) ->
                RongIM.getInstance().onConversationLongClick(view.getContext(), view, adapter.getItem(position)));
        RongIM.getInstance().watch(this);
        run();
        return list;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().unwatch(this);
        super.onDestroyView();
    }

    @Override
    public void run() {
        adapter.setConversations(RongIM.getInstance().getConversationList(type()));
    }

    /** The conversation type shown; null shows all. */
    protected Conversation.ConversationType type() {
        // Every type is shown here, while RongCloud's list takes the types to show, and which to
        // fold, from its screen's Uri.
        return null;
    }
}
