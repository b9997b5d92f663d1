/*
 * Fills a fixed dialog layout with up to four texts and connects the two buttons to the callback.
 * Confirm goes through the overridable onConfirm. Cancel always dismisses, then reports
 * onActionCanceled with an empty string.
 */
package com.solbetia.jiyu.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solbetia.jiyu.R;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 提示框：标题、内容、确定/取消按钮（res/layout/dialog_simple.xml）。
 * 按钮先关闭对话框再回调；cancel 为 null 时只有确定按钮；空的标题或内容不显示。
 */
public class SimpleDialog extends Dialog {
    protected final DialogSimpleInterface<String> callback;

    public SimpleDialog(Context context, String title, String content, String confirm, String cancel,
                        DialogSimpleInterface<String> callback) {
        super(context);
        this.callback = callback;
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple);
        showText(R.id.tv_dialog_title, title);
        showText(R.id.tv_dialog_content, content);
        showText(R.id.btn_dialog_confirm, confirm);
        showText(R.id.btn_dialog_cancel, cancel);
        // Both handlers are set even on a hidden button, which cannot be clicked while it is gone.
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(v -> onConfirm());
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onActionCanceled("");
        });
    }

    /**
     * 确定按钮；需要先检查输入的子类覆盖它
     */
    protected void onConfirm() {
        dismiss();
        callback.onActionDone("");
    }

    private void showText(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        // Null and empty text both hide the view, which also takes it out of the layout.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
