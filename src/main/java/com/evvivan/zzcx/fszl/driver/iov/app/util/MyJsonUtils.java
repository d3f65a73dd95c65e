package com.evvivan.zzcx.fszl.driver.iov.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Json与对象互转（gson）
 */
public final class MyJsonUtils {

    private static final Gson GSON = new Gson();

    private MyJsonUtils() {
    }

    /**
     * 对象转json字符串; null gives "null".
     */
    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * json字符串转对象; null or "" gives null. Malformed json throws JsonSyntaxException.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * json字符串转对象, for generic types made with TypeToken.
     */
    public static <T> T jsonToBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * 是否为json对象或数组字符串
     */
    public static boolean isJsonString(String str) {
        try {
            JsonElement element = JsonParser.parseString(str);
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }
}
