/*
 * Connects MySelfFragment's fields and click handler to views in its inflated layout. The
 * constructor looks up each view by id and casts it into the matching field. For clickable views
 * it also stores the view privately and attaches a DebouncingOnClickListener that forwards to
 * target.onClick. rv_follow, rv_fans and rv_praise get a listener but no fragment field. unbind
 * reverses this once: it clears the target reference first, then nulls the fragment's fields and
 * detaches each stored listener, and a second call throws IllegalStateException.
 */
package com.xg.taoctside.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xg.taoctside.R;
import com.xg.taoctside.widget.CircleImageView;
import com.xg.taoctside.widget.CommListItemView;
import com.xg.taoctside.widget.SettingGridView;

public class MySelfFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it to tell whether bindings are still in place.
   */
  private MySelfFragment target;

  /**
   * These views are kept only so unbind can detach the listeners attached to them.
   */
  private View comm1View;
  private View comm2View;
  private View comm3View;
  private View comm4View;
  private View comm5View;
  private View topBgView;
  private View loginView;
  private View notLoginView;
  private View followView;
  private View fansView;
  private View praiseView;

  public MySelfFragment_ViewBinding(final MySelfFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", SettingGridView.class);
    View view;
    // Lookup and cast are split because the same view also receives a click listener, so the
    // description names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.item_comm1, "field 'mComm1' and method 'onClick'");
    target.mComm1 = Utils.castView(view, R.id.item_comm1, "field 'mComm1'", CommListItemView.class);
    comm1View = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and onClick switches on its id to pick the action.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comm2, "field 'mComm2' and method 'onClick'");
    target.mComm2 = Utils.castView(view, R.id.item_comm2, "field 'mComm2'", CommListItemView.class);
    comm2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comm3, "field 'mComm3' and method 'onClick'");
    target.mComm3 = Utils.castView(view, R.id.item_comm3, "field 'mComm3'", CommListItemView.class);
    comm3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comm4, "field 'mComm4' and method 'onClick'");
    target.mComm4 = Utils.castView(view, R.id.item_comm4, "field 'mComm4'", CommListItemView.class);
    comm4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comm5, "field 'mComm5' and method 'onClick'");
    target.mComm5 = Utils.castView(view, R.id.item_comm5, "field 'mComm5'", CommListItemView.class);
    comm5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header container is both a field, resized in initView, and a click target.
    view = Utils.findRequiredView(source, R.id.top_bg_rootv, "field 'mTopBgRootV' and method 'onClick'");
    target.mTopBgRootV = Utils.castView(view, R.id.top_bg_rootv, "field 'mTopBgRootV'", RelativeLayout.class);
    topBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserInfoRoot = Utils.findRequiredViewAsType(source, R.id.ll_num_root, "field 'mUserInfoRoot'", LinearLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fs_num, "field 'mTvFans'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollow'", TextView.class);
    target.mTvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'mTvZan'", TextView.class);
    // The login button and the not-logged-in icon both forward to onClick, which opens the same
    // login screen for either id.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mTvlogin' and method 'onClick'");
    target.mTvlogin = Utils.castView(view, R.id.btn_login, "field 'mTvlogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_not_login, "field 'ivNotLogin' and method 'onClick'");
    target.ivNotLogin = Utils.castView(view, R.id.iv_not_login, "field 'ivNotLogin'", ImageView.class);
    notLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivLogin only shows the avatar, so it is bound without a listener.
    target.ivLogin = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ivLogin'", CircleImageView.class);
    // rv_follow, rv_fans and rv_praise have no fragment field; only their listeners are bound, and
    // the views are stored for unbind.
    view = Utils.findRequiredView(source, R.id.rv_follow, "method 'onClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_fans, "method 'onClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_praise, "method 'onClick'");
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MySelfFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below, so even a partly completed unbind counts as done.
    this.target = null;

    // Fields are nulled so the fragment drops its references to the bound views.
    target.mGridView = null;
    target.mComm1 = null;
    target.mComm2 = null;
    target.mComm3 = null;
    target.mComm4 = null;
    target.mComm5 = null;
    target.mTopBgRootV = null;
    target.mUserInfoRoot = null;
    target.mTvUserName = null;
    target.mTvFans = null;
    target.mTvFollow = null;
    target.mTvZan = null;
    target.mTvlogin = null;
    target.ivNotLogin = null;
    target.ivLogin = null;

    // Removing each listener drops the views' references to the anonymous listeners, which hold
    // the fragment.
    comm1View.setOnClickListener(null);
    comm1View = null;
    comm2View.setOnClickListener(null);
    comm2View = null;
    comm3View.setOnClickListener(null);
    comm3View = null;
    comm4View.setOnClickListener(null);
    comm4View = null;
    comm5View.setOnClickListener(null);
    comm5View = null;
    topBgView.setOnClickListener(null);
    topBgView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    notLoginView.setOnClickListener(null);
    notLoginView = null;
    followView.setOnClickListener(null);
    followView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
