package com.meltetor.sports.utils;

public class HiExecutor {
    public static final int INSTANCE = 629;
}
