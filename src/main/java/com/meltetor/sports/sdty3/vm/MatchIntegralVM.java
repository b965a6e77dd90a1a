/*
 * Loads a tournament's stage standings and its promotion table as two separate requests. Both
 * requests send the same game and tournament id and parse the reply as a KogLeague list. Requests
 * run on the scheduler from SchedulersUtils.io() and deliver on the main thread. Each result or
 * failure goes to its own LiveDataWrap.
 */
package com.meltetor.sports.sdty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.kog.KogLeague;

import java.util.List;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;

/** View model of a tournament's standings (integral) by stage, and of its promotion table. */
public class MatchIntegralVM extends BaseViewModel {
    /**
     * Filled by loadIntegral; dispatchIntegralError posts failures here.
     */
    public LiveDataWrap<List<KogLeague>> integralData = new LiveDataWrap<>();
    /**
     * Filled by loadPromote; dispatchIntegralAltError posts failures here.
     */
    public LiveDataWrap<List<KogLeague>> promoteData = new LiveDataWrap<>();

    public MatchIntegralVM(@NonNull Application application) {
        super(application);
    }

    public void loadIntegral(int game, String tournamentId) {
        // The parameters are "game" and "tournamentId", unlike the "id" name used for tournaments
        // in MatchDataVM.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.statTournamentStage)))
                .add("game", game)
                .add("tournamentId", tournamentId)
                .asResponseList(KogLeague.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integralData::postSuccess, new MatchIntegralErrorHandler(this)));
    }

    public void loadPromote(int game, String tournamentId) {
        // Same parameters and parser as loadIntegral; only the endpoint and the target field
        // differ.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.statTournamentStagePromote)))
                .add("game", game)
                .add("tournamentId", tournamentId)
                .asResponseList(KogLeague.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(promoteData::postSuccess, new MatchIntegralAltErrorHandler(this)));
    }

    /**
     * Posts to integralData alone, so a standings failure leaves promoteData unchanged.
     */
    public static void dispatchIntegralError(MatchIntegralVM vm, ErrorInfo info) {
        vm.integralData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    public static void dispatchIntegralAltError(MatchIntegralVM vm, ErrorInfo info) {
        vm.promoteData.postError(info.getErrorCode(), info.getErrorMsg());
    }
}
