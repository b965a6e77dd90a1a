/*
 * Persists each sport's match-list filter in shared preferences as one JSON MatchFilterConfig per
 * key, where the key is a sport prefix plus a status name. The writers stamp the status and force
 * isAll off for certain names. The readers go through loadFilterConfig and check the stored id,
 * save type, date and isAll before returning ids. The int switches map sport, tab, filter and
 * status codes onto each other and onto key parts.
 */
package com.meltetor.sports.sdty.common;

import android.text.TextUtils;
import android.util.Log;

import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.utils.JsonUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.ArrayList;

public class MatchFilterConstants {

    public interface OddType {
    }

    public interface SelectType {
    }

    public interface Status {
    }

    public interface FilterId {
    }

    public interface FilterType {
    }

    public interface MatchType {
    }

    /**
     * Accepts exactly 0, 1, 20, 30 and 40: the values getFilterIdOf can return, plus 0.
     */
    public static boolean isValidFilterId(int id) {
        return id == 1 || id == 40 ||
                id == 20 || id == 30 || id == 0;
    }

    /**
     * Match type 1 gives 1, 2 gives 20 and 5 gives 30; type 3 and every other value fall through
     * to 40.
     */
    public static int getFilterIdOf(int matchType) {
        switch (matchType) {
            case 1:
                return 1;
            case 2:
                return 20;
            case 5:
                return 30;
            case 3:
            default:
                return 40;
        }
    }

    /**
     * 清除过滤器配置
     */
    public static void clearFilter(int matchType, int Status) {
        // The sport goes through toSportType first, so an unknown type becomes -1 and gets no
        // prefix; for example, (7, 2) removes the key "going".
        SpUtil.remove(buildFilterKey(toSportType(matchType), Status));
    }

    /** Same as clearFilter: the list page's filter goes back to "all". */
    public static void resetFilter(int matchType, int status) {
        clearFilter(matchType, status);
    }


    /**
     * 获得列表项
     */
    public static ArrayList<String> getFilterIds(int matchType, int statsu, String dateStr,
                                                 int filterId, int selectType) {
        // Always returns a fresh list, filled with addAll and empty whenever the stored entry does
        // not match.
        ArrayList<String> array = new ArrayList<>();

        String filterKey = buildFilterKey(matchType, statsu);

        MatchFilterConfig config = loadFilterConfig(filterKey);
        // An empty key, no stored JSON or unparsable JSON all end here with the empty list.
        if (config == null) return array;

        // The stored status is "" for status 0 and the decimal string otherwise (see
        // saveFilterConfig), so this branch covers entries saved with status 1 or 3.
        boolean isHotFilter = String.valueOf(1).equals(config.status)
                || String.valueOf(3).equals(config.status);
        // Select types 3, 4 and 5 read tab ids, and every other select type reads league ids, in
        // both branches.
        boolean isFootballHot = selectType == 4
                || selectType == 5
                || selectType == 3;

        if (isHotFilter) {
            // The stored entry applies only to the filter id and save type it was saved with.
            if (config.id != filterId || config.saveType != selectType) return array;

            // An entry stored for another date, or any entry when dateStr is null, is deleted from
            // preferences and nothing is returned.
            if (null == dateStr || !dateStr.equals(config.date)) {
                SpUtil.remove(filterKey);
                return array;
            }

            ArrayList<String> filters;
            filters = isFootballHot ? config.getTabIdList() : config.getLeagueIdList();

            if (null != filters) {
                array.addAll(filters);
            }
        } else {
            // For the other statuses, an isAll entry yields no ids, and the id and save type must
            // still match.
            if (config.isAll || filterId != config.id || config.saveType != selectType)
                return array;

            ArrayList<String> filters;
            filters = isFootballHot ? config.getTabIdList() : config.getLeagueIdList();

            if (null != filters) {
                array.addAll(filters);
            }
        }

        return array;
    }

    /**
     * 根据比赛类型和状态构建filterKey
     */
    public static String buildFilterKey(int matchType, int status) {
        // For example, (2, 3) gives "basketball_finish" and (1, 5) gives "football_hot"; an
        // unknown sport adds no prefix.
        return getSportPrefix(matchType) + getStatusName(status);
    }

    /**
     * 篮球，足球支持联赛过滤
     */
    public static boolean isLeagueFilterEnabled(int matchType, int filterId) {
        // True only for sport 1 or 2 together with a filter id that isValidFilterId accepts.
        return (matchType == 2 || matchType == 1) && isValidFilterId(filterId);
    }

    /**
     * 根据赛事智能得到MatchFilterConfig
     */
    public static MatchFilterConfig getFilterConfig(int sportType, int status) {
        // Never returns null: with nothing stored, it returns a new config marked isAll.
        String filterKey = buildFilterKey(toSportType(sportType), status);
        MatchFilterConfig config = loadFilterConfig(filterKey);
        if (config == null) {
            config = new MatchFilterConfig();
            config.isAll = true;

        } else {
            // This key comes from sport 1 with status 5; that config's league list is replaced
            // with an empty one before it is returned.
            if (filterKey != null && filterKey.equals("football_hot")) {
                config.setLeagueIdList(new ArrayList<>());
            }
        }
        return config;
    }

    /**
     * Returns null for an empty key, a missing or empty stored string, or JSON that fails to
     * parse; parse errors are only printed.
     */
    public static MatchFilterConfig loadFilterConfig(String key) {
        if (!TextUtils.isEmpty(key)) {
            String json = SpUtil.getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    return JsonUtils.fromJson(json, MatchFilterConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void saveFilterConfig(int sportType, int status, MatchFilterConfig filter) {
        String filterKey = buildFilterKey(sportType, status);

        // Status 0 is stored as "", and any other status as its number, which getFilterIds
        // compares against "1" and "3".
        filter.setStatus(status == 0 ? "" : String.valueOf(status));
        // A name containing the string from StringChartEncrypt.getChartString112() or the literal
        // "热门" forces isAll to false, overriding the caller's value.
        boolean containChi=filter.getName().contains(StringChartEncrypt.getChartString112());
        if (containChi || filter.getName().contains("热门")) {
            filter.isAll = false;
        }
        // A non-all filter with filter id 0 only logs the current stack trace as a warning, and it
        // is still saved.
        if (!filter.isAll && filter.getFilterId() == 0) {
            Log.w("MatchFilterConstants", Log.getStackTraceString(new Throwable()));
        }
        SpUtil.putString(filterKey, JsonUtil.toJson(filter));
    }


    public static MatchFilterConfig createFilterConfig(int sportType,
                                                       int status,
                                                       String date,
                                                       int filterId,
                                                       String filterName,
                                                       boolean isAll,
                                                       ArrayList<String> tabIdList,
                                                       ArrayList<String> leagueIdList,
                                                       int saveType) {
        String filterKey = buildFilterKey(sportType, status);
        boolean containChi=filterName.contains(StringChartEncrypt.getChartString112());
        if (containChi || filterName.contains("热门")) {
            isAll = false;
        }
        // A null league list is stored as an empty list, while tabIdList is passed through
        // unchanged.
        MatchFilterConfig filter = new MatchFilterConfig(isAll, saveType, status == 0 ? "" : String.valueOf(status),
                date, filterName, null == leagueIdList ? new ArrayList<String>() : leagueIdList,
                sportType, filterId, tabIdList);
        SpUtil.putString(filterKey, JsonUtils.toJson(filter));
        return filter;
    }

    public static void saveFilterToast(int sportType, int status, String toast) {
        // Toast keys are kept apart from filter keys; for example, sport 1 with status 2 writes
        // under "FILTER__MATCH_TOAST1-2".
        String filterKey = "FILTER__MATCH_TOAST" + sportType + "-" + status;
        SpUtil.putString(filterKey, toast);
    }


    /**
     * Returns 1, 2, 3, 5 and -2 unchanged, and -1 for any other value.
     */
    public static int toSportType(int dateType) {
        int filterValue = -1;
        switch (dateType) {
            case 1:
                filterValue = 1;
                break;
            case 2:
                filterValue = 2;
                break;
            case 3:
                filterValue = 3;
                break;
            case 5:
                filterValue = 5;
                break;
            case -2:
                filterValue = -2;
                break;

        }
        return filterValue;
    }

    /**
     * Keeps 1, 2 and 5 as they are; 3 and every other tab type map to 3.
     */
    public static int toFilterType(int tabType) {
        int filterType;
        switch (tabType) {
            case 1:
                filterType = 1;
                break;
            case 2:
                filterType = 2;
                break;
            case 5:
                filterType = 5;
                break;
            case 3:
                filterType = 3;
                break;
            default:
                filterType = 3;
                break;

        }
        return filterType;
    }

    public static String getSportPrefix(int matchType) {
        String sportType = "";
        switch (matchType) {
            case 1:
                sportType = "football_";
                break;
            case 2:
                sportType = "basketball_";
                break;
            case 3:
                sportType = "baseball_";
                break;
            case 5:
                sportType = "tennisball_";
                break;
        }
        return sportType;
    }

    /**
     * Status 4 and any other unlisted code fall back to "all", the same name as status 0.
     */
    public static String getStatusName(int status) {
        String statusName = "all";
        switch (status) {
            case 0:
                statusName = "all";
                break;
            case 1:
                statusName = "uncoming";
                break;
            case 2:
                statusName = "going";
                break;
            case 3:
                statusName = "finish";
                break;
            case 5:
                statusName = "hot";
                break;
        }
        return statusName;
    }

    public static boolean isLeagueSport(int matchType) {
        return 2 == matchType || 1 == matchType;
    }

    /**
     * The sport a filter of the given filter type belongs to (the same mapping as toSportType).
     */
    public static int convertFilterType(int filterType) {
        return toSportType(filterType);
    }
}
