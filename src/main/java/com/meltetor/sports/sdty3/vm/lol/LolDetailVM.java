/*
 * Loads both teams' players for a match, grouped by position, and publishes them on playerData.
 * loadPlayers sends the match, host and away ids. The map step runs on the io scheduler and
 * reshapes the response into one entry per position from 1 to 5, each holding at most two home and
 * two away players chosen by status, then player id. The result is set on the main thread, and
 * failures reach postPlayersError through LolPlayerErrorHandler, which sets an error code and
 * message instead.
 */
package com.meltetor.sports.sdty3.vm.lol;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.lol.LolPlayer;
import com.meltetor.sports.sdty3.model.lol.LolPlayerRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rxhttp.RxHttp;

public class LolDetailVM extends BaseViewModel {

    /**
     * Receives either five position entries, an empty list when the response body is null, or an
     * error.
     */
    public LiveDataWrap<List<LolPlayerRes>> playerData = new LiveDataWrap<>();

    public LolDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The ids are added as request parameters as given; unlike the kog loaders, there is no early
     * return here.
     */
    public void loadPlayers(String matchId, String hostId, String awayId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.lolTeamPlayersV2)))
                .add("awayId",awayId)
                .add("matchId",matchId)
                .add("hostId",hostId)
                .asResponseList(LolPlayerRes.class)
                .map(new Function<List<LolPlayerRes>, List<LolPlayerRes>>() {
                    @Override
                    public List<LolPlayerRes> apply(List<LolPlayerRes> res) {
                        // A null body yields an empty list rather than five placeholder positions.
                        if (res == null) {
                            return new ArrayList<>();
                        }
                        List<LolPlayerRes> players = new ArrayList<>();
                        // One entry per position 1 to 5; missing positions get an empty entry
                        boolean serach = false;
                        for (int i = 1;i <= 5;i++){
                            serach = false;
                            // Only the first entry with a given position is taken, so later
                            // duplicates are dropped and entries with positions outside 1 to 5 are
                            // never used.
                            for (LolPlayerRes p : res) {
                                if (p.getPosition() == i) {
                                    players.add(p);
                                    serach = true;
                                    break;
                                }
                            }
                            // A placeholder with empty home and away lists keeps five entries in
                            // position order: a response with positions 1, 2 and 4 becomes 1, 2,
                            // placeholder 3, 4, placeholder 5.
                            if (!serach) {
                                LolPlayerRes p = new LolPlayerRes();
                                p.setPosition(i);
                                p.setHome(new ArrayList<LolPlayer>());
                                p.setAway(new ArrayList<LolPlayer>());
                                players.add(p);
                            }
                        }
                        for (LolPlayerRes p : players) {
                            List<LolPlayer> hosts = p.getHome();
                            List<LolPlayer> aways = p.getAway();
                            if (hosts != null && !hosts.isEmpty()) {
                                // Sorts the list in place by ascending status, then ascending
                                // player id: statuses 2, 1, 1 with ids 5, 9, 3 become (1,3),
                                // (1,9), (2,5).
                                Collections.sort(hosts, new Comparator<LolPlayer>() {
                                    @Override
                                    public int compare(LolPlayer o1, LolPlayer o2) {
                                        if (o1.getStatus() < o2.getStatus()) {
                                            return -1;
                                        }else if(o1.getStatus() > o2.getStatus()) {
                                            return 1;
                                        }else {
                                            return Long.compare(o1.getPlayerId(), o2.getPlayerId());
                                        }
                                    }
                                });
                                // Keeps the first two after sorting, ids 3 and 9 in the example
                                // above, copied into a new ArrayList so the entry does not hold a
                                // subList view of the longer list.
                                if (hosts.size() > 2) {
                                    p.setHome(new ArrayList<LolPlayer>(hosts.subList(0,2)));
                                }
                            }
                            if (aways != null && !aways.isEmpty()) {
                                // Away players are ordered and trimmed by the same rule as home
                                // players.
                                Collections.sort(aways, new Comparator<LolPlayer>() {
                                    @Override
                                    public int compare(LolPlayer o1, LolPlayer o2) {
                                        if (o1.getStatus() < o2.getStatus()) {
                                            return -1;
                                        }else if(o1.getStatus() > o2.getStatus()) {
                                            return 1;
                                        }else {
                                            return Long.compare(o1.getPlayerId(), o2.getPlayerId());
                                        }
                                    }
                                });
                                if (aways.size() > 2) {
                                    p.setAway(new ArrayList<LolPlayer>(aways.subList(0,2)));
                                }
                            }
                        }
                        return players;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LolPlayerRes>>() {
                    @Override
                    public void accept(List<LolPlayerRes> datas) {
                        postPlayers(datas);
                    }
                }, new LolPlayerErrorHandler(this)));
    }

    private void postPlayers(List<LolPlayerRes> data) {
        playerData.setData(data);
    }

    /**
     * Package-private so LolPlayerErrorHandler, in the same package, can report failures onto
     * playerData.
     */
    void postPlayersError(ErrorInfo error) {
        playerData.setError(error.getErrorCode(), error.getErrorMsg());
    }
}
