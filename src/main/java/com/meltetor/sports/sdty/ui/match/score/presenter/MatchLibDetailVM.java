/*
 * Loads a league's match-database data from the server and hands each answer to a LiveData the
 * page observes. Each load method builds a parameter map and passes the request, with its target,
 * to post, which subscribes in the view model's scope and either wraps the data in a
 * LiveDataResult or copies the error code and message onto an empty one. Follow and unfollow share
 * their parameters through attention and differ only in path and target. None of the methods waits
 * on another, so results arrive in whatever order the server answers.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.api.data.AttentionResultBean;
import com.meltetor.sports.baselib.api.data.LeagueInfo;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.baselib.api.data.RoundInfoResponse;
import com.meltetor.sports.baselib.api.data.ScheduleMatchResponse;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * A league's page in the match database: its info and seasons, following it, and the schedule of
 * a season by group and round (with the round structure itself).
 */
public class MatchLibDetailVM extends BaseViewModel {

    /**
     * Every path below is built from this root, so changing it moves all six endpoints at once.
     */
    private static final String ROOT = StringChartEncrypt.chartString091 + "-score/app/matchlib/";
    public static final String PATH_LEAGUE_INFO = ROOT + "league/info";
    public static final String PATH_SEASONS = ROOT + "league/seasons";
    public static final String PATH_ATTENTION_ADD = ROOT + "league/attention/add";
    public static final String PATH_ATTENTION_REMOVE = ROOT + "league/attention/remove";
    public static final String PATH_ROUND_INFO = ROOT + "season/rounds";
    public static final String PATH_SCHEDULE = ROOT + "season/schedule";

    /**
     * Each field holds the latest result of one request; a new call of the same load replaces it,
     * whether the answer is data or an error.
     */
    public final MutableLiveData<LiveDataResult<LeagueInfo>> leagueInfoResult = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<MatchLibSeason>>> seasonListResult = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<AttentionResultBean>> addAttentionResult = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<AttentionResultBean>> removeAttentionResult = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<RoundInfoResponse>> roundInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<ScheduleMatchResponse>> scheduleLiveData = new MutableLiveData<>();

    public MatchLibDetailVM(@NonNull Application application) {
        super(application);
    }

    public void loadLeagueInfo(String leagueId) {
        Map<String, Object> params = new HashMap<>();
        params.put("leagueId", leagueId);
        // The reads pass true as the first argument of queryEntity, while the two follow changes
        // below pass false.
        post(baseHttpApi.queryEntity(true, params, PATH_LEAGUE_INFO, LeagueInfo.class), leagueInfoResult);
    }

    public void loadSeasonList(String leagueId) {
        Map<String, Object> params = new HashMap<>();
        params.put("leagueId", leagueId);
        // queryEntityList maps the answer to a list of MatchLibSeason, so one result carries the
        // whole season list.
        post(baseHttpApi.queryEntityList(true, params, PATH_SEASONS, MatchLibSeason.class), seasonListResult);
    }

    public void addAttention(String leagueId, int sportType) {
        // Sends the same parameter map as removeAttention; only the path and the LiveData that
        // receives the answer differ.
        post(baseHttpApi.queryEntity(false, attention(leagueId, sportType), PATH_ATTENTION_ADD, AttentionResultBean.class), addAttentionResult);
    }

    public void removeAttention(String leagueId, int sportType) {
        post(baseHttpApi.queryEntity(false, attention(leagueId, sportType), PATH_ATTENTION_REMOVE, AttentionResultBean.class), removeAttentionResult);
    }

    /**
     * Builds the parameters of both follow calls; for example, leagueId "12" with sportType 2
     * gives the map {leagueId=12, sportType=2}.
     */
    private static Map<String, Object> attention(String leagueId, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("leagueId", leagueId);
        params.put("sportType", sportType);
        return params;
    }

    public void loadRoundInfo(String seasonId, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("seasonId", seasonId);
        params.put("sportType", sportType);
        post(baseHttpApi.queryEntity(true, params, PATH_ROUND_INFO, RoundInfoResponse.class), roundInfoLiveData);
    }

    /** The matches of a season's group and round (or best-of series). */
    public void loadSchedule(String seasonId, String groupId, String round, String boName, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("seasonId", seasonId);
        params.put("groupId", groupId);
        params.put("round", round);
        // A null boName leaves the key out of the request instead of sending null, so only group
        // and round are sent when no series is asked for.
        if (boName != null) {
            params.put("boName", boName);
        }
        params.put("sportType", sportType);
        post(baseHttpApi.queryEntity(true, params, PATH_SCHEDULE, ScheduleMatchResponse.class), scheduleLiveData);
    }

    private <T> void post(Observable<T> request, final MutableLiveData<LiveDataResult<T>> target) {
        // The subscription goes to onScopeStart so it belongs to the view model's scope; setValue
        // must run on the main thread, so both callbacks have to arrive there.
        onScopeStart(request.subscribe(data -> target.setValue(new LiveDataResult<>(data)), (OnError) e -> {
            // An error result is built empty and given only the code and message from the OnError
            // callback.
            LiveDataResult<T> result = new LiveDataResult<>();
            result.setError(e.getErrorCode(), e.getErrorMsg());
            target.setValue(result);
        }));
    }
}
