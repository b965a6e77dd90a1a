/*
 * Backs the match detail screen: it loads a match's detail, related matches, video play URL and
 * chat-room subscription, and publishes results on LiveDataWrap fields for the page to observe.
 * loadMatchDetail merges an update-count request with the detail request, and tags the detail with
 * the locally stored followed state before it reaches followedMatch and matchInfo. loadMatchInfo
 * and loadMatchInfoWithTime re-read one match and overlay scores and clock data held by the
 * football and basketball push managers whenever those are newer than the server copy.
 * loadMatchRelate builds the score-list parameters, merges the period-and-stats, odds and
 * related-match requests into a RelateMatchConsumer, and for a sport type of 1 also reloads the
 * score list through the base class. The methods at the end are aliases under the names the detail
 * page calls.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.constant.BaseAppConfig;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.response.MatchRelateResponse;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.repository.MatchListItemRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.im.iminterface.LiveDataICallback;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.utils.VidLiveUtil;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.BasketballTimeManager;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.BaseScoreVM;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MatchListOdsResponseFunction;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MatchListPeriodAndStatsResponseFunction;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RelateMatchConsumer;
import com.meltetor.sports.sdty.utils.Constants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;

/**
 * <p>Description: 比赛详细数据ViewModel</p>
 */
public class MatchDetailVM extends BaseScoreVM {

    /**
     * Cached six-digit id; 0 means none has been drawn yet (see getRandomId).
     */
    private int randomId;

    /**
     * Builds every request in this view model: update count, detail, related matches, match items
     * and the video URL.
     */
    private MatchHttpApi matchApi2 = new MatchHttpApi();

    /**
     * Both loadMatchDetail and loadMatchInfo publish here, so observers see whichever result
     * arrived last.
     */
    private LiveDataWrap<MatchItemBean> matchInfo = new LiveDataWrap<>();
    //比赛时间信息
    private LiveDataWrap<MatchItemBean> matchTimeInfo = new LiveDataWrap<>();

    public LiveDataWrap<MatchItemBean> getMatchTimeInfo() {
        return matchTimeInfo;
    }

    /**
     * Package-private so that MatchDetailVM$1, used by refreshMatch, can publish on it.
     */
    LiveDataWrap<MatchItemBean> matchDetailLive = new LiveDataWrap<>();
    public LiveDataWrap<MatchItemBean> getMatchDetailLive() {
        return matchDetailLive;
    }
    
    public MatchDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Merges two requests: the match's update count, and the detail sent with the current user id.
     * The count request falls back to an empty stream on failure, so only a detail failure reaches
     * onDetailError. The merged stream completes, and onDetailComplete runs, only once both
     * requests have completed, and never after an error. RxLife delivers results on the main
     * thread, tied to this view model's lifecycle.
     */
    public void loadMatchDetail(int matchId) {
        Observable.merge(matchApi2.getApi(RxHttp.get(String.format(MatchHttpApi.UPDATE_COUNT_URL, matchId)))
                        .asResponse(Integer.class)
                        .onErrorResumeNext(Observable.empty()),
                matchApi2.getApi(RxHttp.get(MatchHttpApi.MATCH_DETAIL_URL))
                        .add("id", matchId)
                        .add("userId", BaseHttpApi.loadUserId())
                        .asResponse(MatchItemBean.class))
                .as(RxLife.asOnMain(this))
                .subscribe(result -> onDetailResult(result), error -> onDetailError(error), () -> onDetailComplete());
    }

    /**
     * Integer results carry the update count; MatchItemBean results carry the detail, which is
     * published on followedMatch and on matchInfo (the detail pages' header and tabs) with its focus
     * flag set.
     */
    private void onDetailResult(Object result) throws Exception {
        if (result instanceof Integer){
            updateCount.setData((Integer) result);
        }else if (result instanceof MatchItemBean){
            MatchItemBean matchItemBean = (MatchItemBean) result;
            // A logged-in user's follow is looked up by user id; otherwise the lookup uses the
            // device id.
            UserInfo userInfo = LoginManager.getUserInfo();
            // The repository answers through a callback, so a one-count latch and a one-slot array
            // carry the answer back here; onSuccess and onError both count down, so an error ends
            // the wait with the slot still null.
            CountDownLatch latch = new CountDownLatch(1);
            final FollowedEntity[] entitys = new FollowedEntity[1];
            if (userInfo != null) {
                FollowedRepository.queryByUserId(matchItemBean.getMatchId(), matchItemBean.sportId, String.valueOf(userInfo.getUid()), new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                    @Override
                    public void onSuccess(FollowedEntity result) {
                        entitys[0] = result;
                        latch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        latch.countDown();
                    }
                });
            } else {
                FollowedRepository.queryByDeviceId(matchItemBean.getMatchId(), matchItemBean.sportId, BaseHttpApi.getDeviceId(), new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                    @Override
                    public void onSuccess(FollowedEntity result) {
                        entitys[0] = result;
                        latch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        latch.countDown();
                    }
                });
            }
            // If the thread is interrupted while waiting, the catch skips publishing entirely, so
            // neither followedMatch nor matchInfo gets this detail.
            try {
                //最多等待2秒获取关注状态
                latch.await(2, TimeUnit.SECONDS);
                // The timeout result of await is ignored: if the lookup hasn't answered within 2
                // seconds, the slot is still null. Any found entity means followed (focus 1);
                // null, an error or a timeout gives focus 0.
                if (entitys[0] != null) {
                    matchItemBean.setFocus(1);
                } else {
                    matchItemBean.setFocus(0);
                }
                followedMatch.setData(matchItemBean);
                matchInfo.setData(matchItemBean);
                // Stores the sport id in a static field on LiveHttpApi, shared by every user of
                // that class, after the detail is published.
                LiveHttpApi.sportId = matchItemBean.getSportId();
            } catch (InterruptedException ignored) {

            }
        }
    }

    /**
     * Only detail-request failures arrive here, with code 0 and the throwable's message; matchInfo
     * gets no error, and loadCompleted is not set because an errored stream never completes.
     */
    private void onDetailError(Throwable e) throws Exception {
        followedMatch.setError(0, e.getMessage());
    }

    /**
     * Runs once both merged requests have completed without error.
     */
    private void onDetailComplete() throws Exception {
        loadCompleted.setData(true);
    }

    /**
     * The response body is JSON parsed into VidLiveUtil.LiveBean, and its url is what the player
     * receives.
     */
    private void onVideoUrlResponse(String s) throws Exception {
        Logan.log("getVideoPlayUrl s:" + s);
        VidLiveUtil.LiveBean liveBean = new Gson().fromJson(s, VidLiveUtil.LiveBean.class);
        videoUrl.setData(liveBean.getUrl());
    }

    /**
     * A failed lookup publishes an empty string rather than an error, so videoUrl observers still
     * receive a value.
     */
    private void onVideoUrlError(Throwable e) throws Exception {
        Logan.log("getVideoPlayUrl throwable:" + e);
        videoUrl.setData("");
    }

    /**
     * Draws once, lazily: nextInt(899999) gives 0 to 899998, so the id lies between 100000 and
     * 999998 and stays the same for the rest of this view model's life.
     */
    public int getRandomId() {
        if (randomId == 0) {
            randomId = new Random().nextInt(899999) + 100000;
        }
        return randomId;
    }

    public void loadMatchRelate(String leagueId, int matchId, int sportType) {
        HashMap<String, Object> params = new HashMap<>();
        // The date is today's date from the device clock, in TimeUtil.DATE_FORMAT.
        String date = TimeUtil.formatDate(new Date(), TimeUtil.DATE_FORMAT);
        params.put("date", date);
        params.put("sportType", sportType);
        Constants.ScoreSetConstant scoreSetConstant = Constants.ScoreSetConstant.instance;
        String bookIds = String.valueOf(scoreSetConstant.getBookId());
        params.put("bookId", bookIds);
        // userId is sent only for a positive uid; a null or 0 uid leaves the key out.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        // getStatusFromParams is called before isComplete and finishMatchIds are added, so it sees
        // only the keys put so far.
        String status = getStatusFromParams(params);
        // Both an empty status and "0" count as having no status filter.
        boolean isStatusEmpty = "".equals(status) || status.equals("0");
        // A complete list is asked for when nothing is cached for this sport type. For example, a
        // cached list with status "0" sends isComplete 0 plus the cached finished match ids, while
        // no cache sends isComplete 1 and no finishMatchIds.
        boolean isComplete = !MatchListItemRepository.hasCachedList(sportType);
        params.put("isComplete", isComplete ? 1 : 0);
        if (!isComplete && isStatusEmpty) {
            params.put("finishMatchIds", MatchListItemRepository.getFinishMatchIds(sportType));
        }

        // The related-match request takes only the league id and runs on the scheduler from
        // SchedulersUtils.
        Observable<MatchRelateResponse> match = matchApi2.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_RELATE_URL))
                .add("leagueId", leagueId)
                .asResponse(MatchRelateResponse.class)
                .subscribeOn(SchedulersUtils.getScheduler());

        // Failures of the period-and-stats and odds requests are replaced by empty responses, so
        // the consumer still gets three results; only a related-match failure reaches the error
        // handler. Results are observed on the main thread, and the subscription is handed to
        // onScopeStart.
        onScopeStart(Observable.merge(fetchPeriodAndStats(params).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.emptyResponse())),
                fetchOds(params).onErrorResumeNext(Observable.just(MatchListOdsResponseFunction.emptyOdsResponse())),
                match)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RelateMatchConsumer(this, matchId, sportType), new OnError() {
                    @Override
                    public void onFailed(ErrorInfo errorInfo) throws Exception {
                        Logan.log("matchRelate--> onError, getThrowable=" + errorInfo.getThrowable());
                        relateMatchMessage.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                    }
                })
        );
        // The related-match requests above go out for every sport type, but the score list is
        // reloaded, with RefreshType.NO_LOADING, only when the sport type read back from the
        // params is 1.
        Integer sportTypeFromParams = getSportTypeFromParams(params);
        if (sportTypeFromParams == 1) {
            loadMatchList(params, RefreshType.NO_LOADING);
        }
    }

    /**
     * Returns 0 when the bean is null or its room id cannot be parsed, because a null or
     * non-numeric id throws inside the try and is caught. For example, "123" gives 123 and "abc"
     * gives 0.
     */
    public Long parseRoomId(MatchItemBean matchItemBean) {
        try {
            if (matchItemBean != null) {
                return Long.parseLong(matchItemBean.getRoomId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Receives the play URL, or an empty string when the signed lookup fails.
     */
    public LiveDataWrap<String> videoUrl = new LiveDataWrap<>();

    /**
     * A usable url is published as is; only an empty url or the text "null", in any letter case,
     * triggers the signed lookup.
     */
    public void loadVideoUrl(String vid, String url) {
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("vid", vid);
            // The time is the current time in milliseconds, as a string.
            params.put("time", String.valueOf(System.currentTimeMillis()));
            // The sign is computed over the three params put so far and then added itself, so it
            // must stay the last entry put before the request.
            params.put("sign", new VidLiveUtil().sign(new VidLiveUtil().buildParams(params)));
            matchApi2.getApi(RxHttp.get(BaseAppConfig.getLiveM3u8Url()))
                    .addAll(params)
                    .asClass(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(result -> onVideoUrlResponse(result), throwable -> onVideoUrlError(throwable));
        }else{
            videoUrl.setData(url);
        }
    }

    public LiveDataWrap<String> getVideoUrl() {
        return videoUrl;
    }

    public LiveDataWrap<String> relateMatchMessage = new LiveDataWrap<>();

    /** The events of the matches of a list shown with the detail (a group's matches). */
    public LiveDataWrap<com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchEventListResponse> matchEventData = new LiveDataWrap<>();

    /**
     * Connection state of the chat-room subscription, written through LiveDataICallback.
     */
    public LiveDataWrap<Boolean> imConnectState = new LiveDataWrap<>();

    public void joinRoom(MatchItemBean matchBean) {
        // The room id is passed in its string form.
        PsUtils.getInstance().subscribeRoom(String.valueOf(matchBean.getRoomId()), new LiveDataICallback(imConnectState));
    }

    /** Re-reads one match as is and publishes it on matchDetailLive through MatchDetailVM$1. */
    public void refreshMatch(int matchId) {
        MatchDetailVM$1 callback = new MatchDetailVM$1(this);
        onScopeStart(matchApi2.getMatchItem(matchId, callback));
    }

    /**
     * Re-reads one match and, before publishing on matchInfo, overlays newer local push data. For
     * football (sportId 1) that is the latest pushed score; for basketball (sportId 2) it is the
     * pushed score and then the clock state kept by BasketballTimeManager. Other sports are
     * published unchanged.
     */
    public void loadMatchInfo(int matchId) {
        onScopeStart(matchApi2.getMatchItem(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean result) {
                if (result.sportId == 1) {
                    // Pushed scores are kept under "PushScore_" plus the match id; an entry that
                    // is not a PsScore is ignored.
                    Object psData = FootballDataManager.getInstance().getDataMap().get("PushScore_" + result.matchId);
                    if (psData instanceof PsScore) {
                        PsScore match = (PsScore) psData;
                        Logan.debug("---loadMatchInfo, TYPE_FOOT: data.updateTimestamp=" + match.updateTimestamp + ", bean.getUpdateTimestamp=" + result.getUpdateTimestamp() + ", matchId=" + match.matchId);
                        // The push wins only when strictly newer: a push at 1005 against a server
                        // copy at 1000 replaces time played and both scores, while equal
                        // timestamps keep the server values. matchTime is copied only when
                        // positive, so a push without one keeps the server's.
                        if (match.updateTimestamp > result.getUpdateTimestamp()) {
                            if (match.matchTime > 0) {
                                result.setMatchTime(match.matchTime);
                            }
                            result.setTimePlayed(match.timePlayed);
                            result.setHostTeamScore(match.getHostTeamScore());
                            result.setGuestTeamScore(match.getGuestTeamScore());
                        }
                    }
                } else if (result.sportId == 2) {
                    Object psData = BasketballDataManager.getInstance().getDataMap().get("PushScore_" + result.matchId);
                    if (psData instanceof PsScore) {
                        PsScore match = (PsScore) psData;
                        Logan.debug("---loadMatchInfo, TYPE_BASKET: data.updateTimestamp=" + match.updateTimestamp + ", bean.getUpdateTimestamp=" + result.getUpdateTimestamp() + ", matchId=" + match.matchId);
                        if (match.updateTimestamp > result.getUpdateTimestamp()) {
                            if (match.matchTime > 0) {
                                result.setMatchTime(match.matchTime);
                            }
                            result.setTimePlayed(match.timePlayed);
                            result.setHostTeamScore(match.getHostTeamScore());
                            result.setGuestTeamScore(match.getGuestTeamScore());
                        }
                    }
                     // Basketball also keeps a clock and status apart from scores, looked up under
                     // the time manager's countdown key for this match.
                     BasketballTimeManager timeManager = BasketballTimeManager.instance;
                    String keyMatchScore = timeManager.countdownKey( result.matchId);

                    PsStatus psStatus = timeManager.getStatus(keyMatchScore);
                    // With no stored status, the bean's own clock is kept and the manager is not
                    // updated.
                    if (psStatus != null) {
                        // The check uses >=, so on a tie the time manager's values win. The score
                        // overlay above does not change the bean's timestamp, so a newer status
                        // also replaces the timePlayed just copied from the push.
                        if (psStatus.getUpdateTimestamp() >= result.getUpdateTimestamp()) {
                            result.setTimePlayed(psStatus.getTimePlayed());
                            result.setMatchStatus(psStatus.getStatus());
                            result.setMatchStatusCode(psStatus.getStatusCode());
                        } else {
                            // When the server copy is newer, the time manager is brought up to
                            // date from it; the timePlayed passed here may already be the pushed
                            // value from above.
                            timeManager.updateStatus(result.matchId, result.timePlayed, result.matchStatus, result.matchStatusCode, result.getUpdateTimestamp());
                        }
                    }
                }
                matchInfo.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                matchInfo.setError(errorCode, errorMessage);
            }
        }));
    }

    /**
     * Same read and overlay as loadMatchInfo, but the result and any failure go to matchTimeInfo
     * instead.
     */
    public void loadMatchInfoWithTime(int matchId, int timeRunning) {
        onScopeStart(matchApi2.getMatchItem(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean result) {
                if (result.sportId == 1) {
                    Object psData = FootballDataManager.getInstance().getDataMap().get("PushScore_" + result.matchId);
                    if (psData instanceof PsScore) {
                        PsScore match = (PsScore) psData;
                        Logan.debug("---loadMatchInfo, TYPE_FOOT: data.updateTimestamp=" + match.updateTimestamp + ", bean.getUpdateTimestamp=" + result.getUpdateTimestamp() + ", matchId=" + match.matchId);
                        if (match.updateTimestamp > result.getUpdateTimestamp()) {
                            if (match.matchTime > 0) {
                                result.setMatchTime(match.matchTime);
                            }
                            result.setTimePlayed(match.timePlayed);
                            result.setHostTeamScore(match.getHostTeamScore());
                            result.setGuestTeamScore(match.getGuestTeamScore());
                        }
                    }
                } else if (result.sportId == 2) {
                    Object psData = BasketballDataManager.getInstance().getDataMap().get("PushScore_" + result.matchId);
                    if (psData instanceof PsScore) {
                        PsScore match = (PsScore) psData;
                        Logan.debug("---loadMatchInfo, TYPE_BASKET: data.updateTimestamp=" + match.updateTimestamp + ", bean.getUpdateTimestamp=" + result.getUpdateTimestamp() + ", matchId=" + match.matchId);
                        if (match.updateTimestamp > result.getUpdateTimestamp()) {
                            if (match.matchTime > 0) {
                                result.setMatchTime(match.matchTime);
                            }
                            result.setTimePlayed(match.timePlayed);
                            result.setHostTeamScore(match.getHostTeamScore());
                            result.setGuestTeamScore(match.getGuestTeamScore());
                        }
                    }
                    BasketballTimeManager timeManager = BasketballTimeManager.instance;
                    String keyMatchScore = timeManager.countdownKey(result.matchId);

                    PsStatus psStatus = timeManager.getStatus(keyMatchScore);
                    if (psStatus != null) {
                        if (psStatus.getUpdateTimestamp() >= result.getUpdateTimestamp()) {
                            result.setTimePlayed(psStatus.getTimePlayed());
                            result.setMatchStatus(psStatus.getStatus());
                            result.setMatchStatusCode(psStatus.getStatusCode());
                        } else {
                            timeManager.updateStatus(result.matchId, result.timePlayed, result.matchStatus, result.matchStatusCode, result.getUpdateTimestamp());
                        }
                    }
                    // timeRunning is set only for basketball; football and other sports are
                    // published without it.
                    result.setTimeRunning(timeRunning);
                }
                matchTimeInfo.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                matchTimeInfo.setError(errorCode, errorMessage);
            }
        }));
    }

    public LiveDataWrap<MatchItemBean> getMatchInfo() {
        return matchInfo;
    }

    /**
     * Gets the detail with its focus flag from loadMatchDetail, or that request's error with code
     * 0.
     */
    public LiveDataWrap<MatchItemBean> followedMatch = new LiveDataWrap<>();

    /**
     * Holds the count from the update-count request; nothing is published when that request fails.
     */
    public LiveDataWrap<Integer> updateCount = new LiveDataWrap<>();

    /**
     * Set to true when both of loadMatchDetail's requests complete.
     */
    public LiveDataWrap<Boolean> loadCompleted = new LiveDataWrap<>();

    // The detail page calls these under its own names.

    /** The first load of the detail page: same as loadMatchDetail. */
    public void loadMatch(int matchId) {
        loadMatchDetail(matchId);
    }

    /** Same as loadMatchRelate: the matches related to this one, into relateMatchMessage. */
    public void loadRelateMessage(String leagueId, int matchId, int sportType) {
        loadMatchRelate(leagueId, matchId, sportType);
    }

    /** Same as joinRoom: subscribes to the match's chat room, the state into imConnectState. */
    public void joinChatRoom(MatchItemBean matchBean) {
        joinRoom(matchBean);
    }

    /** Same as loadVideoUrl: the play URL into videoUrl. */
    public void requestVideoUrl(String vid, String url) {
        loadVideoUrl(vid, url);
    }

    /** Same as parseRoomId: the match's room id, 0 if it has none. */
    public Long getChatRoomType(MatchItemBean matchItemBean) {
        return parseRoomId(matchItemBean);
    }
}
