/*
 * Binds the amount input, the withdrawable-amount label and the withdraw button into
 * WithdrawDepositActivity. Clicks on the withdraw button and the records text go to the shared
 * onViewClicked through debouncing listeners. unbind clears the three fields and both listeners,
 * and may run only once.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  private View view7f0900a5;

  /**
   * The records text has no field in the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View view7f0901b2;

  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
    this.target = target;

    View view;
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvCanWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_can_withdrawal, "field 'tvCanWithdrawal'", TextView.class);
    // One lookup serves both the btnWithdraw field and the listener; castView throws if the view
    // found is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A required lookup: a layout without tv_withdraw_records makes binding throw.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_records, "method 'onViewClicked'");
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw instead of clearing everything twice.
    this.target = null;

    target.etAmount = null;
    target.tvCanWithdrawal = null;
    target.btnWithdraw = null;

    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
  }
}
