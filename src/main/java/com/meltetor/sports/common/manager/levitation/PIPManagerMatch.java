package com.meltetor.sports.common.manager.levitation;

public class PIPManagerMatch {
    public static java.lang.Object getInstance() {
        return null;
    }
}
