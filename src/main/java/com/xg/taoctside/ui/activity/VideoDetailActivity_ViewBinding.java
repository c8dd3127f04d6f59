/*
 * Connects VideoDetailActivity to its layout. Fourteen views are looked up by id and stored in the
 * activity's fields, and seven clickable views are wired to its onClick through debouncing
 * listeners. Only one clickable view, the payment button, is also stored in a field; the other six
 * are held only here. unbind clears the fields and the listeners and may run only once.
 */
package com.xg.taoctside.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.CircleProgressView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null value is what makes a second unbind throw.
   */
  private VideoDetailActivity target;

  /**
   * Clickable views kept so that unbind can detach their listeners.
   */
  private View btnPaymentView;
  private View topBackView;
  private View btnFavRvView;
  private View zanRvView;
  private View rvChatView;
  private View btnJumpCartView;
  private View btnTopShareView;

  /**
   * Every id must exist in source; a missing one raises an error naming the field or method from
   * the description string.
   */
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    // Plain field lookups such as the list, app bar, toolbar, coordinator and video player get no
    // listeners.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppbarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCoorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoorLayout'", CoordinatorLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.jzPlay = Utils.findRequiredViewAsType(source, R.id.jz_play, "field 'jzPlay'", JZVideoPlayerStandard.class);
    View view;
    // The payment button is both stored in btnPayment and routed to onClick.
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClick'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", TextView.class);
    btnPaymentView = view;
    // Debouncing turns a quick double tap into a single onClick call.
    btnPaymentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.ivTopHeaderIco = Utils.findRequiredViewAsType(source, R.id.iv_top_header_ico, "field 'ivTopHeaderIco'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    // These six views are found only for their clicks, so the activity has no field for them and
    // must recognise them by id in onClick.
    view = Utils.findRequiredView(source, R.id.top_back, "method 'onClick'");
    topBackView = view;
    topBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fav_rv, "method 'onClick'");
    btnFavRvView = view;
    btnFavRvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_rv, "method 'onClick'");
    zanRvView = view;
    zanRvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_chat, "method 'onClick'");
    rvChatView = view;
    rvChatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_cart, "method 'onClick'");
    btnJumpCartView = view;
    btnJumpCartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top_share, "method 'onClick'");
    btnTopShareView = view;
    btnTopShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second call throws because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled, including btnPayment, even though its view is also held
    // below for its listener.
    target.mRecyclerView = null;
    target.mAppbarLayout = null;
    target.collapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mCoorLayout = null;
    target.mTopBar = null;
    target.ivPraise = null;
    target.jzPlay = null;
    target.btnPayment = null;
    target.mProgress = null;
    target.ivFav = null;
    target.mButtonLayout = null;
    target.ivTopHeaderIco = null;
    target.tvTopTitle = null;

    // Each of the seven listeners is removed before the reference to its view is dropped.
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
    btnFavRvView.setOnClickListener(null);
    btnFavRvView = null;
    zanRvView.setOnClickListener(null);
    zanRvView = null;
    rvChatView.setOnClickListener(null);
    rvChatView = null;
    btnJumpCartView.setOnClickListener(null);
    btnJumpCartView = null;
    btnTopShareView.setOnClickListener(null);
    btnTopShareView = null;
  }
}
