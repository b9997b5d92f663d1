/*
 * Reads and writes one string in SPUtils' default file. getUserId returns SPUtils' own default
 * when nothing has been saved.
 */
package com.solbetia.mylibrary.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 旧版页面使用的用户id，存于默认的 SPUtils 文件，键 "userId"
 */
public class MySPUtils {

    private static final String KEY_USER_ID = "userId";

    private MySPUtils() {
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString(KEY_USER_ID);
    }

    public static void saveUserId(String userId) {
        SPUtils.getInstance().put(KEY_USER_ID, userId);
    }
}
