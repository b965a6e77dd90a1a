/*
 * Fetches each team's recent battles and recent record for one match. It has the same shape as
 * DotaDataHistoryVM but calls the recent-battle endpoints. Both requests send only the match id,
 * run on the scheduler from SchedulersUtils.io() and deliver on the main thread. Results and
 * failures go to two LiveDataWrap fields.
 */
package com.meltetor.sports.sdty3.vm.dota;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.sdty3.model.HistoryPercent;
import com.meltetor.sports.sdty3.model.dota.CsDataBattleRes;

import java.util.List;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;

/** View model of a MOBA match's data tab: the recent battles and record of each team. */
public class DotaDataRecentVM extends BaseViewModel {
    /**
     * Set by loadRecentBattle.
     */
    public LiveDataWrap<CsDataBattleRes> battleLiveData = new LiveDataWrap<>();
    /**
     * Set by loadRecentRecord.
     */
    public LiveDataWrap<List<HistoryPercent>> recordLiveData = new LiveDataWrap<>();

    public DotaDataRecentVM(@NonNull Application application) {
        super(application);
    }

    public void loadRecentBattle(MatchInfo info) {
        // A null match returns early and posts nothing, leaving the previous value in place.
        if (info == null) return;
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaBothTeamRecentBattle)))
                .add("matchId", info.getMatchId())
                .asResponse(CsDataBattleRes.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(battleLiveData::postSuccess, new RecentErrorCallback(this)));
    }

    public void loadRecentRecord(MatchInfo info) {
        if (info == null) return;
        // Uses the recent-record endpoint but the same HistoryPercent parser as the history
        // record.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaBothTeamMatchRecentRecord)))
                .add("matchId", info.getMatchId())
                .asResponseList(HistoryPercent.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recordLiveData::postSuccess, new RecentDataErrorCallback(this)));
    }

    /**
     * Posts a recent-battle failure to battleLiveData.
     */
    public static void handleRecentError(DotaDataRecentVM vm, ErrorInfo info) {
        vm.battleLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts a recent-record failure to recordLiveData only.
     */
    public static void handleRecentDataError(DotaDataRecentVM vm, ErrorInfo info) {
        vm.recordLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }
}
