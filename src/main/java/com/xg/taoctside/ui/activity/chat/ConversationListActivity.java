/*
 * Returns the conversation list layout id for BaseActivity to use; the class adds no other
 * behavior.
 */
package com.xg.taoctside.ui.activity.chat;

import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;

/**
 * 会话列表
 */
public class ConversationListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.conversationlist;
    }
}
