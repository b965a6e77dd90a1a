package com.meltetor.sports.common.baseapp;

/**
 * Build environments. A value of 0 is never used: DebugUtils reads a stored 0 as "nothing saved".
 */
public enum EnvModel {
    DEV(1),
    TEST(2),
    BETA(3),
    RELEASE(4);

    private final int value;

    EnvModel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
