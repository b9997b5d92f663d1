/*
 * Static helpers that hand an ImageView to Glide, each building one bitmap request from a
 * different source: a URL string, a drawable resource id, a Uri, a file path or an asset name.
 * Every request uses the context from LibApp.getInstance() rather than the view's own screen.
 * Every request decodes as a bitmap, so an animated image shows a single frame. Most requests add
 * a 0.1 thumbnail, which shows a tenth-size copy until the full image is ready.
 */
package com.solbetia.jiyu.old.mauth.event;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lv.worklib.common.LibApp;

import java.io.File;

public class GlideUtils {
    private GlideUtils() {
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(LibApp.getInstance()).asBitmap().load(url).into(imageView);
    }

    public static void loadCircleImage(String url, ImageView imageView) {
        Glide.with(LibApp.getInstance())
                .asBitmap()
                .load(url)
                .thumbnail(0.1f)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    public static void loadLocalImage(int resid, ImageView imageView) {
        Glide.with(LibApp.getInstance())
                .asBitmap()
                .load(resid)
                .thumbnail(0.1f)
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, int placeHolder, int errorHolder) {
        Glide.with(LibApp.getInstance())
                .asBitmap()
                .load(url)
                .thumbnail(0.1f)
                .apply(RequestOptions.placeholderOf(placeHolder).error(errorHolder))
                .into(imageView);
    }

    public static void loadLocalUriImage(Uri uri, ImageView imageView) {
        Glide.with(LibApp.getInstance())
                .asBitmap()
                .load(uri)
                .thumbnail(0.1f)
                .into(imageView);
    }

    public static void loadLocalFileImage(String path, ImageView imageView) {
        Glide.with(LibApp.getInstance())
                .asBitmap()
                .load(new File(path))
                .into(imageView);
    }

    public static void loadAssetImage(String fileName, ImageView imageView) {
        String path = "file:///android_asset/" + fileName;
        Glide.with(LibApp.getInstance())
                .asBitmap()
                .load(path)
                .thumbnail(0.1f)
                .into(imageView);
    }

    public static void clear(ImageView imageView) {
        Glide.with(LibApp.getInstance()).clear(imageView);
    }


    public static void clearMemory(Context context) {
        // Drops Glide's in-memory cache for the given context; Glide requires this call on the
        // main thread.
        Glide.get(context).clearMemory();
    }
}
