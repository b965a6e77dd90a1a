package com.meltetor.sports.utils;

import com.meltetor.sports.common.data.bean.MatchInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Copies every field of one match info into another (the screen keeps its object, with the new values). */
public class BeanUtil {
    public static void copyProperties(MatchInfo source, MatchInfo target) {
        if (source == null || target == null) {
            return;
        }
        for (Field field : MatchInfo.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, field.get(source));
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
