/*
 * Builds signed form requests for xUtils and passes their results on to an APICallback.
 * buildParams turns the caller's map into sorted string pairs, adds a timestamp in seconds, signs
 * the joined pairs with MD5 and puts them all in the body. postWithSignature sends that request,
 * and uploadFileWithSignature adds a file part on top. ForwardCallback passes on only success and
 * error.
 */
package com.solbetia.jiyu.utils;

import com.blankj.utilcode.util.EncryptUtils;
import com.lv.worklib.common.LibApp;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.interfaces.APICallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口请求工具：POST 表单（上传为 multipart），带时间戳和签名。
 * 相对路径拼接 R.string.api_base_url，http(s) 开头的完整地址原样使用。回调在主线程。
 */
public class APIUtils {

    public static void postWithSignature(String path, Map<String, Object> params, APICallback<String> callback) {
        x.http().post(buildParams(path, params), new ForwardCallback(callback));
    }

    public static void uploadFileWithSignature(String path, Map<String, Object> params, File file, APICallback<String> callback) {
        RequestParams requestParams = buildParams(path, params);
        requestParams.setMultipart(true);
        // The file part is added after sign, so the signature does not cover it.
        requestParams.addBodyParameter("file", file);
        x.http().post(requestParams, new ForwardCallback(callback));
    }

    /**
     * 完整请求地址
     */
    public static String url(String path) {
        // Only lower-case prefixes count; anything else is appended to the base URL with no
        // separator added.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return LibApp.getInstance().getString(R.string.api_base_url) + path;
    }

    /**
     * 参数按键名排序，加 timestamp，sign = md5(k1=v1&k2=v2...)
     */
    private static RequestParams buildParams(String path, Map<String, Object> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are signed and sent as empty strings, and a caller's own timestamp
                // key is overwritten below.
                sorted.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        sorted.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder builder = new StringBuilder();
        RequestParams requestParams = new RequestParams(url(path));
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Example: {phone=123, a=x} gives a=x&phone=123&timestamp=<seconds>. Keys sort
            // case-sensitively, so capitals come before lower-case letters.
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        // Drops the trailing '&'; the string is never empty because timestamp is always present.
        builder.setLength(builder.length() - 1);
        requestParams.addBodyParameter("sign", EncryptUtils.encryptMD5ToString(builder.toString()).toLowerCase());
        return requestParams;
    }

    private static class ForwardCallback implements Callback.CommonCallback<String> {
        private final APICallback<String> callback;

        ForwardCallback(APICallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            callback.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            callback.onError(ex, isOnCallback);
        }

        /**
         * Cancellation and completion are not reported to the APICallback.
         */
        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
