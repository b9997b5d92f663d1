/*
 * Wires a HomeTaskActivity to its layout. The constructor fills five view fields on the activity
 * and gives three more views debounced click listeners, each of which passes the clicked view to
 * the activity's onViewClicked. Those three views are kept in fields so that unbind can later
 * remove their listeners. unbind clears the views and listeners and can run only once, because it
 * nulls target and a second call throws.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class HomeTaskActivity_ViewBinding implements Unbinder {
  private HomeTaskActivity target;

  private View view7f09019e;

  private View view7f090201;

  private View view7f0901f8;

  public HomeTaskActivity_ViewBinding(HomeTaskActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeTaskActivity_ViewBinding(final HomeTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvMakeMoneyFaster = Utils.findRequiredViewAsType(source, R.id.tv_make_money_faster, "field 'tvMakeMoneyFaster'", TextView.class);
    target.tvHotTask = Utils.findRequiredViewAsType(source, R.id.tv_hot_task, "field 'tvHotTask'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.ivAdsBanner = Utils.findRequiredViewAsType(source, R.id.iv_ads_banner, "field 'ivAdsBanner'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // One local is reused for each clickable view; the copy kept in the matching field is what
    // unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    view7f09019e = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run again after the first, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_make_money_faster, "method 'onViewClicked'");
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_task, "method 'onViewClicked'");
    view7f0901f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeTaskActivity target = this.target;
    // Taking and nulling target before anything else makes a second unbind fail at once instead of
    // working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMakeMoneyFaster = null;
    target.tvHotTask = null;
    target.rvData = null;
    target.ivAdsBanner = null;
    target.refreshLayout = null;

    // Detaching the listeners stops these views from keeping a reference to the activity through
    // the anonymous listeners.
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f0901f8.setOnClickListener(null);
    view7f0901f8 = null;
  }
}
