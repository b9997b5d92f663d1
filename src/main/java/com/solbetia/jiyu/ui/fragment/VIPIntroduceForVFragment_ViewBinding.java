/*
 * Fills the fragment's grade-name and due-time text fields from its root view, and nulls them on
 * unbind, which is what lets VIPIntroduceForVFragment.showUser detect a destroyed view.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class VIPIntroduceForVFragment_ViewBinding implements Unbinder {
  private VIPIntroduceForVFragment target;

  public VIPIntroduceForVFragment_ViewBinding(VIPIntroduceForVFragment target, View source) {
    this.target = target;

    target.tvVipGradeName = Utils.findRequiredViewAsType(source, R.id.tv_vip_grade_name, "field 'tvVipGradeName'", TextView.class);
    target.tvVipDueTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_due_time, "field 'tvVipDueTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VIPIntroduceForVFragment target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipGradeName = null;
    target.tvVipDueTime = null;
  }
}
