/*
 * Serializable author summary that InformationItemData points to through its userInfoData field:
 * id, nickname, avatar URL, post date and an int editor flag, each behind a plain getter and
 * setter.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    private String id;
    private String nickname;
    private String headImgUrl;
    /**
     * Kept as the string it arrives as; no parsing or format check happens here.
     */
    private String postDate;
    /**
     * An int rather than a boolean, like PersonalInfo's isEditor, so callers compare numbers.
     */
    private int isEditor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public int getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(int isEditor) {
        this.isEditor = isEditor;
    }
}
