/*
 * Dialog without a title that shows a spinner layout with one message; tapping outside does not
 * dismiss it.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.solbetia.jiyu.R;

/**
 * 加载提示框：转圈 + 提示文字；setTitle 改变显示的文字
 */
public class LoadingDialog extends Dialog {
    private final TextView tvMessage;

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.tv_dialog_content);
        tvMessage.setText(message);
    }

    /**
     * Sends the Dialog title to the message view, because the window title is turned off.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvMessage.setText(title);
    }
}
