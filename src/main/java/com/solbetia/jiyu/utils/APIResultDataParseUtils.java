/*
 * Parses responses shaped as code, msg and data. Every public method parses the whole string again
 * through jsonObject, so a caller that checks isSuccess and then reads data parses the text twice.
 * Text that is not a JSON object gives each method's null or empty fallback instead of an
 * exception.
 */
package com.solbetia.jiyu.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回解析：{"code":200,"msg":"...","data":...}，code == 200 为成功
 */
public class APIResultDataParseUtils {

    /**
     * 整个返回体；不是 JSON 对象时为 null
     */
    public static JSONObject jsonObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSuccess(String json) {
        JSONObject object = jsonObject(json);
        // getIntValue yields 0 when code is missing, so a body without code is not a success.
        return object != null && object.getIntValue("code") == 200;
    }

    public static String getMessage(String json) {
        JSONObject object = jsonObject(json);
        // Returns null, not an empty string, when the body parses but has no msg.
        return object == null ? "" : object.getString("msg");
    }

    /**
     * data 为对象时返回，否则 null
     */
    public static JSONObject getData(String json) {
        JSONObject object = jsonObject(json);
        if (object == null) {
            return null;
        }
        Object data = object.get("data");
        // Data that is an array, a string or missing gives null here; arrays are read with toList
        // or getJsonArrayData.
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    public static String getDataString(String json) {
        JSONObject object = jsonObject(json);
        // Data that is not a string comes back as its JSON text.
        return object == null ? null : object.getString("data");
    }

    /**
     * data 为非空数组时返回，否则 null
     */
    public static JSONArray getJsonArrayData(String json) {
        JSONObject object = jsonObject(json);
        if (object == null) {
            return null;
        }
        Object data = object.get("data");
        // An empty array is reported as null, the same as no array.
        if (data instanceof JSONArray && ((JSONArray) data).size() > 0) {
            return (JSONArray) data;
        }
        return null;
    }

    public static class COVERT<T> {
        private final String json;

        public COVERT(String json) {
            this.json = json;
        }

        /**
         * 把构造时传入的返回体中的 data 数组转成列表；没有时为 null
         */
        public <E> List<E> toList(Class<E> cls) {
            JSONObject object = jsonObject(json);
            if (object == null || !(object.get("data") instanceof JSONArray)) {
                return null;
            }
            // Unlike getJsonArrayData, an empty array gives an empty list here.
            return object.getJSONArray("data").toJavaList(cls);
        }

        /**
         * 数组转列表；数组为 null 时返回空列表
         */
        public <E> List<E> toListByArray(Class<E> cls, JSONArray array) {
            if (array == null) {
                return new ArrayList<>();
            }
            return array.toJavaList(cls);
        }
    }
}
