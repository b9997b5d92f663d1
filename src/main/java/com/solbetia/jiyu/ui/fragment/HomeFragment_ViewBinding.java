/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up views in source by id
 * and stores six of them in the fragment's fields. It also gives six clickable views a debounced
 * listener that forwards every click to target.onViewClicked. Each clickable view is kept in a
 * field of its own so unbind can detach its listener later. unbind clears the fragment's fields
 * and the listeners; calling it a second time throws.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and relies on that to reject
     * a repeated call.
     */
    private HomeFragment target;

    /**
     * Each of these six fields keeps one clicked view, and it is the only reference unbind has for
     * removing that view's listener.
     */
    private View view7f0901b1;
    private View view7f0901bd;
    private View view7f0901af;
    private View view7f0901ba;
    private View view7f090377;
    private View view7f090378;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or is of another type, and the quoted text
        // names the field in the error message.
        target.mzbanner = Utils.findRequiredViewAsType(source, R.id.mzbanner, "field 'mzbanner'", MZBannerView.class);
        target.tsBanner = Utils.findRequiredViewAsType(source, R.id.ts_banner, "field 'tsBanner'", TextSwitcher.class);
        target.rvHomeHot = Utils.findRequiredViewAsType(source, R.id.rv_home_hot, "field 'rvHomeHot'", RecyclerView.class);
        target.rvHomeVip = Utils.findRequiredViewAsType(source, R.id.rv_home_vip, "field 'rvHomeVip'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        View view;
        // iv_go is both a field and a click target, so it is found once as a plain View and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onViewClicked'");
        target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
        view7f0901b1 = view;
        // The debouncing listener drops a click that follows right after another, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The other five views only need the click handler, so no fragment field is set for them.
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
        view7f0901bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_five_fast_get, "method 'onViewClicked'");
        view7f0901af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_invite_friends, "method 'onViewClicked'");
        view7f0901ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_hot_task_more, "method 'onViewClicked'");
        view7f090377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_vip_task_more, "method 'onViewClicked'");
        view7f090378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields leaves the fragment holding no references to views of a layout that
        // is going away.
        target.mzbanner = null;
        target.tsBanner = null;
        target.rvHomeHot = null;
        target.rvHomeVip = null;
        target.refreshLayout = null;
        target.ivGo = null;

        // Each listener is removed before its field is nulled, because the field is the only way
        // left to reach that view.
        view7f0901b1.setOnClickListener(null);
        view7f0901b1 = null;
        view7f0901bd.setOnClickListener(null);
        view7f0901bd = null;
        view7f0901af.setOnClickListener(null);
        view7f0901af = null;
        view7f0901ba.setOnClickListener(null);
        view7f0901ba = null;
        view7f090377.setOnClickListener(null);
        view7f090377 = null;
        view7f090378.setOnClickListener(null);
        view7f090378 = null;
    }
}
