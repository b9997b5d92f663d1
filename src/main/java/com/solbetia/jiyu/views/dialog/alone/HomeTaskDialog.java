/*
 * SimpleDialog with fixed text for a red-packet offer. Going to claim it reports onActionDone, and
 * putting it off reports onActionCanceled, each with an empty string.
 */
package com.solbetia.jiyu.views.dialog.alone;

import android.content.Context;

import com.solbetia.jiyu.views.dialog.SimpleDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 首页一元红包提示：确定去福利专区领取
 */
public class HomeTaskDialog extends SimpleDialog {
    public HomeTaskDialog(Context context, DialogSimpleInterface<String> callback) {
        super(context, "一元红包", "恭喜你获得一元现金红包，快去领取吧！", "去领取", "下次再说", callback);
    }
}
