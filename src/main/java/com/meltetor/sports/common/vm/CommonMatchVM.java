/*
 * Match-detail view model. Each load method builds an RxHttp request on BaseHttpApi.getBaseUrl(),
 * hands the Disposable to onScopeStart and delivers the result on the main thread to one
 * LiveDataWrap field. Successes go through a private setter that publishes on that field. Failures
 * go through a small OnError class (SurveyErrorHandler, OddsErrorHandler and so on), which calls a
 * public static forwardXxxError here, and that method calls the private error setter.
 * fetchMatchInfo carries its refresh flag along both paths. followPlayer and loadAiStatus instead
 * write their fields directly from inline lambdas.
 */
package com.meltetor.sports.common.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.constant.CommonHttpConstant;
import com.meltetor.sports.baselib.data.MatchSurvey;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonMatchVM extends BaseViewModel {
    /**
     * Filled by String.format in markMatchRead. With matchId "123" the path ends in "/123/read"
     * after the two StringChartEncrypt segments. The field is static and not final, so reassigning
     * it changes the URL of every later markMatchRead call.
     */
    public static String matchReadUrlFormat = StringChartEncrypt.scorePathPrefix + "-score/openai/matches/" + StringChartEncrypt.matchesPathSegment + "/%s/read";

    /**
     * Published with the refresh flag through setSuccessRefresh and setFailedRefresh, reached from
     * fetchMatchInfo's success and error paths.
     */
    public LiveDataWrap<MatchInfo> matchInfo = new LiveDataWrap<>();
    /**
     * Its success value is the sport or side value passed to loadGameIndex, echoed back rather
     * than taken from the response.
     */
    public LiveDataWrap<Integer> gameIndex = new LiveDataWrap<>();
    public LiveDataWrap<MatchSurvey> survey = new LiveDataWrap<>();
    /**
     * voteData and oddsData publish the requested matchId on success, so observers learn which
     * match's request finished.
     */
    public LiveDataWrap<String> voteData = new LiveDataWrap<>();
    public LiveDataWrap<String> oddsData = new LiveDataWrap<>();
    /**
     * chartData and statisticsData hold the raw String that ResponseParser<String> extracts from
     * the reply.
     */
    public LiveDataWrap<String> chartData = new LiveDataWrap<>();
    public LiveDataWrap<String> statisticsData = new LiveDataWrap<>();
    /**
     * Set to true only when the server string equals "true", ignoring case.
     */
    public LiveDataWrap<Boolean> readStatus = new LiveDataWrap<>();
    /** Result of following or unfollowing a player. */
    public LiveDataWrap<String> followResultLiveData = new LiveDataWrap<>();
    /** Whether the AI analysis of a match is open ("1") for the user. */
    public LiveDataWrap<String> aiStatus = new LiveDataWrap<>();
    private static final String PATH_FOLLOW_PLAYER = com.meltetor.sports1.IStringProcessorImpl.a("", "");
    private static final String PATH_UNFOLLOW_PLAYER = com.meltetor.sports1.IStringProcessorImpl.a("", "");
    private static final String PATH_AI_STATUS = com.meltetor.sports1.IStringProcessorImpl.a("", "");

    public CommonMatchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Declares throws Exception to fit RxJava's Consumer.accept, which the success lambdas
     * implement. The error setters with the same clause are reached through the forwardXxxError
     * wrappers.
     */
    private void setVoteData(String matchId, String response) throws Exception {
        voteData.setSuccess(matchId);
    }

    private void setVoteError(ErrorInfo info) throws Exception {
        voteData.setFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private void setOddsData(String matchId, String response) throws Exception {
        oddsData.setSuccess(matchId);
    }

    private void setOddsError(ErrorInfo info) throws Exception {
        oddsData.setFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private void setChartData(String data) throws Exception {
        chartData.setSuccess(data);
    }

    private void setChartError(ErrorInfo info) throws Exception {
        chartData.setFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Marks the info with the refresh flag before publishing, so observers can read the flag from
     * the value itself. A null info is published without the flag.
     */
    private void applyMatchInfo(boolean isRefresh, MatchInfo info) throws Exception {
        Logan.log("getMatchInfo", info);
        if (info != null) {
            info.setTimeRefresh(isRefresh);
        }
        matchInfo.setSuccessRefresh(info, isRefresh);
    }

    /**
     * Logs under the same "getMatchInfo" tag as successes and as the matchId logged by
     * loadMatchInfo.
     */
    private void setMatchInfoError(boolean isRefresh, ErrorInfo info) throws Exception {
        Logan.log("getMatchInfo", info);
        matchInfo.setFailedRefresh(info.getErrorCode(), info.getErrorMsg(), isRefresh);
    }

    private void setSurvey(MatchSurvey data) throws Exception {
        survey.setSuccess(data);
    }

    private void setSurveyError(ErrorInfo info) throws Exception {
        survey.setFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private void setReadStatus(String result) throws Exception {
        // For example, "TRUE" gives true, while "false", "", or null give false.
        readStatus.setData("true".equalsIgnoreCase(result));
    }

    private void setReadStatusError(ErrorInfo info) throws Exception {
        readStatus.setFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private void setStatisticsData(String data) throws Exception {
        statisticsData.setSuccess(data);
    }

    private void setStatisticsError(ErrorInfo info) throws Exception {
        statisticsData.setFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private void setGameIndex(int type, String response) throws Exception {
        gameIndex.setSuccess(type);
    }

    private void setGameIndexError(ErrorInfo info) throws Exception {
        gameIndex.setFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Sends a GET with matchId as a parameter. A MatchSurvey reaches survey, and failures go via
     * SurveyErrorHandler to forwardSurveyError.
     */
    public void loadSurvey(String matchId) {
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + CommonHttpConstant.MATCH_SURVEY))
                .add("matchId", matchId)
                .asResponse(MatchSurvey.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> setSurvey(result), new SurveyErrorHandler(this)));
    }

    public void markMatchRead(String matchId) {
        // A null or empty matchId sends nothing and leaves readStatus as it was.
        if (TextUtils.isEmpty(matchId)) {
            return;
        }

        // matchId is formatted into the path instead of being added as a parameter.
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + String.format(matchReadUrlFormat, matchId)))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> setReadStatus(result), new ReadStatusErrorHandler(this)));
    }

    public void loadStatistics(String matchId, int sport, boolean isTimeRefresh) {
        // isTimeRefresh picks the refresh endpoint. Both endpoints post id and sportId as JSON and
        // subscribe on Schedulers.io(), not SchedulersUtils.background().
        String url = isTimeRefresh ? CommonHttpConstant.STATISTICS_REFRESH : CommonHttpConstant.STATISTICS;
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + url))
                .add("id", matchId)
                .add("sportId", sport)
                .asParser(new ResponseParser<String>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> setStatisticsData(result), new StatisticsErrorHandler(this)));
    }

    public void loadGameIndex(String matchId, int sport) {
        // userId is read from LoginManager when the request is built, so it reflects the login
        // state at call time.
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CommonHttpConstant.GAME_INDEX))
                .add("matchId", matchId)
                .add("userId", LoginManager.getUserId())
                .add("type", sport)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> setGameIndex(sport, result), new GameIndexErrorHandler(this)));
    }

    public void loadVote(final int gType, String matchId) {
        // gType is posted under the "game" key, the same key loadOdds uses for sport.
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CommonHttpConstant.VOTE))
                .add("game", gType)
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> setVoteData(matchId, result), new VoteErrorHandler(this)));
    }

    public void loadOdds(int sport, String matchId) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CommonHttpConstant.ODDS))
                .add("game", sport)
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> setOddsData(matchId, result), new OddsErrorHandler(this)));
    }

    public void loadChart(int id, int sportId, boolean isTimeRefresh) {
        // Mirrors loadStatistics: isTimeRefresh picks CHART_REFRESH over CHART, and the posted id
        // is an int here.
        String httpUrl = isTimeRefresh ? CommonHttpConstant.CHART_REFRESH : CommonHttpConstant.CHART;
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + httpUrl))
                .add("id", id)
                .add("sportId", sportId)
                .asParser(new ResponseParser<String>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> setChartData(result), new ChartErrorHandler(this)));
    }

    public void loadMatchInfo(String matchId) {
        // Logs the matchId, then fetches with isTimeRefresh false.
        Logan.log("getMatchInfo", "matchId=" + matchId);

        fetchMatchInfo(matchId, false);
    }

    /**
     * isTimeRefresh reaches both applyMatchInfo and MatchInfoErrorHandler, so success and failure
     * are published with the same flag.
     */
    public void fetchMatchInfo(String matchId, boolean isTimeRefresh) {
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + CommonHttpConstant.MATCH_INFO))

                .add("matchId", matchId)

                .asParser(new ResponseParser<MatchInfo>() {

                })
                .map(new Function<MatchInfo, MatchInfo>() {
                    @Override
                    public MatchInfo apply(MatchInfo matchInfo) {
                        // Runs on the background scheduler, since the map sits before observeOn.
                        // It writes the static LiveHttpApi.requestType on every parsed result.
                        LiveHttpApi.requestType = 7;
                        // A null parse result is replaced by an empty MatchInfo before publishing.
                        if (null == matchInfo) {
                            return new MatchInfo();
                        } else {
                            // A null battle-id list becomes an empty list, so readers of
                            // getBattleIds receive a list.
                            if (null == matchInfo.getBattleIds()) {
                                matchInfo.setBattleIds(new ArrayList<>());
                            }
                            List<String> battleIds = matchInfo.getBattleIds();
                            List<Long> battleIdsList = new ArrayList<>();
                            for (String id : battleIds) {
                                battleIdsList.add(StringParser.parseLong(id));
                            }
                            return matchInfo;
                        }
                    }
                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> applyMatchInfo(isTimeRefresh, info), new MatchInfoErrorHandler(this, isTimeRefresh)));
    }

    /**
     * These public static bridges let the handler classes reach the private setters. Each one
     * catches whatever its setter throws and rethrows it through sneakyThrow without wrapping.
     */
    public static void forwardChartError(CommonMatchVM vm, ErrorInfo info) {
        try {
            vm.setChartError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardVoteError(CommonMatchVM vm, ErrorInfo info) {
        try {
            vm.setVoteError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardGameIndexError(CommonMatchVM vm, ErrorInfo info) {
        try {
            vm.setGameIndexError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardSurveyError(CommonMatchVM vm, ErrorInfo info) {
        try {
            vm.setSurveyError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardReadStatusError(CommonMatchVM vm, ErrorInfo info) {
        try {
            vm.setReadStatusError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the refresh flag held by MatchInfoErrorHandler, so the failure goes out through
     * setFailedRefresh for the same kind of load.
     */
    public static void forwardMatchInfoError(CommonMatchVM vm, boolean isRefresh, ErrorInfo info) {
        try {
            vm.setMatchInfoError(isRefresh, info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardStatisticsError(CommonMatchVM vm, ErrorInfo info) {
        try {
            vm.setStatisticsError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardOddsError(CommonMatchVM vm, ErrorInfo info) {
        try {
            vm.setOddsError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, and the cast is erased, so the original
        // throwable object is thrown as is.
        throw (T) thrown;
    }

    /** Votes for a side (1 home, 2 away) of a match; same as loadGameIndex, whose answer reaches gameIndex. */
    public void vote(String matchId, int side) {
        // side is posted as loadGameIndex's "type" field together with the logged-in userId.
        loadGameIndex(matchId, side);
    }

    /** Follows (follow true) or unfollows a player of a game type; the answer reaches followResultLiveData. */
    public void followPlayer(String playerId, int matchType, boolean follow) {
        // The follow flag picks PATH_FOLLOW_PLAYER or PATH_UNFOLLOW_PLAYER, and playerId and
        // matchType go in the JSON body. The cast makes the error lambda an OnError, so it
        // receives an ErrorInfo and publishes through setError.
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + (follow ? PATH_FOLLOW_PLAYER : PATH_UNFOLLOW_PLAYER)))
                .add("playerId", playerId)
                .add("matchType", matchType)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> followResultLiveData.setSuccess(result),
                        (com.meltetor.sports.common.api.OnError) error -> followResultLiveData.setError(error.getErrorCode(), error.getErrorMsg())));
    }

    /** Asks whether the AI analysis of the match is open; the answer reaches aiStatus. */
    public void loadAiStatus(String matchId) {
        // Sends a GET with matchId. The raw string goes to aiStatus, and failures use the same
        // OnError cast as followPlayer.
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + PATH_AI_STATUS))
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> aiStatus.setSuccess(result),
                        (com.meltetor.sports.common.api.OnError) error -> aiStatus.setError(error.getErrorCode(), error.getErrorMsg())));
    }
}
