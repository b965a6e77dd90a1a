package com.meltetor.sports.config.api;

/**
 * Switch开关打开事件
 */
public class SwitchOpenEvent {
}
