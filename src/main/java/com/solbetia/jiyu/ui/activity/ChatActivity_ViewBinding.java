/*
 * Binds ChatActivity's message list and input by id. A debouncing click listener on the send
 * button calls onViewClicked. unbind clears both fields and the listener, and may run only once.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view7f090091;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    // The send button is looked up only to attach its listener; the activity has no field for it,
    // so the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    view7f090091 = view;
    // Further taps are dropped until the current click has been dispatched, so a quick double tap
    // sends the message once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChat = null;
    target.etMessage = null;

    // Detaching the listener stops a late click from reaching an activity whose fields are already
    // null.
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
  }
}
