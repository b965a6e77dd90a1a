package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.data.response.MatchRelateResponse;
import com.meltetor.sports.sdty.ui.detail.vm.MatchDetailVM;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Collects the three answers about the matches related to a detail screen's match (the same
 * league's matches, their period scores and their odds). Once the matches have come, they are
 * filled with what arrived of the other two and handed to the screen as JSON, as list rows
 * (match, row type, data type) of the league's match list.
 */
public class RelateMatchConsumer implements Consumer<Object> {

    private final MatchDetailVM vm;
    private final int matchId;
    private final int sportType;
    private MatchListPeriodAndStatsResponse periodAndStats;
    private MatchListOdsResponse ods;
    private MatchRelateResponse relate;

    public RelateMatchConsumer(MatchDetailVM vm, int matchId, int sportType) {
        this.vm = vm;
        this.matchId = matchId;
        this.sportType = sportType;
    }

    @Override
    public void accept(Object o) {
        if (o instanceof MatchListPeriodAndStatsResponse) {
            periodAndStats = (MatchListPeriodAndStatsResponse) o;
        } else if (o instanceof MatchListOdsResponse) {
            ods = (MatchListOdsResponse) o;
        } else if (o instanceof MatchRelateResponse) {
            relate = (MatchRelateResponse) o;
        }
        if (relate != null) {
            vm.relateMatchMessage.setData(buildJson());
        }
    }

    private String buildJson() {
        List<MatchScheduleListItemBean> matches = relate.matches != null ? relate.matches : new ArrayList<>();
        List<MultiItemEntity> rows = new ArrayList<>();
        for (MatchScheduleListItemBean match : matches) {
            if (ods != null && ods.dataList != null) {
                MergeDataUtil.setOds(ods.dataList.get(match.matchId), match);
            }
            if (periodAndStats != null && periodAndStats.dataList != null) {
                MergeDataUtil.copyFields(periodAndStats.dataList.get(match.matchId), match);
            }
            rows.add(ScoreDataManager.toScoreItem(match));
        }
        return new Gson().toJson(rows);
    }

    public int getMatchId() {
        return matchId;
    }

    public int getSportType() {
        return sportType;
    }
}
