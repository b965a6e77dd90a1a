/*
 * Loads match lists and league filters over HTTP and publishes them through two LiveDataWrap
 * fields, matchList and filterList. Each load method builds an RxHttp request and reshapes the
 * parsed response in a map step on a background scheduler. It then posts the result on the main
 * thread, and failures go to a handler object built with this view model. requestMatches is the
 * shared path for dated, league-filtered lists. It flattens the going, upcoming and finished
 * groups into one list, with itemType 0 for going and upcoming rows, 1 for finished rows and 2 for
 * inserted header rows. The static dispatch methods at the bottom let those handlers reach the
 * private error posters.
 */
package com.meltetor.sports.sdty3.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.manager.MatchFilterManager;
import com.meltetor.sports.sdty3.model.MatchFilter;
import com.meltetor.sports.sdty3.model.MatchRes;
import com.meltetor.sports.sdty3.model.MatchStatus;
import com.meltetor.sports.sdty3.model.MatchStatusCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rxhttp.RxHttp;

public class MatchListVM extends BaseViewModel {
    /**
     * Every formatDate call shares this formatter, including calls from map steps running on
     * background threads. SimpleDateFormat keeps mutable state, so formatDate serializes access to
     * it. Days follow the device's default time zone and locale.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Formats epoch milliseconds, from System.currentTimeMillis or a match time, as yyyy-MM-dd
     * while holding the lock on the shared formatter.
     */
    private static String formatDate(Object time) {
        synchronized (dateFormat) {
            return dateFormat.format(time);
        }
    }

    /**
     * Receives the flattened rows from loadMatches and requestMatches, or list errors that carry
     * the refresh flag.
     */
    public LiveDataWrap<List<MatchItem>> matchList = new LiveDataWrap<>();
    /**
     * Receives the result of loadFilters after invalid entries are dropped and selection flags are
     * set.
     */
    public LiveDataWrap<List<MatchFilter>> filterList = new LiveDataWrap<>();

    public MatchListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Success path of loadMatches; unlike postMatchListItems, it posts without logging.
     */
    private void postMatchItems(List<MatchItem> matchItemList) {
        matchList.postSuccess(matchItemList);
    }

    /**
     * Logs the error, then posts its code and message with refresh passed on to postListError.
     * Outside code reaches it only through dispatchMatchListError.
     */
    private void postMatchListError(boolean refresh, ErrorInfo info) {
        Logan.log("getMatchList", info);
        matchList.postListError(info.getErrorCode(), info.getErrorMsg(), refresh);
    }

    private void postFilterList(List<MatchFilter> matchFilters) {
        Logan.log("getMatchFilterList", matchFilters);
        filterList.postSuccess(matchFilters);
    }

    private void postFilterListError(ErrorInfo info) {
        Logan.log("getMatchFilterList", info);
        filterList.postError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Posts the tournament list for one game and date. Selection is preset from the league ids
     * that MatchFilterManager has saved for that same game and date pair.
     */
    public void loadFilters(final int game, final String date) {
        onScopeStart(getRxHttp(RxHttp.postJson(MatchHttpConstant.buildUrl(MatchHttpConstant.tournamentList)))
                .add("date", date)
                .add("game", game)
                .asResponseList(MatchFilter.class)
                .map(new Function<List<MatchFilter>, List<MatchFilter>>() {
                    @Override
                    public List<MatchFilter> apply(List<MatchFilter> filters) {
                        // A null body becomes an empty list, so observers see success with no rows
                        // instead of an error.
                        if (filters == null) return new ArrayList<>();

                        String[] savedIds = MatchFilterManager.getInstance().getLeagueIds(game, date);
                        // A null or empty saved-id array means nothing was stored, so every valid
                        // league starts selected.
                        if (savedIds == null || savedIds.length == 0) {
                            // Walks backward so that remove(i) only shifts entries already
                            // visited. Example: for [A, bad, B], index 2 selects B, index 1
                            // removes bad and index 0 selects A, leaving [A, B].
                            for (int i = filters.size() - 1; i >= 0; --i) {
                                MatchFilter item = filters.get(i);
                                // Both branches drop entries that are null or have an empty league
                                // id or name, so the posted list holds only leagues with both
                                // values.
                                if (item == null
                                        || TextUtils.isEmpty(item.getLeagueId())
                                        || TextUtils.isEmpty(item.getLeagueName())) {
                                    filters.remove(i);
                                } else {
                                    item.setSelected(true);
                                }
                            }
                        } else {
                            for (int i = filters.size() - 1; i >= 0; --i) {
                                MatchFilter item = filters.get(i);
                                if (item == null
                                        || TextUtils.isEmpty(item.getLeagueId())
                                        || TextUtils.isEmpty(item.getLeagueName())) {
                                    filters.remove(i);
                                } else {
                                    // Selects the item when any non-empty saved id equals its
                                    // league id. Items that match no saved id are not touched and
                                    // keep the selected value they were parsed with.
                                    for (String s : savedIds) {
                                        if (TextUtils.isEmpty(s) || !s.equals(item.getLeagueId())) continue;
                                        item.setSelected(true);
                                    }
                                }
                            }
                        }

                        return filters;
                    }
                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postFilterList, new MatchListLoadErrorHandler(this)));
    }

    /**
     * Decides whether a header row goes before a match dated thisDate. With no earlier header
     * (lastDate null), only a date other than today starts a group; after that, any change of date
     * does. Example: lastDate null with thisDate equal to today gives false, and lastDate D1 with
     * thisDate D2 gives true.
     */
    static boolean isNewDateGroup(String lastDate, String thisDate) {
        // Today is recomputed on each call, using the same yyyy-MM-dd format as the match dates so
        // the strings compare directly.
        String today = formatDate(System.currentTimeMillis());

        if (lastDate == null) {
            // The first date; today's matches get no header.
            if (!thisDate.equals(today)) {
                return true;
            }
        } else if (!lastDate.equals(thisDate)) {
            // New date group.
            return true;
        }

        return false;
    }

    /**
     * Returns a new list with a type-2 header before each date group. The items themselves are
     * added unchanged. A header goes in at every change of date, so items that are not in date
     * order produce repeated headers for the same day.
     */
    private List<MatchItem> insertDateHeaders(List<MatchItem> items) {
        List<MatchItem> list = new ArrayList<>();

        // Updated only when a header is written, so leading matches dated today stay headerless.
        // Example: dates [today, today, D2, D2, D3] give today, today, header D2, D2, D2, header
        // D3, D3, which is 7 rows.
        String lastDate = null;
        for (MatchItem item : items) {
            String thisDate = formatDate(item.getMatchTime());

            if (isNewDateGroup(lastDate, thisDate)) {
                String thisTime = TimeUtils.getDayLabel(item.getMatchTime());
                MatchItem newItem = new MatchItem();
                newItem.setItemType(2);
                // The header text is the yyyy-MM-dd date, four spaces, then the day label from
                // TimeUtils.getDayLabel.
                newItem.setMatchTimeStr(thisDate + "    " + thisTime);
                list.add(newItem);
                lastDate = thisDate;
            }

            list.add(item);
        }

        return list;
    }


    /**
     * Success path of requestMatches; it logs the list before posting it.
     */
    private void postMatchListItems(List<MatchItem> items) {
        Logan.log("getMatchList", items);
        matchList.postSuccess(items);
    }

    /**
     * Does the same work as postMatchListError: it logs, then posts the code, message and refresh
     * flag. It is reached through dispatchMatchListFailure.
     */
    private void postMatchListFailure(boolean refresh, ErrorInfo errorInfo) {
        Logan.log("getMatchList", errorInfo);
        matchList.postListError(errorInfo.getErrorCode(), errorInfo.getErrorMsg(), refresh);
    }

    /**
     * Loads followed matches for one game, in the order going, upcoming, finished, with no header
     * rows. The refresh flag goes only to the error handler.
     */
    public void loadMatches(int game, boolean refresh) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.matchFollows)))
                .add("game", game)
                .asResponse(MatchRes.class)
                .map(new Function<MatchRes, List<MatchItem>>() {
                    @Override
                    public List<MatchItem> apply(MatchRes matchRes) {
                        List<MatchItem> list = new ArrayList<>();

                        // A null response posts an empty list as a success.
                        if (matchRes == null) return list;

                        // Going.
                        // Up Coming.
                        // Finished.
                        List<MatchItem> going = matchRes.getGoing();
                        List<MatchItem> uncoming = matchRes.getUncoming();
                        List<MatchItem> finished = matchRes.getFinish();

                        // Null groups are skipped. Going and upcoming rows get itemType 0 and
                        // finished rows get itemType 1.
                        if (going != null) {
                            for (MatchItem item : going) {
                                item.setItemType(0);
                            }
                            list.addAll(going);
                        }

                        if (uncoming != null) {
                            for (MatchItem item : uncoming) {
                                item.setItemType(0);
                            }
                            list.addAll(uncoming);
                        }

                        if (finished != null) {
                            for (MatchItem item : finished) {
                                item.setItemType(1);
                            }
                            list.addAll(finished);
                        }

                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postMatchItems, new MatchListFollowedErrorHandler(this, refresh)));
    }

    /**
     * A leagueId of -1 means no explicit league: the ids saved for this game and date are sent to
     * the matchList endpoint. Any other value is sent alone to worldCupMatchList, which makes
     * requestMatches add isAll=1. The isAll argument itself reaches only the error handler.
     */
    public void loadMatchesWithLeague(String date, int game, int status, boolean isAll, int leagueId) {
        if (leagueId == -1) {
            // No league given: use the saved league filter
            requestMatches(date, game, status, isAll, MatchFilterManager.getInstance().getLeagueIds(game, date), MatchHttpConstant.matchList);
        } else {
            requestMatches(date, game, status, isAll, new String[]{String.valueOf(leagueId)}, MatchHttpConstant.worldCupMatchList);
        }
    }

    /**
     * Always requests status 0, so the result has date headers and a finished-section header, as
     * built in requestMatches.
     */
    public void loadTodayMatches(int game, String leagueId) {
        // Today's matches of one league
        String todayDate = TimeUtil.formatNow("yyyy-MM-dd");
        // Even a null leagueId gives a length-1 array, so requestMatches still adds the leagueId
        // key.
        String[] leagueIds = new String[1];
        leagueIds[0] = leagueId;
        requestMatches(todayDate, game, 0, false, leagueIds, MatchHttpConstant.matchList);
    }

    /**
     * Shared loader for dated match lists; status decides which rows are posted. Status 0 gives
     * going rows, then upcoming rows with date headers, then a header and the finished rows.
     * Status 1 gives upcoming only, 2 going only and 3 finished only. Any other value posts an
     * empty list.
     */
    public void requestMatches(String date, int game, int status, boolean isAll, String[] leagueIds, String url) {
        RxHttp rxHttp = getRxHttp(RxHttp.postJson(MatchHttpConstant.buildUrl(url)));
        // A null or empty id array leaves the leagueId key out of the request.
        if (leagueIds != null && leagueIds.length > 0) {
            rxHttp.add("leagueId", leagueIds);
        }

        // isAll is chosen from the URL, not from the isAll argument.
        if (MatchHttpConstant.worldCupMatchList.equals(url)) {
            rxHttp.add("isAll", 1);
        }

        onScopeStart(rxHttp.add("date", date)
                .add("game", game)
                .add("status", status)
                .asResponse(MatchRes.class)
                .map(new Function<MatchRes, List<MatchItem>>() {
                    @Override
                    public List<MatchItem> apply(MatchRes matchRes) {
                        List<MatchItem> list = new ArrayList<>();

                        // A null response posts an empty list as a success.
                        if (matchRes == null) return list;

                        // Going.
                        // Up Coming.
                        // Finished.

                        List<MatchItem> going = matchRes.getGoing();
                        List<MatchItem> uncoming = matchRes.getUncoming();
                        List<MatchItem> finished = matchRes.getFinish();

                        // Status 0 lists every group, with date headers.
                        if (going != null && !going.isEmpty()) {
                            for (MatchItem item : going) {
                                item.setItemType(0);
                            }
                            if (status == 0 || status == 2) {
                                list.addAll(going);
                            }
                        }

                        if (uncoming != null && !uncoming.isEmpty()) {
                            for (MatchItem item : uncoming) {
                                item.setItemType(0);
                            }

                            if (status == 1) {
                                list.addAll(uncoming);
                            }

                            // Only status 0 runs the upcoming rows through insertDateHeaders;
                            // status 1 adds them without headers.
                            if (status == 0) {
                                list.addAll(insertDateHeaders(uncoming));
                            }
                        }

                        if (finished != null && !finished.isEmpty()) {
                            for (MatchItem item : finished) {
                                item.setItemType(1);
                            }
                            if (status == 3) {
                                list.addAll(finished);
                            }

                            if (status == 0) {
                                // The finished header is added only when going or upcoming rows
                                // came first, so a list of only finished matches has no header.
                                // Example: 2 going, 0 upcoming and 3 finished give 2 + 1 + 3 = 6
                                // rows.
                                if (!ListUtil.isEmpty(list)) {
                                    MatchItem headerItem = new MatchItem();
                                    headerItem.setItemType(2);
                                    headerItem.setMatchTimeStr("已结束");
                                    list.add(headerItem);
                                }
                                list.addAll(finished);
                            }
                        }

                        // Runs over every row, headers included. A row with a positive match time
                        // gets an HH:mm string, which replaces any date text it held. Other rows
                        // keep their existing text.
                        for (MatchItem it : list) {
                            if (it.getMatchTime() > 0) {
                                it.setMatchTimeStr(TimeUtil.formatTime(
                                        it.getMatchTime(),
                                        "HH:mm"));
                            }
                            // Live matches only. The label is a round name for FIRST_ROUND through
                            // FIFTH_ROUND, a space, then timePlayed / 60 followed by an
                            // apostrophe. Example: SECOND_ROUND with 150 gives the second-round
                            // name, a space, then 2'. Below 60 no minutes are added, and any other
                            // status code leaves the round part empty.
                            if (it.getStatus() == MatchStatus.MATCHING.code) {
                                String statusStr = "";
                                MatchStatusCode statusCode = MatchStatusCode.typeOfValue(it.getStatusCode());
                                switch (statusCode) {
                                    case FIRST_ROUND:
                                        statusStr = "第一局";
                                        break;
                                    case SECOND_ROUND:
                                        statusStr = "第二局";
                                        break;
                                    case THIRD_ROUND:
                                        statusStr = "第三局";
                                        break;
                                    case FORTH_ROUND:
                                        statusStr = "第四局";
                                        break;
                                    case FIFTH_ROUND:
                                        statusStr = "第五局";
                                        break;
                                }

                                // The space is added only after a round name, so without one the
                                // label is just the minutes, such as 2', or stays empty.
                                if (!TextUtils.isEmpty(statusStr)) {
                                    statusStr = statusStr.concat(" ");
                                }
                                if (it.getTimePlayed() >= 60) {
                                    statusStr = statusStr.concat(String.valueOf(it.getTimePlayed() / 60).concat("'"));
                                }
                                it.setMatchStatusStr(statusStr);
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postMatchListItems, new MatchListPageErrorHandler(this, isAll)));
    }

    /**
     * These static methods let error-handler classes in this package reach the private posting
     * methods. Each one forwards its arguments unchanged.
     */
    public static void dispatchFilterListError(MatchListVM vm, ErrorInfo info) {
        vm.postFilterListError(info);
    }

    public static void dispatchMatchListFailure(MatchListVM vm, boolean refresh, ErrorInfo info) {
        vm.postMatchListFailure(refresh, info);
    }

    public static void dispatchMatchListError(MatchListVM vm, boolean refresh, ErrorInfo info) {
        vm.postMatchListError(refresh, info);
    }
}
