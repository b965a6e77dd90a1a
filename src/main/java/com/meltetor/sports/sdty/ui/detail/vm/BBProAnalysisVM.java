/*
 * Loads four basketball analysis tables for one match and publishes each as a list of string rows.
 * setMatchTeamInfo should come first, since every load builds its parameters from it: the match
 * and team ids, the game count and the same-venue flag. Each load sends its path and parameters,
 * turns every returned item into cells with RowCells.of and posts the rows to that table's live
 * data. A failed request posts null to the same live data, so observers must treat null as a
 * failure.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.sdty.ui.detail.adapter.RowCells;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Basketball analysis of a match's two teams over their last 10 or 20 games: points per quarter,
 * technical statistics, winning and losing margins, and handicap/total trends. Each table comes
 * as rows of cells; a failed load gives null (the screen then shows an error or an empty table).
 * "same" restricts a table to the teams' home/away games as in this match.
 */
public class BBProAnalysisVM extends BaseViewModel {

    /**
     * All four paths share this root, which is built on the common prefix constant.
     */
    private static final String ROOT = StringChartEncrypt.chartString091 + "-score/app/basketball/analysis/";
    public static final String PATH_SINGLE_SCORE = ROOT + "single/score";
    public static final String PATH_TECHNICAL = ROOT + "technical";
    public static final String PATH_FEN_CHA = ROOT + "margin";
    public static final String PATH_PAN_LU = ROOT + "trend";

    public final MutableLiveData<List<String[]>> singleScoreList = new MutableLiveData<>();
    public final MutableLiveData<List<String[]>> technicalList = new MutableLiveData<>();
    public final MutableLiveData<List<String[]>> fenChaList = new MutableLiveData<>();
    public final MutableLiveData<List<String[]>> trendList = new MutableLiveData<>();

    private MatchTeamInfo matchTeamInfo;

    public BBProAnalysisVM(@NonNull Application application) {
        super(application);
    }

    public void setMatchTeamInfo(MatchTeamInfo matchTeamInfo) {
        this.matchTeamInfo = matchTeamInfo;
    }

    /**
     * The argument order differs between loaders: loadSingleScore and loadPanLu take count first,
     * while loadTechnical and loadFenCha take same first.
     */
    public void loadSingleScore(String count, boolean same) {
        load(PATH_SINGLE_SCORE, count, same, singleScoreList);
    }

    public void loadTechnical(boolean same, String count) {
        load(PATH_TECHNICAL, count, same, technicalList);
    }

    public void loadFenCha(boolean same, String count) {
        load(PATH_FEN_CHA, count, same, fenChaList);
    }

    /** half picks the first-half trends. */
    public void loadPanLu(String count, boolean same, boolean half) {
        Map<String, Object> params = params(count, same);
        // Only the trend request adds isHalf: 1 for the first half, 0 for the whole game.
        params.put("isHalf", half ? 1 : 0);
        request(PATH_PAN_LU, params, trendList);
    }

    private void load(String path, String count, boolean same, MutableLiveData<List<String[]>> target) {
        request(path, params(count, same), target);
    }

    private Map<String, Object> params(String count, boolean same) {
        Map<String, Object> params = new HashMap<>();
        // If no team info was set, the request carries only count and isSame, with no match or
        // team ids.
        if (matchTeamInfo != null) {
            params.put("matchId", matchTeamInfo.getMatchId());
            params.put("hostTeamId", matchTeamInfo.getHostTeamId());
            params.put("guestTeamId", matchTeamInfo.getGuestTeamId());
        }
        params.put("count", count);
        // Flags go out as 1 or 0; for example, same=true gives isSame=1.
        params.put("isSame", same ? 1 : 0);
        return params;
    }

    private void request(String path, Map<String, Object> params, final MutableLiveData<List<String[]>> target) {
        // Items are requested as plain Object, so RowCells.of decides how each becomes cells. An
        // empty answer posts an empty list, not null, so empty and failed stay distinguishable.
        // onScopeStart ties the subscription to this view model.
        onScopeStart(baseHttpApi.queryEntityList(true, params, path, Object.class)
                .subscribe(list -> {
                    List<String[]> rows = new ArrayList<>();
                    for (Object row : list) {
                        rows.add(RowCells.of(row));
                    }
                    target.setValue(rows);
                }, (OnError) error -> target.setValue(null)));
    }
}
