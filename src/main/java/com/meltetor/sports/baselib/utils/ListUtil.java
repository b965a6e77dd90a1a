/*
 * Reads list elements without throwing on null lists or out-of-range indexes; get, getItem and
 * safeGet all delegate to getOrNull.
 */
package com.meltetor.sports.baselib.utils;

import java.util.Collection;
import java.util.List;

/** Null- and bounds-safe list access. */
public class ListUtil {

    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> T getOrNull(List<T> list, int index) {
        // A null result cannot tell an absent index from a stored null element.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T get(List<T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T safeGet(List<T> list, int index) {
        return getOrNull(list, index);
    }
}
