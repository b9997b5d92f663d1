/*
 * Binds a ServicesActivity to its layout. It fills three view fields and sets two click targets:
 * the dial button, which is also a field and calls onViewClicked(View), and the online-service
 * button, which calls the no-argument onViewClicked. unbind clears the fields and listeners once,
 * and calling it again throws.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class ServicesActivity_ViewBinding implements Unbinder {
  private ServicesActivity target;

  private View view7f090093;

  private View view7f09008c;

  public ServicesActivity_ViewBinding(ServicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServicesActivity_ViewBinding(final ServicesActivity target, View source) {
    this.target = target;

    View view;
    target.tvServiceLine = Utils.findRequiredViewAsType(source, R.id.tv_serviceLine, "field 'tvServiceLine'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_serviceTime, "field 'tvServiceTime'", TextView.class);
    // The button is looked up once as a View and then cast, so the same object serves both as the
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_tellToServicesLine, "field 'btnTellToServicesLine' and method 'onViewClicked'");
    target.btnTellToServicesLine = Utils.castView(view, R.id.btn_tellToServicesLine, "field 'btnTellToServicesLine'", Button.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onlineServices, "method 'onViewClicked'");
    view7f09008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServicesActivity target = this.target;
    // Nulling target first makes a second unbind throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceLine = null;
    target.tvServiceTime = null;
    target.btnTellToServicesLine = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
  }
}
