package com.meltetor.sports.common.manager.levitation;

public class PIPManager {
    public static java.lang.Object getInstance() {
        return null;
    }
}
