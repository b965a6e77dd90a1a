package com.meltetor.sports.rxjava;

public class RxJavaUtils {
    public static java.lang.Object c(Object p0) {
        return null;
    }
    public static java.lang.Object execute(Object p0) {
        return null;
    }
    public static java.lang.Object executeAsync(Object p0) {
        return null;
    }
    public static java.lang.Object executeAsyncTask(Object p0) {
        return null;
    }
    public static java.lang.Object executeRxTask(Object p0) {
        return null;
    }
}
