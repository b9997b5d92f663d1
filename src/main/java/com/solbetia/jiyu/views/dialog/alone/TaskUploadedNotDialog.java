/*
 * Fixed-text SimpleDialog shown after a submission that offers a VIP upgrade. It passes two button
 * labels and the caller's callback straight through to SimpleDialog.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 非VIP用户提交任务成功后的提示：确定去开通VIP
 */
public class TaskUploadedNotDialog extends SimpleDialog {
    public TaskUploadedNotDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "提交成功", "任务已提交，请耐心等待审核。开通VIP会员可获得更多任务奖励", "去开通VIP", "我知道了", callback);
    }
}
