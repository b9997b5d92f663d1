/*
 * SimpleDialog with fixed text, shown before leaving VIP signup. The confirm button means leave
 * and reports onActionDone; the cancel button means stay and reports onActionCanceled.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 离开开通VIP页面前的确认
 */
public class CancelSubcriptVipConfirmDialog extends SimpleDialog {
    public CancelSubcriptVipConfirmDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "提示", "开通VIP会员可做专属任务、获得更多奖励，确定放弃开通吗？", "确定离开", "继续开通", callback);
    }
}
