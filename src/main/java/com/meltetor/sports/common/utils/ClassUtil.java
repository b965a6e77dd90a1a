package com.meltetor.sports.common.utils;

import java.util.concurrent.atomic.AtomicLong;

/** A fresh fragment tag for each dialog shown, so two shown at once don't replace each other. */
public class ClassUtil {
    private static final AtomicLong COUNTER = new AtomicLong();

    public static String createTag() {
        return "dialog_" + COUNTER.incrementAndGet();
    }
}
