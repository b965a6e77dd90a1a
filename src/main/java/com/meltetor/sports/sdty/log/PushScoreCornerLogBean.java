package com.meltetor.sports.sdty.log;

/**
 * 推送比分角球记录日志
 */
public class PushScoreCornerLogBean {
}
