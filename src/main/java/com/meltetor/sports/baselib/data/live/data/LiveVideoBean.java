package com.meltetor.sports.baselib.data.live.data;

import java.io.Serializable;
import java.util.List;

/**
 * Holds display data for one recorded video: title, start time, anchor name and avatar, cover,
 * duration, quality and two counts. Every value is a string, including counts and duration, so
 * this class does no formatting or parsing.
 */
public class LiveVideoBean implements Serializable {
    private String title;
    private String startTime;
    private String anchorNickName;
    private String videoDuration;
    /**
     * Kept as a string, whereas VideoType.name takes an int code, so a caller mapping it there
     * must parse it first.
     */
    private String videoQuality;
    private String browseNum;
    private String barrageNum;
    private String anchorAvatar;
    private String coverPic;

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getBarrageNum() {
        return barrageNum;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getCoverPic() {
        return coverPic;
    }
}
