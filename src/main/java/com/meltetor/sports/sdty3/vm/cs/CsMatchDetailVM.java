/*
 * Loads the detail data for one CS match from several HTTP endpoints and publishes each result or
 * error in its own public LiveDataWrap field for observers. Each load builds a GET request through
 * getRxHttp, runs it on SchedulersUtils.background() and delivers on the Android main thread.
 * Success goes to a private apply method and failure to a matching error handler class. Those
 * handler classes call back through the static handle methods, which reach the private error
 * setters and rethrow anything they throw unchanged. loadMatchDetail chains two requests, and the
 * players request only runs after the battle request has produced a match that gets published.
 */
package com.meltetor.sports.sdty3.vm.cs;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.mty.codec.binary.StringUtils;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.ListItemType;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.cs.CsLogData;
import com.meltetor.sports.sdty3.model.cs.CsMap;
import com.meltetor.sports.sdty3.model.cs.CsOutsHalf;
import com.meltetor.sports.sdty3.model.cs.CsOutsMatch;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayer;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayerRes;
import com.meltetor.sports.sdty3.model.cs.CsOutsRound;
import com.meltetor.sports.sdty3.model.cs.CsPlayerRes;
import com.meltetor.sports.sdty3.vm.MatchDetailVM;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class CsMatchDetailVM extends MatchDetailVM {

    /**
     * Map list from the csgoMapBp request, filled by loadMaps.
     */
    public LiveDataWrap<List<CsMap>> maps = new LiveDataWrap<>();
    /**
     * Event log from csgoMatchEvent, with entries of type 3 and 4 already removed by loadLogs.
     */
    public LiveDataWrap<List<CsLogData>> logs = new LiveDataWrap<>();

    /**
     * Battle summary written from inside the loadMatchDetail chain, or error 200 when the battle
     * request yields no usable data.
     */
    public LiveDataWrap<CsOutsMatch> outsMatch = new LiveDataWrap<>();
    /**
     * Per-team player results from loadMatchDetail; each entry's total list holds a header row
     * followed by that team's players.
     */
    public LiveDataWrap<List<CsOutsPlayerRes>> outsPlayers = new LiveDataWrap<>();
    /**
     * Team player data from loadPlayerRes, delivered without any transformation.
     */
    public LiveDataWrap<CsPlayerRes> playerRes = new LiveDataWrap<>();

    /**
     * Requests the map list for matchId. Success goes to applyMaps, and failure goes to
     * MapsErrorHandler, which routes back to applyMapsError.
     */
    public void loadMaps(String matchId) {
        onScopeStart(
                getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoMapBp)))
                        .add("matchId",matchId)
                        .asResponseList(CsMap.class)
                        .subscribeOn(SchedulersUtils.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyMaps, new MapsErrorHandler(this))
        );
    }

    private void applyMaps(List<CsMap> body) throws Exception {
        maps.setData(body);
    }

    private void applyMapsError(ErrorInfo info) throws Exception {
        maps.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Requests the match events and drops types 3 and 4 before delivery. A null body becomes an
     * empty list, so a successful call never delivers null.
     */
    public void loadLogs(String matchId) {
        onScopeStart(
                getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoMatchEvent)))
                        .add("matchId",matchId)
                        .asResponseList(CsLogData.class)
                        .map(new Function<List<CsLogData>, List<CsLogData>>() {
                            @Override
                            public List<CsLogData> apply(List<CsLogData> logData) {
                                if (logData == null) {
                                    return new ArrayList<>();
                                }
                                // Walks backwards so that removing index i never shifts an entry
                                // not yet checked. For type ids [3, 1, 4] it removes index 2,
                                // keeps index 1 and removes index 0, leaving [1]. The received
                                // list is changed in place.
                                for (int i = logData.size() - 1; i >= 0; i--) {
                                    CsLogData csLogData = logData.get(i);
                                    if (csLogData.getTypeId() == 4) {
                                        logData.remove(i);
                                    } else if (csLogData.getTypeId() == 3) {
                                        logData.remove(i);
                                    }
                                }
                                return logData;
                            }
                        })
                        .subscribeOn(SchedulersUtils.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyLogs, new LogsErrorHandler(this))
        );
    }

    private void applyLogs(List<CsLogData> body) throws Exception {
        logs.setData(body);
    }

    private void applyLogsError(ErrorInfo info) throws Exception {
        logs.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Loads the battle summary first and then the per-team player stats. A null matchInfo makes
     * the call do nothing, because the team ids and names come from it.
     */
    public void loadMatchDetail(String battleId,MatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        // Only assembled here; the players request is not sent until the flatMap below returns
        // this observable.
        Observable<List<CsOutsPlayerRes>> observable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoTeamPlaysData)))
                .add("battleId", battleId)
                .add("matchId", matchInfo.getMatchId())
                .asResponseList(CsOutsPlayerRes.class)
                .map(new Function<List<CsOutsPlayerRes>, List<CsOutsPlayerRes>>() {
                    public List<CsOutsPlayerRes> apply(List<CsOutsPlayerRes> body) {
                        if (body != null && matchInfo != null) {
                            for (CsOutsPlayerRes res : body) {
                                // Built per team as a header row followed by the team's players. A
                                // host team with 5 players ends as 6 items, with the header at 0
                                // and players carrying color indices 0 to 4.
                                List<CsOutsPlayer> totalList = new ArrayList<>();
                                List<CsOutsPlayer> players = res.getPlayers();
                                // For a team with null or empty players, setTotalList is not
                                // called at all.
                                if (players != null && !players.isEmpty()) {
                                    // Only the host branch sets the host flag on the header and
                                    // players; the away branch leaves it unset.
                                    if (StringUtils.equals(res.getTeamId(), matchInfo.getHostId())) {
                                        CsOutsPlayer player = new CsOutsPlayer();
                                        player.setHostFlag(true);
                                        player.setTitle(matchInfo.getHostName() + "队员数据");
                                        player.setItemType(ListItemType.itemType);
                                        totalList.add(player);
                                        for (int i = 0; i < players.size(); i++) {
                                            players.get(i).setHostFlag(true);
                                            // The color index is the player's position in the team
                                            // list, starting at 0.
                                            players.get(i).setColorIndex(i);
                                        }
                                        totalList.addAll(players);
                                    } else if (StringUtils.equals(res.getTeamId(), matchInfo.getAwayId())) {
                                        CsOutsPlayer player = new CsOutsPlayer();
                                        player.setTitle(matchInfo.getAwayName()+"队员数据");
                                        player.setItemType(ListItemType.itemType);
                                        totalList.add(player);
                                        for (int i = 0; i < players.size(); i++) {
                                            players.get(i).setColorIndex(i);
                                        }
                                        totalList.addAll(players);
                                    }
                                    // A team id that matches neither host nor away still gets an
                                    // empty total list here.
                                    res.setTotalList(totalList);
                                }
                            }
                            return body;
                        }
                        // A null body becomes an empty list.
                        return new ArrayList<>();
                    }
                });

        onScopeStart(
                getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoBattles)))
                        .add("battleId", battleId)
                        .asResponse(CsOutsMatch.class)
                        .map(new Function<CsOutsMatch, CsOutsMatch>() {
                            public CsOutsMatch apply(CsOutsMatch body) {
                                // A null body becomes a fresh CsOutsMatch, and a null half list is
                                // passed through unchanged.
                                if (body == null) {
                                    return new CsOutsMatch();
                                } else if (body.getHalfList() == null) {
                                    return body;
                                } else {
                                    for (CsOutsHalf half : body.getHalfList()) {
                                        if (half.getRounds() == null) {
                                            continue;
                                        }
                                        // Halves 1 and 2 are capped at 15 rounds and half 3 at 6,
                                        // so a half 1 with 17 rounds keeps its first 15. Other
                                        // half numbers are not capped, and halves with null rounds
                                        // were skipped above.
                                        if (half.getHalf() == 1 || half.getHalf() == 2) {
                                            if (half.getRounds().size() > 15) {
                                                // subList returns a view backed by the original
                                                // list, not a copy.
                                                half.setRounds(half.getRounds().subList(0, 15));
                                            }
                                        } else if (half.getHalf() == 3) {
                                            if (half.getRounds().size() > 6) {
                                                half.setRounds(half.getRounds().subList(0, 6));
                                            }
                                        }
                                        // Copies the half's host and away camp onto each kept
                                        // round.
                                        for (CsOutsRound round : half.getRounds()) {
                                            round.setHostCamp(half.getHostCamp());
                                            round.setAwayCamp(half.getAwayCamp());
                                        }
                                    }
                                    return body;
                                }
                            }
                        })
                        .onErrorReturnItem(new CsOutsMatch(true))
                        .flatMap(new Function<CsOutsMatch, ObservableSource<List<CsOutsPlayerRes>>>() {
                            public ObservableSource<List<CsOutsPlayerRes>> apply(CsOutsMatch match) {
                                // A failed item with no away achieve list gets error 200 with a
                                // no-data message and completes without a players result, which
                                // leaves outsPlayers unchanged. Otherwise the match is posted and
                                // the chain switches to the players request.
                                if (match.isFailed() && match.getAwayAchieveList() == null) {
                                    outsMatch.postError(200, "暂无数据");
                                    return Observable.empty();
                                }else {
                                    outsMatch.postData(match);
                                    return observable;
                                }
                            }
                        })
                        .subscribeOn(SchedulersUtils.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyOutsPlayers, new OutsPlayersErrorHandler(this))
        );
    }

    private void applyOutsPlayers(List<CsOutsPlayerRes> body) throws Exception {
        outsPlayers.setData(body);
    }

    private void applyOutsPlayersError(ErrorInfo info) throws Exception {
        outsPlayers.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Requests the team player data for matchId and passes it through unchanged.
     */
    public void loadPlayerRes(String matchId) {
        onScopeStart(
                getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoTeamPlayers)))
                        .add("matchId", matchId)
                        .asResponse(CsPlayerRes.class)
                        .subscribeOn(SchedulersUtils.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyPlayerRes, new PlayerResErrorHandler(this))
        );
    }

    private void applyPlayerRes(CsPlayerRes body) throws Exception {
        playerRes.setData(body);
    }

    private void applyPlayerResError(ErrorInfo info) throws Exception {
        playerRes.setError(info.getErrorCode(), info.getErrorMsg());
    }

    public CsMatchDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Called by PlayerResErrorHandler.onFailed. The setter declares throws Exception, so anything
     * it throws is rethrown unchanged through sneakyThrow instead of being wrapped.
     */
    public static void handlePlayerResError(CsMatchDetailVM vm, ErrorInfo info) {
        try {
            vm.applyPlayerResError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called by LogsErrorHandler.onFailed, with the same unchanged rethrow.
     */
    public static void handleLogsError(CsMatchDetailVM vm, ErrorInfo info) {
        try {
            vm.applyLogsError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called by MapsErrorHandler.onFailed, with the same unchanged rethrow.
     */
    public static void handleMapsError(CsMatchDetailVM vm, ErrorInfo info) {
        try {
            vm.applyMapsError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called by OutsPlayersErrorHandler.onFailed, with the same unchanged rethrow.
     */
    public static void handleOutsPlayersError(CsMatchDetailVM vm, ErrorInfo info) {
        try {
            vm.applyOutsPlayersError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable as is, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable propagates as it is.
        // Callers infer T as RuntimeException, and the return type lets them write throw so the
        // compiler treats the path as ending.
        throw (T) thrown;
    }
}
