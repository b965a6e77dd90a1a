/*
 * Wraps a single static Gson for both directions; fromJson gives null for null input or malformed
 * text instead of throwing.
 */
package com.meltetor.sports.baselib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** JSON through one shared Gson; malformed text reads as null. */
public class JsonUtils {

    public static final JsonUtils INSTANCE = new JsonUtils();

    private static final Gson GSON = new Gson();

    public Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            // Only syntax errors become null here; other Gson exceptions still reach the caller.
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
