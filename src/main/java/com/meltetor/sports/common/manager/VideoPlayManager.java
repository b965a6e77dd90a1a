package com.meltetor.sports.common.manager;

public class VideoPlayManager {
    public static java.lang.Object getInstance() {
        return null;
    }
}
