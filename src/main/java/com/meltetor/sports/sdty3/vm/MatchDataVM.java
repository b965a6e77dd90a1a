/*
 * Fetches a tournament's header data and its schedule, and publishes each result or failure
 * through its own LiveDataWrap. Each load method builds a GET request, parses the reply, runs the
 * work on the scheduler from SchedulersUtils.io() and delivers on the Android main thread. The
 * schedule is reshaped by withHeaders into adapter rows before delivery. Failures are posted as an
 * error code and message by the two static dispatch methods.
 */
package com.meltetor.sports.sdty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.MatchDataItem;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.TournamentMatchListBean;

import java.util.ArrayList;
import java.util.List;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;

/** View model of a tournament page's header data (name, logo, dates, prize, follow state). */
public class MatchDataVM extends BaseViewModel {
    /**
     * Set by loadMatchData; dispatchMatchDataError posts failures here.
     */
    public LiveDataWrap<MatchDataItem> matchData = new LiveDataWrap<>();
    /**
     * Carries the rows from withHeaders (headers mixed with matches), not the raw server list.
     */
    public LiveDataWrap<List<TournamentMatchListBean>> tournamentMatches = new LiveDataWrap<>();

    public MatchDataVM(@NonNull Application application) {
        super(application);
    }

    public void loadMatchData(long leagueId, int sportId) {
        // Sends the league id as "id" and the sport as "game".
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.gameTournamentDataInfo)))
                .add("id", leagueId)
                .add("game", sportId)
                .asResponse(MatchDataItem.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matchData::postSuccess, new MatchDataErrorHandler(this)));
    }

    /**
     * The tournament's schedule as rows for TournamentMatchListAdapter: a header row (type 1)
     * before the first match of each day and stage, then the matches (type 0).
     */
    public void loadTournamentMatches(int game, String tournamentId) {
        // The map step sits before observeOn, so withHeaders runs on the background scheduler
        // rather than the main thread.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.gameTournamentMatchDataList)))
                .add("id", tournamentId)
                .add("game", game)
                .asResponseList(TournamentMatchListBean.class)
                .map(MatchDataVM::withHeaders)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tournamentMatches::postSuccess, (OnError) info -> dispatchTournamentMatchesError(this, info)));
    }

    /**
     * A null list gives an empty list. For matches A and B on the same day and stage followed by C
     * on another stage, the result is header, A, B, header, C: five rows.
     */
    static List<TournamentMatchListBean> withHeaders(List<TournamentMatchListBean> matches) {
        List<TournamentMatchListBean> list = new ArrayList<>();
        if (matches == null) {
            return list;
        }
        String lastKey = null;
        for (TournamentMatchListBean match : matches) {
            // The day is the first 10 characters of matchTime, or the whole string if shorter; a
            // null time counts as the empty day.
            String day = match.matchTime == null ? "" : match.matchTime.substring(0, Math.min(10, match.matchTime.length()));
            String key = day + "|" + match.stageName;
            // Only the previous key is compared, so the input must already be grouped by day and
            // stage. A key that comes back after a different one gets a second header.
            if (!key.equals(lastKey)) {
                TournamentMatchListBean header = new TournamentMatchListBean();
                header.itemType = 1;
                header.matchTime = match.matchTime;
                header.stageName = match.stageName;
                list.add(header);
                lastKey = key;
            }
            // The caller's beans are changed in place and reused as the match rows.
            match.itemType = 0;
            list.add(match);
        }
        return list;
    }

    public static void dispatchTournamentMatchesError(MatchDataVM vm, ErrorInfo info) {
        vm.tournamentMatches.postError(info.getErrorCode(), info.getErrorMsg());
    }

    public static void dispatchMatchDataError(MatchDataVM vm, ErrorInfo info) {
        vm.matchData.postError(info.getErrorCode(), info.getErrorMsg());
    }
}
