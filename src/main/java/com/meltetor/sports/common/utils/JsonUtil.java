/*
 * Converts between JSON text and objects with Gson. fromJson, toJson and parseMap use one shared
 * static instance, while parseList builds its own. On failure, fromJson and toJson print the error
 * and return null, and parseList logs it and returns what it has. parseMap lets Gson's exceptions
 * reach the caller.
 */
package com.meltetor.sports.common.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description json解析工具
 */
public class JsonUtil {

    /**
     * A Gson instance keeps no per-call state and can be shared across threads.
     */
    private static Gson gson = new Gson();

    private JsonUtil() {
    }

    /**
     * 解析数组字符串
     *
     * @param json 数组字符串
     * @param c    类型
     * @return 解析数据
     */
    public static <T> List<T> parseList(String json, Class<T> c) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        try {
            // Malformed text throws here and is caught below, giving an empty list; a JSON object
            // or primitive is not an array and also yields an empty list.
            JsonElement jsonElement = JsonParser.parseString(json);
            if (jsonElement == null) return list;
            if (jsonElement.isJsonArray()) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    // If one element fails to convert, the loop stops, and the list keeps only the
                    // elements converted before it.
                    list.add(gson.fromJson(element, c));
                }
            }
        } catch (Exception e) {
            Log.e("JsonUtil", "jsonToList: ", e);
        }
        return list;
    }

    public static <T> Map<String, T> parseMap(String json) {
        if (gson != null) {
            // T is erased here, so Gson sees Object values: numbers come back as Double and nested
            // objects as maps, whatever T the caller names. A null json gives null.
            return gson.fromJson(json, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return null;
    }

    /**
     * 解析单个json字符串
     *
     * @param gsonString json字符串
     * @param cls        类型
     * @return 解析数据
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        // Null or empty input gives null from Gson without an exception; only JsonSyntaxException
        // is caught, so other Gson exceptions propagate.
        T t = null;
        try {
            if (gson != null) {
                //传入json对象和对象类型,将json转成对象
                t = gson.fromJson(gsonString, cls);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将对象转成json格式字符串
     *
     * @param object 需要转换的object
     */
    public static String toJson(Object object) {
        String objectStr = null;
        try {
            if (gson != null) {
                // A null object serializes to the text "null", not to a null reference.
                objectStr = gson.toJson(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objectStr;
    }
}
