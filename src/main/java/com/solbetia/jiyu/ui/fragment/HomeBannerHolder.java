/*
 * Supplies one banner page through MZViewHolder: createView builds a centre-cropped ImageView, and
 * onBind loads the bean's file into it with Glide.
 */
package com.solbetia.jiyu.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solbetia.jiyu.bean.HomeBannerBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 首页轮播图的一页：一张图片
 */
public class HomeBannerHolder implements MZViewHolder<HomeBannerBean> {
    /**
     * Set in createView and reused by onBind, so createView must run before onBind for each
     * holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, HomeBannerBean data) {
        Glide.with(context).load(data.getFile()).into(imageView);
    }
}
