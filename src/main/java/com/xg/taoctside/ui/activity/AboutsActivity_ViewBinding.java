/*
 * Binds the about screen's top bar: the constructor looks up the required view in source and
 * stores it in the activity field, and unbind clears both that field and the saved target.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class AboutsActivity_ViewBinding implements Unbinder {
  private AboutsActivity target;

  public AboutsActivity_ViewBinding(AboutsActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }

  @Override
  public void unbind() {
    AboutsActivity target = this.target;
    this.target = null;

    target.mTopbar = null;
  }

}
