/*
 * Looks up four views in the fragment's root view and stores them in the fragment's fields. Clicks
 * on the background and subscript images both go to the fragment's single onViewClicked handler.
 * The two clickable views are also kept here, so that unbind can detach their listeners, which
 * hold the fragment, after the fields are nulled. unbind may run only once.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;
import com.solbetia.jiyu.views.SmoothScrollLayout;

public class VIPIntroduceForNormalFragment_ViewBinding implements Unbinder {
  private VIPIntroduceForNormalFragment target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View viewIvBackground;

  private View viewIvSubscript;

  /**
   * Must run on the UI thread, and the Required lookups fail when an id is absent from source.
   */
  @UiThread
  public VIPIntroduceForNormalFragment_ViewBinding(final VIPIntroduceForNormalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'ivBackground' and method 'onViewClicked'");
    target.ivBackground = Utils.castView(view, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    viewIvBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both images pass the clicked view, so onViewClicked tells them apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subscript, "field 'ivSubscript' and method 'onViewClicked'");
    target.ivSubscript = Utils.castView(view, R.id.iv_subscript, "field 'ivSubscript'", ImageView.class);
    viewIvSubscript = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sslNews = Utils.findRequiredViewAsType(source, R.id.ssl_news, "field 'sslNews'", SmoothScrollLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Subclasses that override unbind must call this to release these bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    VIPIntroduceForNormalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivSubscript = null;
    target.sslNews = null;
    target.refreshLayout = null;

    // Dropping the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewIvBackground.setOnClickListener(null);
    viewIvBackground = null;
    viewIvSubscript.setOnClickListener(null);
    viewIvSubscript = null;
  }
}
