package com.meltetor.sports.common.utils;

public class AppendFile {
    public static java.lang.Object enabled;
    public static void a(java.lang.String p0, java.lang.String p1) {
    }
    public static void append(java.lang.String p0) {
    }
    public static void append(java.lang.String p0, java.lang.String p1) {
    }
    public static void appendLog(java.lang.String p0, java.lang.String p1) {
    }
    public static void e(java.lang.String p0) {
    }
    public static void f(java.lang.String p0, java.lang.String p1) {
    }
    public static void g(java.lang.String p0) {
    }
}
