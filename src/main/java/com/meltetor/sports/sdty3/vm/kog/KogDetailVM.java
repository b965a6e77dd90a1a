/*
 * Loads two kinds of match-detail data over HTTP and publishes them through LiveDataWrap fields: a
 * sectioned history list built from head-to-head and recent-match results, and a league schedule
 * list that is sorted and decorated for display. Each loader sends a GET request with ids taken
 * from the MatchInfo. A map step on the io scheduler reshapes the response, then the result is
 * delivered on the Android main thread to a private post method that sets the data. Failures go to
 * a per-list error handler in the same package, which calls back into the package-private error
 * methods, so each LiveDataWrap receives either data or an error code and message.
 */
package com.meltetor.sports.sdty3.vm.kog;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty3.constant.ListItemType;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.kog.KogData;
import com.meltetor.sports.sdty3.model.kog.KogDataRes;
import com.meltetor.sports.sdty3.model.kog.KogLeague;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rxhttp.RxHttp;

public class KogDetailVM extends BaseViewModel {

    /**
     * Flat list for the history screen: header rows, each with itemType set, a team name and logo,
     * and win/lose/avg counts, each followed by that section's match rows.
     */
    public LiveDataWrap<List<KogData>> historyData = new LiveDataWrap<>();
    /**
     * Schedule rows after sorting; each carries a joined title, a show-title flag, a select flag
     * for the two match teams, and a background color.
     */
    public LiveDataWrap<List<KogLeague>> leagueData = new LiveDataWrap<>();

    public KogDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches both teams' records by host and away id and flattens up to three sections into
     * historyData, in this order: head-to-head, host recent matches, away recent matches. A null
     * matchInfo returns before any request, leaving historyData unchanged.
     */
    public void loadHistory(final MatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.kogBothTeamBattle)))
                .add("hostId", matchInfo.getHostId())
                .add("awayId", matchInfo.getAwayId())
                .asResponse(KogDataRes.class)
                .map(new Function<KogDataRes, List<KogData>>() {
                    @Override
                    public List<KogData> apply(KogDataRes res) {
                        List<KogData> datas = new ArrayList<>();
                        // A null body yields an empty list, so observers receive empty data rather
                        // than an error.
                        if (res == null) {
                            return datas;
                        }
                        KogDataRes.History hostAwayHis = res.getHostAwayHis();
                        KogDataRes.History hostHis = res.getHostHis();
                        KogDataRes.History awayHis = res.getAwayHis();
                        // Head-to-head section, added only when it has matches; its header shows
                        // the host's name and logo with hostFlag true.
                        if (hostAwayHis != null && hostAwayHis.getHisData() != null && !hostAwayHis.getHisData().isEmpty()) {
                            KogData title = new KogData();
                            title.setItemType(ListItemType.itemType);
                            title.setTitle("历史交手记录");
                            title.setTitleTeamName(matchInfo.getHostName());
                            title.setTitleTeamLogo(matchInfo.getHostLogo());
                            title.setWinCount(hostAwayHis.getWinCount());
                            title.setLoseCount(hostAwayHis.getLoseCount());
                            title.setAvgCount(hostAwayHis.getAvgCount());
                            title.setWRate(hostAwayHis.getWRate());
                            title.setHostFlag(true);
                            datas.add(title);
                            // The response's own match objects are appended by reference, so the
                            // date rewrite below changes them in place.
                            datas.addAll(hostAwayHis.getHisData());
                        }
                        // hasHostData outlives the host section because the away section reads it
                        // to decide whether its header gets the section title.
                        boolean hasHostData = false;
                        if (hostHis != null && hostHis.getHisData() != null && !hostHis.getHisData().isEmpty()) {
                            hasHostData = true;
                        }
                        if (hasHostData) {
                            KogData title = new KogData();
                            title.setItemType(ListItemType.itemType);
                            title.setTitle("近期比赛记录");
                            title.setTitleTeamName(matchInfo.getHostName());
                            title.setTitleTeamLogo(matchInfo.getHostLogo());
                            title.setWinCount(hostHis.getWinCount());
                            title.setLoseCount(hostHis.getLoseCount());
                            title.setAvgCount(hostHis.getAvgCount());
                            title.setWRate(hostHis.getWRate());
                            title.setHostFlag(true);
                            datas.add(title);
                            datas.addAll(hostHis.getHisData());
                        }
                        // Away recent section, with the same shape as the host one but using the
                        // away name and logo and hostFlag false. Example: the host has no recent
                        // matches and the away team has 4, giving one titled header plus 4 rows;
                        // if both have matches, the away header gets no title.
                        if (awayHis != null && awayHis.getHisData() != null && !awayHis.getHisData().isEmpty()) {
                            KogData title = new KogData();
                            title.setItemType(ListItemType.itemType);
                            // The section title is shown only once, above the first recent-matches block
                            if (!hasHostData) {
                                title.setTitle("近期比赛记录");
                            }
                            title.setTitleTeamName(matchInfo.getAwayName());
                            title.setTitleTeamLogo(matchInfo.getAwayLogo());
                            title.setWinCount(awayHis.getWinCount());
                            title.setLoseCount(awayHis.getLoseCount());
                            title.setAvgCount(awayHis.getAvgCount());
                            title.setWRate(awayHis.getWRate());
                            title.setHostFlag(false);
                            datas.add(title);
                            datas.addAll(awayHis.getHisData());
                        }
                        // Every item passes through here, header rows included; a null or empty
                        // match time is left as it is, and any other value is rewritten by
                        // TimeUtil.formatTime with the yyyy-MM-dd pattern.
                        for (KogData data : datas) {
                            String time = data.getMatchTime();
                            if (!TextUtils.isEmpty(time)) {
                                data.setMatchTime(TimeUtil.formatTime(time, "yyyy-MM-dd"));
                            }
                        }
                        return datas;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<KogData>>() {
                    @Override
                    public void accept(List<KogData> datas) {
                        postHistory(datas);
                    }
                }, new KogHistoryErrorHandler(this)));
    }

    private void postHistory(List<KogData> data) {
        historyData.setData(data);
    }

    /**
     * Package-private so KogHistoryErrorHandler, in the same package, can report a failure;
     * historyData then gets the error code and message instead of data.
     */
    void postHistoryError(ErrorInfo error) {
        historyData.setError(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Fetches the schedule for the match's league into leagueData. leagueType must be non-null
     * because equals is called on it; the four type strings differ, so at most one of the
     * independent checks sets the url.
     */
    public void loadLeagues(MatchInfo matchInfo, String leagueType) {
        if (matchInfo == null) {
            return;
        }
        String url = "";
        if (leagueType.equals("ES_League_Type_Dota2")) {
            url = MatchHttpConstant.buildUrl(MatchHttpConstant.dotaTournamentSchedule);
        }
        if (leagueType.equals("ES_League_Type_Lol")) {
            url = MatchHttpConstant.buildUrl(MatchHttpConstant.lolTournamentSchedule);
        }
        if (leagueType.equals("ES_League_Type_CsGo")) {
            url = MatchHttpConstant.buildUrl(MatchHttpConstant.csgoTournamentSchedule);
        }
        if (leagueType.equals("ES_League_Type_Kog")) {
            url = MatchHttpConstant.buildUrl(MatchHttpConstant.kogTournamentSchedule);
        }
        onScopeStart(getRxHttp(RxHttp.get(url))
                .add("tournamentId", matchInfo.getLeagueId())
                .asResponseList(KogLeague.class)
                .map(new Function<List<KogLeague>, List<KogLeague>>() {
                    @Override
                    public List<KogLeague> apply(List<KogLeague> leagues) {
                        // A null list maps to an empty list, which observers see as empty data.
                        if (leagues == null) {
                            return new ArrayList<>();
                        }
                        // Orders rows by stage id, then group id, then part-stage id, each
                        // compared with compareIds, so the rows of one block end up adjacent; the
                        // title and color logic below depends on this. Ids compare as strings, so
                        // "10" sorts before "9".
                        Collections.sort(leagues, new Comparator<KogLeague>() {
                            @Override
                            public int compare(KogLeague o1, KogLeague o2) {
                                if (o1 != null && o2 != null) {
                                    String stageId01 = o1.getStageId();
                                    String stageId02 = o2.getStageId();
                                    String groupId01 = o1.getGroupId();
                                    String groupId02 = o2.getGroupId();
                                    String gameTurnId01 = o1.getPartStageId();
                                    String gameTurnId02 = o2.getPartStageId();
                                    if (!StringUtils.isEquals(stageId01, stageId02)) {
                                        return compareIds(stageId01, stageId02);
                                    }
                                    if (!StringUtils.isEquals(groupId01, groupId02)) {
                                        return compareIds(groupId01, groupId02);
                                    }
                                    return compareIds(gameTurnId01, gameTurnId02);
                                }
                                return 0;
                            }
                        });
                        // Index of the first item of the current stage/group block, used to alternate row colors
                        int ignoreIndex = 0;
                        // One pass sets each row's title, title visibility, selection flag and
                        // color; it reads the previous row, so it must run after the sort.
                        for (int i =0;i< leagues.size();i++){
                            KogLeague current = leagues.get(i);
                            String stageName = current.getStageName();
                            String groupName = current.getGroupName();
                            String gameTurnName = current.getPartStageName();
                            // Joins the non-empty names with "-": stage "S", an empty group and
                            // part stage "P" give "S-P"; if all three are empty the title is an
                            // empty string.
                            List<String> titles = new ArrayList<>();
                            if (!TextUtils.isEmpty(stageName)) {
                                titles.add(stageName);
                            }
                            if (!TextUtils.isEmpty(groupName)) {
                                titles.add(groupName);
                            }
                            if (!TextUtils.isEmpty(gameTurnName)) {
                                titles.add(gameTurnName);
                            }
                            current.setTitle(TextUtils.join("-", titles));
                            if (i == 0) {
                                current.setShowTitle(true);
                                ignoreIndex = 0;
                            }else {
                                KogLeague before = leagues.get(i - 1);
                                // sameTeam is true when the stage, group and part-stage ids all
                                // match the previous row; only a change in that triple shows a
                                // title and restarts the color count at i.
                                boolean sameTeam = StringUtils.isEquals(current.getStageId(), before.getStageId())
                                && StringUtils.isEquals(current.getGroupId(), before.getGroupId())
                                && StringUtils.isEquals(current.getPartStageId(),before.getPartStageId());
                                current.setShowTitle(!sameTeam);
                                if (!sameTeam) {
                                    ignoreIndex = i;
                                }
                            }
                            // Marks rows whose team id matches the host or the away team of this
                            // match; the flag is only set to true here, never cleared.
                            if (StringUtils.isEquals(current.getTeamId(), matchInfo.getHostId())
                                    || StringUtils.isEquals(current.getTeamId(), matchInfo.getAwayId())) {
                                current.setShowSelect(true);
                            }
                            // Colors alternate within each block, starting from grey: if a new
                            // block starts at row 3, rows 0 and 2 are grey and row 1 is white,
                            // then row 3 is grey again and row 4 is white.
                            if ((i - ignoreIndex) % 2 == 0) {
                                current.setItemColor(0xFFF6F7F9);
                            }else {
                                current.setItemColor(0xFFFFFFFF);
                            }
                        }
                        // The sorted input list itself is returned, with its rows modified in
                        // place.
                        return leagues;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<KogLeague>>() {
                    @Override
                    public void accept(List<KogLeague> datas) {
                        postLeagues(datas);
                    }
                }, new KogLeagueErrorHandler(this)));
    }

    /**
     * Compares two ids as strings; a null id sorts before any non-null id.
     */
    private static int compareIds(String a, String b) {
        // Nulls are handled first so compareTo is never called on null or given a null argument.
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }

    private void postLeagues(List<KogLeague> data) {
        leagueData.setData(data);
    }

    /**
     * Package-private for KogLeagueErrorHandler in the same package; stores the error code and
     * message on leagueData.
     */
    void postLeaguesError(ErrorInfo error) {
        leagueData.setError(error.getErrorCode(), error.getErrorMsg());
    }
}
