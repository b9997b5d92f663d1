/*
 * Attaches a debouncing click listener to the red-packet button that calls onViewClicked. The
 * activity has no bound fields, so unbind only detaches that listener.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class WelfareSectionActivity_ViewBinding implements Unbinder {
  private WelfareSectionActivity target;

  /**
   * The only reference to the button, kept so unbind can remove its listener.
   */
  private View view7f090098;

  public WelfareSectionActivity_ViewBinding(WelfareSectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelfareSectionActivity_ViewBinding(final WelfareSectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_red_packet, "method 'onViewClicked'");
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field directly: it records whether the binding is still live, and a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f090098.setOnClickListener(null);
    view7f090098 = null;
  }
}
