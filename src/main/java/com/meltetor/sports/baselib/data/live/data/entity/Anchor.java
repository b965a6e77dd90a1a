package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.anchor.AnchorInfo;

public class Anchor implements Serializable {
    private List<Object> hotAnchorList;
    private List<AnchorInfo> matchLiveList;
    private List<AnchorInfo> footballMatch;
    private List<AnchorInfo> basketballMatch;
    private List<AnchorInfo> tennisMatch;
    private List<AnchorInfo> baseballMatch;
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

    public List<AnchorInfo> getFootballMatch() {
        return footballMatch;
    }

    public List<AnchorInfo> getBasketballMatch() {
        return basketballMatch;
    }

    public List<AnchorInfo> getTennisMatch() {
        return tennisMatch;
    }

    public List<AnchorInfo> getBaseballMatch() {
        return baseballMatch;
    }

    public List<AnchorInfo> getRookieMatch() {
        return rookieMatch;
    }

    public List<Object> getBannerList() {
        return bannerList;
    }
}
