/*
 * Holds one user's profile row with a follow status and fan count. userId, focusStatus and
 * fansCount have setters and can be changed on an existing object, while nickName and headImageUrl
 * stay as loaded.
 */
package com.meltetor.sports.baselib.data.live.data;

import java.io.Serializable;
import java.util.List;

public class AnchorContribution implements Serializable {
    private String userId;
    /**
     * Int status code with no meaning fixed by this class; it reads 0 until set.
     */
    private int focusStatus;
    private int fansCount;
    private String nickName;
    private String headImageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
