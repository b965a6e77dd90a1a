/*
 * A read-only Serializable holder of a random anchor's room. It has only getters and no setters or
 * constructor arguments, so the fields are filled by some means outside its methods, and each
 * reads as null until then.
 */
package com.meltetor.sports.anchor;

public class RandomAnchorInfo implements java.io.Serializable {
    private java.lang.String anchorId;
    /**
     * isLive is a String here, whereas AnchorInfo stores it as an int.
     */
    private java.lang.String isLive;
    private java.lang.String leagueId;
    /**
     * playUrl is a set of stream addresses rather than one string. Its getCanPlayUrl yields a
     * single playable address.
     */
    private com.meltetor.sports.anchor.AnchorRecordBean.RecordAddrBean playUrl;
    private java.lang.String recordId;
    private java.lang.String thumbUrl;
    private java.lang.String title;
    private java.lang.String userId;

    public java.lang.String getAnchorId() {
        return anchorId;
    }
    public java.lang.String getIsLive() {
        return isLive;
    }
    public java.lang.String getLeagueId() {
        return leagueId;
    }
    public com.meltetor.sports.anchor.AnchorRecordBean.RecordAddrBean getPlayUrl() {
        return playUrl;
    }
    public java.lang.String getRecordId() {
        return recordId;
    }
    public java.lang.String getThumbUrl() {
        return thumbUrl;
    }
    public java.lang.String getTitle() {
        return title;
    }
    public java.lang.String getUserId() {
        return userId;
    }
}
