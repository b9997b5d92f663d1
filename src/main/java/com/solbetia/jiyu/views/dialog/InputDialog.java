/*
 * Reuses SimpleDialog's layout with its hidden input field shown and no content text, and replaces
 * confirm with a check for blank input.
 */
package com.solbetia.jiyu.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 带输入框的提示框：确定时把输入的文字交给 onActionDone，未输入时提示 hint 且不关闭
 */
public class InputDialog extends SimpleDialog {
    private final EditText etInput;

    public InputDialog(Context context, String title, String hint, int inputType,
                       DialogSimpleInterface<String> callback) {
        super(context, title, null, "确定", "取消", callback);
        // The super constructor has already set the layout, so this view exists. A click reaches
        // onConfirm only after this constructor finishes.
        etInput = findViewById(R.id.et_dialog_input);
        etInput.setVisibility(View.VISIBLE);
        etInput.setHint(hint);
        etInput.setInputType(inputType);
    }

    @Override
    protected void onConfirm() {
        String text = etInput.getText().toString();
        if (StringUtils.isTrimEmpty(text)) {
            ToastUtils.showShort(etInput.getHint());
            return;
        }
        dismiss();
        // The untrimmed text is passed on; only the blank check trims it.
        callback.onActionDone(text);
    }
}
