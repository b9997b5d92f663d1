/*
 * Connects MyInviteActivity's annotated fields and click handler to the views of its layout, and
 * undoes that link in unbind. The constructor looks up each required view by id and assigns it to
 * the activity's field. The two tab rows get debounced click listeners that forward to
 * onViewClicked, and references to those rows are kept so unbind can detach their listeners.
 */
package com.solbetia.jiyu.muser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class MyInviteActivity_ViewBinding implements Unbinder {
  private MyInviteActivity target;

  private View llInviteVipView;
  private View llInviteNotVipView;

  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyInviteActivity_ViewBinding(final MyInviteActivity target, View source) {
    this.target = target;

    View view;
    target.tvInviteEarnings = Utils.findRequiredViewAsType(source, R.id.tv_invite_earnings, "field 'tvInviteEarnings'", TextView.class);
    target.tvInviteVip = Utils.findRequiredViewAsType(source, R.id.tv_invite_vip, "field 'tvInviteVip'", TextView.class);
    target.viewInviteVip = Utils.findRequiredView(source, R.id.view_invite_vip, "field 'viewInviteVip'");
    target.tvInviteNotVip = Utils.findRequiredViewAsType(source, R.id.tv_invite_not_vip, "field 'tvInviteNotVip'", TextView.class);
    target.viewInviteNotVip = Utils.findRequiredView(source, R.id.view_invite_not_vip, "field 'viewInviteNotVip'");
    target.rvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The tab rows have no field in the activity; they are found only to attach the shared click
    // handler and are stored here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_invite_vip, "method 'onViewClicked'");
    llInviteVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_not_vip, "method 'onViewClicked'");
    llInviteNotVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInviteActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout.
    target.tvInviteEarnings = null;
    target.tvInviteVip = null;
    target.viewInviteVip = null;
    target.tvInviteNotVip = null;
    target.viewInviteNotVip = null;
    target.rvInvite = null;
    target.refreshLayout = null;

    llInviteVipView.setOnClickListener(null);
    llInviteVipView = null;
    llInviteNotVipView.setOnClickListener(null);
    llInviteNotVipView = null;
  }
}
