/*
 * Formats the current time in the default zone and locale. It builds a new SimpleDateFormat per
 * call because that class is not thread-safe to share.
 */
package com.solbetia.mylibrary.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatUtil {

    private DateFormatUtil() {
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
