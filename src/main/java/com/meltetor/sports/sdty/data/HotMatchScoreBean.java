package com.meltetor.sports.sdty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

/** A hot or searched match in a mixed list; its item type is the match's sport type. */
public class HotMatchScoreBean implements MultiItemEntity {
    public MatchScheduleListItemBean match;
    public int type;

    public HotMatchScoreBean(MatchScheduleListItemBean match) {
        this.match = match;
        this.type = match == null ? 0 : match.getSportType();
    }

    public HotMatchScoreBean(MatchScheduleListItemBean match, int type) {
        this.match = match;
        this.type = type;
    }

    public MatchScheduleListItemBean getMatch() {
        return match;
    }

    public long getMatchTime() {
        return match == null ? 0 : match.matchTime;
    }

    /** The match day as "yyyy-MM-dd" (the list's group header), or "" without a time. */
    public String getMatchDate() {
        long time = getMatchTime();
        return time <= 0 ? "" : com.meltetor.sports.baselib.utils.TimeUtils.formatDate(time);
    }

    @Override
    public int getItemType() {
        return type;
    }
}
