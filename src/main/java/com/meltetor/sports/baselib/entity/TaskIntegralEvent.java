/*
 * Event object that carries one type string, set in the constructor and left public and mutable.
 */
package com.meltetor.sports.baselib.entity;

/**
 * 任务领取积分
 */
public class TaskIntegralEvent {
    public TaskIntegralEvent(String type) {
        this.type = type;
    }
    public  String type;
}
