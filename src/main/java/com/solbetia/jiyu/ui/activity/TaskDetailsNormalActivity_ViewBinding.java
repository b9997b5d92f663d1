/*
 * Binds TaskDetailsNormalActivity's layout views into the activity through ButterKnife. The
 * constructor resolves each view id against the source view and assigns the result to the
 * activity's field. For the six clickable views it keeps a private reference and sets a listener
 * that calls target.onViewClicked. Title, description, tab labels, indicators and the content
 * frame are bound without listeners. unbind nulls the activity's fields, then detaches the six
 * listeners and clears the saved references. A second unbind throws.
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

public class TaskDetailsNormalActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here means the bindings were already released.
     */
    private TaskDetailsNormalActivity target;

    /**
     * These references let unbind reach each clicked view to remove its listener. This includes
     * the ll_task_link view, which has no matching activity field.
     */
    private View ivLeftView;
    private View tvCancelTaskView;
    private View btnActionView;
    private View llTaskStepView;
    private View llTaskSubmitView;
    private View llTaskLinkView;

    public TaskDetailsNormalActivity_ViewBinding(TaskDetailsNormalActivity target) {
        // The decor view covers the whole window, so binding must follow the call that sets the
        // activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    public TaskDetailsNormalActivity_ViewBinding(final TaskDetailsNormalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException with the quoted description when the
        // id is not found in source. castView fails when the view's class does not match.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // Every clickable view shares the same onViewClicked handler, which has to distinguish
        // them by v's id. Debouncing suppresses rapid repeated clicks.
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
        // The step, submit and link indicators are held as plain View, so they are assigned
        // without a cast.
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
        // Only a click handler is attached here. The activity keeps no field for this view, so
        // llTaskLinkView is the sole reference unbind can use to remove the listener.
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
        TaskDetailsNormalActivity target = this.target;
        // this.target is nulled on the first call, which makes any later call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field nulled here becomes unusable to the activity from this point on.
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

        // Setting the listeners to null releases the anonymous classes that captured target.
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
