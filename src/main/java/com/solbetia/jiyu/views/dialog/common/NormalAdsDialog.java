/*
 * Builds a SimpleDialog with no title or body text and then shows a caller-supplied image resource
 * in the shared layout's image view. The lookup runs after super(), so the dialog's content view
 * must already contain iv_dialog_image; otherwise findViewById returns null and the constructor
 * throws.
 */
package com.solbetia.jiyu.views.dialog.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solbetia.jiyu.R;
import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 图片广告框（开通VIP的宣传图）：确定去开通，取消继续原来的操作（绑卡）
 */
public class NormalAdsDialog extends SimpleDialog {
    public NormalAdsDialog(Context context, int imageRes, DialogSimpleInterface<String> callback) {
        super(context, null, null, "开通VIP", "继续绑卡", callback);
        ImageView ivImage = findViewById(R.id.iv_dialog_image);
        ivImage.setImageResource(imageRes);
        ivImage.setVisibility(View.VISIBLE);
    }
}
