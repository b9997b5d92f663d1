/*
 * Binds the RankingListFragment layout to the fragment: the constructor looks up 17 views and
 * stores them in the fragment's fields, and sends clicks on the three tab containers to the
 * fragment's onViewClicked. The tab containers are also kept in this object so that unbind can
 * detach their listeners after nulling the fragment's fields. Build one instance per inflated view
 * and call unbind once; a second call throws.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingListFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here is what makes a repeated unbind throw.
   */
  private RankingListFragment target;

  /**
   * The three tab containers, kept only so unbind can remove their listeners.
   */
  private View view2131296759;

  private View view2131296792;

  private View view2131296757;

  /**
   * Each lookup throws if its id is missing from source or has the wrong class, and the quoted
   * text names the field or method in that error. The podium icons must be CircleImageView
   * instances.
   */
  public RankingListFragment_ViewBinding(final RankingListFragment target, View source) {
    this.target = target;

    View view;
    target.tvAllEarnings = Utils.findRequiredViewAsType(source, R.id.tv_all_earnings, "field 'tvAllEarnings'", TextView.class);
    target.viewAllEarnings = Utils.findRequiredView(source, R.id.view_all_earnings, "field 'viewAllEarnings'");
    target.tvTaskEarnings = Utils.findRequiredViewAsType(source, R.id.tv_task_earnings, "field 'tvTaskEarnings'", TextView.class);
    target.viewTaskRanings = Utils.findRequiredView(source, R.id.view_task_ranings, "field 'viewTaskRanings'");
    target.tvInviteEarnings = Utils.findRequiredViewAsType(source, R.id.tv_invite_earnings, "field 'tvInviteEarnings'", TextView.class);
    target.viewInviteEarnings = Utils.findRequiredView(source, R.id.view_invite_earnings, "field 'viewInviteEarnings'");
    target.tvUserNicknameFirst = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname_first, "field 'tvUserNicknameFirst'", TextView.class);
    target.ivUsericonFirst = Utils.findRequiredViewAsType(source, R.id.iv_usericon_first, "field 'ivUsericonFirst'", CircleImageView.class);
    target.tvUserEarningsFirst = Utils.findRequiredViewAsType(source, R.id.tv_user_earnings_first, "field 'tvUserEarningsFirst'", TextView.class);
    target.tvUserNicknameSecond = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname_second, "field 'tvUserNicknameSecond'", TextView.class);
    target.ivUsericonSecond = Utils.findRequiredViewAsType(source, R.id.iv_usericon_second, "field 'ivUsericonSecond'", CircleImageView.class);
    target.tvUserEarningsSecond = Utils.findRequiredViewAsType(source, R.id.tv_user_earnings_second, "field 'tvUserEarningsSecond'", TextView.class);
    target.tvUserNicknameThird = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname_third, "field 'tvUserNicknameThird'", TextView.class);
    target.ivUsericonThird = Utils.findRequiredViewAsType(source, R.id.iv_usericon_third, "field 'ivUsericonThird'", CircleImageView.class);
    target.tvUserEarningsThird = Utils.findRequiredViewAsType(source, R.id.tv_user_earnings_third, "field 'tvUserEarningsThird'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // All three listeners call onViewClicked, which picks the tab by view id. The debouncing
    // listener drops a click that comes while an earlier click is still pending.
    view = Utils.findRequiredView(source, R.id.ll_all_earnings, "method 'onViewClicked'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task_earnings, "method 'onViewClicked'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_earnings, "method 'onViewClicked'");
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read, then nulled before any field is cleared, so a second call reaches the
    // null check and throws.
    RankingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the view hierarchy be released while the fragment
    // object remains.
    target.tvAllEarnings = null;
    target.viewAllEarnings = null;
    target.tvTaskEarnings = null;
    target.viewTaskRanings = null;
    target.tvInviteEarnings = null;
    target.viewInviteEarnings = null;
    target.tvUserNicknameFirst = null;
    target.ivUsericonFirst = null;
    target.tvUserEarningsFirst = null;
    target.tvUserNicknameSecond = null;
    target.ivUsericonSecond = null;
    target.tvUserEarningsSecond = null;
    target.tvUserNicknameThird = null;
    target.ivUsericonThird = null;
    target.tvUserEarningsThird = null;
    target.rvData = null;
    target.refreshLayout = null;

    // Removing each listener breaks the link from the view to the listener and, through it, to the
    // fragment.
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
  }
}
