/*
 * Value object for a foreground change; BaseApplication posts one on the key_app_front_or_back bus
 * channel.
 */
package com.meltetor.sports.common.baseapp;

/**
 * app前后台转换
 */
public class AppFrontBack {
    private boolean front;

    public AppFrontBack(boolean front) {
        this.front = front;
    }

    public boolean isFront() {
        return front;
    }

    @Override
    public String toString() {
        return "AppFrontBack{" +
                "front=" + front +
                '}';
    }
}
