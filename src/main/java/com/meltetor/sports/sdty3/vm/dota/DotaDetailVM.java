/*
 * Loads six kinds of detail data for one Dota match or battle and publishes each kind through its
 * own LiveDataWrap field. Each load builds a GET request from MatchHttpConstant and adds query
 * parameters. It parses the response, reshapes some results in a map step, subscribes on
 * SchedulersUtils.io(), delivers on the Android main thread, and hands the subscription to
 * onScopeStart. Success calls setSuccess. Failure goes to a small OnError class in this package,
 * which calls a public static handle method, which calls a private method that calls setError.
 * Each load writes only its own field, so the loads do not depend on one another.
 */
package com.meltetor.sports.sdty3.vm.dota;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.mty.codec.binary.StringUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.ListItemType;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.dota.DotaBanPick;
import com.meltetor.sports.sdty3.model.dota.DotaOutsPlayer;
import com.meltetor.sports.sdty3.model.dota.DotaOutsRes;
import com.meltetor.sports.sdty3.model.dota.DotaOutsStatisticRes;
import com.meltetor.sports.sdty3.model.dota.DotaPlayerRes;
import com.meltetor.sports.sdty3.model.dota.EconomicXp;
import com.meltetor.sports.sdty3.model.lol.DotaBattle;
import com.meltetor.sports.sdty3.model.lol.DotaBattleRes;
import com.meltetor.sports.sdty3.vm.MatchDetailVM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class DotaDetailVM extends MatchDetailVM {
    /**
     * Each wrapper holds the outcome of one load method: setSuccess with the parsed or reshaped
     * data, or setError with the code and message taken from ErrorInfo.
     */
    public LiveDataWrap<List<DotaBattle>> battles = new LiveDataWrap<>();
    public LiveDataWrap<List<DotaPlayerRes>> playerPositions = new LiveDataWrap<>();
    public LiveDataWrap<List<DotaBanPick>> banPicks = new LiveDataWrap<>();
    public LiveDataWrap<List<DotaOutsPlayer>> outsPlayers = new LiveDataWrap<>();
    /**
     * A single object rather than a list, because loadOutsStatistic parses with asResponse instead
     * of asResponseList.
     */
    public LiveDataWrap<DotaOutsStatisticRes> outsStatistic = new LiveDataWrap<>();
    public LiveDataWrap<List<EconomicXp>> economicXp = new LiveDataWrap<>();

    public DotaDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载各位置选手
     *
     * @param matchId 比赛id
     * @param hostId  主队id
     * @param awayId  客队id
     */
    public void loadPlayerPositions(String matchId, String hostId, String awayId) {
        // Sends matchId, hostId and awayId. The map step below normalises the list before
        // observeOn moves delivery to the main thread.
        this.onScopeStart(this.getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.dotaTeamPlayers)))
                .add("matchId", matchId).add("hostId", hostId).add("awayId", awayId)
                .asResponseList(DotaPlayerRes.class)
                .map(new Function<List<DotaPlayerRes>, List<DotaPlayerRes>>() {
                    @Override
                    public List<DotaPlayerRes> apply(List<DotaPlayerRes> dotaPlayerRes) throws Exception {
                        // The result is always a new list. When the response is non-null, it has
                        // exactly five entries, one for each position from 1 to 5, in position
                        // order.
                        List<DotaPlayerRes> list;
                        // A null response yields an empty list, not five placeholders.
                        if (dotaPlayerRes == null) {
                            list = new ArrayList<>();
                        } else {
                            list = new ArrayList<>();
                            // Example: a response with positions 5 and 2 gives [placeholder 1,
                            // player 2, placeholder 3, placeholder 4, player 5]. Entries with a
                            // position outside 1 to 5 never match and are dropped.
                            for (int i = 1; i <= 5; i++) {
                                boolean exist = false;
                                // 找到当前位置的选手
                                for (DotaPlayerRes positionPlayer : dotaPlayerRes) {
                                    // Only the first entry with this position is taken, because of
                                    // the break; later duplicates are ignored.
                                    if (positionPlayer.getPosition() == i) {
                                        exist = true;
                                        list.add(positionPlayer);
                                        break;
                                    }
                                }

                                // A missing position gets a placeholder that carries the position
                                // and an empty, non-null players list.
                                if (!exist) {
                                    // 添加未找到的位置
                                    DotaPlayerRes temp = new DotaPlayerRes();
                                    temp.setPosition(i);
                                    temp.setPlayers(new ArrayList<>());
                                    list.add(temp);
                                }
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onPlayerPositionsLoaded(list), new PlayerPositionsErrorHandler(this)));
    }

    /**
     * Runs on the main thread because of observeOn, and publishes whatever list the map step
     * produced, including an empty one.
     */
    private void onPlayerPositionsLoaded(List<DotaPlayerRes> loadedData) throws Exception {
        this.playerPositions.setSuccess(loadedData);
    }

    /**
     * Reached through PlayerPositionsErrorHandler and handlePlayerPositionsError. Copies the error
     * code and message into playerPositions.
     */
    private void onPlayerPositionsError(ErrorInfo errorInfo) throws Exception {
        this.playerPositions.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 加载经济经验数据
     *
     * @param battleId 对战id
     */
    public void loadEconomicXp(String battleId) {
        // Only battleId is sent, and the parsed list is published unchanged, with no map step.
        this.onScopeStart(this.getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaEconomicXp)))
                .add("battleId", battleId)
                .asResponseList(EconomicXp.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onEconomicXpLoaded(list), new EconomicXpErrorHandler(this)));
    }

    private void onEconomicXpLoaded(List<EconomicXp> loadedData) throws Exception {
        this.economicXp.setSuccess(loadedData);
    }

    private void onEconomicXpError(ErrorInfo errorInfo) throws Exception {
        this.economicXp.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 加载 外围数据 英雄选择
     *
     * @param battleId 对战id
     * @param matchId  比赛id
     */
    public void loadBanPicks(String battleId, String matchId) {
        // Sends battleId and matchId and publishes the parsed ban/pick list as is.
        this.onScopeStart(this.getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaTeamBanPick)))
                .add("battleId", battleId).add("matchId", matchId)
                .asResponseList(DotaBanPick.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onBanPicksLoaded(list), new BanPicksErrorHandler(this)));
    }

    private void onBanPicksLoaded(List<DotaBanPick> loadedData) throws Exception {
        this.banPicks.setSuccess(loadedData);
    }

    private void onBanPicksError(ErrorInfo errorInfo) throws Exception {
        this.banPicks.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 外围数据 统计
     *
     * @param battleId 对战id
     * @param hostId   主队id
     * @param awayId   客队id
     */
    public void loadOutsStatistic(String battleId, String hostId, String awayId) {
        // Parses one DotaOutsStatisticRes rather than a list, with hostId and awayId sent as query
        // parameters.
        this.onScopeStart(this.getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaTeamStatistics)))
                .add("battleId", battleId).add("hostId", hostId).add("awayId", awayId)
                .asResponse(DotaOutsStatisticRes.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onOutsStatisticLoaded(res), new OutsStatisticErrorHandler(this)));
    }

    private void onOutsStatisticLoaded(DotaOutsStatisticRes loadedData) throws Exception {
        this.outsStatistic.setSuccess(loadedData);
    }

    private void onOutsStatisticError(ErrorInfo errorInfo) throws Exception {
        this.outsStatistic.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 外围数据 选手
     *
     * @param battleId 对战id
     * @param matchId  比赛id
     * @param hostId   主队id
     */
    public void loadOutsPlayers(String battleId, String matchId, String hostId) {
        // hostId is not sent to the server. It is captured by the map step below to tell the two
        // teams apart.
        this.onScopeStart(this.getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaPlayers)))
                .add("battleId", battleId).add("matchId", matchId)
                .asResponseList(DotaOutsRes.class)
                .map(new Function<List<DotaOutsRes>, List<DotaOutsPlayer>>() {
                    @Override
                    public List<DotaOutsPlayer> apply(List<DotaOutsRes> items) throws Exception {
                        List<DotaOutsPlayer> list;
                        // Null or empty input yields an empty list. Otherwise the result is laid
                        // out as host total row, host players, away total row, away players. A
                        // team's block is left out when that team is missing or has no players.
                        if (items == null || items.isEmpty()) {
                            list = new ArrayList<>();
                        } else {
                            DotaOutsRes hostTeam = null;
                            DotaOutsRes awayTeam = null;
                            // Any entry whose team id differs from hostId counts as the away team.
                            // If several entries fall on the same side, the last one wins.
                            for (DotaOutsRes item : items) {
                                if (StringUtils.equals(item.getTeamId(), hostId)) {
                                    hostTeam = item;
                                } else {
                                    awayTeam = item;
                                }
                            }
                            list = new ArrayList<>();

                            if (hostTeam != null) {
                                List<DotaOutsPlayer> players = hostTeam.getMobaBattlePlayers();
                                if (players != null && !players.isEmpty()) {
                                    // 总击杀，总死亡，总助攻，总经济
                                    int teamKill = 0;
                                    int teamDeath = 0;
                                    int teamAssists = 0;
                                    int teamMomey = 0;
                                    // Sums the four stats as ints through StringParser.parseInt
                                    // and tags each player in place with hostFlag and the team
                                    // camp. Example: kills "3", "5" and "0" give a total row whose
                                    // statKill is "8".
                                    for (DotaOutsPlayer player : players) {
                                        teamKill += StringParser.parseInt(player.getStatKill());
                                        teamDeath += StringParser.parseInt(player.getStatDeath());
                                        teamAssists += StringParser.parseInt(player.getStatAssists());
                                        teamMomey += StringParser.parseInt(player.getStatGold());

                                        player.setHostFlag(true);
                                        player.setCamp(hostTeam.getCamp());
                                    }
                                    // The total row is marked with ListItemType.itemType to set it
                                    // apart from player rows, and it takes win and camp from the
                                    // team entry.
                                    DotaOutsPlayer totalItem = new DotaOutsPlayer();
                                    totalItem.setItemType(ListItemType.itemType);
                                    totalItem.setHostFlag(true);
                                    totalItem.setStatKill(String.valueOf(teamKill));
                                    totalItem.setStatDeath(String.valueOf(teamDeath));
                                    totalItem.setStatAssists(String.valueOf(teamAssists));
                                    totalItem.setStatGold(String.valueOf(teamMomey));
                                    totalItem.setWin(hostTeam.isWin());
                                    totalItem.setCamp(hostTeam.getCamp());
                                    list.add(totalItem);
                                    // The total row is added before the players, so it heads the
                                    // team's block.
                                    list.addAll(players);
                                }
                            }
                            if (awayTeam != null) {
                                List<DotaOutsPlayer> players = awayTeam.getMobaBattlePlayers();
                                if (players != null && !players.isEmpty()) {
                                    // 总击杀，总死亡，总助攻，总经济
                                    int teamKill = 0;
                                    int teamDeath = 0;
                                    int teamAssists = 0;
                                    int teamMomey = 0;
                                    for (DotaOutsPlayer player : players) {
                                        teamKill += StringParser.parseInt(player.getStatKill());
                                        teamDeath += StringParser.parseInt(player.getStatDeath());
                                        teamAssists += StringParser.parseInt(player.getStatAssists());
                                        teamMomey += StringParser.parseInt(player.getStatGold());
                                        // Away players only get their camp set; hostFlag is not
                                        // touched here, unlike in the host loop.
                                        player.setCamp(awayTeam.getCamp());
                                    }
                                    // Built like the host total row, but without setHostFlag.
                                    DotaOutsPlayer totalItem = new DotaOutsPlayer();
                                    totalItem.setItemType(ListItemType.itemType);
                                    totalItem.setStatKill(String.valueOf(teamKill));
                                    totalItem.setStatDeath(String.valueOf(teamDeath));
                                    totalItem.setStatAssists(String.valueOf(teamAssists));
                                    totalItem.setStatGold(String.valueOf(teamMomey));
                                    totalItem.setWin(awayTeam.isWin());
                                    totalItem.setCamp(awayTeam.getCamp());
                                    list.add(totalItem);
                                    list.addAll(players);
                                }
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onOutsPlayersLoaded(list), new OutsPlayersErrorHandler(this)));
    }

    private void onOutsPlayersLoaded(List<DotaOutsPlayer> loadedData) throws Exception {
        // Receives the combined list of total rows and player rows built by the map step.
        this.outsPlayers.setSuccess(loadedData);
    }

    private void onOutsPlayersError(ErrorInfo errorInfo) throws Exception {
        this.outsPlayers.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 加载数据
     *
     * @param battleId 对战id
     * @param matchId  比赛id
     * @param hostId   主队id
     */
    public void loadBattles(String battleId, String matchId, String hostId) {
        this.onScopeStart(this.getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaLineup)))
                .add("battleId", battleId).add("matchId", matchId)
                .asResponseList(DotaBattleRes.class)
                .map(new Function<List<DotaBattleRes>, List<DotaBattle>>() {
                    @Override
                    public List<DotaBattle> apply(List<DotaBattleRes> battles) throws Exception {
                        // Starts empty and stays empty when the response is null or empty.
                        List<DotaBattle> list = new ArrayList<>();
                        if (battles != null && !battles.isEmpty()) {
                            DotaBattleRes host = null;
                            DotaBattleRes away = null;

                            // The same split as in loadOutsPlayers: the last entry matching hostId
                            // is the host, and the last other entry is the away side.
                            for (DotaBattleRes battle : battles) {
                                if (StringUtils.equals(battle.getTeamId(), hostId)) {
                                    host = battle;
                                } else {
                                    away = battle;
                                }
                            }

                            // A missing side is replaced with an empty DotaBattleRes, so the
                            // getMobaMatchLineupVO calls below need no null check on the team. A
                            // side whose lineup is null or empty adds no rows.
                            if (host == null) {
                                host = new DotaBattleRes();
                            }

                            if (away == null) {
                                away = new DotaBattleRes();
                            }

                            // 主队
                            List<DotaBattle> hostBattles = host.getMobaMatchLineupVO();
                            // A header row marked with ListItemType.itemType and hostFlag true,
                            // followed by the host lineup.
                            if (hostBattles != null && !hostBattles.isEmpty()) {
                                DotaBattle hostItem = new DotaBattle();
                                hostItem.setHostFlag(true);
                                hostItem.setItemType(ListItemType.itemType);
                                list.add(hostItem);

                                // Each lineup entry gets its index within its own team as
                                // itemColorIndex. Example: a host lineup of five entries gets 0 to
                                // 4, and the away lineup starts again at 0.
                                for (int i = 0; i < hostBattles.size(); i++) {
                                    hostBattles.get(i).setItemColorIndex(i);
                                }
                                list.addAll(hostBattles);
                            }

                            // 客队
                            List<DotaBattle> awayBattles = away.getMobaMatchLineupVO();
                            if (awayBattles != null && !awayBattles.isEmpty()) {
                                // The away header row carries only the item type, not hostFlag.
                                DotaBattle awayItem = new DotaBattle();
                                awayItem.setItemType(ListItemType.itemType);
                                list.add(awayItem);

                                for (int i = 0; i < awayBattles.size(); i++) {
                                    awayBattles.get(i).setItemColorIndex(i);
                                }
                                list.addAll(awayBattles);
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    onBattlesLoaded(list);
                }, new BattlesErrorHandler(this)));
    }

    private void onBattlesLoaded(List<DotaBattle> loadedData) throws Exception {
        // Publishes the list of header rows and lineup rows; it is never null, because the map
        // step always returns a list.
        this.battles.setSuccess(loadedData);
    }

    private void onBattlesError(ErrorInfo errorInfo) throws Exception {
        this.battles.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * A public static bridge that lets PlayerPositionsErrorHandler reach the private
     * onPlayerPositionsError, which a separate class cannot call. Its checked Exception is caught
     * and rethrown unchanged through sneakyThrow, so this method needs no throws clause. The five
     * handle methods below follow the same pattern for their own fields.
     */
    public static void handlePlayerPositionsError(DotaDetailVM vm, ErrorInfo info) {
        try {
            vm.onPlayerPositionsError(info);
        } catch (Throwable throwable) {
            // The throw only satisfies the compiler: sneakyThrow never returns, because it throws
            // the original throwable itself.
            throw sneakyThrow(throwable);
        }
    }

    public static void handleEconomicXpError(DotaDetailVM vm, ErrorInfo info) {
        try {
            vm.onEconomicXpError(info);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void handleOutsStatisticError(DotaDetailVM vm, ErrorInfo info) {
        try {
            vm.onOutsStatisticError(info);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void handleOutsPlayersError(DotaDetailVM vm, ErrorInfo info) {
        try {
            vm.onOutsPlayersError(info);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void handleBattlesError(DotaDetailVM vm, ErrorInfo info) {
        try {
            vm.onBattlesError(info);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void handleBanPicksError(DotaDetailVM vm, ErrorInfo info) {
        try {
            vm.onBanPicksError(info);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常，原样重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, and the cast is erased at run time,
        // so the original throwable propagates as it is. The RuntimeException return type lets
        // callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
