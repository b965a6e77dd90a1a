/*
 * Carries the generic type List of Map<String, Object> at runtime so Gson can use it.
 */
package com.meltetor.sports.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ListOfMapTypeToken extends TypeToken<List<Map<String, Object>>> {
}
