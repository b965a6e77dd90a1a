/*
 * Serializable set of eight string values that describe one video to play: anchor id, user id,
 * play URL, record id, thumbnail URL, title, league id and video id. Each is read and written
 * through its own getter and setter. Every field starts as null, and no setter checks its
 * argument. A reader must therefore expect null for any value the sender left unset.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class LiveVideoParams implements Serializable {
    /**
     * No field depends on another; setting playUrl, for example, does not require or fill videoId
     * or recordId.
     */
    private String anchorId;
    private String userId;
    private String playUrl;
    private String recordId;
    private String thumbUrl;
    private String title;
    private String leagueId;
    private String videoId;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
