/*
 * Adapts the update-app HttpManager interface to this app's network layer. Requests, whether asked
 * for as GET or POST, go through APIUtils.postWithSignature so they carry timestamp and sign, and
 * the raw text is handed to the update Callback. Downloads are plain xUtils GETs saved to
 * path/fileName, with progress reported through the FileCallback.
 */
package com.solbetia.jiyu.utils;

import com.solbetia.jiyu.interfaces.APICallback;
import com.vector.update_app.HttpManager;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新的网络层：请求走 APIUtils（带签名），下载走 xUtils。回调在主线程。
 */
public class NetWorkHttpManager implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        // A GET is served by the same signed POST.
        asyncPost(url, params, callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        // The String map is copied into an Object map because postWithSignature takes Map<String,
        // Object>.
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        APIUtils.postWithSignature(url, map, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a missing message into the text "null" instead of passing
                // null.
                callBack.onError(String.valueOf(ex.getMessage()));
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        RequestParams params = new RequestParams(APIUtils.url(url));
        params.setSaveFilePath(new File(path, fileName).getPath());
        x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                callback.onBefore();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Skips reports while the total is unknown (0 or less), since the fraction divides
                // by it; 512 of 2048 bytes reports 0.25.
                if (total > 0) {
                    callback.onProgress(current * 1f / total, total);
                }
            }

            @Override
            public void onSuccess(File result) {
                callback.onResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
