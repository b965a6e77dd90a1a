package com.meltetor.sports.utils;

public class ActiveStatusManager {
    public static final int INSTANCE = 629;
    public static java.lang.Object instance;
}
