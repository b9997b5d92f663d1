/*
 * Binds an InviteFriendsActivity to its layout. It fills four view fields and sends clicks on the
 * invite button and on the tips text to onViewClicked along with the clicked view. Both clickable
 * views are kept in fields so that unbind can remove their listeners; unbind works once, and a
 * second call throws.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;
import com.stx.xhb.xbanner.XBanner;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  private View view7f090087;

  private View view7f09038a;

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // The invite button is both a field and a click source, so it is looked up once as a plain
    // View and then cast to Button; castView fails with the quoted description if the type does
    // not match.
    view = Utils.findRequiredView(source, R.id.btn_inviteNow, "field 'btnInviteNow' and method 'onViewClicked'");
    target.btnInviteNow = Utils.castView(view, R.id.btn_inviteNow, "field 'btnInviteNow'", Button.class);
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xbannerNotice = Utils.findRequiredViewAsType(source, R.id.xbanner_notice, "field 'xbannerNotice'", XBanner.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvInviteMoney = Utils.findRequiredViewAsType(source, R.id.tv_invite_money, "field 'tvInviteMoney'", TextView.class);
    // The tips text has no field, only a listener, and this reference is kept solely so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.tv_make_money_turios, "method 'onViewClicked'");
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of dereferencing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInviteNow = null;
    target.xbannerNotice = null;
    target.seekbar = null;
    target.tvInviteMoney = null;

    // Removing the listeners breaks the path from the views back to the activity.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
  }
}
