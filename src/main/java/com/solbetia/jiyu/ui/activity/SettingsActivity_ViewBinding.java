/*
 * Connects the settings screen's layout to its fields and click handler. The constructor looks up
 * each view by id and assigns it to the matching field. For the four clickable views it installs a
 * listener that forwards to onViewClicked, and it keeps those views in the view fields so unbind
 * can detach their listeners. unbind may be called only once, since a second call throws.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Held only so unbind can remove the change-password row's listener.
   */
  private View view7f090149;

  private View view7f09014a;

  private View view7f09015a;

  private View view7f09008a;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Without a source view, lookups run against the activity window's decor view, so the layout
    // must already be set when this is built.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method to report if the id is missing from the
    // layout; in that case the lookup fails instead of returning null.
    view = Utils.findRequiredView(source, R.id.fl_changePassword, "field 'flChangePassword' and method 'onViewClicked'");
    target.flChangePassword = Utils.castView(view, R.id.fl_changePassword, "field 'flChangePassword'", FrameLayout.class);
    view7f090149 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the clicked view to
    // the activity's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two text views get no listener, so they need no stored reference for unbind.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_clearCache, "field 'flClearCache' and method 'onViewClicked'");
    target.flClearCache = Utils.castView(view, R.id.fl_clearCache, "field 'flClearCache'", FrameLayout.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_versionInfo, "field 'flVersionInfo' and method 'onViewClicked'");
    target.flVersionInfo = Utils.castView(view, R.id.fl_versionInfo, "field 'flVersionInfo'", FrameLayout.class);
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the null check above.
    this.target = null;

    target.flChangePassword = null;
    target.tvCache = null;
    target.flClearCache = null;
    target.tvVersionName = null;
    target.flVersionInfo = null;
    target.btnLogout = null;

    // Removing the listeners drops their hold on the activity once the bindings are cleared.
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
