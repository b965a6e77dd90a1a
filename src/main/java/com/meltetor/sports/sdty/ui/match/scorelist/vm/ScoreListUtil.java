package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.Utils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers of the score lists: tab and status keys, date strips and pickers, request parameters,
 * followed-match rows, and the comparisons the goal and event pop-ups rest on.
 */
public class ScoreListUtil {

    /** After a tab is picked the filter hint shows again this late. */
    public static final long DELAY_AFTER_TAB_SELECTED = 3000L;
    /** After the filter icon is tapped the hint shows again this late. */
    public static final long DELAY_AFTER_FILTER_CLICK = 3000L;
    /** Days in a schedule or results date strip. */
    public static int dayCount = 7;
    public static int dateCount = 7;

    private static int leagueId = -1;
    private static String matchStatus = "";

    // ---- tabs and statuses ----

    /** The filter status of a list tab: all, hot, going, upcoming, finished, by position. */
    private static int statusOfTab(int index) {
        switch (index) {
            case 1:
                return 5;
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    private static int parseStatus(String status) {
        try {
            return TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getTabType(int index) {
        return MatchFilterConstants.getStatusName(statusOfTab(index));
    }

    public static String getTabKey(int tabId) {
        return getTabType(tabId);
    }

    public static String getStatusTabType(String status) {
        return MatchFilterConstants.getStatusName(parseStatus(status));
    }

    public static String getStatusKey(String status) {
        return getStatusTabType(status);
    }

    public static boolean isCurrentPage(int currentIndex, int pageIndex) {
        return currentIndex == pageIndex;
    }

    public static void setLeagueId(int id) {
        leagueId = id;
    }

    public static int getLeagueId() {
        return leagueId;
    }

    public static void setMatchStatus(String status) {
        matchStatus = status == null ? "" : status;
    }

    public static String getMatchStatus() {
        return matchStatus;
    }

    /** Whether two filters would give different lists. */
    public static boolean isFilterChanged(MatchFilterConfig saved, MatchFilterConfig current) {
        if (saved == current) {
            return false;
        }
        if (saved == null || current == null) {
            return true;
        }
        return saved.isAll != current.isAll
                || !TextUtils.equals(saved.getStatus(), current.getStatus())
                || !TextUtils.equals(saved.getDate(), current.getDate())
                || !String.valueOf(saved.getLeagueIdList()).equals(String.valueOf(current.getLeagueIdList()));
    }

    // ---- requests ----

    /** Parameters every score list request carries. */
    public static Map<String, Object> commonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", SpUtil.getInt("f_odd_company_id", 31));
        Long uid = BaseHttpApi.getUid();
        if (uid != null && uid > 0) {
            params.put("userId", uid);
        } else {
            params.put("deviceId", BaseHttpApi.getDeviceId());
        }
        params.put("isFormated", 1);
        return params;
    }

    /** Adds the time and a digest of the sorted parameters, so the server can tell a replay. */
    public static Map<String, Object> signParams(Map<String, Object> params) {
        Map<String, Object> signed = new TreeMap<>(params);
        signed.put("timestamp", System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : signed.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.put("sign", md5(sb.toString()));
        return signed;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** The list request of a page: sport, status, date and the leagues its filter keeps. */
    public static Map<String, Object> buildRequestParams(BaseScoreListFragment fragment, MatchFilterConfig filter) {
        Map<String, Object> params = commonParams();
        params.put("sportType", fragment.getSportType());
        params.put("status", fragment.getPageType());
        String date = fragment.getDateString();
        if (!TextUtils.isEmpty(date)) {
            params.put("date", date);
        }
        if (fragment.getLeagueId() > 0) {
            params.put("leagueId", fragment.getLeagueId());
        }
        if (filter != null && !filter.isAll && filter.getLeagueIdList() != null && !filter.getLeagueIdList().isEmpty()) {
            params.put("leagueIds", TextUtils.join(",", filter.getLeagueIdList()));
        }
        return signParams(params);
    }

    // ---- followed matches ----

    /** Rows of the followed matches; their ids go into indexes. */
    public static List<MultiItemEntity> buildCollectionList(List<MatchScheduleListItemBean> matches, ArrayList<Integer> indexes) {
        List<MultiItemEntity> rows = new ArrayList<>();
        if (matches == null) {
            return rows;
        }
        for (MatchScheduleListItemBean match : matches) {
            if (match == null) {
                continue;
            }
            match.focus = 1;
            indexes.add(match.matchId);
            rows.add(ScoreDataManager.toScoreItem(match));
        }
        return rows;
    }

    public static List<MultiItemEntity> buildFollowedItems(List<MatchScheduleListItemBean> matches, ArrayList<Integer> indexes) {
        return buildCollectionList(matches, indexes);
    }

    // ---- dates ----

    /** Results pages (3) show the days up to today, the others from today on. */
    public static List<FilterHeaderView.MatchDateBean> getDateList(int tab, int count) {
        List<FilterHeaderView.MatchDateBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            Calendar day = (Calendar) calendar.clone();
            day.add(Calendar.DAY_OF_MONTH, tab == 3 ? i - (count - 1) : i);
            list.add(new FilterHeaderView.MatchDateBean(day.getTime(), tab == 3 ? i == count - 1 : i == 0));
        }
        return list;
    }

    /** Days around today: gridSpan before it, today, and the rest of range after it. */
    public static List<FilterHeaderView.MatchDateBean> buildDateList(int gridSpan, int range) {
        List<FilterHeaderView.MatchDateBean> list = new ArrayList<>();
        int before = Math.min(gridSpan, range - 1);
        for (int i = -before; i < range - before; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, i);
            list.add(new FilterHeaderView.MatchDateBean(day.getTime(), i == 0));
        }
        return list;
    }

    /** A picked date becomes the score home's date when it changed. */
    public static void onDatePicked(int index, BaseScoreListFragment fragment, String date, String oldDate) {
        if (!TextUtils.equals(date, oldDate)) {
            MatchHomeDataManager.getInstance().setSelectedDate(date);
        }
    }

    public static void onDateChanged(int index, BaseScoreListFragment fragment, String date, String oldDate) {
        onDatePicked(index, fragment, date, oldDate);
    }

    public static void onDateSelected(int index, BaseScoreListFragment fragment, String date, String oldDate) {
        onDatePicked(index, fragment, date, oldDate);
    }

    /**
     * A date picker; onlyBefore allows today and earlier days (results), otherwise today and later
     * days (schedule). The chosen day comes back as yyyy-MM-dd.
     */
    public static void showDatePicker(Activity activity, boolean onlyBefore, final Utils.Callback<String> callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            callback.onCall(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(picked.getTime()));
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (onlyBefore) {
            dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        } else {
            dialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        }
        dialog.show();
    }

    public static void showDateDialog(Activity activity, boolean onlyBefore, Utils.Callback<String> callback) {
        showDatePicker(activity, onlyBefore, callback);
    }

    // ---- pushes ----

    /**
     * Compares two event counts (host and guest): [host change, guest change, side], side being 1
     * when the host's count grew, 2 when the guest's did, 0 when neither.
     */
    public static int[] compareEventNum(int oldHost, int newHost, int oldGuest, int newGuest) {
        int hostDiff = newHost - oldHost;
        int guestDiff = newGuest - oldGuest;
        int side = hostDiff > 0 ? 1 : (guestDiff > 0 ? 2 : 0);
        return new int[]{hostDiff, guestDiff, side};
    }

    /**
     * Compares two scores as compareEventNum does; a push older than the last one (by time played)
     * counts as no change.
     */
    public static int[] compareScore(int oldHost, int newHost, int oldGuest, int newGuest, Object oldTime, Object newTime) {
        if (toLong(newTime) < toLong(oldTime)) {
            return new int[]{0, 0, 0};
        }
        return compareEventNum(oldHost, newHost, oldGuest, newGuest);
    }

    private static long toLong(Object o) {
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- list items ----

    /** A live football match without a status text shows the minutes played. */
    public static void processFootballItem(MatchScheduleListItemBean match) {
        if (match != null && match.getStatus() == 2 && TextUtils.isEmpty(match.statusLable)
                && !TextUtils.isEmpty(String.valueOf(match.timePlayed))) {
            match.statusLable = match.timePlayed + "'";
        }
    }

    public static void processBasketballItem(MatchScheduleListItemBean match) {
        if (match != null && match.getStatus() != 2) {
            match.isScorePush = false;
        }
    }

    public static void processBasketballDetail(MatchScheduleListItemBean match) {
        processBasketballItem(match);
    }

    public static void processTennisItem(MatchScheduleListItemBean match) {
        processBasketballItem(match);
    }

    public static void processIceHockeyItem(MatchScheduleListItemBean match) {
        processBasketballItem(match);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
