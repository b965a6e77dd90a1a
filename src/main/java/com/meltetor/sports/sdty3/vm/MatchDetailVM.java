/*
 * Loads one e-sports match and its event log by match id, each through its own request and its own
 * LiveDataWrap. Requests run on the scheduler from SchedulersUtils.io() and deliver on the main
 * thread. The two calls are independent, so callers may issue them in either order. Failures of
 * each are posted as code and message by the matching static dispatch method.
 */
package com.meltetor.sports.sdty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.sdty3.model.cs.CsLogData;

import java.util.List;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;

/**
 * Base view model of the e-sports match detail pages: the match itself and its event log. The
 * game-specific view models add their own requests.
 */
public class MatchDetailVM extends BaseViewModel {
    /**
     * Set by loadMatchDetail; dispatchDetailError writes failures here.
     */
    public LiveDataWrap<MatchInfo> matchDetail = new LiveDataWrap<>();
    /**
     * Set by loadMatchLog; dispatchDetailAltError writes failures here, not to matchDetail.
     */
    public LiveDataWrap<List<CsLogData>> matchLog = new LiveDataWrap<>();

    public MatchDetailVM(@NonNull Application application) {
        super(application);
    }

    public void loadMatchDetail(String matchId) {
        // The match id goes as the "matchId" query parameter.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.matchDetail)))
                .add("matchId", matchId)
                .asResponse(MatchInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matchDetail::postSuccess, new MatchDetailErrorHandler(this)));
    }

    public void loadMatchLog(String matchId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.matchLog)))
                .add("matchId", matchId)
                .asResponseList(CsLogData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matchLog::postSuccess, new MatchDetailAltErrorHandler(this)));
    }

    /**
     * Only the detail field receives this error, so a log observer sees nothing when the detail
     * request fails.
     */
    public static void dispatchDetailError(MatchDetailVM vm, ErrorInfo info) {
        vm.matchDetail.postError(info.getErrorCode(), info.getErrorMsg());
    }

    public static void dispatchDetailAltError(MatchDetailVM vm, ErrorInfo info) {
        vm.matchLog.postError(info.getErrorCode(), info.getErrorMsg());
    }
}
