/*
 * Concrete rather than abstract, so callers override only the method they need; calling super
 * keeps the debug log line, as UploadImageHelper does in onError.
 */
package com.solbetia.jiyu.interfaces;

import android.util.Log;

/**
 * 接口回调，形同 xUtils 的 CommonCallback；调用方按需覆写，默认只打印日志。
 * Both methods run on the main thread.
 */
public class APICallback<T> {

    public void onSuccess(T result) {
        Log.d("APICallback", "onSuccess: " + result);
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        // A null exception logs "null" instead of throwing.
        Log.d("APICallback", "onError: " + (ex == null ? null : ex.getMessage()));
    }
}
