package com.meltetor.sports.main.liveroom.activity;

import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;

import java.util.List;

/** What a live room tells its side panels: whether the stream can play and whom to recommend when it can't. */
public interface ILiveProvider {
    boolean canPlay();

    List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendAnchors();

    /** The anchor is live when the stream can play. */
    default boolean isLiving() {
        return canPlay();
    }
}
