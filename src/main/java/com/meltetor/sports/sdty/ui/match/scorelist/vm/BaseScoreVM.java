/*
 * Base view model for the score lists. It holds one LiveDataWrap per kind of match-list data.
 * Every fetch method follows the same pattern: it posts the params as JSON to the base URL plus an
 * endpoint path, reads a list of strings, and maps them to a typed response on the SchedulersUtils
 * scheduler. loadMatchList fetches the event list and routes the result or the error into
 * eventListData, tagged with the caller's RefreshType.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchEventListResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

public abstract class BaseScoreVM extends BaseViewModel    {
    /**
     * This is the shared client that every fetch method uses to wrap its RxHttp request.
     */
    protected MatchHttpApi matchApi = new MatchHttpApi();
    /**
     * All five holders are created in the constructor. In this class only eventListData is written
     * to.
     */
    public LiveDataWrap<MatchListPeriodAndStatsResponse> periodAndStatsData;
    public LiveDataWrap<MatchListOdsResponse> oddsData;
    public LiveDataWrap<MatchListStaticInfoResponse> staticInfoData;
    public LiveDataWrap<MatchListExtendsResponse> extendsData;
    public LiveDataWrap<MatchEventListResponse> eventListData;

    public BaseScoreVM(@NonNull Application application)  {
        super(application);
        periodAndStatsData = new LiveDataWrap<>();
        oddsData = new LiveDataWrap<>();
        staticInfoData = new LiveDataWrap<>();
        extendsData = new LiveDataWrap<>();
        eventListData = new LiveDataWrap<>();
    }

    public void loadMatchList(Map<String, Object> params, RefreshType type) {
        // A null map is replaced. A map the caller passes in is changed in place by the puts
        // below.
        if (params == null)
            params = new HashMap<>();
        // userId is added only for a known user. A null uid, or a uid of 0 or less, leaves it out
        // of the request.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0)
            params.put("userId", BaseHttpApi.getUid());

        // Every event-list request sends isFormated=1.
        params.put("isFormated", 1);

        // The handler gets this view model and the refresh type, so the error ends up in the same
        // holder, tagged the same way.
        BaseScoreErrorHandler eventListHandler = new BaseScoreErrorHandler(this, type);


        onScopeStart(fetchEventList(params).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onEventListLoaded(type, response)
                                    ,eventListHandler));
    }

    /**
     * The result falls back to 1 when the key is missing. It also falls back to 1 when the value
     * isn't an Integer: a String "2" throws ClassCastException, which is caught, so 1 is returned.
     */
    protected int getSportTypeFromParams(Map<String, Object> params) {
        int sportType = 1;
        try {
            if (params.get("sportType") != null)
                sportType = (Integer) params.get("sportType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportType;
    }

    /**
     * The result falls back to "" when the key is missing or the value isn't a String.
     */
    protected String getStatusFromParams(Map<String, Object> params) {
        String status = "";
        try {
            if (params.get("status") != null)
                status = (String) params.get("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * The returned Observable does nothing until it is subscribed. The caller picks the observeOn
     * thread.
     */
    protected Observable<MatchListPeriodAndStatsResponse> fetchPeriodAndStats(Map<String, Object> params)  {
        return matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.PERIOD_AND_STATS_URL))
                .addAll(params)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListPeriodAndStatsResponseFunction());
    }

    protected Observable<MatchListOdsResponse> fetchOds(Map<String, Object> params)  {
        return matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.ODDS_URL))
                .addAll(params)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListOdsResponseFunction());
    }

    protected Observable<MatchListStaticInfoResponse> fetchStaticInfo(Map<String, Object> params)  {
        return matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.STATIC_INFO_URL))
                .addAll(params)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListStaticInfoResponseFunction());
    }

    protected Observable<MatchListExtendsResponse> fetchExtends(Map<String, Object> params)  {
        return matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.EXTENDS_URL))
                .addAll(params)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListExtendsResponseFunction());
    }

    protected Observable<MatchEventListResponse> fetchEventList(Map<String, Object> params)  {
        return matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.EVENT_LIST_URL))
                .addAll(params)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchEventListResponseFunction());
    }

    private void onEventListLoaded(RefreshType type, MatchEventListResponse response) throws Exception {
        if (response != null && response.dataList != null) {
            int size = response.dataList.size();
        }

        // A null response is still passed on, so observers see a data update and must handle null.
        eventListData.setData(response, type);
    }

    private void onEventListError(RefreshType type, ErrorInfo info) throws Exception {
        // info must not be null, since its code and message are read directly.
        eventListData.setError(info.getErrorCode(), info.getErrorMsg(), type);
    }

    // Rethrows checked exceptions from onEventListError without declaring them.
    public static void dispatchEventListError(BaseScoreVM vm, RefreshType type, ErrorInfo info) {
        // Any Throwable from onEventListError, checked or not, is rethrown as it is, without being
        // wrapped.
        try {
            vm.onEventListError(type, info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so thrown propagates unchanged. The RuntimeException
     * return type only lets callers write "throw sneakyThrow(...)"; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
