/*
 * Converts JSON, from a String or a Reader, into an object of a caller-given reflect Type through
 * one shared static Gson instance; the result comes back as Object for the caller to cast.
 */
package com.cc680.http.utils;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Gson helpers for the HTTP layer.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * JSON字符串转对象
     */
    public static Object jsonToBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * JSON流转对象
     */
    public static Object jsonToBean(Reader reader, Type type) {
        return GSON.fromJson(reader, type);
    }
}
