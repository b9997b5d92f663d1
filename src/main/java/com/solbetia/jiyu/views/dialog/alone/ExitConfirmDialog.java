/*
 * SimpleDialog with fixed text asking whether to exit. Confirming reports onActionDone and
 * cancelling reports onActionCanceled, both with an empty string.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 退出确认（退出应用、退出登录）
 */
public class ExitConfirmDialog extends SimpleDialog {
    public ExitConfirmDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "提示", "确定要退出吗？", "退出", "取消", callback);
    }
}
