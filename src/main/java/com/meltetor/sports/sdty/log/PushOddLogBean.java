package com.meltetor.sports.sdty.log;

/**
 * 推送赔率数据记录日志
 */
public class PushOddLogBean {
}
