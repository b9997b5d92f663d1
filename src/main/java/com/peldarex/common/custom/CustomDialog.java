/*
 * Builds Android dialogs around a caller's content view, sized to a fraction of the screen width
 * and placed by a Gravity value. The three static factories differ only in dialog style and in
 * whether the window gets a translucent status bar; each returns the dialog without showing it.
 */
package com.peldarex.common.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.peldarex.common.R;

/**
 * Holds only static factories; the private constructor keeps it from being instantiated.
 */
public class CustomDialog {
    private CustomDialog(){

    }

    /**
     * Width is widthRatio times the screen width in pixels, truncated: 0.8 on a 1080-pixel screen
     * gives 864. Height always asks for MATCH_PARENT, and from KitKat on the window also gets a
     * translucent status bar.
     */
    public static Dialog getFullDialog(Context context, View contentView, double widthRatio, int gravity, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.simpleDialogStyle);
        dialog.setCancelable(cancelable);
        int viewWidth = (int) (widthRatio * context.getResources().getDisplayMetrics().widthPixels);
        dialog.setContentView(contentView, new ViewGroup.MarginLayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog.getWindow().setGravity(gravity);
        return dialog;
    }

    /**
     * Sizes the view like getFullDialog, but uses the transparent dialog style and sets no status
     * bar flag.
     */
    public static Dialog getTransBackgroundDialog(Context context, View contentView, double widthRatio, int gravity, boolean cancelable){
        final Dialog dialog=new Dialog(context,R.style.dialogTransparent);
        dialog.setCancelable(cancelable);
        int viewWidth=(int)(widthRatio*context.getResources().getDisplayMetrics().widthPixels);
        dialog.setContentView(contentView,new ViewGroup.MarginLayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setGravity(gravity);
        return dialog;
    }

    public static Dialog getDialog(Context context, View contentView, double widthRatio, int gravity, boolean cancelable){
        final Dialog dialog=new Dialog(context,R.style.simpleDialogStyle);
        int viewWidth=(int)(widthRatio*context.getResources().getDisplayMetrics().widthPixels);
        dialog.setContentView(contentView,new ViewGroup.MarginLayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setGravity(gravity);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
