/*
 * Binds three views of AssessmentDataActivity and routes clicks on fl_report and tv_loan to its
 * onViewClicked. The clickable views are kept in fields so that unbind can detach their listeners.
 * Unbind then nulls both the target's fields and its own.
 */
package com.solbetia.jiyu.old.mauth.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class AssessmentDataActivity_ViewBinding implements Unbinder {
  private AssessmentDataActivity target;

  private View flReportView;

  private View tvLoanView;

  public AssessmentDataActivity_ViewBinding(AssessmentDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssessmentDataActivity_ViewBinding(final AssessmentDataActivity target, View source) {
    this.target = target;

    View view;
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", RecyclerView.class);
    // Each lookup throws if the id is missing from source, so a layout without one of these views
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.fl_report, "method 'onViewClicked'");
    flReportView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loan, "method 'onViewClicked'");
    tvLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AssessmentDataActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLine = null;
    target.tvPoint = null;
    target.rvReport = null;

    // Removing the listeners means these views no longer keep a reference to the activity after
    // unbind.
    flReportView.setOnClickListener(null);
    flReportView = null;
    tvLoanView.setOnClickListener(null);
    tvLoanView = null;
  }
}
