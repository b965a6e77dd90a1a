/*
 * Bundles eight lists: hot anchors, six AnchorInfo lists (live matches, football, basketball,
 * tennis, baseball and rookie) and AnchorSpecial banners. Each starts as an empty ArrayList, so a
 * new object returns empty lists rather than null. Getters return the stored lists themselves, so
 * adding to one changes this object.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.meltetor.sports.anchor.AnchorInfo;

public class Anchor implements Serializable {
    private List<AnchorHot> hotAnchorList = new ArrayList<>();
    private List<AnchorInfo> matchLiveList = new ArrayList<>();
    private List<AnchorInfo> footballMatch = new ArrayList<>();
    private List<AnchorInfo> basketballMatch = new ArrayList<>();
    private List<AnchorInfo> tennisMatch = new ArrayList<>();
    private List<AnchorInfo> baseballMatch = new ArrayList<>();
    private List<AnchorInfo> rookieMatch = new ArrayList<>();
    private List<AnchorSpecial> bannerList = new ArrayList<>();

    public List<AnchorHot> getHotAnchorList() {
        return hotAnchorList;
    }

    public List<AnchorInfo> getMatchLiveList() {
        return matchLiveList;
    }

    /**
     * The only list that can be replaced; this setter accepts null, after which getMatchLiveList
     * returns null instead of an empty list.
     */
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

    public List<AnchorSpecial> getBannerList() {
        return bannerList;
    }
}
