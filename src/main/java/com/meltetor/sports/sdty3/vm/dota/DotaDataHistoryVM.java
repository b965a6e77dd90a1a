/*
 * Fetches the head-to-head battle totals and the match record for the two teams of a given match.
 * Both requests are keyed only by the match id. They run on the scheduler from
 * SchedulersUtils.io() and deliver on the main thread. The battle result and the record list each
 * go to their own LiveDataWrap, and each has a static method that posts its failures.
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

/** View model of a MOBA match's data tab: the head-to-head battles and record of the two teams. */
public class DotaDataHistoryVM extends BaseViewModel {
    /**
     * A single CsDataBattleRes object, set by loadHistoryBattle.
     */
    public LiveDataWrap<CsDataBattleRes> battleLiveData = new LiveDataWrap<>();
    /**
     * A list of HistoryPercent rows, set by loadHistoryRecord.
     */
    public LiveDataWrap<List<HistoryPercent>> recordLiveData = new LiveDataWrap<>();

    public DotaDataHistoryVM(@NonNull Application application) {
        super(application);
    }

    public void loadHistoryBattle(MatchInfo info) {
        // With no match, nothing is requested and nothing is posted, so observers keep whatever
        // they last received.
        if (info == null) return;
        // Only info.getMatchId() is sent; no other field of MatchInfo reaches the server.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaBothTeamBattleTotal)))
                .add("matchId", info.getMatchId())
                .asResponse(CsDataBattleRes.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(battleLiveData::postSuccess, new HistoryErrorCallback(this)));
    }

    public void loadHistoryRecord(MatchInfo info) {
        if (info == null) return;
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaBothTeamMatchRecord)))
                .add("matchId", info.getMatchId())
                .asResponseList(HistoryPercent.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recordLiveData::postSuccess, new HistoryDataErrorCallback(this)));
    }

    /**
     * Routes a battle-request failure to battleLiveData as code and message.
     */
    public static void handleHistoryError(DotaDataHistoryVM vm, ErrorInfo info) {
        vm.battleLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Routes a record-request failure to recordLiveData, separate from the battle field.
     */
    public static void handleHistoryDataError(DotaDataHistoryVM vm, ErrorInfo info) {
        vm.recordLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }
}
