package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.sdty1.data.InfoNews;

public class LiveSearch implements Serializable {
    private List<InfoNews> newsList;
    private List<MatchInfo> matchList;
    private List<CommunityPost> postList;
    private List<Teams> teamList;
    private List<LiveSearchLive> liveRooms;
    private List<LiveSearchAnchor> anchors;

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
