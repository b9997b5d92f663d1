/*
 * Connects TaskDetailsGameActivity to its layout through ButterKnife. The constructor finds every
 * required view by id and writes it into the activity's fields. For six clickable views it also
 * keeps a private reference and installs a click listener that calls target.onViewClicked.
 * Display-only views, such as the title, description, tab labels and indicators, are bound without
 * listeners. unbind clears all the activity's fields, removes the six listeners and drops its own
 * references. It may run only once.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class TaskDetailsGameActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard at the top of unbind relies on this.
     */
    private TaskDetailsGameActivity target;

    /**
     * Kept only so unbind can detach the listeners. Five of these six views are also stored on the
     * activity, but the ll_task_link view is not.
     */
    private View ivLeftView;
    private View tvCancelTaskView;
    private View btnActionView;
    private View llTaskStepView;
    private View llTaskSubmitView;
    private View llTaskLinkView;

    public TaskDetailsGameActivity_ViewBinding(TaskDetailsGameActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public TaskDetailsGameActivity_ViewBinding(final TaskDetailsGameActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException with the quoted description if the id
        // is missing. castView fails if the view has a different type. So a layout change that
        // drops or retypes one of these views breaks binding right here.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // All listeners funnel into the one onViewClicked, which must branch on v's id. The
        // debouncing base class drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_task, "field 'tvCancelTask' and method 'onViewClicked'");
        target.tvCancelTask = Utils.castView(view, R.id.tv_cancel_task, "field 'tvCancelTask'", TextView.class);
        tvCancelTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTaskIcon = Utils.findRequiredViewAsType(source, R.id.iv_task_icon, "field 'ivTaskIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClicked'");
        target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
        btnActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
        target.tvTaskDownloaded = Utils.findRequiredViewAsType(source, R.id.tv_task_downloaded, "field 'tvTaskDownloaded'", TextView.class);
        target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDescription'", TextView.class);
        target.tvTaskStepTab = Utils.findRequiredViewAsType(source, R.id.tv_task_step_tab, "field 'tvTaskStepTab'", TextView.class);
        // Indicator views are bound as plain View, so no cast or type check is done for them.
        target.viewTaskStepIndicator = Utils.findRequiredView(source, R.id.view_task_step_indicator, "field 'viewTaskStepIndicator'");
        view = Utils.findRequiredView(source, R.id.ll_task_step, "field 'llTaskStep' and method 'onViewClicked'");
        target.llTaskStep = Utils.castView(view, R.id.ll_task_step, "field 'llTaskStep'", LinearLayout.class);
        llTaskStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTaskSubmitTab = Utils.findRequiredViewAsType(source, R.id.tv_task_submit_tab, "field 'tvTaskSubmitTab'", TextView.class);
        target.viewTaskSubmitIndicator = Utils.findRequiredView(source, R.id.view_task_submit_indicator, "field 'viewTaskSubmitIndicator'");
        view = Utils.findRequiredView(source, R.id.ll_task_submit, "field 'llTaskSubmit' and method 'onViewClicked'");
        target.llTaskSubmit = Utils.castView(view, R.id.ll_task_submit, "field 'llTaskSubmit'", LinearLayout.class);
        llTaskSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTaskDetailsTab = Utils.findRequiredViewAsType(source, R.id.ll_task_details_tab, "field 'llTaskDetailsTab'", LinearLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.etVipCanEarning = Utils.findRequiredViewAsType(source, R.id.et_vip_can_earning, "field 'etVipCanEarning'", TextView.class);
        target.tvTaskLinkTab = Utils.findRequiredViewAsType(source, R.id.tv_task_link_tab, "field 'tvTaskLinkTab'", TextView.class);
        target.viewTaskLinkIndicator = Utils.findRequiredView(source, R.id.view_task_link_indicator, "field 'viewTaskLinkIndicator'");
        // Bound for its click only. The activity has no field for this view, so llTaskLinkView is
        // the only reference, and unbind needs it to remove the listener.
        view = Utils.findRequiredView(source, R.id.ll_task_link, "method 'onViewClicked'");
        llTaskLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TaskDetailsGameActivity target = this.target;
        // The first call set this.target to null, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled before the listeners are removed. After this point the
        // activity must not touch these views.
        target.ivLeft = null;
        target.tvCancelTask = null;
        target.ivTaskIcon = null;
        target.btnAction = null;
        target.tvTaskTitle = null;
        target.tvTaskDownloaded = null;
        target.tvTaskDescription = null;
        target.tvTaskStepTab = null;
        target.viewTaskStepIndicator = null;
        target.llTaskStep = null;
        target.tvTaskSubmitTab = null;
        target.viewTaskSubmitIndicator = null;
        target.llTaskSubmit = null;
        target.llTaskDetailsTab = null;
        target.flContent = null;
        target.etVipCanEarning = null;
        target.tvTaskLinkTab = null;
        target.viewTaskLinkIndicator = null;

        // Detaching each listener releases the anonymous class that captured target.
        ivLeftView.setOnClickListener(null);

        ivLeftView = null;
        tvCancelTaskView.setOnClickListener(null);

        tvCancelTaskView = null;
        btnActionView.setOnClickListener(null);

        btnActionView = null;
        llTaskStepView.setOnClickListener(null);

        llTaskStepView = null;
        llTaskSubmitView.setOnClickListener(null);

        llTaskSubmitView = null;
        llTaskLinkView.setOnClickListener(null);

        llTaskLinkView = null;
    }
}
