/*
 * Drives a TextSwitcher through a list of strings on the main looper. The constructor installs a
 * view factory, shows the first item at once and schedules flipRunnable, which shows the next item
 * and reposts itself. index is the only state shared between showNext calls. stopFlipping removes
 * the pending post, and startFlipping removes before posting, so repeated calls never leave two
 * loops running.
 */
package com.solbetia.mylibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

/**
 * TextSwitcher 轮播文字：创建时显示第一条，之后每隔 FLIP_INTERVAL 毫秒换下一条。
 * 保存的是调用方的 list 本身，调用方清空、重填后，下一次切换即显示新内容。
 */
public class MyTextSwitcherUtil {

    /**
     * In milliseconds; used for the first delay and for every later one.
     */
    private static final long FLIP_INTERVAL = 3000;

    private final TextSwitcher textSwitcher;
    private final List<String> list;
    /**
     * Bound to the main looper, so every flip after the first runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at -1 so that the first showNext lands on 0.
     */
    private int index = -1;

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposts itself after each flip, so the loop ends only when removeCallbacks is
            // called. Callers should call stopFlipping when the view goes away.
            handler.postDelayed(this, FLIP_INTERVAL);
        }
    };

    public MyTextSwitcherUtil(TextSwitcher textSwitcher, final Context context, List<String> list) {
        this.textSwitcher = textSwitcher;
        this.list = list;
        // The factory must be set before the first setText, because the switcher builds its two
        // TextViews from it.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        });
        showNext();
        startFlipping();
    }

    private void showNext() {
        // An empty list skips the step, but the runnable keeps reposting, so items added later
        // appear on the next tick.
        if (list.isEmpty()) {
            return;
        }
        // Wraps modulo the size read on each call. Three items give 0, 1, 2, 0. If the list
        // shrinks from 5 to 2 while index is 4, the next step gives (4+1)%2 = 1.
        index = (index + 1) % list.size();
        textSwitcher.setText(list.get(index));
    }

    /**
     * 定时切换到下一条
     */
    public void startFlipping() {
        handler.removeCallbacks(flipRunnable);
        handler.postDelayed(flipRunnable, FLIP_INTERVAL);
    }

    public void stopFlipping() {
        handler.removeCallbacks(flipRunnable);
    }
}
