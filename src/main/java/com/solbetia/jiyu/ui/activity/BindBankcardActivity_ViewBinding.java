/*
 * Connects BindBankcardActivity's annotated view fields to views in its layout and sends clicks on
 * five of them to onViewClicked. The constructor that takes only the activity uses its window's
 * decor view as the root to search. Each clickable view is also kept in a field so unbind can
 * detach its listener, and unbind clears every field it set; a second unbind throws.
 */
package com.solbetia.jiyu.ui.activity;

import am.widget.multiactiontextview.MultiActionTextView;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class BindBankcardActivity_ViewBinding implements Unbinder {
  private BindBankcardActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners it added.
   */
  private View view7f090155;

  private View view7f090086;

  private View view7f0900a2;

  private View view7f09034c;

  private View view7f090081;

  /**
   * Searches the whole activity window, so it must be called after the layout has been set.
   */
  public BindBankcardActivity_ViewBinding(BindBankcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindBankcardActivity_ViewBinding(final BindBankcardActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or has the wrong type makes construction fail at once
    // instead of leaving a null field.
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'etRealName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.tvSelectBank = Utils.findRequiredViewAsType(source, R.id.tv_selectBank, "field 'tvSelectBank'", TextView.class);
    // The bank row, get-code button, checkbox, bind button and agreement text all call the same
    // onViewClicked, which uses the view id to choose an action.
    view = Utils.findRequiredView(source, R.id.fl_selectBank, "field 'flSelectBank' and method 'onViewClicked'");
    target.flSelectBank = Utils.castView(view, R.id.fl_selectBank, "field 'flSelectBank'", FrameLayout.class);
    view7f090155 = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBankcardNumber = Utils.findRequiredViewAsType(source, R.id.et_bankcardNumber, "field 'etBankcardNumber'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'", Button.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'onViewClicked'");
    target.cbAgreement = Utils.castView(view, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bindCard, "field 'btnBindCard' and method 'onViewClicked'");
    target.btnBindCard = Utils.castView(view, R.id.btn_bindCard, "field 'btnBindCard'", Button.class);
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", MultiActionTextView.class);
    view7f09034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement row is bound without a click handler; the activity only hides or shows it.
    target.llGreenment = Utils.findRequiredViewAsType(source, R.id.ll_greenment, "field 'llGreenment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindBankcardActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etIdCard = null;
    target.tvSelectBank = null;
    target.flSelectBank = null;
    target.etBankcardNumber = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.cbAgreement = null;
    target.btnBindCard = null;
    target.tvAgreement = null;
    target.llGreenment = null;

    // Listeners are set to null so the views stop holding references back to the activity.
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
  }
}
