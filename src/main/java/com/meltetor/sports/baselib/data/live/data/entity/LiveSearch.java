/*
 * Serializable search result that groups six lists: news, matches, posts, teams, live rooms and
 * anchors. Each list starts as an empty ArrayList, so a new instance returns empty lists rather
 * than null. Only newsList has a setter, and the getters return the stored lists themselves, so
 * changes a caller makes to them show up here.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.sdty1.data.InfoNews;

public class LiveSearch implements Serializable {
    private List<InfoNews> newsList = new ArrayList<>();
    private List<MatchInfo> matchList = new ArrayList<>();
    private List<CommunityPost> postList = new ArrayList<>();
    private List<Teams> teamList = new ArrayList<>();
    private List<LiveSearchLive> liveRooms = new ArrayList<>();
    private List<LiveSearchAnchor> anchors = new ArrayList<>();

    /**
     * Replaces the list reference, so passing null makes getNewsList return null instead of the
     * empty default.
     */
    public void setNewsList(List<InfoNews> newsList) {
        this.newsList = newsList;
    }

    public List<InfoNews> getNewsList() {
        return newsList;
    }

    public List<MatchInfo> getMatchList() {
        return matchList;
    }

    public List<CommunityPost> getPostList() {
        return postList;
    }

    public List<Teams> getTeamList() {
        return teamList;
    }

    public List<LiveSearchLive> getLiveRooms() {
        return liveRooms;
    }

    public List<LiveSearchAnchor> getAnchors() {
        return anchors;
    }
}
