/*
 * Wraps three signed POST calls made through APIUtils and turns the raw response text into results
 * for an OnResultInterface. A response counts only when APIResultDataParseUtils finds code 200
 * and, for user info and config, a JSON object under data. User info and config are written to
 * AppSPUtils before success is called, so readers of the cache already see the new value when the
 * callback runs. Every other outcome, network errors included, ends in failed with no detail.
 */
package com.solbetia.jiyu.utils;

import com.alibaba.fastjson.JSONObject;
import com.solbetia.jiyu.bean.ConfigDataBean;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.interfaces.APICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共接口：用户信息、配置、短信。结果在主线程回调。
 */
public class API {

    public interface OnResultInterface<T> {
        void success(T data);

        void failed();
    }

    /**
     * 获取用户信息（api/me），成功后缓存到 AppSPUtils.userInfo()
     */
    public static void getUserInfo(final OnResultInterface<UserInfoRep> callback) {
        Map<String, Object> params = new HashMap<>();
        // The token is read when the request is built, so a call made before login sends the empty
        // stored token.
        params.put("token", AppSPUtils.userToken());
        APIUtils.postWithSignature("api/me", params, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = APIResultDataParseUtils.getData(result);
                if (!APIResultDataParseUtils.isSuccess(result) || data == null) {
                    callback.failed();
                    return;
                }
                // fastjson maps the data object's keys onto UserInfoRep fields.
                UserInfoRep userInfoRep = data.toJavaObject(UserInfoRep.class);
                AppSPUtils.saveUserInfo(userInfoRep);
                callback.success(userInfoRep);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.failed();
            }
        });
    }

    /**
     * 获取配置（api/config），成功后缓存到 AppSPUtils.configData()；callback 可为 null
     */
    public static void updateConfig(final OnResultInterface<ConfigDataBean> callback) {
        // An empty map still gets timestamp and sign added by APIUtils.
        APIUtils.postWithSignature("api/config", new HashMap<String, Object>(), new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = APIResultDataParseUtils.getData(result);
                if (!APIResultDataParseUtils.isSuccess(result) || data == null) {
                    // Unlike the other two methods, callback is optional here, so every use of it
                    // is guarded.
                    if (callback != null) {
                        callback.failed();
                    }
                    return;
                }
                ConfigDataBean configDataBean = data.toJavaObject(ConfigDataBean.class);
                AppSPUtils.saveConfigData(configDataBean);
                if (callback != null) {
                    callback.success(configDataBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.failed();
                }
            }
        });
    }

    /**
     * 发送短信验证码（api/sms/send），成功时回调返回体的 msg
     */
    public static void sendMsm(String phone, final OnResultInterface<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        APIUtils.postWithSignature("api/sms/send", params, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (APIResultDataParseUtils.isSuccess(result)) {
                    // success carries the server's msg text rather than any data, and that text
                    // can be null when msg is absent.
                    callback.success(APIResultDataParseUtils.getMessage(result));
                } else {
                    callback.failed();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.failed();
            }
        });
    }
}
