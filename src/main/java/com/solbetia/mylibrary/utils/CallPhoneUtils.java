/*
 * Builds a tel: URI from the given number and starts the dialer. ACTION_DIAL needs no call
 * permission.
 */
package com.solbetia.mylibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class CallPhoneUtils {

    private CallPhoneUtils() {
    }

    /**
     * 打开拨号界面并填好号码，由用户确认拨出
     */
    public static void callTell(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Expects an Activity context, because no new-task flag is added.
        context.startActivity(intent);
    }
}
