/*
 * Connects the login screen's layout to the activity: each view is looked up by id in a root view,
 * cast to its field's type and assigned. The clickable ones get a listener that forwards to
 * onViewClicked. References to the five clickable views are kept so unbind can detach their
 * listeners and clear every field. Calling unbind a second time throws.
 */
package com.solbetia.jiyu.muser;

import am.widget.multiactiontextview.MultiActionTextView;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class LoginByPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value marks the bindings as already cleared.
   */
  private LoginByPasswordActivity target;

  /**
   * The forgot-password and SMS-login views have no activity field, so these references are the
   * only way unbind can reach their listeners.
   */
  private View viewIvClear;
  private View viewBtnLogin;
  private View viewAgreementRegister;
  private View viewForgotPassword;
  private View viewLoginBySMSCode;

  public LoginByPasswordActivity_ViewBinding(LoginByPasswordActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByPasswordActivity_ViewBinding(final LoginByPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.checkboxAgreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkboxAgreement'", CheckBox.class);
    // Fails with the given description if the id is not found, instead of returning null.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    // The debouncing listener ignores clicks that come too fast after the previous one, which
    // reduces double submissions from the login button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreementRegister, "field 'tvAgreementRegister' and method 'onViewClicked'");
    target.tvAgreementRegister = Utils.castView(view, R.id.tv_agreementRegister, "field 'tvAgreementRegister'", MultiActionTextView.class);
    viewAgreementRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotPassword, "method 'onViewClicked'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginBySMSCode, "method 'onViewClicked'");
    viewLoginBySMSCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginByPasswordActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.checkboxAgreement = null;
    target.ivClear = null;
    target.btnLogin = null;
    target.tvAgreementRegister = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewAgreementRegister.setOnClickListener(null);
    viewAgreementRegister = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewLoginBySMSCode.setOnClickListener(null);
    viewLoginBySMSCode = null;
  }
}
