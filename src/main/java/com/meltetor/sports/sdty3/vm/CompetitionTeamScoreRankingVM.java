/*
 * Loads team score rankings in two steps: loadRankTypes fetches a game's ranking types, then
 * loadScoreRanking fetches the ranking of one chosen type. Both pick the CS endpoint for the CS
 * code and the other endpoint for any other code, send the game code, run on the io scheduler and
 * answer on the main thread. Each request posts to its own LiveData and has its own error handler
 * class, and the two static dispatch methods post errors to scoreRanking and rankTypes.
 */
package com.meltetor.sports.sdty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.sdty3.model.CompetitionTeamWorldRankingType;
import com.meltetor.sports.sdty3.model.kog.KogLeague;

import java.util.List;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;

/**
 * View model of the team score rankings of a game: the ranking types, then the ranking of a type.
 * CS uses the world ranking; the other games use the T1 ranking.
 */
public class CompetitionTeamScoreRankingVM extends BaseViewModel {
    /**
     * rankTypes feeds the list of types, and scoreRanking feeds the rows of the type picked from
     * it.
     */
    public LiveDataWrap<List<CompetitionTeamWorldRankingType>> rankTypes = new LiveDataWrap<>();
    public LiveDataWrap<List<KogLeague>> scoreRanking = new LiveDataWrap<>();

    public CompetitionTeamScoreRankingVM(@NonNull Application application) {
        super(application);
    }

    public void loadRankTypes(int game) {
        // The CS code selects worldRankType; DOTA, LOL or any other code selects t1RankType.
        String url = game == MatchEnum.CS.code ? MatchHttpConstant.worldRankType : MatchHttpConstant.t1RankType;
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("game", game)
                .asResponseList(CompetitionTeamWorldRankingType.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rankTypes::postSuccess, new CompetitionTeamScoreRankingAltErrorHandler(this)));
    }

    public void loadScoreRanking(int game, String type) {
        // The type is sent as given, alongside the game code, and the same CS-versus-other rule
        // picks worldRank or t1Rank.
        String url = game == MatchEnum.CS.code ? MatchHttpConstant.worldRank : MatchHttpConstant.t1Rank;
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("game", game)
                .add("type", type)
                .asResponseList(KogLeague.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scoreRanking::postSuccess, new CompetitionTeamScoreRankingErrorHandler(this)));
    }

    /**
     * Posts the error's code and message to scoreRanking, the LiveData that loadScoreRanking
     * fills.
     */
    public static void dispatchScoreRankingError(CompetitionTeamScoreRankingVM vm, ErrorInfo info) {
        vm.scoreRanking.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts to rankTypes, the LiveData that loadRankTypes fills, not to scoreRanking.
     */
    public static void dispatchScoreRankingAltError(CompetitionTeamScoreRankingVM vm, ErrorInfo info) {
        vm.rankTypes.postError(info.getErrorCode(), info.getErrorMsg());
    }
}
