/*
 * Binds the article detail screen's views to NewArticleDetailActivity fields and routes clicks on
 * seven views to its single onClick method. Each clickable view is kept in its own field so unbind
 * can detach its listener. The payment button is both a bound field and a click target. unbind
 * nulls the activity's fields, removes every listener and drops the view references, and it may
 * run only once.
 */
package com.xg.taoctside.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xg.taoctside.R;
import com.xg.taoctside.widget.CircleProgressView;

public class NewArticleDetailActivity_ViewBinding implements Unbinder {
  private NewArticleDetailActivity target;

  /**
   * These references are held only so unbind can clear the click listeners; of these seven, only
   * the payment button is also stored on the activity.
   */
  private View viewBtnPayment;

  private View viewIvBack;

  private View viewBtnFavRv;

  private View viewZanRv;

  private View viewRvChat;

  private View viewBtnTopShare;

  private View viewBtnJumpCart;

  public NewArticleDetailActivity_ViewBinding(final NewArticleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The payment button is found once as a plain View, cast to TextView for the field and then
    // given the listener, so a failed lookup names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClick'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", TextView.class);
    viewBtnPayment = view;
    // DebouncingOnClickListener hands the clicked view to target.onClick, which receives clicks
    // from all seven views and must tell them apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.ivTopHeaderIco = Utils.findRequiredViewAsType(source, R.id.iv_top_header_ico, "field 'ivTopHeaderIco'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    // iv_back, btn_fav_rv, zan_rv, rv_chat, btn_top_share and btn_jump_cart are bound for clicks
    // only; none is stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fav_rv, "method 'onClick'");
    viewBtnFavRv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_rv, "method 'onClick'");
    viewZanRv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_chat, "method 'onClick'");
    viewRvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top_share, "method 'onClick'");
    viewBtnTopShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_cart, "method 'onClick'");
    viewBtnJumpCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeated unbind throws instead of
    // reaching the nulled view fields below.
    this.target = null;

    target.mRecyclerView = null;
    target.btnPayment = null;
    target.mProgress = null;
    target.ivFav = null;
    target.ivPraise = null;
    target.mButtonLayout = null;
    target.ivTopHeaderIco = null;
    target.tvTopTitle = null;

    // Each listener is removed before its reference is dropped, so the detached views no longer
    // call back into the activity.
    viewBtnPayment.setOnClickListener(null);
    viewBtnPayment = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnFavRv.setOnClickListener(null);
    viewBtnFavRv = null;
    viewZanRv.setOnClickListener(null);
    viewZanRv = null;
    viewRvChat.setOnClickListener(null);
    viewRvChat = null;
    viewBtnTopShare.setOnClickListener(null);
    viewBtnTopShare = null;
    viewBtnJumpCart.setOnClickListener(null);
    viewBtnJumpCart = null;
  }
}
