package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.anchor.AnchorInfo;

public class Anchor implements Serializable {
    private List<Object> hotAnchorList;
    private List<AnchorInfo> matchLiveList;
    private String footballMatch;
    private String basketballMatch;
    private String tennisMatch;
    private String baseballMatch;
    private List<AnchorInfo> rookieMatch;
    private List<Object> bannerList;

    public List<Object> getHotAnchorList() {
        return hotAnchorList;
    }

    public List<AnchorInfo> getMatchLiveList() {
        return matchLiveList;
    }

    public void setMatchLiveList(List<AnchorInfo> matchLiveList) {
        this.matchLiveList = matchLiveList;
    }

    public String getFootballMatch() {
        return footballMatch;
    }

    public String getBasketballMatch() {
        return basketballMatch;
    }

    public String getTennisMatch() {
        return tennisMatch;
    }

    public String getBaseballMatch() {
        return baseballMatch;
    }

    public List<AnchorInfo> getRookieMatch() {
        return rookieMatch;
    }

    public List<Object> getBannerList() {
        return bannerList;
    }
}
