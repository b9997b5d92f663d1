/*
 * Plain-text InputDialog for a nickname. Blank or whitespace-only input shows the hint as a toast
 * and keeps the dialog open.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;
import android.text.InputType;

import com.solbetia.jiyu.views.dialog.InputDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 设置昵称：确定时 onActionDone(昵称)
 */
public class SetNicknameDialog extends InputDialog {
    public SetNicknameDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "设置昵称", "请输入昵称", InputType.TYPE_CLASS_TEXT, callback);
    }
}
