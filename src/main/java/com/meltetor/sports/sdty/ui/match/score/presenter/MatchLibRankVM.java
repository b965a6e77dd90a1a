/*
 * Loads a season's ranking header, team ranking and player ranking into three LiveDataWrap fields,
 * and each request sends only the stored seasonId. The season has to be set with setSeasonId or
 * updateSeasonId before any request, because season() reads the field at call time. The two loaded
 * flags are only stored here: the class never sets them to true itself, and they change only
 * through their setters and updateSeasonId, which clears both so the next season loads again.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.api.data.MatchLibRankData;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A league season's rankings: the ranking header, the FIFA (team) ranking and the player ranking. */
public class MatchLibRankVM extends BaseViewModel {

    private static final String ROOT = StringChartEncrypt.chartString091 + "-score/app/matchlib/rank/";
    public static final String PATH_INFO = ROOT + "info";
    public static final String PATH_FIFA = ROOT + "team";
    public static final String PATH_PLAYER = ROOT + "player";

    public final LiveDataWrap<MatchLibRankData> rankInfoData = new LiveDataWrap<>();
    public final LiveDataWrap<List<MatchLibRankData.FifaRank>> fifaRankData = new LiveDataWrap<>();
    public final LiveDataWrap<List<MatchLibRankData.PlayerRank>> playerRankData = new LiveDataWrap<>();

    private String seasonId;
    private boolean fifaRankLoaded;
    private boolean playerRankLoaded;

    public MatchLibRankVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Unlike updateSeasonId, this leaves both loaded flags as they are.
     */
    public void setSeasonId(String seasonId) { this.seasonId = seasonId; }

    /** A new season: both rankings have to load again. */
    public void updateSeasonId(String seasonId) {
        this.seasonId = seasonId;
        fifaRankLoaded = false;
        playerRankLoaded = false;
    }

    public boolean isFifaRankLoaded() { return fifaRankLoaded; }

    public void setFifaRankLoaded(boolean loaded) { this.fifaRankLoaded = loaded; }

    public boolean isPlayerRankLoaded() { return playerRankLoaded; }

    public void setPlayerRankLoaded(boolean loaded) { this.playerRankLoaded = loaded; }

    /**
     * Builds a fresh map on each call, so no two requests share parameters; a null seasonId is put
     * in as null.
     */
    private Map<String, Object> season() {
        Map<String, Object> params = new HashMap<>();
        params.put("seasonId", seasonId);
        return params;
    }

    public void requestRankInfo() {
        onScopeStart(baseHttpApi.queryEntity(true, season(), PATH_INFO, MatchLibRankData.class)
                .subscribe(rankInfoData::setData, (OnError) e -> rankInfoData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    /**
     * The team ranking list arrives whole, and the wrap holds either the list or the error code
     * and message.
     */
    public void requestFifaRank() {
        onScopeStart(baseHttpApi.queryEntityList(true, season(), PATH_FIFA, MatchLibRankData.FifaRank.class)
                .subscribe(fifaRankData::setData, (OnError) e -> fifaRankData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    public void requestPlayerRank() {
        onScopeStart(baseHttpApi.queryEntityList(true, season(), PATH_PLAYER, MatchLibRankData.PlayerRank.class)
                .subscribe(playerRankData::setData, (OnError) e -> playerRankData.setError(e.getErrorCode(), e.getErrorMsg())));
    }
}
