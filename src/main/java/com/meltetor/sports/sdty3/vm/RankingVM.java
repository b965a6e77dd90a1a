/*
 * Fetches three kinds of tournament rankings, for players, heroes and maps, by tournament id, and
 * publishes each into its own LiveDataWrap. Each load picks an endpoint from the game code and
 * issues a GET with the id. It parses a response list on the io scheduler and posts the result on
 * the main thread. Failures go to handler objects built with this view model. The static dispatch
 * methods at the bottom forward an ErrorInfo to the matching private error poster.
 */
package com.meltetor.sports.sdty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.HeroRankingBean;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.CompetitionPlayerRankingBean;
import com.meltetor.sports.sdty3.model.MapRankingBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;

public class RankingVM extends BaseViewModel {
    /**
     * Each ranking kind has its own LiveDataWrap. Its post method fills it on success, and its
     * dispatch method fills it with the error.
     */
    public LiveDataWrap<List<MapRankingBean>> mapRankings = new LiveDataWrap<>();
    public LiveDataWrap<List<HeroRankingBean>> heroRankings = new LiveDataWrap<>();
    public LiveDataWrap<List<CompetitionPlayerRankingBean>> playerRankings = new LiveDataWrap<>();

    public RankingVM(@NonNull Application application) {
        super(application);
    }

    private void postPlayerRankings(List<CompetitionPlayerRankingBean> list) {
        playerRankings.postSuccess(list);
    }

    private void postPlayerRankingsError(ErrorInfo errorInfo) {
        playerRankings.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public void loadPlayerRankings(long tournamentId, int game) {
        String match;
        // The DOTA, CS and LOL codes each choose their own player-rank endpoint. Any other game
        // code, including unknown ones, falls through to the kog endpoint.
        if (game == MatchEnum.DOTA.code) {
            match = MatchHttpConstant.dotaTournamentPlayerRank;
        } else if (game == MatchEnum.CS.code) {
            match = MatchHttpConstant.csgoTournamentPlayerRank;
        } else if (game == MatchEnum.LOL.code) {
            match = MatchHttpConstant.lolTournamentPlayerRank;
        } else {
            match = MatchHttpConstant.kogTournamentPlayerRank;
        }

        // The empty anonymous ResponseListParser subclass keeps the element type in its generic
        // superclass, so the body can be parsed into CompetitionPlayerRankingBean items. Errors go
        // to RankingErrorHandler, which calls dispatchPlayerRankingsError.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(match)))
                .add("id", tournamentId)
                .asParser(new ResponseListParser<CompetitionPlayerRankingBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postPlayerRankings, new RankingErrorHandler(this)));
    }

    private void postHeroRankings(List<HeroRankingBean> list) {
        heroRankings.postSuccess(list);
    }

    private void postHeroRankingsError(ErrorInfo errorInfo) {
        heroRankings.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public void loadHeroRankings(long tournamentId, int game) {
        String match;
        // Only DOTA and LOL have their own hero endpoints here. CS and every other code use the
        // kog endpoint.
        if (game == MatchEnum.DOTA.code) {
            match = MatchHttpConstant.dotaTournamentHeroRank;
        } else if (game == MatchEnum.LOL.code) {
            match = MatchHttpConstant.lolTournamentHeroRank;
        } else {
            match = MatchHttpConstant.kogTournamentHeroRank;
        }
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(match)))
                .add("id", tournamentId)
                .asParser(new ResponseListParser<HeroRankingBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postHeroRankings, new PlayerRankingErrorHandler(this)));
    }

    private void postMapRankings(List<MapRankingBean> list) {
        mapRankings.postSuccess(list);
    }

    private void postMapRankingsError(ErrorInfo errorInfo) {
        mapRankings.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Always uses the CS tournament map endpoint and takes no game code.
     */
    public void loadMapRankings(long tournamentId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoTournamentMapRank)))
                .add("id", tournamentId)
                .asParser(new ResponseListParser<MapRankingBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postMapRankings, new TeamRankingErrorHandler(this)));
    }

    /**
     * Static entry points for error handlers; RankingErrorHandler uses this first one.
     */
    public static void dispatchPlayerRankingsError(RankingVM vm, ErrorInfo info) {
        vm.postPlayerRankingsError(info);
    }

    public static void dispatchMapRankingsError(RankingVM vm, ErrorInfo info) {
        vm.postMapRankingsError(info);
    }

    public static void dispatchHeroRankingsError(RankingVM vm, ErrorInfo info) {
        vm.postHeroRankingsError(info);
    }
}
