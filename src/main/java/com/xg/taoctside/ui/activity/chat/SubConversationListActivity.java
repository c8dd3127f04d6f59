/*
 * Hosts the chat library's sub-conversation list. It inflates a container layout and attaches a
 * new SubConversationListFragment backed by an adapter built on the shared RongContext. It then
 * picks the screen title from the "type" query parameter of the launching intent's data URI.
 */
package com.xg.taoctside.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.xg.taoctside.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;

/**
 * 子会话列表
 */
public class SubConversationListActivity extends BaseChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong);
        SubConversationListFragment subConversationListFragment = new SubConversationListFragment();
        SubConversationListAdapter adapter = new SubConversationListAdapter(RongContext.getInstance());
        subConversationListFragment.setAdapter(adapter);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.rong_content, subConversationListFragment);
        fragmentTransaction.commit();
        Intent intent = getIntent();
        // The fragment is committed before this check, so the list still appears when there is no
        // data URI; only the title step is skipped.
        if (intent.getData() == null) return;
        String type = intent.getData().getQueryParameter("type");
        if (type != null) {
            // The group, private, discussion and system types each map to their own title string.
            // Any other non-null value gets the default title, and a missing parameter leaves the
            // title unchanged.
            if (type.equals("group")) {
                setTitle(R.string.de_actionbar_sub_group);
            } else if (type.equals("private")) {
                setTitle(R.string.de_actionbar_sub_private);
            } else if (type.equals("discussion")) {
                setTitle(R.string.de_actionbar_sub_discussion);
            } else if (type.equals("system")) {
                setTitle(R.string.de_actionbar_sub_system);
            } else {
                setTitle(R.string.de_actionbar_sub_defult);
            }
        }

    }
}
