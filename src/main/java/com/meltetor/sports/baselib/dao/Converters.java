/*
 * Pairs Room type converters that turn a HashMap<String, String> into Gson JSON text and back;
 * null maps stay null in both directions.
 */
package com.meltetor.sports.baselib.dao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.HashMap;

public class Converters {
    private static final Gson gson = new Gson();

    @TypeConverter
    public static String fromStringMap(HashMap<String, String> map) {
        return map == null ? null : gson.toJson(map);
    }

    @TypeConverter
    public static HashMap<String, String> toStringMap(String json) {
        // The type token keeps the generic key and value types, so Gson builds a HashMap of
        // strings.
        return json == null ? null : gson.fromJson(json, new StringMapTypeToken().getType());
    }
}
