/*
 * Connects the layout's views to UserCenterFragment's fields and routes nine clickable views to
 * its onViewClicked. The constructor looks up every view by id in the source view, assigns ten
 * fields and attaches click listeners. unbind reverses this: it nulls the fields, detaches the
 * listeners and marks the binding cleared. A second unbind call throws.
 */
package com.solbetia.jiyu.muser.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private UserCenterFragment target;

  /**
   * Only clickable views are kept, so unbind can remove their listeners.
   */
  private View btnWithdrawDepositView;
  private View rlUserInfoView;
  private View flMyInfoView;
  private View llMyTaskView;
  private View flMyInviteView;
  private View flMyBankcardView;
  private View flServicesView;
  private View flFeedbackView;
  private View flSettingView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // One local reused for each view that needs a click listener.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name goes into that error message.
    target.ivUserAvator = Utils.findRequiredViewAsType(source, R.id.iv_user_avator, "field 'ivUserAvator'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVipGrade = Utils.findRequiredViewAsType(source, R.id.tv_vipGrade, "field 'tvVipGrade'", TextView.class);
    target.tvAllEarnings = Utils.findRequiredViewAsType(source, R.id.tv_allEarnings, "field 'tvAllEarnings'", TextView.class);
    target.tvTodayEarnings = Utils.findRequiredViewAsType(source, R.id.tv_todayEarnings, "field 'tvTodayEarnings'", TextView.class);
    target.tvWithdrawDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdrawDepositMoney, "field 'tvWithdrawDepositMoney'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    // The withdraw button is both a field and a click source, so it is found untyped first and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_withdrawDeposit, "field 'btnWithdrawDeposit' and method 'onViewClicked'");
    target.btnWithdrawDeposit = Utils.castView(view, R.id.btn_withdrawDeposit, "field 'btnWithdrawDeposit'", Button.class);
    btnWithdrawDepositView = view;
    // The debouncing listener suppresses rapid repeat clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivAdsBanner = Utils.findRequiredViewAsType(source, R.id.iv_ads_banner, "field 'ivAdsBanner'", ImageView.class);
    // Views with no matching field are looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_userInfo, "method 'onViewClicked'");
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_myInfo, "method 'onViewClicked'");
    flMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myTask, "method 'onViewClicked'");
    llMyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_myInvite, "method 'onViewClicked'");
    flMyInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_myBankcard, "method 'onViewClicked'");
    flMyBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_services, "method 'onViewClicked'");
    flServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_feedback, "method 'onViewClicked'");
    flFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_setting, "method 'onViewClicked'");
    flSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call sees null and throws.
    this.target = null;

    // Dropping these references lets the fragment release the destroyed view hierarchy.
    target.ivUserAvator = null;
    target.tvPhone = null;
    target.tvVipGrade = null;
    target.tvAllEarnings = null;
    target.tvTodayEarnings = null;
    target.tvWithdrawDepositMoney = null;
    target.refreshLayout = null;
    target.tvExpireTime = null;
    target.btnWithdrawDeposit = null;
    target.ivAdsBanner = null;

    // Each anonymous listener captures the fragment, so removing the listeners breaks the
    // reference from the views back to it.
    btnWithdrawDepositView.setOnClickListener(null);
    btnWithdrawDepositView = null;
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    flMyInfoView.setOnClickListener(null);
    flMyInfoView = null;
    llMyTaskView.setOnClickListener(null);
    llMyTaskView = null;
    flMyInviteView.setOnClickListener(null);
    flMyInviteView = null;
    flMyBankcardView.setOnClickListener(null);
    flMyBankcardView = null;
    flServicesView.setOnClickListener(null);
    flServicesView = null;
    flFeedbackView.setOnClickListener(null);
    flFeedbackView = null;
    flSettingView.setOnClickListener(null);
    flSettingView = null;
  }
}
