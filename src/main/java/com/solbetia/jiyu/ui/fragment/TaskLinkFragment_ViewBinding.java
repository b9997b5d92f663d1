/*
 * ButterKnife binding for TaskLinkFragment: the constructor finds five views in source, stores
 * them in the fragment's fields, and routes clicks on the save button and the URL text to
 * onViewClicked. It keeps those two clickable views so unbind can remove their listeners. unbind
 * clears everything and can run only once.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class TaskLinkFragment_ViewBinding implements Unbinder {
  private TaskLinkFragment target;

  /**
   * Held only so unbind can detach the click listeners from these two views.
   */
  private View btnSaveToAblumView;
  private View tvTaskUrlView;

  public TaskLinkFragment_ViewBinding(final TaskLinkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_to_ablum, "field 'btnSaveToAblum' and method 'onViewClicked'");
    target.btnSaveToAblum = Utils.castView(view, R.id.btn_save_to_ablum, "field 'btnSaveToAblum'", Button.class);
    btnSaveToAblumView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap does not start two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTaskLinkQrcode = Utils.findRequiredViewAsType(source, R.id.ll_task_link_qrcode, "field 'llTaskLinkQrcode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_task_url, "field 'tvTaskUrl' and method 'onViewClicked'");
    target.tvTaskUrl = Utils.castView(view, R.id.tv_task_url, "field 'tvTaskUrl'", TextView.class);
    tvTaskUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTaskLinkUrl = Utils.findRequiredViewAsType(source, R.id.ll_task_link_url, "field 'llTaskLinkUrl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskLinkFragment target = this.target;
    // A second call throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.btnSaveToAblum = null;
    target.llTaskLinkQrcode = null;
    target.tvTaskUrl = null;
    target.llTaskLinkUrl = null;

    btnSaveToAblumView.setOnClickListener(null);
    btnSaveToAblumView = null;
    tvTaskUrlView.setOnClickListener(null);
    tvTaskUrlView = null;
  }
}
