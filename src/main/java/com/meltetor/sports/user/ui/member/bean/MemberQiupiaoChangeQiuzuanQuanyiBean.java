package com.meltetor.sports.user.ui.member.bean;

/**
 * Rights of the ticket-to-diamond exchange.
 */
public class MemberQiupiaoChangeQiuzuanQuanyiBean {



}
