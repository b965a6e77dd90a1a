package com.meltetor.sports.user.data;

/**
 * Event telling screens which part of the profile changed: type 1 nickname, 2 phone, 4 avatar, 6 password, 7 description.
 */
public class UpdateUserInfo {

    private int type;
    private String mobile;
    private String userName;
    private String nickName;
    private String avatar;
    private String desc;

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public UpdateUserInfo(int type, String mobile, String userName, String nickName, String avatar, String desc) {
        this.type = type;
        this.mobile = mobile;
        this.userName = userName;
        this.nickName = nickName;
        this.avatar = avatar;
        this.desc = desc;
    }
}
