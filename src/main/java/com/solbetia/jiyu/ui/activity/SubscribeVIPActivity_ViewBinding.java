/*
 * Connects SubscribeVIPActivity to the views of its layout through ButterKnife. The constructor
 * looks up each view by resource id and stores it in the activity's matching field. For the seven
 * clickable views it also keeps a private reference and installs a click listener that forwards to
 * target.onViewClicked. unbind reverses this: it nulls the activity's fields and removes each
 * listener, so the binding no longer reaches any view or the activity. Binding needs the layout to
 * be in place already, and unbind may run only once.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class SubscribeVIPActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets this to null, and that is how a second unbind
     * call is detected.
     */
    private SubscribeVIPActivity target;

    /**
     * These seven references exist so unbind can remove the click listeners it installed. Each one
     * points at the same instance the activity holds in its own field.
     */
    private View checkBoxAlipayView;
    private View rlAlipayPayView;
    private View checkBoxWechatView;
    private View rlWechatPayView;
    private View checkBoxAgreePayView;
    private View tvAgreementPayView;
    private View btnStartPayView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set. Otherwise every required lookup below fails.
     */
    public SubscribeVIPActivity_ViewBinding(SubscribeVIPActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubscribeVIPActivity_ViewBinding(final SubscribeVIPActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent from source, and
        // also fails if the view is not the given class. The quoted descriptions exist only to
        // name the field in those error messages.
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.recyclerViewVip = Utils.findRequiredViewAsType(source, R.id.recyclerView_vip, "field 'recyclerViewVip'", RecyclerView.class);
        // A clickable view is found once as a plain View and then cast for the field. This way the
        // field and the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.checkBox_alipay, "field 'checkBoxAlipay' and method 'onViewClicked'");
        target.checkBoxAlipay = Utils.castView(view, R.id.checkBox_alipay, "field 'checkBoxAlipay'", CheckBox.class);
        checkBoxAlipayView = view;
        // DebouncingOnClickListener drops rapid repeated clicks. Every clickable view here routes
        // to the single onViewClicked, which has to tell the views apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alipay_pay, "field 'rlAlipayPay' and method 'onViewClicked'");
        target.rlAlipayPay = Utils.castView(view, R.id.rl_alipay_pay, "field 'rlAlipayPay'", RelativeLayout.class);
        rlAlipayPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkBox_wechat, "field 'checkBoxWechat' and method 'onViewClicked'");
        target.checkBoxWechat = Utils.castView(view, R.id.checkBox_wechat, "field 'checkBoxWechat'", CheckBox.class);
        checkBoxWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wechat_pay, "field 'rlWechatPay' and method 'onViewClicked'");
        target.rlWechatPay = Utils.castView(view, R.id.rl_wechat_pay, "field 'rlWechatPay'", RelativeLayout.class);
        rlWechatPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkBox_agree_pay, "field 'checkBoxAgreePay' and method 'onViewClicked'");
        target.checkBoxAgreePay = Utils.castView(view, R.id.checkBox_agree_pay, "field 'checkBoxAgreePay'", CheckBox.class);
        checkBoxAgreePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreementPay, "field 'tvAgreementPay' and method 'onViewClicked'");
        target.tvAgreementPay = Utils.castView(view, R.id.tv_agreementPay, "field 'tvAgreementPay'", TextView.class);
        tvAgreementPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pay button follows the same pattern. All seven listeners capture target, so they
        // keep the activity reachable until unbind clears them.
        view = Utils.findRequiredView(source, R.id.btn_startPay, "field 'btnStartPay' and method 'onViewClicked'");
        target.btnStartPay = Utils.castView(view, R.id.btn_startPay, "field 'btnStartPay'", Button.class);
        btnStartPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SubscribeVIPActivity target = this.target;
        // This.target is nulled before anything else, so a repeated unbind throws here instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVip = null;
        target.recyclerViewVip = null;
        target.checkBoxAlipay = null;
        target.rlAlipayPay = null;
        target.checkBoxWechat = null;
        target.rlWechatPay = null;
        target.checkBoxAgreePay = null;
        target.tvAgreementPay = null;
        target.btnStartPay = null;

        // Removing each listener drops the anonymous class that captured target. Views that
        // outlive the activity therefore stop holding it.
        checkBoxAlipayView.setOnClickListener(null);

        checkBoxAlipayView = null;
        rlAlipayPayView.setOnClickListener(null);

        rlAlipayPayView = null;
        checkBoxWechatView.setOnClickListener(null);

        checkBoxWechatView = null;
        rlWechatPayView.setOnClickListener(null);

        rlWechatPayView = null;
        checkBoxAgreePayView.setOnClickListener(null);

        checkBoxAgreePayView = null;
        tvAgreementPayView.setOnClickListener(null);

        tvAgreementPayView = null;
        btnStartPayView.setOnClickListener(null);

        btnStartPayView = null;
    }
}
