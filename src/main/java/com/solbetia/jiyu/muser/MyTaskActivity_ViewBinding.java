/*
 * Binds MyTaskActivity's annotated view fields and its tab click handler to the layout, and
 * releases them in unbind. The constructor looks up each required view by id and stores it in the
 * activity. It then gives the three tab rows debounced click listeners that all forward to
 * onViewClicked. The rows are kept in this object's fields so unbind can remove their listeners
 * after nulling the activity's view fields.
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

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  private View llTaskFinishedView;
  private View llTaskDoingView;
  private View llTaskUnqualifiedView;

  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyTaskActivity_ViewBinding(final MyTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails here, and the
    // description string names the field.
    target.tvTaskFinished = Utils.findRequiredViewAsType(source, R.id.tv_task_finished, "field 'tvTaskFinished'", TextView.class);
    target.viewTaskFinished = Utils.findRequiredView(source, R.id.view_task_finished, "field 'viewTaskFinished'");
    target.tvTaskDoing = Utils.findRequiredViewAsType(source, R.id.tv_task_doing, "field 'tvTaskDoing'", TextView.class);
    target.viewTaskDoing = Utils.findRequiredView(source, R.id.view_task_doing, "field 'viewTaskDoing'");
    target.tvTaskUnqualified = Utils.findRequiredViewAsType(source, R.id.tv_task_unqualified, "field 'tvTaskUnqualified'", TextView.class);
    target.viewTaskUnqualified = Utils.findRequiredView(source, R.id.view_task_unqualified, "field 'viewTaskUnqualified'");
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The rows are not activity fields; they are found only to receive the click handler and are
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ll_task_finished, "method 'onViewClicked'");
    llTaskFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows share onViewClicked, which picks the tab by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task_doing, "method 'onViewClicked'");
    llTaskDoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task_unqualified, "method 'onViewClicked'");
    llTaskUnqualifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTaskActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskFinished = null;
    target.viewTaskFinished = null;
    target.tvTaskDoing = null;
    target.viewTaskDoing = null;
    target.tvTaskUnqualified = null;
    target.viewTaskUnqualified = null;
    target.rvTask = null;
    target.refreshLayout = null;

    // Removing the listeners keeps the rows from calling back into an activity whose view fields
    // are now null.
    llTaskFinishedView.setOnClickListener(null);
    llTaskFinishedView = null;
    llTaskDoingView.setOnClickListener(null);
    llTaskDoingView = null;
    llTaskUnqualifiedView.setOnClickListener(null);
    llTaskUnqualifiedView = null;
  }
}
