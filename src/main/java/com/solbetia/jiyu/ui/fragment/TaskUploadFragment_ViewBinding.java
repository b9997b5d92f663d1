/*
 * ButterKnife binding for TaskUploadFragment: the constructor stores the image list, phone field
 * and add tile in the fragment's fields and routes clicks on the add tile to onViewClicked through
 * a debouncing listener. unbind clears those fields and the listener, and throws if called twice.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class TaskUploadFragment_ViewBinding implements Unbinder {
  private TaskUploadFragment target;

  /**
   * Kept so unbind can remove the click listener from the add tile.
   */
  private View rootViewClickView;

  public TaskUploadFragment_ViewBinding(final TaskUploadFragment target, View source) {
    this.target = target;

    View view;
    target.rvUploadFile = Utils.findRequiredViewAsType(source, R.id.rv_upload_file, "field 'rvUploadFile'", RecyclerView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onViewClicked'");
    target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    rootViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TaskUploadFragment target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUploadFile = null;
    target.etPhone = null;
    target.rootView = null;

    rootViewClickView.setOnClickListener(null);
    rootViewClickView = null;
  }
}
