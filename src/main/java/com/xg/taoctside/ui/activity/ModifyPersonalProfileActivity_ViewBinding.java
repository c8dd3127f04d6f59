/*
 * Binds the top bar and edit field of ModifyPersonalProfileActivity. The layout must contain
 * R.id.topbar and R.id.edit_nick or construction throws. The activity's two fields stay non-null
 * until unbind sets them to null.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class ModifyPersonalProfileActivity_ViewBinding implements Unbinder {
  private ModifyPersonalProfileActivity target;

  public ModifyPersonalProfileActivity_ViewBinding(ModifyPersonalProfileActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mEditNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'mEditNick'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyPersonalProfileActivity target = this.target;
    // Because this.target is cleared first, every later unbind call throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEditNick = null;
  }
}
