/*
 * Parses JSON text into an instance of the given class with one shared Gson.
 */
package com.brilelio.meichat.utils;

import com.google.gson.Gson;

/**
 * Gson parsing helpers.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
