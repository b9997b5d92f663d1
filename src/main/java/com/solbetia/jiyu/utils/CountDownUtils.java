/*
 * Runs a one-minute countdown on a TextView: it disables the view, shows the seconds left on each
 * tick, and restores the text captured at the start.
 */
package com.solbetia.jiyu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时：计时中不可点击，结束后恢复原文字
 */
public class CountDownUtils {
    private final TextView textView;
    private CountDownTimer timer;

    public CountDownUtils(TextView textView) {
        this.textView = textView;
    }

    public void startCount() {
        final CharSequence originText = textView.getText();
        textView.setEnabled(false);
        textView.setText("60s");
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 58,990 ms left gives (58990 + 999) / 1000 = 59, so a partial second
                // still counts as a whole one.
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(originText);
                textView.setEnabled(true);
            }
        }.start();
    }

    /**
     * 停止倒计时（页面销毁时）
     */
    public void cancel() {
        // Only stops the ticking; the view stays disabled and keeps its last text.
        if (timer != null) {
            timer.cancel();
        }
    }
}
