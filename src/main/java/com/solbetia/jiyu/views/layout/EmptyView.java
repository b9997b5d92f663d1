/*
 * Keeps an image resource and a text, and inflates a fresh empty-state view on every getView call.
 * As a result, each call returns a new view that can be attached to its own parent.
 */
package com.solbetia.jiyu.views.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetia.jiyu.R;

/**
 * 列表空数据时显示的视图：一张图片和一行提示文字（res/layout/layout_empty_view.xml）
 */
public class EmptyView {
    private final Context context;
    private final int imageRes;
    private final String text;

    public EmptyView(Context context, int imageRes, String text) {
        this.context = context;
        this.imageRes = imageRes;
        this.text = text;
    }

    public View getView() {
        // Inflated with a null parent, so the root's layout params from XML are dropped and
        // whoever adds the view decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_empty_image)).setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.tv_empty_text)).setText(text);
        return view;
    }
}
