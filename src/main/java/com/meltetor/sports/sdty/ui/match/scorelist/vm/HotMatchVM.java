/*
 * ViewModel that loads the hot match list. loadHotMatches builds one parameter map and first
 * starts the static-info and extended-info requests. Those two calls write into the same map, so
 * the values they set are also sent with the hot-list request built after them. It then merges the
 * hot-list request (parsed by HotMatchResponseFunction), the period/stats stream and the odds
 * stream into one subscription handled by HotMatchConsumer and HotMatchErrorHandler. On timer
 * refreshes, static and extended info are skipped if their recorded update time is under three
 * minutes old. The static "Unchecked" wrappers call the private throwing handlers and rethrow any
 * throwable without wrapping it.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.api.HotScheduleManager;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.data.response.HotMatchResponse;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.baselib.repository.MatchExtendsRepository;
import com.meltetor.sports.baselib.repository.StaticInfoRepository;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;
import com.meltetor.sports.sdty.utils.Constants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class HotMatchVM extends BaseScoreVM {

    /**
     * Receives the built hot list. Request errors are posted here through postErrorInfo with the
     * refresh type.
     */
    public LiveDataWrap<List<HotMatchScoreBean>> hotMatches = new LiveDataWrap<>();

    /** Odds that arrive after the hot list was built (the same LiveData as oddsData). */
    public final LiveDataWrap<com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse> odsResult = oddsData;

    public HotMatchVM(@NonNull Application appApplication) {
        super(appApplication);
    }

    /**
     * 根据赛事库信息以及刷新类型加载热门赛事
     * @param tourn 赛事库信息
     * @param refreshType 刷新类型
     */
    public void loadHotMatches(MatchLib tourn, RefreshType refreshType) {
        Map<String, Object> params = new HashMap<>();
        // Both branches use the key "userId": logged-in users send loadUserId(), guests send their
        // device id.
        if (LoginManager.isLogin()) {
            params.put("userId", BaseHttpApi.loadUserId());
        } else {
            params.put("userId", BaseHttpApi.getDeviceId());
        }
        params.put("date", TimeUtils.getDateString());
        params.put("sportType", "-1");
        params.put("bookId", String.valueOf(Constants.ScoreSetConstant.instance.getBookId()));
        params.put("sortType", getSortType());
        // A tournament id of 0 means no tournament filter. It sends an empty tournamentId and
        // takes leagueIds from HotScheduleManager below. A nonzero id such as 42 sends "42" and a
        // one-element leagueIds array {"42"}.
        String tournamentId = tourn.getTournamentId() == 0 ? "" : String.valueOf(tourn.getTournamentId());
        params.put("tournamentId", tournamentId);

        if (!tournamentId.equals("")) {
            String[] leagueIds = {tournamentId};
            params.put("leagueIds", leagueIds);
        }

        params.put("isFormated", 1);
        params.put("status", "");
        params.put("isComplete", 1);

        if (tourn.getTournamentId() == 0) {
            params.put("leagueIds", HotScheduleManager.getLeagueIds());
        }

        // Both calls mutate params before the main request reads it. sportType becomes the int -1,
        // replacing the string "-1", and userId becomes the numeric uid when it is positive. This
        // happens even when a timer refresh makes them return early.
        requestStaticInfo(params, refreshType, -1);
        requestExtends(params, refreshType, -1);

        // The URL carries a time parameter of the current milliseconds minus 1000. The string body
        // is mapped to a HotMatchResponse after subscribeOn, so the blocking database waits in
        // that function run off the caller's thread.
        Observable<HotMatchResponse> reuqestObservable = matchApi.getApi(
                        RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.hotMatchUrl + "?time=" + (System.currentTimeMillis() - 1000)))
                .addAll(params)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.applySchedulers())
                .map(new HotMatchResponseFunction());

        Logan.log("hot--> reqeust start");
        // The merge forwards each item as it arrives from any of the three sources. Errors from
        // period/stats and odds are replaced by empty responses, so only a hot-list error reaches
        // HotMatchErrorHandler. params.toString() is taken after all the mutations above.
        onScopeStart(Observable.merge(
                        reuqestObservable,
                        fetchPeriodAndStats(params).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.emptyResponse())),
                        fetchOds(params).onErrorResumeNext(Observable.just(MatchListOdsResponseFunction.emptyOdsResponse())))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(new HotMatchConsumer(params.toString(), this, refreshType),
                        new HotMatchErrorHandler(this, refreshType)));
    }

    /**
     * 获取赛事扩展信息列表
     * @param params 请求参数
     * @param refreshType 刷新类型
     * @param sportType 赛事类型
     */
    public void requestExtends(Map<String, Object> params, RefreshType refreshType, int sportType) {
        // A null map is replaced by a new one, so callers may pass null.
        if (params == null) {
            params = new HashMap<>();
        }
        // The uid overwrites any userId already in the map only when it is non-null and positive.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        params.put("sportType", sportType);

        // 定时刷新时，3分钟内已更新过则不再请求
        if (refreshType == RefreshType.TIMER_LOADING) {
            long preUpdateTime = MatchExtendsRepository.getUpdateTime(sportType);
            // 180000 ms is three minutes. A stored time of 0 or less means none was recorded and
            // never skips. For example, an update 100 s ago skips the fetch, but one 200 s ago
            // fetches again.
            if (System.currentTimeMillis() - preUpdateTime < 180000L && preUpdateTime > 0) {
                return;
            }
        }

        // A success only records the update time; errors go to HotMatchStaticErrorHandlerAlt.
        onScopeStart(fetchExtends(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matchListExtendsResponse -> recordExtendsTime(sportType, matchListExtendsResponse), new HotMatchStaticErrorHandlerAlt()));
    }

    /**
     * 扩展信息返回数据时记录更新的时间
     * @param sportType 赛事类型
     * @param matchListExtendsResponse 赛事扩展信息列表
     */
    private static void recordExtendsTime(int sportType, MatchListExtendsResponse matchListExtendsResponse) throws Exception {
        // The time is recorded only for a non-empty dataList, so an empty reply does not suppress
        // the next timer fetch.
        if (matchListExtendsResponse != null && matchListExtendsResponse.dataList != null && matchListExtendsResponse.dataList.size() > 0) {
            MatchExtendsRepository.recordUpdateTime(sportType, System.currentTimeMillis());
        }
    }

    /**
     * 获取赛事的静态信息列表
     * @param params 请求参数
     * @param refreshType 刷新类型
     * @param sportType 赛事类型
     */
    public void requestStaticInfo(Map<String, Object> params, RefreshType refreshType, int sportType) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        params.put("sportType", sportType);

        // 定时刷新时，3分钟内已更新过则不再请求
        if (refreshType == RefreshType.TIMER_LOADING) {
            long preUpdateTime = StaticInfoRepository.getUpdateTime(sportType);
            if (System.currentTimeMillis() - preUpdateTime < 180000L && preUpdateTime > 0) {
                return;
            }
        }

        // Mirrors requestExtends, but uses StaticInfoRepository's update time and
        // HotMatchStaticErrorHandler.
        onScopeStart(fetchStaticInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matchListStaticInfoResponse -> recordStaticInfoTime(sportType, matchListStaticInfoResponse), new HotMatchStaticErrorHandler()));
    }

    /**
     * 静态信息返回数据时记录更新的时间
     * @param sportType 赛事类型
     * @param matchListStaticInfoResponse 赛事列表的静态信息
     * @throws Exception
     */
    private static void recordStaticInfoTime(int sportType, MatchListStaticInfoResponse matchListStaticInfoResponse) throws Exception {
        // As with extended info, only a non-empty reply stamps the time.
        if (matchListStaticInfoResponse != null && matchListStaticInfoResponse.dataList != null && matchListStaticInfoResponse.dataList.size() > 0) {
            StaticInfoRepository.recordUpdateTime(sportType, System.currentTimeMillis());
        }
    }

    /**
     * 获取排序类型
     * @return 1 或 2
     */
    public int getSortType() {
        // Ascending order sends 1 and any other setting sends 2.
        return Constants.ScoreSetConstant.instance.isAscendingSort() ? 1 : 2;
    }

    /**
     * 显示错误信息
     * @param refreshType 刷新类型
     * @param errorInfo 错误信息实体类
     * @throws Exception 异常类
     */
    private void postErrorInfo(RefreshType refreshType, ErrorInfo errorInfo) throws Exception {
        Logan.log("hot--> reqeust end");
        // Forwards the error code and message together with the refresh type, so the observer can
        // tell which load failed.
        hotMatches.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg(), refreshType);
    }

    /**
     * Accepts the error and does nothing with it.
     */
    private static void ignoreErrorTimer(ErrorInfo errorInfo) throws Exception {
    }


    /**
     * Also accepts the error and does nothing with it.
     */
    private static void ignoreErrorInfo(ErrorInfo errorInfo) throws Exception {
    }

    public static void ignoreErrorTimerUnchecked(ErrorInfo errorInfo) {
        try {
            ignoreErrorTimer(errorInfo);
        } catch (Throwable throwable) {
            // rethrowUnchecked always throws, so this throw statement only satisfies the compiler.
            throw rethrowUnchecked(throwable);
        }
    }

    public static void postErrorInfoUnchecked(HotMatchVM vm, RefreshType refreshType, ErrorInfo errorInfo) {
        try {
            vm.postErrorInfo(refreshType, errorInfo);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static void ignoreErrorInfoUnchecked(ErrorInfo errorInfo) {
        try {
            ignoreErrorInfo(errorInfo);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // 以非受检方式重新抛出异常
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of type erasure the cast to T performs no check. At call sites T is inferred as
        // RuntimeException, so a checked exception escapes without being declared or wrapped.
        throw (T) thrown;
    }

}
