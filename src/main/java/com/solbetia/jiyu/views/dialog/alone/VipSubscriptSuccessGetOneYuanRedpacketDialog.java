/*
 * Fixed-text SimpleDialog with two button labels. Any sharing step that follows is left entirely
 * to the caller's callback, because this class only supplies texts.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 开通VIP成功后的提示：确定去分享领取一元红包
 */
public class VipSubscriptSuccessGetOneYuanRedpacketDialog extends SimpleDialog {
    public VipSubscriptSuccessGetOneYuanRedpacketDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "开通成功", "恭喜你成为VIP会员！分享给好友即可领取一元现金红包", "去领取", "稍后再说", callback);
    }
}
