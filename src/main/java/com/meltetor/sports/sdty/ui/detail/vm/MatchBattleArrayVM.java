/*
 * Loads two parts of a basketball match's line-up page over HTTP: per-player statistics, and a
 * statistic-detail map keyed by string. Each load method builds a parameter map with the match id
 * and starts the request through onScopeStart. It then routes the result, or the error code and
 * message, into its own LiveDataWrap, which the page reads through the two getters. The two
 * requests are independent of each other.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.api.data.BasketballPlayerStatBean;
import com.meltetor.sports.baselib.api.data.BasketballStatDetail;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.Map;

/** A basketball match's line-ups: the players' statistics and each team's statistic leaders. */
public class MatchBattleArrayVM extends BaseViewModel {

    /**
     * Both paths share this root, so changing it moves the player and detail endpoints together.
     */
    private static final String ROOT = StringChartEncrypt.chartString091 + "-score/app/basketball/lineup/";
    public static final String PATH_PLAYER_STAT = ROOT + "player/stat";
    public static final String PATH_STAT_DETAIL = ROOT + "stat/detail";

    private final LiveDataWrap<BasketballPlayerStatBean> playerStatData = new LiveDataWrap<>();
    private final LiveDataWrap<Map<String, BasketballStatDetail>> statDetailData = new LiveDataWrap<>();

    public MatchBattleArrayVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<BasketballPlayerStatBean> getPlayerStatData() { return playerStatData; }

    public LiveDataWrap<Map<String, BasketballStatDetail>> getStatDetailData() { return statDetailData; }

    public void loadPlayerStat(int matchId) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_PLAYER_STAT, BasketballPlayerStatBean.class)
                .subscribe(playerStatData::setData, (OnError) e -> playerStatData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    /** type names one statistic (null for all); withLeaders asks for the teams' leaders too. */
    public void loadStatDetail(int matchId, String type, boolean withLeaders) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        // A null type leaves the parameter out entirely rather than sending an empty value.
        if (type != null) {
            params.put("type", type);
        }
        // The server gets the flag as 1 or 0 rather than as a boolean.
        params.put("leaders", withLeaders ? 1 : 0);
        // The body is requested as a plain Object and converted below, because the wanted type is
        // a generic map that a Class argument cannot express.
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_STAT_DETAIL, Object.class)
                .subscribe(data -> {
                    Gson gson = new Gson();
                    // Serialising the parsed object back to JSON and reading it with a TypeToken
                    // turns whatever queryEntity produced for Object.class into Map<String,
                    // BasketballStatDetail>; a body such as {"points": {...}} becomes a one-entry
                    // map keyed "points".
                    Map<String, BasketballStatDetail> map = gson.fromJson(gson.toJson(data),
                            new TypeToken<Map<String, BasketballStatDetail>>() {}.getType());
                    // A null conversion result is replaced by an empty map, so a successful load
                    // never delivers null to observers.
                    statDetailData.setData(map == null ? new HashMap<>() : map);
                }, (OnError) e -> statDetailData.setError(e.getErrorCode(), e.getErrorMsg())));
    }
}
