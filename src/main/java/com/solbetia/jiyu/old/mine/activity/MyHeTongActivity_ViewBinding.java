/*
 * ButterKnife binder for MyHeTongActivity. It fills rvReport from the activity's decor view or a
 * given root, and unbind nulls the field.
 */
package com.solbetia.jiyu.old.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class MyHeTongActivity_ViewBinding implements Unbinder {
    private MyHeTongActivity target;

    public MyHeTongActivity_ViewBinding(MyHeTongActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyHeTongActivity_ViewBinding(MyHeTongActivity target, View source) {
        this.target = target;

        // Throws if rv_report is missing or is not a RecyclerView.
        target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyHeTongActivity target = this.target;
        // A second unbind call fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvReport = null;
    }
}
