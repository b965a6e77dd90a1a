/*
 * Loads the team ranking of a tournament. loadTeamRanking picks the endpoint by game code, sends
 * the tournament id as "id" and parses a list of KogLeague. The request runs on the io scheduler
 * and answers on the main thread. Success posts to teamRanking, failures go to
 * CompetitionTeamRankingErrorHandler, and dispatchTeamRankingError is the static hook that posts
 * an error's code and message to teamRanking.
 */
package com.meltetor.sports.sdty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.sdty3.model.kog.KogLeague;

import java.util.List;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;

/** View model of the teams of a tournament ranked by the game's team ranking. */
public class CompetitionTeamRankingVM extends BaseViewModel {
    /**
     * The same LiveDataWrap carries both the ranking list and any error code and message.
     */
    public LiveDataWrap<List<KogLeague>> teamRanking = new LiveDataWrap<>();

    public CompetitionTeamRankingVM(@NonNull Application application) {
        super(application);
    }

    /** Every game code other than DOTA, CS or LOL uses the kog endpoint. */
    public void loadTeamRanking(long tournamentId, int game) {
        String url;
        if (game == MatchEnum.DOTA.code) {
            url = MatchHttpConstant.dotaTournamentTeamRank;
        } else if (game == MatchEnum.CS.code) {
            url = MatchHttpConstant.csgoTournamentTeamRank;
        } else if (game == MatchEnum.LOL.code) {
            url = MatchHttpConstant.lolTournamentTeamRank;
        } else {
            url = MatchHttpConstant.kogTournamentTeamRank;
        }
        // onScopeStart receives the subscription. The rows parse as KogLeague whichever game's
        // endpoint was chosen.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("id", tournamentId)
                .asResponseList(KogLeague.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamRanking::postSuccess, new CompetitionTeamRankingErrorHandler(this)));
    }

    /**
     * Takes the view model explicitly and posts the error's code and message to teamRanking.
     */
    public static void dispatchTeamRankingError(CompetitionTeamRankingVM vm, ErrorInfo info) {
        vm.teamRanking.postError(info.getErrorCode(), info.getErrorMsg());
    }
}
