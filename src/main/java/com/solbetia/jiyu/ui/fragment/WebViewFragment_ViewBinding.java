/*
 * Binds wvTaskDetail from the fragment's root view and sets it back to null on unbind, so any use
 * of the WebView must happen before unbind.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.wvTaskDetail = Utils.findRequiredViewAsType(source, R.id.wv_task_detail, "field 'wvTaskDetail'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvTaskDetail = null;
  }
}
