/*
 * Merges one kind of per-match data, fetched by its own request, into the match rows a score list
 * fragment already holds. Each public handler unwraps its response to the id map and passes it to
 * apply. apply walks the fragment's rows, copies each matching part onto that row's match through
 * MergeDataUtil.copyFields, and redraws once if anything changed.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MergeDataUtil;

import java.util.List;
import java.util.Map;

/** Fills the rows a score list shows with a part that arrived apart, then redraws the list. */
public class HandlerNetResultHelper {

    /**
     * A null response becomes a null map, which apply ignores.
     */
    public static void handleExtends(BaseScoreListFragment fragment, MatchListExtendsResponse response) {
        apply(fragment, response == null ? null : response.dataList);
    }

    public static void handleOds(BaseScoreListFragment fragment, MatchListOdsResponse response) {
        apply(fragment, response == null ? null : response.dataList);
    }

    public static void handlePeriodAndStats(BaseScoreListFragment fragment, MatchListPeriodAndStatsResponse response) {
        apply(fragment, response == null ? null : response.dataList);
    }

    public static void handleStaticInfo(BaseScoreListFragment fragment, MatchListStaticInfoResponse response) {
        apply(fragment, response == null ? null : response.dataList);
    }

    private static void apply(BaseScoreListFragment fragment, Map<Integer, ?> parts) {
        // A null fragment, a null map or an empty map returns before any row is touched, so
        // nothing is redrawn.
        if (fragment == null || parts == null || parts.isEmpty()) {
            return;
        }
        List<MultiItemEntity> rows = fragment.getDataList();
        if (rows == null) {
            return;
        }
        boolean changed = false;
        for (MultiItemEntity row : rows) {
            if (row instanceof MatchScheduleScoreBean) {
                MatchScheduleScoreBean bean = (MatchScheduleScoreBean) row;
                // Headers and rows without a match are skipped, and a match whose id is not a key
                // keeps its fields. Example: with map keys {7, 9} and rows for matches 7 and 12,
                // only match 7 is updated.
                if (bean.getMatch() != null && parts.containsKey(bean.getMatch().matchId)) {
                    MergeDataUtil.copyFields(parts.get(bean.getMatch().matchId), bean.getMatch());
                    changed = true;
                }
            }
        }
        // The whole list is notified once after the loop, and only when at least one row took new
        // data.
        if (changed && fragment.getAdapter() != null) {
            fragment.getAdapter().notifyDataSetChanged();
        }
    }
}
