/*
 * Customer-service screen that holds only a top bar, which the base activity sets up and which
 * gets a fixed Chinese title.
 */
package com.xg.taoctside.ui.activity;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;

public class ChatCenterActivity extends BaseActivity {

  @BindView(R.id.topbar)
  QMUITopBar mTopbar;

  @Override protected int getLayoutId() {
    return R.layout.activity_chat_center;
  }

  @Override protected void initView() {
    super.initView();
    setupTopBar(mTopbar);
    mTopbar.setTitle("客服中心");
  }
}
