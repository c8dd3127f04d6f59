// Stands in for RongCloud IM's conversation fragment: the messages of the conversation its screen's Uri names, a text box and a send button.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Locale;

public class ConversationFragment extends Fragment implements Runnable {
    private ArrayAdapter<String> messages;
    private Conversation.ConversationType type;
    private String targetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = data.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(messages = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        EditText input = new EditText(inflater.getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        // Only plain text is sent, with no emoji, voice or plugin panel as in RongCloud's input
        // bar.
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            RongIM.getInstance().sendMessage(type, targetId, text);
            input.setText("");
        });
        bar.addView(send);
        root.addView(bar);
        RongIM.getInstance().watch(this);
        run();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().unwatch(this);
        super.onDestroyView();
    }

    @Override
    public void run() {
        messages.clear();
        for (Message m : RongIM.getInstance().getMessages(type, targetId)) messages.add(m.getContent());
    }
}
