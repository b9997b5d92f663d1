/*
 * Binds MyInfoActivity's four display views and gives each of its four clickable rows a debounced
 * click listener that forwards to onViewClicked. The one-argument constructor searches from the
 * window's decor view. unbind clears the target's views and removes the listeners, and a second
 * call throws IllegalStateException.
 */
package com.solbetia.jiyu.muser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewFlAvator;

  private View viewFlNickname;

  private View viewRlPhone;

  private View viewRlVipGrade;

  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the whole window's view tree as the root for finding the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted text names the field in that error message.
    target.civUserAvator = Utils.findRequiredViewAsType(source, R.id.civ_user_avator, "field 'civUserAvator'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_avator, "method 'onViewClicked'");
    viewFlAvator = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not open two pickers or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_nickname, "method 'onViewClicked'");
    viewFlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    viewRlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_grade, "method 'onViewClicked'");
    viewRlVipGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // The target is cleared before anything else, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civUserAvator = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvVipName = null;

    // Detaching each listener drops its reference to the activity before the view field is
    // cleared.
    viewFlAvator.setOnClickListener(null);
    viewFlAvator = null;
    viewFlNickname.setOnClickListener(null);
    viewFlNickname = null;
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
    viewRlVipGrade.setOnClickListener(null);
    viewRlVipGrade = null;
  }
}
