package com.meltetor.sports.sdty.log;

/**
 * 推送直播聊天信息
 */
public class PushLiveChatLogBean {
}
