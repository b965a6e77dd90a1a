package com.meltetor.sports.baselib.data.response;

import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;

import java.util.ArrayList;
import java.util.List;

/** The hot matches of the score list: the ids the server listed and a row for each match. */
public class HotMatchResponse {
    public List<Integer> matchIds;
    public List<HotMatchScoreBean> matches = new ArrayList<>();

    /** A list row for the match; its item type is the match's sport type. */
    public HotMatchScoreBean buildHotMatchScoreBean(MatchScheduleListItemBean item) {
        return new HotMatchScoreBean(item);
    }
}
