/*
 * Generic two-button SimpleDialog in which only the button labels are fixed. A null title or
 * content goes to SimpleDialog as is.
 */
package com.solbetia.jiyu.views.dialog.common;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 通用选择框：调用方给标题和内容
 */
public class NormalChooseDialog extends SimpleDialog {
    public NormalChooseDialog(Context context, String title, String content, DialogSimpleInterface<String> callback) {
        super(context, title, content, "确定", "取消", callback);
    }
}
