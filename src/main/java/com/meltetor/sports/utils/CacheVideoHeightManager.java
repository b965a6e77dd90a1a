package com.meltetor.sports.utils;

public class CacheVideoHeightManager {
    public static void setHeight(int p0) {
    }
}
