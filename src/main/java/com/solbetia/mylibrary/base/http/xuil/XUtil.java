/*
 * Static helper that turns a map into form body fields and posts it with xUtils3. It returns the
 * Cancelable so callers can abort the request.
 */
package com.solbetia.mylibrary.base.http.xuil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * xUtils3 网络请求
 */
public class XUtil {

    private XUtil() {
    }

    /**
     * 表单方式 POST 到完整地址 url；结果在主线程回调 callBack
     */
    public static Callback.Cancelable Post(String url, Map<String, Object> params, MyCallBack<String> callBack) {
        RequestParams requestParams = new RequestParams(url);
        // A null map sends a POST with no body fields.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value goes through String.valueOf, so 5 becomes "5" and a null value
                // becomes "null".
                requestParams.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return x.http().post(requestParams, callBack);
    }
}
