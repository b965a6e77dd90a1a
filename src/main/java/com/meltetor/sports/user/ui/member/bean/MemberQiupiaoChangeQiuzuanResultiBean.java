package com.meltetor.sports.user.ui.member.bean;

/**
 * Answer to a ticket-to-diamond exchange.
 */
public class MemberQiupiaoChangeQiuzuanResultiBean {



}
