/*
 * Binds MyBankcardActivity's card frame, agreement list, no-card layout and card number text from
 * its layout into the activity's fields. It sets up no click handlers. unbind clears these fields
 * again and may run only once.
 */
package com.solbetia.jiyu.muser;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class MyBankcardActivity_ViewBinding implements Unbinder {
  private MyBankcardActivity target;

  @UiThread
  public MyBankcardActivity_ViewBinding(MyBankcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankcardActivity_ViewBinding(MyBankcardActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a view of another type throws instead of leaving
    // the field null.
    target.flCardView = Utils.findRequiredViewAsType(source, R.id.fl_cardView, "field 'flCardView'", FrameLayout.class);
    target.rvAgreement = Utils.findRequiredViewAsType(source, R.id.rv_agreement, "field 'rvAgreement'", RecyclerView.class);
    target.rlNoCardData = Utils.findRequiredViewAsType(source, R.id.rl_noCardData, "field 'rlNoCardData'", RelativeLayout.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_cardNumber, "field 'tvCardNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankcardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCardView = null;
    target.rvAgreement = null;
    target.rlNoCardData = null;
    target.tvCardNumber = null;
  }
}
