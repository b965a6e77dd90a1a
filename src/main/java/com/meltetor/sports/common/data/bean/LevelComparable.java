package com.meltetor.sports.common.data.bean;

public class LevelComparable {
    private int level;

    public int getLevel() {
        return level;
    }
}
