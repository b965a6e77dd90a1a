/*
 * Captures the HashMap<String, String> generic type for Gson to deserialize into.
 */
package com.meltetor.sports.baselib.dao;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeToken  extends TypeToken<HashMap<String, String>> {
}
