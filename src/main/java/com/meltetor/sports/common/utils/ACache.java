package com.meltetor.sports.common.utils;

public class ACache {
    public static com.meltetor.sports.common.utils.ACache get(android.content.Context p0) {
        return null;
    }
    public java.lang.Object getAsObject(java.lang.String p0) {
        return null;
    }
    public void put(java.lang.String p0, java.io.Serializable p1, int p2) {
    }
}
