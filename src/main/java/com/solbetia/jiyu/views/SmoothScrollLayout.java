/*
 * Shows one TextView per news item in a vertical LinearLayout and scrolls it upward one line at a
 * time. scrollTask runs on the main thread every INTERVAL and animates scrollY from 0 to the first
 * line's height. It then moves that line to the end and resets the scroll, so the list loops.
 * setData and smoothScroll can be called in either order. Detaching stops the loop, and
 * smoothScroll must be called again after reattaching.
 */
package com.solbetia.jiyu.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbetia.jiyu.bean.WelfareScrollNewsBean;

import java.util.List;

/**
 * 滚动消息：每条一行，每隔 INTERVAL 向上平滑滚动一行，滚出的一行接到末尾，循环滚动
 */
public class SmoothScrollLayout extends LinearLayout {
    private static final long INTERVAL = 2000;
    private static final long DURATION = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOneLine();
            // Reposts itself even when there is nothing to scroll, so the loop runs until it is
            // removed. With a 500 ms animation, each line rests about 1500 ms of the 2000 ms
            // period.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SmoothScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 每条消息显示为一行
     */
    public void setData(List<WelfareScrollNewsBean> list) {
        removeAllViews();
        // Clears any partial scroll left by an animation.
        scrollTo(0, 0);
        for (WelfareScrollNewsBean bean : list) {
            TextView line = new TextView(getContext());
            line.setSingleLine(true);
            line.setTextSize(13);
            line.setTextColor(0xFF333333);
            float density = getResources().getDisplayMetrics().density;
            // Padding is given in dp: at density 3 this is 48 px on the sides and 18 px on top and
            // bottom.
            line.setPadding((int) (16 * density), (int) (6 * density), (int) (16 * density), (int) (6 * density));
            line.setText(bean.getContent());
            addView(line);
        }
    }

    /**
     * 开始循环滚动（可在 setData 之前调用）
     */
    public void smoothScroll() {
        // Removing the task first keeps repeated calls from running two loops.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, INTERVAL);
    }

    private void scrollOneLine() {
        if (getChildCount() < 2) return;
        final View first = getChildAt(0);
        ValueAnimator animator = ValueAnimator.ofInt(0, first.getHeight());
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> scrollTo(0, (int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 第一行移到末尾并回到顶部，看起来是连续滚动
                if (first.getParent() != SmoothScrollLayout.this) return;
                removeView(first);
                addView(first);
                scrollTo(0, 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(scrollTask);
    }
}
