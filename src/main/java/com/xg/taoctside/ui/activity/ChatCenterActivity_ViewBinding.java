/*
 * Assigns the chat center's top bar on construction and clears it on unbind. unbind nulls its
 * target before clearing the field, so a second unbind throws IllegalStateException.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class ChatCenterActivity_ViewBinding implements Unbinder {
  private ChatCenterActivity target;

  public ChatCenterActivity_ViewBinding(ChatCenterActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }

  @Override
  public void unbind() {
    ChatCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
  }
}
