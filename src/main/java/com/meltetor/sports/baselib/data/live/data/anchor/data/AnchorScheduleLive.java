/*
 * Holds a live entry card: screenshot and head image addresses, nickname, title and two count
 * values, browseNum and scanCount, all read-only strings kept as given.
 */
package com.meltetor.sports.baselib.data.live.data.anchor.data;

import java.io.Serializable;
import java.util.List;

public class AnchorScheduleLive implements Serializable {
    private String screenShotUrl;
    private String headImageUrl;
    private String nickName;
    private String browseNum;
    /**
     * Separate from browseNum; nothing here relates or sums the two.
     */
    private String scanCount;
    private String title;

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getScanCount() {
        return scanCount;
    }

    public String getTitle() {
        return title;
    }
}
