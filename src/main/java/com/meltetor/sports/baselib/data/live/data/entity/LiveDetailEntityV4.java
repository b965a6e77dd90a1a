/*
 * Read-only serializable description of one live room: the anchor's details, ids for the match,
 * league, chat, room and room record, text such as the title and descriptions, play addresses and
 * flags. The nested AnchorDetailBean carries the anchor's profile, and RecommendAnchorBean is one
 * entry of noPlayRecommendList. canPlay combines playAddr and isHide into a single playback check,
 * while every other member only returns a field. Most flags are strings, so code that reads them
 * compares string values such as "1".
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LiveDetailEntityV4 implements Serializable {
    private AnchorDetailBean anchorDetail;
    private String systemDesc;
    private String anchorId;
    private String matchId;
    /**
     * A boxed Integer, unlike the other ids, so it can be null and must be checked before unboxing
     * to int.
     */
    private Integer leagueId;
    /**
     * Null until filled, and the getter returns this list itself rather than a copy.
     */
    private List<RecommendAnchorBean> noPlayRecommendList;
    private String chatId;
    private String roomId;
    private String roomRecordId;
    private String roomDesc;
    private String sportId;
    private String showImType;
    private String liveTitle;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean test;
    private String stb;
    private String hotCount;
    /**
     * An int flag, unlike the string flags around it, so it reads 0 when unset.
     */
    private int isGreenLive;
    /**
     * canPlay compares this against "1", so any other value, null included, counts as not hidden.
     */
    private String isHide;
    private String animUrl;
    private String playAddr;
    private String vid;
    private String hasHighVideo;
    private String shareUrl;
    private String h5addr;

    /** A room can play when it has a stream address and is not hidden ("1"). */
    public boolean canPlay() {
        // Example: a non-empty playAddr with isHide null gives true, and the same address with
        // isHide "1" gives false. A null or empty playAddr gives false whatever isHide holds. The
        // null check comes first, so isEmpty is never called on null.
        return playAddr != null && !playAddr.isEmpty() && !"1".equals(isHide);
    }

    // NESTED AnchorDetailBean
    public static class AnchorDetailBean implements Serializable {
        /**
         * Anchor profile nested in the room detail. Every field is a string, including fans and
         * isRobot, and only getters are offered.
         */
        private String userId;
        private String headImageUrl;
        private String nickname;
        private String profile;
        private String fansType;
        private String levelImg;
        private String roomId;
        private String fans;
        private String isRobot;

        public String getIsRobot() {
            return isRobot;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfile() {
            return profile;
        }

        public String getFansType() {
            return fansType;
        }

        public String getLevelImg() {
            return levelImg;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getFans() {
            return fans;
        }
    }
    // END AnchorDetailBean
    // NESTED RecommendAnchorBean
    public static class RecommendAnchorBean implements Serializable {
        /**
         * One entry of noPlayRecommendList, offering getters only over string fields. Here
         * leagueId is a string, although the outer class stores it as an Integer.
         */
        private String videoType;
        private String leagueId;
        private String liveImage;
        private String screenShotUrl;
        private String liveHeadImage;
        private String anchorHot;
        private String nickname;
        private String anchorId;

        public String getVideoType() {
            return videoType;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public String getLiveImage() {
            return liveImage;
        }

        public String getScreenShotUrl() {
            return screenShotUrl;
        }

        public String getLiveHeadImage() {
            return liveHeadImage;
        }

        public String getAnchorHot() {
            return anchorHot;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAnchorId() {
            return anchorId;
        }
    }
    // END RecommendAnchorBean

    public AnchorDetailBean getAnchorDetail() {
        return anchorDetail;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getMatchId() {
        return matchId;
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    /**
     * Returns the stored reference itself, which can be null.
     */
    public List<RecommendAnchorBean> getNoPlayRecommendList() {
        return noPlayRecommendList;
    }

    public String getChatId() {
        return chatId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomRecordId() {
        return roomRecordId;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public String getSportId() {
        return sportId;
    }

    public String getShowImType() {
        return showImType;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public boolean isTest() {
        return test;
    }

    public String getStb() {
        return stb;
    }

    public String getHotCount() {
        return hotCount;
    }

    public int getIsGreenLive() {
        return isGreenLive;
    }

    /**
     * The raw value behind the hidden check in canPlay, which also requires a non-empty playAddr.
     */
    public String getIsHide() {
        return isHide;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    /**
     * Can be null or empty, and either one makes canPlay return false.
     */
    public String getPlayAddr() {
        return playAddr;
    }

    public String getVid() {
        return vid;
    }

    public String getHasHighVideo() {
        return hasHighVideo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getH5addr() {
        return h5addr;
    }
}
