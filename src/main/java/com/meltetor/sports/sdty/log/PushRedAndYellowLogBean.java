package com.meltetor.sports.sdty.log;

/**
 * 推送红黄卡数据记录日志
 */
public class PushRedAndYellowLogBean {
}
