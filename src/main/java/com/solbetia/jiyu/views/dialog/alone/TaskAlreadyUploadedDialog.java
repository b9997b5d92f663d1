/*
 * Fixed-text SimpleDialog with one button label and null for the second, which leaves SimpleDialog
 * to handle the missing label.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 任务已提交过的提示
 */
public class TaskAlreadyUploadedDialog extends SimpleDialog {
    public TaskAlreadyUploadedDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "提示", "该任务已提交，请耐心等待审核", "我知道了", null, callback);
    }
}
