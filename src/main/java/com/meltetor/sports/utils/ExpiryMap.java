package com.meltetor.sports.utils;

public class ExpiryMap<K, V> {
    public java.lang.String containsKey(java.lang.String p0) {
        return "";
    }
    public void put(java.lang.String p0, java.lang.String p1) {
    }
}
