package com.meltetor.sports.sdty1.ui.home.adapter;

/**
 * 点赞的Adapter助手类
 */

public class InfoPraiseAdapterHelper {
}
