/*
 * Connects HomeActivity's @BindView fields to real views. The constructor looks up each id in the
 * source view, which defaults to the window's decor view, and assigns the radio group and the five
 * radio buttons. unbind sets all of them back to null. Utils.findRequiredViewAsType throws an
 * exception naming the field when a view is missing or has the wrong type.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.radioGroupButton = Utils.findRequiredViewAsType(source, R.id.radio_group_button, "field 'radioGroupButton'", RadioGroup.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbMakeMoney = Utils.findRequiredViewAsType(source, R.id.rb_makeMoney, "field 'rbMakeMoney'", RadioButton.class);
    target.rbList = Utils.findRequiredViewAsType(source, R.id.rb_list, "field 'rbList'", RadioButton.class);
    target.rbVip = Utils.findRequiredViewAsType(source, R.id.rb_vip, "field 'rbVip'", RadioButton.class);
    target.rbUserCenter = Utils.findRequiredViewAsType(source, R.id.rb_userCenter, "field 'rbUserCenter'", RadioButton.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupButton = null;
    target.rbHome = null;
    target.rbMakeMoney = null;
    target.rbList = null;
    target.rbVip = null;
    target.rbUserCenter = null;
  }
}
