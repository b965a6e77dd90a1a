/*
 * Builds the HTTP requests of match, team, player, league, odds and settings data and delivers
 * most answers on the main thread. Most methods join a path to the base URL with url(), pass the
 * request through getApi, and let scope or scopeList read the answer through asResponse as one
 * object or a list, bind the stream to the callback's owner through RxLife and send errors to a
 * forwarder built from the callback. A few parse raw text themselves, feed LiveDataWrap or
 * ApiCallback, or hand back an unsubscribed Observable. fetchAllCompanyOds writes the shared odds
 * company list that loadAllCompanyOds reads first.
 */
package com.meltetor.sports.baselib.api;

import androidx.collection.SimpleArrayMap;

import com.meltetor.sports.baselib.api.data.BasketBallPlayerCareerStat;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerInfo;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerMatch;
import com.meltetor.sports.baselib.api.data.FifaRankData;
import com.meltetor.sports.baselib.api.data.FootballPlayerAbility;
import com.meltetor.sports.baselib.api.data.FootballPlayerListBean;
import com.meltetor.sports.baselib.api.data.FootballPlayerTransferRecord;
import com.meltetor.sports.baselib.api.data.HotScoreBottomData;
import com.meltetor.sports.baselib.api.data.MatchLibData;
import com.meltetor.sports.baselib.api.data.MatchLibDataTab;
import com.meltetor.sports.baselib.api.data.MatchLibRankData;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.baselib.api.data.MatchLineup;
import com.meltetor.sports.baselib.api.data.MatchPhraseBean;
import com.meltetor.sports.baselib.api.data.MatchSearch;
import com.meltetor.sports.baselib.api.data.MatchTipsBean;
import com.meltetor.sports.baselib.api.data.PtMatchBean;
import com.meltetor.sports.baselib.api.data.SelectItem;
import com.meltetor.sports.baselib.api.data.TennisMatchEventBean;
import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.baselib.api.entity.BaseGoalInfo;
import com.meltetor.sports.baselib.api.entity.Bdan;
import com.meltetor.sports.baselib.api.entity.Distribution;
import com.meltetor.sports.baselib.api.entity.TennisMatchStatisticsBean;
import com.meltetor.sports.baselib.api.entity.Trend;
import com.meltetor.sports.baselib.data.SettingData;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.baselib.data.match.SearchScheduleListItemBean;
import com.meltetor.sports.baselib.entity.BehaviorEntity;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.baselib.entity.MatchLibGroup;
import com.meltetor.sports.baselib.entity.MatchListItemEntity;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.im.entity.TennisMatchScore;
import com.meltetor.sports.common.im.entity.TennisStat;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.data.QueryOdsBookBeen;
import com.rxjava.rxlife.RxLife;

import org.json.JSONArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * Requests of the match data: match lists and details, team, player and league data, odds and
 * settings. Each builds its request on {@link BaseHttpApi#getApi} against the base URL and hands
 * the data or the error to the callback it is given. The service paths are hidden and stay empty.
 */
public class MatchHttpApi extends BaseHttpApi {

    /**
     * The public paths can be read by other classes to build requests of their own; the private
     * ones below are reachable only through the methods of this class.
     */
    public static final String EVENT_LIST_URL = "";
    public static final String EXTENDS_URL = "";
    public static final String MATCH_DETAIL_URL = "";
    public static final String MATCH_INFO_URL_FORMAT = "";
    public static final String MATCH_LIST = "";
    public static final String MATCH_LIST_EXTENDS = "";
    public static final String MATCH_LIST_ODS = "";
    public static final String MATCH_LIST_PRIMARY = "";
    public static final String MATCH_LIST_STATIC_INFO = "";
    public static final String MATCH_LIST_TODAY = "";
    public static final String MATCH_PUSH_SETTING = "";
    public static final String MATCH_RELATE_URL = "";
    public static final String ODDS_URL = "";
    public static final String PERIOD_AND_STATS_URL = "";
    public static final String STATIC_INFO_URL = "";
    public static final String TEAM_BASE_INFO = "";
    public static final String TEAM_COACH = "";
    public static final String TEAM_DATA = "";
    public static final String TEAM_DATA_BASKET_PLAYERS = "";
    public static final String TEAM_DATA_PLAYERS = "";
    public static final String TEAM_LINEUP = "";
    public static final String TEAM_LINEUP_SQUAD = "";
    public static final String TEAM_PLAN_LIST = "";
    public static final String TEAM_PLAYER_TRANSFER = "";
    public static final String TEAM_SCHEDULE = "";
    public static final String TEAM_SEASON_COUNT = "";
    public static final String TEAM_SEASON_IDS = "";
    public static final String TEAM_SEASON_LIST = "";
    public static final String TEAM_SPORT_TYPE = "";
    public static final String TEAM_STATUS = "";
    public static final String TEAM_SURVEY_DIGITAL = "";
    public static final String TEAM_SURVEY_INFO = "";
    public static final String TEAM_TAB_SELECT = "";
    public static final String TEAM_TRANSFER_SURVEY = "";
    public static final String UPDATE_COUNT_URL = "";
    /**
     * The one path that is neither final nor private, so any class can replace it while the app
     * runs.
     */
    public static String hotMatchUrl = "";
    private static final String ALL_COMPANY_ODS = "";
    private static final String APPOINT_MATCH = "";
    private static final String BASE_GOAL_INFO = "";
    private static final String CANCEL_APPOINT_MATCH = "";
    private static final String FIFA_RANK = "";
    private static final String FOLLOWED_MATCH_LIBS = "";
    private static final String GOAL_DISTRIBUTION = "";
    private static final String HOT_SCORE_BOTTOM = "";
    private static final String HOT_TOURNAMENTS = "";
    private static final String MATCH_LIB_EXTEND = "";
    private static final String MATCH_LIB_GROUPS = "";
    private static final String MATCH_PHRASE = "";
    private static final String MATCH_TIPS = "";
    private static final String PLAYER_ABILITY = "";
    private static final String PLAYER_CAREER_STATS = "";
    private static final String PLAYER_INFO = "";
    private static final String PLAYER_MATCHES = "";
    private static final String PT_MATCH = "";
    private static final String RECENT_TOURNAMENTS = "";
    private static final String SAME_ODD_LIST = "";
    private static final String SAVE_FOLLOW_TOURNAMENTS = "";
    private static final String SAVE_SETTINGS = "";
    private static final String SEARCH_LIVE = "";
    private static final String SEARCH_MATCH_SUGGEST = "";
    private static final String SELECT_ITEMS = "";
    private static final String TENNIS_EVENTS = "";
    private static final String TENNIS_SCORE = "";
    private static final String TENNIS_STAT = "";
    private static final String TENNIS_STATISTICS = "";
    private static final String TREND_LIST = "";
    private static final String WORLD_CUP_LIST = "";
    private static final String BEHAVIOR_REPORT = "";

    /** The odds companies last fetched, for screens that open before a new answer arrives. */
    private static volatile List<QueryOdsBookBeen> companyOdsCache;

    /**
     * Joins by plain concatenation with no separator added, so each path must fit the form that
     * getBaseUrl returns.
     */
    private static String url(String path) {
        return getBaseUrl() + path;
    }

    /**
     * Reads the answer through asResponse as one object of the given type, delivers it to
     * onSuccess on the main thread for as long as the callback's owner lives (RxLife disposes the
     * stream when the owner ends), and sends any failure to onError; the returned Disposable lets
     * the caller cancel earlier.
     */
    private <T> Disposable scope(RxHttp rx, Class<T> type, ScopeCallback<T> callback, Consumer<Throwable> onError) {
        return rx.asResponse(type)
                .as(RxLife.<T>asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, onError);
    }

    /**
     * The list form of scope: asResponseList yields List<T>, so the callback is typed on the list
     * rather than on T.
     */
    private <T> Disposable scopeList(RxHttp rx, Class<T> type, ScopeCallback<List<T>> callback, Consumer<Throwable> onError) {
        return rx.asResponseList(type)
                .as(RxLife.<List<T>>asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, onError);
    }

    /**
     * The followed tournaments travel as one JSON string field, not as a nested array, and a null
     * tournaments throws before any request is built.
     */
    public Disposable saveFollowTournaments(String userId, JSONArray tournaments, ScopeCallback<String> callback) {
        return scope(getApi(RxHttp.postJson(url(SAVE_FOLLOW_TOURNAMENTS))).add("userId", userId).add("tournaments", tournaments.toString()), String.class, callback, new ScopeErrorForwarder1(callback));
    }

    /**
     * Shares its path with getMatchLibGroupsByType; this one narrows by pageName, the other by
     * showType, and both send regionName.
     */
    public Disposable getMatchLibGroups(String regionName, String pageName, ScopeCallback<List<MatchLibGroup>> callback) {
        return scopeList(getApi(RxHttp.get(url(MATCH_LIB_GROUPS))).add("regionName", regionName).add("pageName", pageName), MatchLibGroup.class, callback, new ScopeErrorForwarder2(callback));
    }

    /**
     * The server's copy of the followed leagues of userId; HotScheduleManager keeps a separate
     * list saved on the device.
     */
    public Disposable getFollowedMatchLibs(String userId, ScopeCallback<List<MatchLib>> callback) {
        return scopeList(getApi(RxHttp.get(url(FOLLOWED_MATCH_LIBS))).add("userId", userId), MatchLib.class, callback, new ScopeErrorForwarder3(callback));
    }

    public Disposable getRecentTournaments(String key, ScopeCallback<List<MatchLib>> callback) {
        return scopeList(getApi(RxHttp.get(url(RECENT_TOURNAMENTS))).add("key", key), MatchLib.class, callback, new ScopeErrorForwarder4(callback));
    }

    public Disposable getMatchLibGroupsByType(int showType, String regionName, ScopeCallback<List<MatchLibGroup>> callback) {
        return scopeList(getApi(RxHttp.get(url(MATCH_LIB_GROUPS))).add("showType", showType).add("regionName", regionName), MatchLibGroup.class, callback, new ScopeErrorForwarder5(callback));
    }

    /**
     * Match ids are ints here and in the tennis requests but a String in requestPtMatch, so
     * callers must pass the id in the form each method takes.
     */
    public Disposable getMatchItem(int matchId, ScopeCallback<MatchItemBean> callback) {
        return scope(getApi(RxHttp.get(url(MATCH_DETAIL_URL))).add("matchId", matchId), MatchItemBean.class, callback, new ScopeErrorForwarder6(callback));
    }

    public Disposable getMatchLineup(int matchId, ScopeCallback<MatchLineup> callback) {
        return scope(getApi(RxHttp.get(url(TEAM_LINEUP))).add("matchId", matchId), MatchLineup.class, callback, new ScopeErrorForwarder7(callback));
    }

    /**
     * seasonId and rangeType go as query parameters; the answer is read as a single bean, not a
     * list.
     */
    public Disposable getFootballPlayerList(String seasonId, int rangeType, ScopeCallback<FootballPlayerListBean> callback) {
        return scope(getApi(RxHttp.get(url(TEAM_DATA_PLAYERS))).add("seasonId", seasonId).add("rangeType", rangeType), FootballPlayerListBean.class, callback, new ScopeErrorForwarder8(callback));
    }

    /**
     * cleanCache is only sent as a query parameter; nothing in this class acts on it.
     */
    public Disposable getBasketballPlayerInfo(String playerId, boolean cleanCache, ScopeCallback<BasketBallPlayerInfo> callback) {
        return scope(getApi(RxHttp.get(url(PLAYER_INFO))).add("playerId", playerId).add("cleanCache", cleanCache), BasketBallPlayerInfo.class, callback, new ScopeErrorForwarder9(callback));
    }

    /**
     * statType is sent alongside playerId and cleanCache, and the answer is read as a list of
     * career rows.
     */
    public Disposable getBasketballPlayerCareerStats(String playerId, boolean cleanCache, int statType, ScopeCallback<List<BasketBallPlayerCareerStat>> callback) {
        return scopeList(getApi(RxHttp.get(url(PLAYER_CAREER_STATS))).add("playerId", playerId).add("cleanCache", cleanCache).add("statType", statType), BasketBallPlayerCareerStat.class, callback, new ScopeErrorForwarder10(callback));
    }

    /**
     * matchDate is sent exactly as the caller formats it; nothing here checks or converts it.
     */
    public Disposable getBasketballPlayerMatches(String playerId, String matchDate, boolean cleanCache, ScopeCallback<List<BasketBallPlayerMatch>> callback) {
        return scopeList(getApi(RxHttp.get(url(PLAYER_MATCHES))).add("playerId", playerId).add("matchDate", matchDate).add("cleanCache", cleanCache), BasketBallPlayerMatch.class, callback, new ScopeErrorForwarder11(callback));
    }

    public Disposable getPlayerTransferRecord(String playerId, ScopeCallback<FootballPlayerTransferRecord> callback) {
        return scope(getApi(RxHttp.get(url(TEAM_PLAYER_TRANSFER))).add("playerId", playerId), FootballPlayerTransferRecord.class, callback, new ScopeErrorForwarder12(callback));
    }

    public Disposable getPlayerAbility(String playerId, ScopeCallback<FootballPlayerAbility> callback) {
        return scope(getApi(RxHttp.get(url(PLAYER_ABILITY))).add("playerId", playerId), FootballPlayerAbility.class, callback, new ScopeErrorForwarder13(callback));
    }

    /**
     * The seasons of one player come from TEAM_SEASON_LIST keyed by playerId, with the same
     * cleanCache flag as the other player requests.
     */
    public Disposable getPlayerTeamSeasons(String playerId, boolean cleanCache, ScopeCallback<List<MatchLibTeamSeason>> callback) {
        return scopeList(getApi(RxHttp.get(url(TEAM_SEASON_LIST))).add("playerId", playerId).add("cleanCache", cleanCache), MatchLibTeamSeason.class, callback, new ScopeErrorForwarder14(callback));
    }

    public Disposable requestTennisStat(int matchId, ScopeCallback<TennisStat> callback) {
        // The forwarder classes are numbered and reused across methods, so a forwarder's number
        // says nothing about which request failed.
        return scope(getApi(RxHttp.get(url(TENNIS_STAT))).add("matchId", matchId), TennisStat.class, callback, new ScopeErrorForwarder1(callback));
    }

    public Disposable requestTennisScore(int matchId, ScopeCallback<TennisMatchScore> callback) {
        return scope(getApi(RxHttp.get(url(TENNIS_SCORE))).add("matchId", matchId), TennisMatchScore.class, callback, new ScopeErrorForwarder2(callback));
    }

    /**
     * Tips are keyed only by matchId and come back as a list.
     */
    public Disposable getMatchTips(int matchId, ScopeCallback<List<MatchTipsBean>> callback) {
        return scopeList(getApi(RxHttp.get(url(MATCH_TIPS))).add("matchId", matchId), MatchTipsBean.class, callback, new ScopeErrorForwarder3(callback));
    }

    /**
     * Every entry of map becomes a query parameter, so the caller chooses names and values; an
     * empty map sends the request with no parameters.
     */
    public Disposable getHotScoreBottom(Map<String, String> map, ScopeCallback<List<HotScoreBottomData>> callback) {
        return scopeList(getApi(RxHttp.get(url(HOT_SCORE_BOTTOM))).addAll(map), HotScoreBottomData.class, callback, new ScopeErrorForwarder4(callback));
    }

    public Disposable getGoalDistribution(Map<String, String> map, ScopeCallback<List<Distribution>> callback) {
        return scopeList(getApi(RxHttp.get(url(GOAL_DISTRIBUTION))).addAll(map), Distribution.class, callback, new ScopeErrorForwarder5(callback));
    }

    public Disposable getBaseGoalInfo(Map<String, String> map, ScopeCallback<BaseGoalInfo> callback) {
        return scope(getApi(RxHttp.get(url(BASE_GOAL_INFO))).addAll(map), BaseGoalInfo.class, callback, new ScopeErrorForwarder6(callback));
    }

    public Disposable requestPtMatch(String matchId, ScopeCallback<PtMatchBean> callback) {
        return scope(getApi(RxHttp.get(url(PT_MATCH))).add("matchId", matchId), PtMatchBean.class, callback, new ScopeErrorForwarder7(callback));
    }

    public Disposable getHotTournaments(ScopeCallback<List<String>> callback) {
        // No parameters are sent, and the answer is read as a list of plain strings.
        return scopeList(getApi(RxHttp.get(url(HOT_TOURNAMENTS))), String.class, callback, new ScopeErrorForwarder8(callback));
    }

    /**
     * All three filters are sent as strings, so the caller converts the sport type beforehand.
     */
    public Disposable searchLive(String key, String type, String sportType, ScopeCallback<LiveSearch> callback) {
        return scope(getApi(RxHttp.get(url(SEARCH_LIVE))).add("key", key).add("type", type).add("sportType", sportType), LiveSearch.class, callback, new ScopeErrorForwarder9(callback));
    }

    /**
     * No parameters: the whole list of select items comes back.
     */
    public Disposable getSelectItems(ScopeCallback<List<SelectItem>> callback) {
        return scopeList(getApi(RxHttp.get(url(SELECT_ITEMS))), SelectItem.class, callback, new ScopeErrorForwarder10(callback));
    }

    /**
     * The caller's params are added first and rankType after them.
     */
    public Disposable getFifaRank(Map<String, Object> params, int rankType, ScopeCallback<List<FifaRankData>> callback) {
        return scopeList(getApi(RxHttp.get(url(FIFA_RANK))).addAll(params).add("rankType", rankType), FifaRankData.class, callback, new ScopeErrorForwarder11(callback));
    }

    /**
     * Reads the nested Extend type of MatchLibRankData on its own, for one season.
     */
    public Disposable getMatchLibExtend(String seasonId, ScopeCallback<MatchLibRankData.Extend> callback) {
        return scope(getApi(RxHttp.get(url(MATCH_LIB_EXTEND))).add("seasonId", seasonId), MatchLibRankData.Extend.class, callback, new ScopeErrorForwarder12(callback));
    }

    /**
     * statType is added after the caller's params, as in getFifaRank.
     */
    public Disposable getMatchLibDataList(Map<String, String> params, int statType, ScopeCallback<List<MatchLibData>> callback) {
        return scopeList(getApi(RxHttp.get(url(TEAM_DATA))).addAll(params).add("statType", statType), MatchLibData.class, callback, new ScopeErrorForwarder13(callback));
    }

    public Disposable getMatchLibDataTabs(int statType, ScopeCallback<List<MatchLibDataTab>> callback) {
        return scopeList(getApi(RxHttp.get(url(TEAM_TAB_SELECT))).add("statType", statType), MatchLibDataTab.class, callback, new ScopeErrorForwarder14(callback));
    }

    /**
     * key is sent as given; no trimming or minimum length is enforced here, so each call reaches
     * the server.
     */
    public Disposable searchMatchSuggest(String key, ScopeCallback<List<MatchSearch>> callback) {
        return scopeList(getApi(RxHttp.get(url(SEARCH_MATCH_SUGGEST))).add("key", key), MatchSearch.class, callback, new ScopeErrorForwarder1(callback));
    }

    /** The raw answer of a format URL (its match id filled in by the caller), parsed as the match. */
    public Disposable requestPtMatchByFormat(String urlFormat, ScopeCallback<PtMatchBean> callback) {
        // urlFormat is used as the whole URL without url(), so it must already hold the host and
        // the filled-in id.
        return scope(getApi(RxHttp.get(urlFormat)), PtMatchBean.class, callback, new ScopeErrorForwarder1(callback));
    }

    /** The text of a file at a full URL. */
    public Disposable requestFile(String fileUrl, ScopeCallback<String> callback) {
        // asString skips the answer envelope, so the callback gets the body text exactly as
        // served.
        return getApi(RxHttp.get(fileUrl)).asString()
                .as(RxLife.<String>asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new ScopeErrorForwarder2(callback));
    }

    /** The events of a tennis match, per event group key. */
    public Disposable requestTennisEvents(int matchId, ScopeCallback<Map<String, List<TennisMatchEventBean>>> callback) {
        // Built once and reused for every key below; it tells Gson to read each value as a list of
        // TennisMatchEventBean.
        Type listType = new TennisMatchEventTypeToken(this).getType();
        return getApi(RxHttp.get(url(TENNIS_EVENTS))).add("matchId", matchId).asString()
                .map(body -> {
                    Map<String, List<TennisMatchEventBean>> result = new HashMap<>();
                    // The raw body is parsed here rather than through asResponse; bad JSON throws
                    // inside map, and that error reaches the forwarder, not onSuccess.
                    org.json.JSONObject data = new org.json.JSONObject(body).optJSONObject("data");
                    // A body with no data object yields an empty map, not an error.
                    if (data != null) {
                        java.util.Iterator<String> keys = data.keys();
                        // Each key becomes one map entry: data {"a":[e1],"b":[]} gives a mapped to
                        // [e1] and b mapped to an empty list; HashMap keeps no key order.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optString returns the value's JSON text, which Gson parses again; a
                            // null result is stored as an empty list so every key maps to a list.
                            List<TennisMatchEventBean> list = GsonUtil.fromJson(data.optString(key), listType);
                            result.put(key, list == null ? new ArrayList<>() : list);
                        }
                    }
                    return result;
                })
                .as(RxLife.<Map<String, List<TennisMatchEventBean>>>asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new ScopeErrorForwarder3(callback));
    }

    public Disposable getSameOddList(Map<String, String> map, Function<String, List<List<Bdan>>> parser,
                                     ScopeCallback<List<List<Bdan>>> callback) {
        // asResponse(String.class) hands the envelope's data on as text and the caller's parser
        // turns it into rows; an exception from the parser ends the stream through the forwarder.
        return getApi(RxHttp.get(url(SAME_ODD_LIST))).addAll(map).asResponse(String.class)
                .map(parser)
                .as(RxLife.<List<List<Bdan>>>asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new ScopeErrorForwarder4(callback));
    }

    /**
     * Works like getSameOddList; the caller's parser decides how the text becomes Trend rows.
     */
    public Disposable getTrendList(Map<String, String> map, Function<String, List<Trend>> parser,
                                   ScopeCallback<List<Trend>> callback) {
        return getApi(RxHttp.get(url(TREND_LIST))).addAll(map).asResponse(String.class)
                .map(parser)
                .as(RxLife.<List<Trend>>asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new ScopeErrorForwarder5(callback));
    }

    /** The events of a match as its text live shows them, parsed off the main thread by MatchPhraseParseTask. */
    public Disposable getMatchPhrases(int matchId, int sportType, ScopeCallback<List<MatchPhraseBean>> callback) {
        // Only fetching runs in this chain: once the answer arrives on the main thread, the
        // subscriber starts a MatchPhraseParseTask with the text, the callback and sportType, and
        // the parsed list reaches the callback from that task. sportType is not sent with the
        // request.
        return getApi(RxHttp.get(url(MATCH_PHRASE))).add("matchId", matchId).asResponse(String.class)
                .as(RxLife.<String>asOnMain(callback.getOwner()))
                .subscribe(data -> RxJavaUtils.executeAsyncTask(new MatchPhraseParseTask(this, data, callback, sportType)),
                        new ScopeErrorForwarder7(callback));
    }

    /** Posts the switches of one push setting type as JSON. */
    public Disposable saveSettings(int type, SimpleArrayMap<String, SettingData> settings, ScopeCallback<String> callback) {
        // SimpleArrayMap is not a java.util.Map, so its pairs are copied by index into a HashMap
        // before JsonUtil serialises them; two entries give a JSON object with two keys.
        HashMap<String, SettingData> map = new HashMap<>();
        for (int i = 0; i < settings.size(); i++) {
            map.put(settings.keyAt(i), settings.valueAt(i));
        }
        // settings goes as a JSON string inside the JSON body, next to the type number.
        return scope(getApi(RxHttp.postJson(url(SAVE_SETTINGS))).add("type", type).add("settings", JsonUtil.toJson(map)),
                String.class, callback, new ScopeErrorForwarder6(callback));
    }

    /** The statistics of a tennis match, set on the live data; a refusal carries an empty list (the page reads its size). */
    public void requestTennisStatistics(Map<String, Object> params, LiveDataWrap<List<TennisMatchStatisticsBean>> liveData) {
        // The subscription is neither returned nor bound to a lifecycle, so nothing here can
        // cancel it; the answer is set on liveData whether or not a page still observes it.
        getApi(RxHttp.get(url(TENNIS_STATISTICS))).addAll(params)
                .asResponseList(TennisMatchStatisticsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveData::setSuccess, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    liveData.errorWithData(info.getErrorCode(), info.getErrorMsg(), new ArrayList<>());
                });
    }

    /**
     * Appointing and cancelling differ only in path; both post through lifecycleJson.
     */
    public Disposable appointMatch(String json, LifecycleCallback<String> callback) {
        return lifecycleJson(APPOINT_MATCH, json, callback);
    }

    public Disposable cancelAppointMatch(String json, LifecycleCallback<String> callback) {
        return lifecycleJson(CANCEL_APPOINT_MATCH, json, callback);
    }

    private Disposable lifecycleJson(String path, String json, LifecycleCallback<String> callback) {
        // postForm sends form fields, not a JSON body: the JSON text is handed to addAll to become
        // those fields. Failures go straight to onFailed with the code and message of ErrorInfo.
        return getApi(RxHttp.postForm(url(path))).addAll(json)
                .asResponse(String.class)
                .as(RxLife.<String>asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                });
    }

    /** Uploads an abnormal-behaviour record (user, type, day, content, attempts); the answer or error goes to the callback. */
    public Disposable reportBehavior(BehaviorEntity entity, ApiCallback<String> callback) {
        // Each field is read from entity when the request is built, so later changes to the entity
        // do not reach this upload, and entity must not be null. observeOn is used rather than
        // RxLife, so the upload is tied to no lifecycle and runs to its end unless the returned
        // Disposable is disposed.
        return getApi(RxHttp.postJson(url(BEHAVIOR_REPORT)))
                .add("userId", entity.getUserId())
                .add("behaviorType", entity.getBehaviorType())
                .add("entryDate", entity.getEntryDate())
                .add("uploadContent", entity.getUploadContent())
                .add("uploadTimes", entity.getUploadTimes())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                });
    }

    /**
     * Like reportBehavior it is bound to no lifecycle; the callback gets the list, or the code and
     * message, on the main thread.
     */
    public Disposable getWorldCupList(int type, ApiCallback<List<WorldCupBean>> callback) {
        return getApi(RxHttp.get(url(WORLD_CUP_LIST))).add("type", type)
                .asResponseList(WorldCupBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                });
    }

    /** The match list of a sport (with the follow flags), for the preloader. */
    public Observable<MatchItemBean> getMatchItemWithFollow(int sportId) {
        // Returns a cold Observable: nothing is sent until someone subscribes, and no scheduler is
        // set here, so the subscriber chooses the threads.
        return getApi(RxHttp.get(url(MATCH_LIST))).add("sportId", sportId)
                .asResponse(MatchItemBean.class);
    }

    /** Fetches the odds companies into the cache; the callback, if any, gets them too. */
    public Disposable fetchAllCompanyOds(ApiCallback<List<QueryOdsBookBeen>> callback) {
        // Bound to no lifecycle: the cache is refreshed even after the page that asked has gone,
        // unless the returned Disposable is disposed.
        return getApi(RxHttp.get(url(ALL_COMPANY_ODS)))
                .asResponseList(QueryOdsBookBeen.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The cache is written on the main thread before the callback runs, so a
                    // callback that calls loadAllCompanyOds already sees the new list; volatile
                    // makes it visible to readers on other threads too.
                    companyOdsCache = list;
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                }, throwable -> {
                    // With no callback a failure changes nothing, and the earlier cached list
                    // stays.
                    if (callback != null) {
                        ErrorInfo info = new ErrorInfo(throwable);
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The odds companies: the cached list goes to {@code onCached} at once when there is one, then
     * the fetched list to the callback. The request is added to {@code disposables}.
     */
    public void loadAllCompanyOds(CompositeDisposable disposables, LifecycleCallback<List<QueryOdsBookBeen>> callback,
                                  Consumer<List<QueryOdsBookBeen>> onCached) {
        // One read of the volatile field, so the null check and the hand-over use the same list
        // even if a fetch replaces it meanwhile.
        List<QueryOdsBookBeen> cached = companyOdsCache;
        if (cached != null && onCached != null) {
            // An exception from onCached is printed and swallowed, so the fetch below still
            // starts.
            try {
                onCached.accept(cached);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // disposables must not be null; disposing it cancels both the fetch and the cache update.
        disposables.add(fetchAllCompanyOds(callback));
    }

    /**
     * Fills the league and team names of the searched matches from the cached match list where
     * they are blank. A null map changes nothing.
     */
    public static void fillScheduleNames(List<SearchScheduleListItemBean> beans, HashMap<Integer, MatchListItemEntity> matchIdMap) {
        // A null beans list returns as well; an empty one just loops zero times.
        if (beans == null || matchIdMap == null) {
            return;
        }
        for (SearchScheduleListItemBean bean : beans) {
            // Matches missing from the map are left untouched.
            MatchListItemEntity entity = matchIdMap.get(bean.matchId);
            if (entity == null) {
                continue;
            }
            // Only blank fields are filled: a bean with an empty leagueName and a host name set
            // takes leagueName from the entity and keeps its own host name.
            if (android.text.TextUtils.isEmpty(bean.leagueName)) {
                bean.leagueName = entity.leagueName;
            }
            if (android.text.TextUtils.isEmpty(bean.hostTeamName)) {
                bean.hostTeamName = entity.hostTeamName;
            }
            if (android.text.TextUtils.isEmpty(bean.guestTeamName)) {
                bean.guestTeamName = entity.guestTeamName;
            }
        }
    }

    /**
     * Passes the code and message of errorInfo to onFailed; the raw ScopeCallback type lets any
     * callback be given, and neither argument may be null. The methods below do the same.
     */
    public static void failScopeA0(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeA3(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeD1(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeE1(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeH3(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeN2(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeS(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeSAlt(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeT(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeW0(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeW2(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeX1(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeY(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void failScopeY1(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

}
