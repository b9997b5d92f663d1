/*
 * Connects ReportListActivity's annotated fields and click handler to views. The constructor looks
 * up rv_report and fl_detail under the source view, stores them in the target's fields, and
 * attaches a debounced click listener to the frame that calls onViewClicked. unbind clears those
 * fields and the listener and can run only once.
 */
package com.solbetia.jiyu.old.morder.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class ReportListActivity_ViewBinding implements Unbinder {
    private ReportListActivity target;
    private View view7f09014c;

    public ReportListActivity_ViewBinding(ReportListActivity target) {
        // The one-argument form uses the activity window's decor view as the root for lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ReportListActivity_ViewBinding(final ReportListActivity target, View source) {
        this.target = target;

        View view;
        target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fl_detail, "field 'flDetail' and method 'onViewClicked'");
        target.flDetail = Utils.castView(view, R.id.fl_detail, "field 'flDetail'", FrameLayout.class);
        // Kept so that unbind can remove the click listener.
        view7f09014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReportListActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvReport = null;
        target.flDetail = null;

        view7f09014c.setOnClickListener(null);
        view7f09014c = null;
    }
}
