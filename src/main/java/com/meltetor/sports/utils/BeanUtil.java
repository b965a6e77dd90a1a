package com.meltetor.sports.utils;

public class BeanUtil {
    public static void copyProperties(com.meltetor.sports.common.data.bean.MatchInfo p0, com.meltetor.sports.common.data.bean.MatchInfo p1) {
    }
}
