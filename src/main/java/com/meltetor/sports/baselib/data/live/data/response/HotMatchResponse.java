/*
 * Serializable hot-list response whose public fields are assigned directly: a matchIds string, two
 * untyped Object lists, live rooms, and four per-sport match lists. None of the lists is
 * initialised, so any of them can be null and readers check before iterating.
 */
package com.meltetor.sports.baselib.data.live.data.response;

import com.meltetor.sports.baselib.data.live.data.entity.HotMatchEntity;
import com.meltetor.sports.baselib.data.live.data.entity.MatchLiveEntity;

import java.io.Serializable;
import java.util.List;

/** The live tab's hot list: recommended items, live rooms and matches by sport. */
public class HotMatchResponse implements Serializable {
    public String matchIds;
    public List<Object> matches;
    public List<Object> recommendInfoList;
    public List<MatchLiveEntity> matchLiveList;
    public List<HotMatchEntity> footballMatch;
    public List<HotMatchEntity> basketballMatch;
    public List<HotMatchEntity> tennisMatch;
    public List<HotMatchEntity> baseballMatch;
}
