/*
 * Read-only holder for a pushed member's data. It has getters but no setters or constructor, so
 * its private fields can be filled only by reflection. Otherwise they keep their defaults: the
 * boxed fields stay null and joinTime stays 0.
 */
package com.meltetor.sports.common.im;

public class PushMemberBean {
    private Integer userId;
    private Integer roleType;
    private Integer status;
    private String nickname;
    private Integer level;
    private long joinTime;

    public Integer getUserId() {
        return userId;
    }


    public Integer getRoleType() {
        return roleType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getLevel() {
        return level;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
