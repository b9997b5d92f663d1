/*
 * Connects WithdrawDetailsActivity's two annotated view fields to views found by id. When no
 * source view is given, it searches the window's decor view. findRequiredViewAsType looks up each
 * view and checks its type. unbind nulls both fields and the stored target, so a second call to
 * unbind throws IllegalStateException.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class WithdrawDetailsActivity_ViewBinding implements Unbinder {
  private WithdrawDetailsActivity target;

  public WithdrawDetailsActivity_ViewBinding(WithdrawDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDetailsActivity_ViewBinding(WithdrawDetailsActivity target, View source) {
    this.target = target;

    target.rvWithdrawDetails = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_details, "field 'rvWithdrawDetails'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWithdrawDetails = null;
    target.refreshLayout = null;
  }
}
