/*
 * Thin wrapper that forwards every call to android.util.Log at error level.
 */
package com.solbetia.mylibrary.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
