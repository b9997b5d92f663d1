/*
 * Supplies fixed title, body and two button labels to the shared SimpleDialog. The caller's
 * callback is passed straight through, so the caller decides what each button leads to.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 普通用户点VIP任务时的开通提示
 */
public class SubscriptVipHintDialog extends SimpleDialog {
    public SubscriptVipHintDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "开通VIP", "该任务为VIP会员专属任务，开通VIP会员后即可领取", "去开通", "取消", callback);
    }
}
