package com.meltetor.sports.utils;

/** Keeps the last live player height, so the next room opens at the same size. */
public class CacheVideoHeightManager {
    private static int height;

    public static void setHeight(int videoHeight) {
        height = videoHeight;
    }

    public static int getHeight() {
        return height;
    }
}
