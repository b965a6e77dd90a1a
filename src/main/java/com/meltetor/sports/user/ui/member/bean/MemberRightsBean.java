package com.meltetor.sports.user.ui.member.bean;

/**
 * A row of the rights list: 1 = right name, 2 = its description.
 */
public class MemberRightsBean extends MemberLevelDetailBean {
}
