/*
 * Sets the conversation layout first, so the toolbar exists, then takes the title from the "title"
 * query parameter of the intent's data Uri.
 */
package com.xg.taoctside.ui.activity.chat;

import android.os.Bundle;

import com.xg.taoctside.R;

/**
 * 会话: the conversation that RongIM opens by its rong:// Uri, titled with the name its caller gave.
 */
public class ConversationActivity extends BaseChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        setTitle(getIntent().getData().getQueryParameter("title"));
    }
}
