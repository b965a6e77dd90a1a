/*
 * Holds one LiveDataWrap per request of the team and player pages. Each load method builds a GET
 * on a MatchHttpConstant endpoint with the game and team ids, runs it on the io scheduler, answers
 * on the main thread and posts the parsed body with postSuccess. Failures go to a separate handler
 * class per request. Each static dispatch method posts an error's code and message to exactly one
 * LiveData. No load method depends on another's result, so they can be called in any order.
 */
package com.meltetor.sports.sdty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.CompetetionDataBean;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.data.PageResponse;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.CompetetionTeamHonorStatisticsBean;
import com.meltetor.sports.sdty3.model.CompetetionTeamInfoBean;
import com.meltetor.sports.sdty3.model.PlayerDetailInfoData;
import com.meltetor.sports.sdty3.model.TeamtournamentBean;
import com.meltetor.sports.sdty3.model.kog.KogLeague;

import java.util.List;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

/**
 * View model of the e-sports team and player pages: team detail, honours, data, matches, members,
 * a player's detail and the tournaments a team played. Each request has its own LiveDataWrap and
 * its own error handler class.
 */
public class CompetitionTeamVM extends BaseViewModel {
    /**
     * Within this class, each field is written only by one load method and one dispatch method.
     */
    public LiveDataWrap<CompetetionDataBean> teamDetail = new LiveDataWrap<>();
    public LiveDataWrap<PageResponse<CompetetionTeamInfoBean>> teamInfoPageLiveData = new LiveDataWrap<>();
    public LiveDataWrap<CompetetionTeamHonorStatisticsBean> honorStatisticsLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<KogLeague>> teamDataLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchItem>> teamMatchLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<CompetetionTeamInfoBean>> teamMemberLiveData = new LiveDataWrap<>();
    public LiveDataWrap<PlayerDetailInfoData> playerDetailLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<TeamtournamentBean>> tournamentListLiveData = new LiveDataWrap<>();

    public CompetitionTeamVM(@NonNull Application application) {
        super(application);
    }

    /** Team profile (name, logo, ranks, follow state) within a tournament; -1 means any. */
    public void loadTeamDetail(int game, int teamId, int tournamentId, int type) {
        // game, teamId and type are always sent. tournamentId 12 adds tournamentId=12, while -1
        // leaves that parameter out.
        RxHttp rxHttp = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.teamTournamentInfo)))
                .add("game", game)
                .add("teamId", teamId)
                .add("type", type);
        if (tournamentId != -1) {
            rxHttp.add("tournamentId", tournamentId);
        }
        // asResponse parses one CompetetionDataBean, not a list.
        onScopeStart(rxHttp.asResponse(CompetetionDataBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamDetail::postSuccess, new CompetitionTeamErrorHandler(this)));
    }

    /** One page of the team's honours. */
    public void loadTeamInfoList(int game, int teamId, int pageIndex, int pageSize) {
        // pageIndex is sent as pageNum. The anonymous ResponseParser subclass keeps the generic
        // PageResponse type, so the page body parses into CompetetionTeamInfoBean items.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.teamMatchHonorInfo)))
                .add("game", game)
                .add("teamId", teamId)
                .add("pageNum", pageIndex)
                .add("pageSize", pageSize)
                .asParser(new ResponseParser<PageResponse<CompetetionTeamInfoBean>>() {
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamInfoPageLiveData::postSuccess, new CompetitionTeamPrimaryErrorHandler(this)));
    }

    public void loadHonorStatistics(int game, int teamId) {
        // Statistics arrive as a single bean, separate from the paged honour list of
        // loadTeamInfoList.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.teamMatchHonorStatistics)))
                .add("game", game)
                .add("teamId", teamId)
                .asResponse(CompetetionTeamHonorStatisticsBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(honorStatisticsLiveData::postSuccess, new CompetitionTeamSecondaryErrorHandler(this)));
    }

    /** The team's data rows in the tournaments it plays. */
    public void loadTeamData(int game, int teamId) {
        // The rows parse as KogLeague, the same type the ranking view models use.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.gameTournamentTeamDataList)))
                .add("game", game)
                .add("teamId", teamId)
                .asResponseList(KogLeague.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamDataLiveData::postSuccess, new CompetitionTeamDataErrorHandler(this)));
    }

    /** The team's finished matches, or its coming ones when upcoming is true. */
    public void loadTeamMatches(int game, int teamId, boolean upcoming) {
        // Both endpoints post to teamMatchLiveData with the same MatchItem type, and the answer
        // carries no record of the upcoming flag.
        String url = upcoming ? MatchHttpConstant.teamUpcomingMatch : MatchHttpConstant.teamFinishMatch;
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("game", game)
                .add("teamId", teamId)
                .asResponseList(MatchItem.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamMatchLiveData::postSuccess, new CompetitionTeamMatchErrorHandler(this)));
    }

    /** The team's member transfers. */
    public void loadTeamMembers(int game, int teamId) {
        // The transfers record is parsed as CompetetionTeamInfoBean rows, the same type as the
        // honours page.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.teamTransfersRecord)))
                .add("game", game)
                .add("teamId", teamId)
                .asResponseList(CompetetionTeamInfoBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamMemberLiveData::postSuccess, new CompetitionTeamMemberErrorHandler(this)));
    }

    /** A player's detail; CS players have their own endpoint. An empty tournamentId means all. */
    public void loadPlayerDetail(int matchType, String playerId, String teamId, String tournamentId, int pageIndex) {
        // The CS code selects csgoPlayerInfoV2, and every other code selects mobaPlayerInfoV2. The
        // code is also sent as game.
        String url = matchType == MatchEnum.CS.code ? MatchHttpConstant.csgoPlayerInfoV2 : MatchHttpConstant.mobaPlayerInfoV2;
        RxHttp rxHttp = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("game", matchType)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .add("pageNum", pageIndex);
        // playerId, teamId and pageNum are always sent. A null or empty tournamentId leaves that
        // parameter out.
        if (tournamentId != null && !tournamentId.isEmpty()) {
            rxHttp.add("tournamentId", tournamentId);
        }
        onScopeStart(rxHttp.asResponse(PlayerDetailInfoData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerDetailLiveData::postSuccess, new CompetitionTeamTertiaryErrorHandler(this)));
    }

    /** The tournaments the team played, offered as the player page's filter. */
    public void loadTeamTournaments(int matchType, String teamId) {
        // matchType is sent as game. Failures go to CompetitionTeamRankingAltErrorHandler.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.gameTournamentDataList)))
                .add("game", matchType)
                .add("teamId", teamId)
                .asResponseList(TeamtournamentBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tournamentListLiveData::postSuccess, new CompetitionTeamRankingAltErrorHandler(this)));
    }

    /**
     * Takes the view model explicitly and posts to teamDetail, the LiveData of loadTeamDetail.
     */
    public static void dispatchTeamInfoError(CompetitionTeamVM vm, ErrorInfo info) {
        vm.teamDetail.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts to teamInfoPageLiveData, the LiveData of loadTeamInfoList.
     */
    public static void dispatchTeamPrimaryError(CompetitionTeamVM vm, ErrorInfo info) {
        vm.teamInfoPageLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts to honorStatisticsLiveData, the LiveData of loadHonorStatistics.
     */
    public static void dispatchTeamSecondaryError(CompetitionTeamVM vm, ErrorInfo info) {
        vm.honorStatisticsLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts to teamDataLiveData, the LiveData of loadTeamData.
     */
    public static void dispatchTeamDataError(CompetitionTeamVM vm, ErrorInfo info) {
        vm.teamDataLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts to teamMatchLiveData, which both the finished and upcoming requests share.
     */
    public static void dispatchTeamMatchError(CompetitionTeamVM vm, ErrorInfo info) {
        vm.teamMatchLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts to teamMemberLiveData, the LiveData of loadTeamMembers.
     */
    public static void dispatchTeamMemberError(CompetitionTeamVM vm, ErrorInfo info) {
        vm.teamMemberLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts to playerDetailLiveData, the LiveData of loadPlayerDetail.
     */
    public static void dispatchTeamTertiaryError(CompetitionTeamVM vm, ErrorInfo info) {
        vm.playerDetailLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts to tournamentListLiveData, the LiveData of loadTeamTournaments.
     */
    public static void dispatchTeamAltError(CompetitionTeamVM vm, ErrorInfo info) {
        vm.tournamentListLiveData.postError(info.getErrorCode(), info.getErrorMsg());
    }
}
