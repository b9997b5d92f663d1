/*
 * Fixed-text SimpleDialog with a single button label and null for the second. The callback goes to
 * SimpleDialog unchanged, and this class adds nothing else.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * VIP用户提交任务成功后的提示
 */
public class TaskUploadedVIPDialog extends SimpleDialog {
    public TaskUploadedVIPDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "提交成功", "任务已提交，请耐心等待审核，审核通过后奖励将发放到您的账户", "确定", null, callback);
    }
}
