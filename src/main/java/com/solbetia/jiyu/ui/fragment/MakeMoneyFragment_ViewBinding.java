/*
 * Binds the MakeMoneyFragment layout to the fragment: it looks up 13 views and stores them in the
 * fragment's fields, and sends clicks on six layout areas to the fragment's single onViewClicked
 * method. The constructor does all the lookups and listener wiring against the inflated root view,
 * and unbind reverses them. The six clickable views are also kept in this object so that unbind
 * can detach their listeners. Build one instance per inflated view and call unbind once; a second
 * call throws.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

/**
 * Holds the bound fragment until unbind; a null target marks the bindings as already cleared.
 */
public class MakeMoneyFragment_ViewBinding implements Unbinder {
  private MakeMoneyFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners after the fragment's
   * fields have been cleared.
   */
  private View view2131297065;

  private View view2131297066;

  private View view2131297207;

  private View view2131297209;

  private View view2131297208;

  private View view2131297210;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class,
   * and the quoted description names the failing field or method in that error. No binding is left
   * half done without an exception.
   */
  public MakeMoneyFragment_ViewBinding(final MakeMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.tvTopAreaNormalTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_area_normal_title, "field 'tvTopAreaNormalTitle'", TextView.class);
    target.tvTopAreaVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_area_vip_title, "field 'tvTopAreaVipTitle'", TextView.class);
    target.tvIndicatorEarnAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_indicator_earn_app_title, "field 'tvIndicatorEarnAppTitle'", TextView.class);
    // The indicator views are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.viewIndicatorEarnApp = Utils.findRequiredView(source, R.id.view_indicator_earn_app, "field 'viewIndicatorEarnApp'");
    target.tvIndicatorEarnFinanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_indicator_earn_finance_title, "field 'tvIndicatorEarnFinanceTitle'", TextView.class);
    target.viewIndicatorEarnFinace = Utils.findRequiredView(source, R.id.view_indicator_earn_finace, "field 'viewIndicatorEarnFinace'");
    target.tvIndicatorEarnGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_indicator_earn_game_title, "field 'tvIndicatorEarnGameTitle'", TextView.class);
    target.viewIndicatorEarnGame = Utils.findRequiredView(source, R.id.view_indicator_earn_game, "field 'viewIndicatorEarnGame'");
    target.tvIndicatorEarnMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_indicator_earn_more_title, "field 'tvIndicatorEarnMoreTitle'", TextView.class);
    target.viewIndicatorEarnMore = Utils.findRequiredView(source, R.id.view_indicator_earn_more, "field 'viewIndicatorEarnMore'");
    target.rvMakeMoney = Utils.findRequiredViewAsType(source, R.id.rv_make_money, "field 'rvMakeMoney'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivAdsBanner = Utils.findRequiredViewAsType(source, R.id.iv_ads_banner, "field 'ivAdsBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_area_normal, "method 'onViewClicked'");
    view2131297065 = view;
    // All six listeners call the same onViewClicked, so the fragment has to tell the areas apart
    // by view id. The debouncing base class drops a click that arrives while an earlier click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top_area_vip, "method 'onViewClicked'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_indicator_earn_app, "method 'onViewClicked'");
    view2131297207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_indicator_earn_finance, "method 'onViewClicked'");
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_indicator_earn_game, "method 'onViewClicked'");
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_indicator_earn_more, "method 'onViewClicked'");
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any other work, so a repeated
    // unbind fails at the null check rather than clearing twice.
    MakeMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the view hierarchy, so the views
    // can be released while the fragment object stays alive.
    target.tvTopAreaNormalTitle = null;
    target.tvTopAreaVipTitle = null;
    target.tvIndicatorEarnAppTitle = null;
    target.viewIndicatorEarnApp = null;
    target.tvIndicatorEarnFinanceTitle = null;
    target.viewIndicatorEarnFinace = null;
    target.tvIndicatorEarnGameTitle = null;
    target.viewIndicatorEarnGame = null;
    target.tvIndicatorEarnMoreTitle = null;
    target.viewIndicatorEarnMore = null;
    target.rvMakeMoney = null;
    target.refreshLayout = null;
    target.ivAdsBanner = null;

    // Setting each listener to null stops the view from holding the anonymous listener, which in
    // turn holds the fragment.
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297207.setOnClickListener(null);
    view2131297207 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
  }
}
