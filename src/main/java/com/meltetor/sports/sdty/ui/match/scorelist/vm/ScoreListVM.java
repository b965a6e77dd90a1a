/*
 * Loads match data for a score list and publishes it through LiveDataWrap holders. Cached items
 * are read off the main thread from ScoreDataManager. Network data comes from several requests:
 * the main list merged with period/stats and odds, plus static info and extends, whose timer
 * refreshes are skipped for three minutes after the last non-empty result. Each network request's
 * Disposable is passed to onScopeStart. Failures come back through small OnError classes that call
 * the static forward methods, which rethrow any Throwable unchanged via sneakyThrow.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.bfw.lib.preloader.entity.PreloaderResult;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.repository.MatchExtendsRepository;
import com.meltetor.sports.baselib.repository.StaticInfoRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;

public class ScoreListVM extends BaseScoreVM {
    /**
     * Handed to MatchConsumer in loadMatchList, filled directly by onPreloadResult, and given
     * error states by reportScheduleError.
     */
    public LiveDataWrap<MatchScheduleTodayResponse> scheduleData = new LiveDataWrap<>();
    /**
     * Holds the cached item list from loadMatchesInBackground; postMultiItems turns a null result
     * into an empty list before posting.
     */
    public LiveDataWrap<List<MultiItemEntity>> multiItemData = new LiveDataWrap<>();


    public ScoreListVM(@NonNull Application app) {
        super(app);
    }

    /**
     * Runs queryMatches on a new thread and posts its result on the main thread. The empty-string
     * seed only triggers map and is ignored. RxLife.asOnMain binds the subscription to this view
     * model, and the Disposable that subscribe returns is not kept, hence the CheckResult
     * suppression.
     */
    @SuppressLint("CheckResult")
    public void loadMatchesInBackground(int sportType, int type) {
        Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .map(input -> queryMatches(type, sportType, input))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(this::postMultiItems);
    }

    /**
     * Picks the source by type: 1 gives primary items, 2 gives secondary items, and 3 runs a
     * database query. Any other type returns the empty list created first. For type 3 the
     * asynchronous callback becomes a blocking wait, which runs on the new thread from
     * loadMatchesInBackground, not on the main thread.
     */
    private List queryMatches(int type, int sportType, String input) throws Exception {
        List matches = new ArrayList();
        if (type == 1) {
            matches = ScoreDataManager.getInstance(sportType).getPrimaryItems();
        } else if (type == 2) {
            matches = ScoreDataManager.getInstance(sportType).getSecondaryItems();
        } else if (type == 3) {
            // Filled by the callback and captured by the anonymous class, so it must stay
            // effectively final.
            List<MultiItemEntity> dbMatches = new ArrayList<>();
            // A count of 1 means whichever callback fires first, success or error, releases the
            // wait.
            CountDownLatch latch = new CountDownLatch(1);
            ScoreDataManager.getInstance(sportType).queryDbItems(new DatabaseManager.DatabaseCallback<List<MultiItemEntity>>() {
                @Override
                public void onSuccess(List<MultiItemEntity> matchList) {
                    // A null or empty result leaves dbMatches empty rather than adding null.
                    if (matchList != null && !matchList.isEmpty()) {
                        dbMatches.addAll(matchList);
                    }
                    latch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    latch.countDown();
                }
            });
            // waits at most 3 seconds for the database callback
            try {
                // The boolean result of await is not checked, so after a timeout dbMatches is
                // returned as it stands.
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag so later code on this thread can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
            matches = dbMatches;
        }

        return matches;
    }

    private void postMultiItems(List matches) throws Exception {
        if (matches == null || matches.isEmpty()) {
            matches = new ArrayList();
        }
        multiItemData.postData(matches);
    }


    /**
     * Adds userId when the uid is positive and sets isFormated to 1. It then starts static info
     * and extends on their own and builds the match list merged with period/stats and odds, all
     * using the same map. A null params becomes a fresh map; a map passed in by the caller is
     * changed in place.
     */
    public void loadMatchList(Map<String, Object> params, RefreshType refreshType, int type) {
        if (params == null) {
            params = new HashMap<>();
        }
        // getUid is checked for null before it is unboxed; only a positive uid adds userId.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);

        Observable<MatchScheduleTodayResponse> matchListObable;
        // Type 0 with sport type 1 or 2 uses the primary list endpoint. Any other combination, for
        // example type 0 with sport type 3 or type 1 with sport type 1, uses MATCH_LIST.
        if (type == 0 && (getSportTypeFromParams(params) == 1 || getSportTypeFromParams(params) == 2)) {
            matchListObable = matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST_PRIMARY))
                    .addAll(params)
                    .asResponse(String.class)
                    .subscribeOn(SchedulersUtils.requestScheduler())
                    .map(new MatchListResponseFunction(false, getSportTypeFromParams(params)));
        } else {
            matchListObable = matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST))
                    .addAll(params)
                    .asResponse(String.class)
                    .subscribeOn(SchedulersUtils.requestScheduler())
                    .map(new MatchListResponseFunction(false, getSportTypeFromParams(params)));
        }

        // These start before the merge is built; under TIMER_LOADING each may return early without
        // making a request.
        this.loadStaticInfo(params, refreshType);
        this.loadExtends(params, refreshType);

        // Stats and odds failures are replaced by empty responses, so a failing side request does
        // not end the merged stream. A match list failure still ends it and reaches
        // ScoreListErrorHandler.
        Observable<MatchListPeriodAndStatsResponse> statsObable = this.fetchPeriodAndStats(params).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.emptyResponse()));
        Observable<MatchListOdsResponse> odsObable = this.fetchOds(params).onErrorResumeNext(Observable.just(MatchListOdsResponseFunction.emptyOdsResponse()));

        // merge emits the three response types in arrival order, not a fixed order, so
        // MatchConsumer must accept any of them in any sequence.
        Disposable mergedDisposable = Observable.merge(matchListObable, statsObable, odsObable)
                .subscribe(new MatchConsumer(params.toString(), scheduleData, oddsData, refreshType), new ScoreListErrorHandler(this, refreshType));
        onScopeStart(mergedDisposable);
        // The event list (cards, corners) is requested only for sport type 1.
        if (getSportTypeFromParams(params) == 1) {
            // This calls the two-argument overload, not this method again.
            this.loadMatchList(params, refreshType);
        }
    }



    /**
     * Other refresh types always fetch. Success only updates the cache timestamp and posts nothing
     * to LiveData here. The timestamp is saved only for a non-empty dataList, so after an empty
     * response the next timer tick fetches again.
     */
    public void loadStaticInfo(Map<String, Object> params, RefreshType refreshType) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        int sportType = getSportTypeFromParams(params);
        if (refreshType == RefreshType.TIMER_LOADING) {
            long startTime = StaticInfoRepository.getLastUpdateTime(sportType);
            // With 3 * 60 * 1000 = 180,000 ms, a timestamp saved 100,000 ms ago skips the fetch.
            // One saved 200,000 ms ago fetches, and a stored 0, meaning never saved, always
            // fetches.
            if (System.currentTimeMillis() - startTime < 3 * 60 * 1000 && startTime > 0) {
                return;
            }
        }
        Disposable disposable = fetchStaticInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(response -> saveStaticInfoCacheTime(sportType, response), new ScoreListStaticInfoErrorHandler());
        onScopeStart(disposable);
    }


    public void onPreloadResult(PreloaderResult<MatchScheduleTodayResponse> result, RefreshType refreshType) {
        if (result.isSuccess()) {
            scheduleData.postSuccess(result.getData(), refreshType);
        } else {
            scheduleData.postError(result.getErrorCode(), result.getErrorMsg(), refreshType);
        }
    }



    /**
     * Has the same shape as loadStaticInfo but uses MatchExtendsRepository's timestamp and
     * fetchExtends; failures go to ScoreListStaticErrorHandler and are dropped.
     */
    public void loadExtends(Map<String, Object> params, RefreshType refreshType) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        final int sportType = getSportTypeFromParams(params);
        if (refreshType == RefreshType.TIMER_LOADING) {
            long startTime = MatchExtendsRepository.getLastUpdateTime(sportType);
            if (System.currentTimeMillis() - startTime < 3 * 60 * 1000 && startTime > 0) {
                return;
            }
        }

        Disposable disposable = fetchExtends(params)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(response -> saveExtendsCacheTime(sportType, response), new ScoreListStaticErrorHandler());
        onScopeStart(disposable);
    }

    /**
     * A null response, a null dataList or a size of 0 leaves the timestamp unchanged, so the
     * three-minute skip in loadExtends starts only after data has arrived.
     */
    private static void saveExtendsCacheTime(int sportType, MatchListExtendsResponse response) throws Exception {
        if (response == null || response.dataList == null || response.dataList.size() <= 0) {
            return;
        }
        MatchExtendsRepository.setLastUpdateTime(sportType, System.currentTimeMillis());
    }


    /**
     * Same rule as saveExtendsCacheTime, applied to the static info timestamp checked in
     * loadStaticInfo.
     */
    private static void saveStaticInfoCacheTime(int sportType, MatchListStaticInfoResponse response) throws Exception {
        if (response == null || response.dataList == null || response.dataList.size() <= 0) {
            return;
        }
        StaticInfoRepository.setLastUpdateTime(sportType, System.currentTimeMillis());
    }

    /**
     * A standalone odds request, separate from the one merged in loadMatchList. Success and
     * failure both reach oddsData tagged with refreshType, the failure via
     * ScoreListOdsErrorHandler. The caller's params map is changed in place.
     */
    public void loadOds(Map<String, Object> params, RefreshType refreshType) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);

        final Disposable disposable = fetchOds(params)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(response -> onOdsSuccess(refreshType, response), new ScoreListOdsErrorHandler(this, refreshType));
        onScopeStart(disposable);
    }

    private void onOdsSuccess(RefreshType refreshType, MatchListOdsResponse response) throws Exception {
        oddsData.postSuccess(response, refreshType);
    }

    private void reportOdsError(RefreshType refreshType, ErrorInfo errorInfo) throws Exception {
        oddsData.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg(), refreshType);
    }

    /**
     * A standalone period/stats request. The result and its errors go to periodAndStatsData, the
     * errors through ScoreListPeriodErrorHandler and forwardPeriodError.
     */
    public void loadPeriodAndStats(Map<String, Object> params, RefreshType refreshType) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        Disposable disposable = fetchPeriodAndStats(params)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> onPeriodSuccess(refreshType, result), new ScoreListPeriodErrorHandler(this, refreshType));
        onScopeStart(disposable);
    }

    private void onPeriodSuccess(RefreshType refreshType, MatchListPeriodAndStatsResponse result) throws Exception {
        periodAndStatsData.postSuccess(result, refreshType);
    }

    /**
     * Reached from ScoreListErrorHandler when the merged request in loadMatchList fails; the error
     * keeps its code and message.
     */
    private void reportScheduleError(RefreshType refreshType, ErrorInfo info) throws Exception {
        scheduleData.postError(info.getErrorCode(), info.getErrorMsg(), refreshType);
    }

    private void reportPeriodError(RefreshType refreshType, ErrorInfo errorInfo) throws Exception {
        periodAndStatsData.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg(), refreshType);
    }

    /**
     * The static entry point for ScoreListStaticInfoErrorHandler. The method it wraps has an empty
     * body, so the failure is dropped. The try/catch with sneakyThrow lets a method that declares
     * Exception be called from one that declares none.
     */
    public static void forwardStaticInfoError(ErrorInfo errorInfo) {
        try {
            ignoreStaticInfoError(errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void ignoreExtendsError(ErrorInfo errorInfo) throws Exception {}

    private static void ignoreStaticInfoError(ErrorInfo errorInfo) throws Exception {}

    /**
     * The static entry point for ScoreListStaticErrorHandler, wrapping the empty extends handler
     * in the same way.
     */
    public static void forwardIgnoredError(ErrorInfo errorInfo) {
        try {
            ignoreExtendsError(errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static bridges like this one let the handler classes reach the private report methods. Any
     * Throwable, checked or not, is rethrown unchanged.
     */
    public static void forwardPeriodError(ScoreListVM scoreListVM, RefreshType refreshType, ErrorInfo errorInfo) {
        try {
            scoreListVM.reportPeriodError(refreshType, errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardScheduleError(ScoreListVM scoreListVM, RefreshType refreshType, ErrorInfo errorInfo) {
        try {
            scoreListVM.reportScheduleError(refreshType, errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardOdsError(ScoreListVM scoreListVM, RefreshType refreshType, ErrorInfo errorInfo) {
        try {
            scoreListVM.reportOdsError(refreshType, errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and a checked exception escapes without
        // wrapping. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...), since the method never returns normally.
        throw (T) thrown;
    }
}
