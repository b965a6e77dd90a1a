/*
 * Loads two views of a football team's players into the same LiveDataWrap. One is the current
 * match lineup for the host or guest side, chosen by the home flag; the other is a season player
 * list. Each loader also keeps a row list headed by a marker row, which the UI reads through
 * getHostLineup and getPlayerList. Request arguments are remembered so loadAll can repeat both
 * requests. Because both publish to playerListData, observers see whichever reply arrives last.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.FootballLineupThisMatchData;
import com.meltetor.sports.baselib.api.data.FootballPlayerListBean;
import com.meltetor.sports.baselib.api.data.MatchLineup;
import com.meltetor.sports.baselib.api.data.MatchLineupItemBean;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.LinkedList;
import java.util.List;

public class FootballLineupTableVM extends BaseViewModel {

    private MatchHttpApi httpApi = new MatchHttpApi();
    public LiveDataWrap<FootballPlayerListBean> playerListData = new LiveDataWrap<>();
    private int matchId;
    private String seasonId;
    private int rangeType;
    /**
     * Read when the lineup reply arrives, not when it is requested; it defaults to false, which
     * selects the guest side until setHome(true) is called.
     */
    private boolean home;
    private List<FootballLineupThisMatchData> playerList;
    /**
     * Holds the rows of whichever side home selected, host or guest.
     */
    private List<FootballLineupThisMatchData> hostLineup;

    public FootballLineupTableVM(@NonNull Application application) {
        super(application);
    }

    public List<FootballLineupThisMatchData> getPlayerList() {
        return playerList;
    }

    public List<FootballLineupThisMatchData> getHostLineup() {
        return hostLineup;
    }

    /**
     * Replaces hostLineup and publishes a new bean on every success, even when the chosen side has
     * no players.
     */
    public void loadLineup(int matchId) {
        this.matchId = matchId;
        httpApi.getMatchLineup(matchId, new ScopeCallback<MatchLineup>(this) {
            @Override
            public void onSuccess(MatchLineup matchLineup) {
                FootballPlayerListBean entity = new FootballPlayerListBean();
                List<FootballLineupThisMatchData> thisMatchList = new LinkedList<>();
                String name;
                String pic;
                List<MatchLineupItemBean> matchList;
                if (home) {
                    name = matchLineup.getHostCoachName();
                    pic = matchLineup.getHostTeamLogo();
                    matchList = matchLineup.getHostTeamMatchLineupList();
                } else {
                    name = matchLineup.getGuestCoachName();
                    pic = matchLineup.getGuestTeamLogo();
                    matchList = matchLineup.getGuestTeamMatchLineupList();
                }
                // The coach name gets a fixed label prefix, and a dash replaces an empty or null
                // name.
                entity.coachName = "\u6559\u7ec3\uff1a" + (TextUtils.isEmpty(name) ? "-" : name);
                entity.coachPic = pic;
                // The marker row built with 3 is added only when players exist, so an empty lineup
                // gives an empty list with no header row.
                if (matchList != null && matchList.size() > 0) {
                    thisMatchList.add(new FootballLineupThisMatchData(3));
                    for (int i = 0; i < matchList.size(); i++) {
                        MatchLineupItemBean dataBean = matchList.get(i);
                        FootballLineupThisMatchData data = new FootballLineupThisMatchData();
                        data.shirtNumber = dataBean.getShirtNumber();
                        data.name = dataBean.getPlayerName();
                        data.position = dataBean.getPositionOften();
                        data.substitute = dataBean.getSubstitute();
                        data.playTimeTotal = dataBean.playTime;
                        data.events = dataBean.getEvents();
                        data.upTimeList = dataBean.getUpTimeList();
                        data.downTimeList = dataBean.getDownTimeList();

                        thisMatchList.add(data);
                    }
                }
                entity.list = thisMatchList;
                hostLineup = thisMatchList;
                playerListData.success(entity);
            }

            @Override
            public void onFailed(int code, String msg) {
                playerListData.error(code, msg);
            }
        });
    }

    /**
     * The server's own row objects are changed in place, each getting currentType 2, and
     * playerList is rebuilt only when the reply has a list.
     */
    public void loadPlayerList(String seasonId, int rangeType) {
        this.seasonId = seasonId;
        this.rangeType = rangeType;
        httpApi.getFootballPlayerList(seasonId, rangeType, new ScopeCallback<FootballPlayerListBean>(this) {
            @Override
            public void onSuccess(FootballPlayerListBean footballPlayerListBean) {
                if (footballPlayerListBean.list != null) {
                    List<FootballLineupThisMatchData> matches = new LinkedList<>();
                    // Marker row built with 4 heads the season list, matching the header row built
                    // with 3 in the lineup list.
                    matches.add(new FootballLineupThisMatchData(4));
                    for (int i = 0; i < footballPlayerListBean.list.size(); i++) {
                        FootballLineupThisMatchData matchData = footballPlayerListBean.list.get(i);
                        matchData.currentType = 2;
                        matches.add(matchData);
                    }
                    playerList = matches;
                }
                playerListData.success(footballPlayerListBean);
            }

            @Override
            public void onFailed(int code, String msg) {
                playerListData.error(code, msg);
            }
        });
    }

    /**
     * Before any load, matchId is 0 and seasonId is null, and these defaults are sent as they are.
     */
    public void loadAll() {
        loadLineup(this.matchId);
        loadPlayerList(this.seasonId, this.rangeType);
    }

    public void setHome(boolean home) {
        this.home = home;
    }
}
