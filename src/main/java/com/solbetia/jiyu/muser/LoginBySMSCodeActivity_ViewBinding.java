/*
 * Binds the login screen's view fields to layout views and routes clicks from four of them to the
 * activity's single click handler, then undoes both on unbind. The constructor looks up each
 * required view, casts it to the field's type and stores it on the target. The four clickable
 * views are also kept in fields of their own, so unbind can detach their listeners. unbind works
 * once only: it clears the target reference, so a second call throws.
 */
package com.solbetia.jiyu.muser;

import am.widget.multiactiontextview.MultiActionTextView;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class LoginBySMSCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private LoginBySMSCodeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, and the same holds for the other
   * three view fields.
   */
  private View view2131297136;

  private View view2131296393;

  private View view2131297158;

  private View view2131297102;

  /**
   * Uses the activity's decor view as the root for all view lookups.
   */
  public LoginBySMSCodeActivity_ViewBinding(LoginBySMSCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginBySMSCodeActivity_ViewBinding(final LoginBySMSCodeActivity target, View source) {
    this.target = target;

    View view;
    // The required-lookup helpers throw if the id is absent or has the wrong type, and the quoted
    // description names the field in the error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view2131297136 = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, then hands the
    // view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox and both edit texts get no listener; only the four views that appear in the
    // click annotation are wired.
    target.checkBoxAgreement = Utils.findRequiredViewAsType(source, R.id.checkBox_agreement, "field 'checkBoxAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginByPassword, "field 'tvLoginByPassword' and method 'onViewClicked'");
    target.tvLoginByPassword = Utils.castView(view, R.id.tv_loginByPassword, "field 'tvLoginByPassword'", TextView.class);
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreementRegister, "field 'tvAgreementRegister' and method 'onViewClicked'");
    target.tvAgreementRegister = Utils.castView(view, R.id.tv_agreementRegister, "field 'tvAgreementRegister'", MultiActionTextView.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginBySMSCodeActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.checkBoxAgreement = null;
    target.btnLogin = null;
    target.tvLoginByPassword = null;
    target.tvAgreementRegister = null;

    // Removing each listener drops the views' reference to the anonymous listener, which holds the
    // activity.
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
