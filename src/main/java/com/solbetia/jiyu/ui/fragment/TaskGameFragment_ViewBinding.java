/*
 * Binds the step container of a TaskGameFragment from its root view when constructed, and clears
 * it again on unbind, after which the fragment must not touch llTaskSteps.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class TaskGameFragment_ViewBinding implements Unbinder {
  private TaskGameFragment target;

  public TaskGameFragment_ViewBinding(TaskGameFragment target, View source) {
    this.target = target;

    target.llTaskSteps = Utils.findRequiredViewAsType(source, R.id.ll_task_steps, "field 'llTaskSteps'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskGameFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTaskSteps = null;
  }
}
