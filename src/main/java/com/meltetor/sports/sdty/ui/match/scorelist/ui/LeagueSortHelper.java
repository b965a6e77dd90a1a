package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Orders the match rows of a list when its sport is set to sort by league: between two header
 * rows, the matches are grouped by league (keeping their time order within a league).
 */
public class LeagueSortHelper {

    public List<MultiItemEntity> sort(BaseScoreListFragment fragment, List<MultiItemEntity> rows) {
        if (rows == null || fragment == null || sortsByTime(fragment.getSportType())) {
            return rows;
        }
        List<MultiItemEntity> result = new ArrayList<>();
        List<MatchScheduleScoreBean> block = new ArrayList<>();
        for (MultiItemEntity row : rows) {
            if (row instanceof MatchScheduleScoreBean && ((MatchScheduleScoreBean) row).getMatch() != null) {
                block.add((MatchScheduleScoreBean) row);
            } else {
                flush(block, result);
                result.add(row);
            }
        }
        flush(block, result);
        return result;
    }

    private static void flush(List<MatchScheduleScoreBean> block, List<MultiItemEntity> result) {
        Collections.sort(block, (a, b) -> Integer.compare(a.getMatch().leagueId, b.getMatch().leagueId));
        result.addAll(block);
        block.clear();
    }

    /** The sort setting of a sport: true sorts by time (the list as sent). */
    private static boolean sortsByTime(int sportType) {
        switch (sportType) {
            case 1:
                return Constants.ScoreSetConstant.Companion.getMatchSort();
            case 2:
                return Constants.ScoreBasketballSet.Companion.isEnabled();
            case 3:
                return Constants.ScoreBaseballSet.Companion.isEnabled();
            case 5:
                return Constants.ScoreTennisballSet.Companion.getMatchSort();
            default:
                return true;
        }
    }
}
