/*
 * Keeps login data and two server objects in the shared-preferences file jiyu through SPUtils.
 * Token and phone are plain strings. User info and config are stored as fastjson JSON text and
 * parsed into new objects on each read, so changes to a returned object are not saved until it is
 * passed back to a save method.
 */
package com.solbetia.jiyu.utils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.solbetia.jiyu.bean.ConfigDataBean;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;

/**
 * 本地存储（SP 文件 "jiyu"）：token、手机号、用户信息和配置（JSON 字符串）
 */
public class AppSPUtils {
    private static final String SP_NAME = "jiyu";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_PHONE = "user_phone";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_CONFIG = "config_data";

    private static SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }

    /**
     * 没有登录时为 ""
     */
    public static String userToken() {
        return sp().getString(KEY_TOKEN);
    }

    public static void saveUserToken(String token) {
        sp().put(KEY_TOKEN, token);
    }

    public static String userPhone() {
        // A missing phone reads as an empty string, the same as the token.
        return sp().getString(KEY_PHONE);
    }

    public static void saveUserPhone(String phone) {
        sp().put(KEY_PHONE, phone);
    }

    /**
     * 缓存的用户信息，没有时为 null
     */
    public static UserInfoRep userInfo() {
        // The explicit null default tells "never saved" apart from "saved"; API writes this after
        // each successful api/me call.
        String json = sp().getString(KEY_USER_INFO, null);
        return json == null ? null : JSON.parseObject(json, UserInfoRep.class);
    }

    public static void saveUserInfo(UserInfoRep userInfo) {
        sp().put(KEY_USER_INFO, JSON.toJSONString(userInfo));
    }

    /**
     * 缓存的配置，没有时为 null
     */
    public static ConfigDataBean configData() {
        String json = sp().getString(KEY_CONFIG, null);
        return json == null ? null : JSON.parseObject(json, ConfigDataBean.class);
    }

    public static void saveConfigData(ConfigDataBean configData) {
        sp().put(KEY_CONFIG, JSON.toJSONString(configData));
    }
}
