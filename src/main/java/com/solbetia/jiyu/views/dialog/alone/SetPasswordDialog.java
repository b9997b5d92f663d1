/*
 * Reuses InputDialog with a fixed title and hint and an input type that combines plain text with
 * the password variation, so typed characters are masked. This class adds no behaviour of its own.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;
import android.text.InputType;

import com.solbetia.jiyu.views.dialog.InputDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 设置登录密码：确定时 onActionDone(密码)
 */
public class SetPasswordDialog extends InputDialog {
    public SetPasswordDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "设置登录密码", "请输入登录密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, callback);
    }
}
