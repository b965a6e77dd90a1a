/*
 * View model of the over/under odds filter for one day's matches. requestData sends the date,
 * sport type, status, odds type and the saved bookmaker id, then posts the result to oddsData
 * tagged with the cache flag it was called with. parseTitleList keeps the non-empty groups and
 * counts matches; updateSelection, selectAll and clearSelection keep selectedCount in step as
 * lines change. buildFilterConfig turns the ticked lines into a MatchFilterConfig. getOddsType and
 * getCompanyKey are protected hooks, so a subclass can reuse the whole flow for another odds type.
 */
package com.meltetor.sports.sdty.ui.match.filter.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.data.FilterOdsAllBean;
import com.meltetor.sports.sdty.data.MatchFilterOdsTitleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The over/under odds filter of a day's matches. It loads the odds lines of the chosen company,
 * keeps how many matches the selected lines cover, and builds the filter the lists apply.
 * A failed load carries its "from cache" flag as the result's extra.
 */
public class MatchOdsDxFilterVM extends BaseViewModel {

    public static final String PATH_FILTER_ODS = StringChartEncrypt.chartString091 + "-score/app/match/filter/ods";

    /**
     * Each value is a LiveDataResult carrying data or an error, plus the cache flag as its extra,
     * so observers can tell which request a reply belongs to.
     */
    public final LiveDataWrap<FilterOdsAllBean> oddsData = new LiveDataWrap<>();

    private String date;
    /**
     * Sent to the server as sportType and also passed to the filter config; it is 1 until
     * setFilterType is called.
     */
    private int filterType = 1;
    private int status;
    /**
     * These are match counts, not line counts: selectedCount sums the counts of ticked lines and
     * totalCount the counts of all lines, both rebuilt by recount.
     */
    private int selectedCount;
    private int totalCount;

    public MatchOdsDxFilterVM(@NonNull Application application) {
        super(application);
    }

    /** 2 for over/under, 1 for the handicap. */
    protected int getOddsType() {
        return 2;
    }

    /** The SP key of the company the filter follows. */
    protected String getCompanyKey() {
        return "f_odd_company_name_dx";
    }

    public void setDate(String date) { this.date = date; }

    public String getDate() { return date; }

    public void setFilterType(int filterType) { this.filterType = filterType; }

    public int getFilterType() { return filterType; }

    public void setStatus(int status) { this.status = status; }

    public int getStatus() { return status; }

    public int getSelectedCount() { return selectedCount; }

    public int getTotalCount() { return totalCount; }

    public void requestData(final boolean cache) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        params.put("sportType", filterType);
        params.put("status", status);
        params.put("oddsType", getOddsType());
        // The bookmaker id comes from shared preferences and defaults to 31 when none is stored;
        // it is read on each request, so a changed company takes effect on the next call.
        params.put("bookId", SpUtil.getInt("f_odd_company_id", 31));
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_FILTER_ODS, FilterOdsAllBean.class)
                .subscribe(data -> {
                    LiveDataResult<FilterOdsAllBean> result = new LiveDataResult<>(data);
                    // The flag does not change the request; it only travels back with the result
                    // so the observer knows which call produced it.
                    result.setExtra(cache);
                    oddsData.setValue(result);
                }, (OnError) error -> {
                    LiveDataResult<FilterOdsAllBean> result = new LiveDataResult<>();
                    result.setError(error.getErrorCode(), error.getErrorMsg());
                    result.setExtra(cache);
                    oddsData.setValue(result);
                }));
    }

    /** The groups with at least one line; the counts start from all lines selected. */
    public List<MatchFilterOdsTitleListBean> parseTitleList(FilterOdsAllBean bean) {
        List<MatchFilterOdsTitleListBean> list = new ArrayList<>();
        if (bean == null || bean.getTitleList() == null) {
            return list;
        }
        for (MatchFilterOdsTitleListBean group : bean.getTitleList()) {
            // Null groups and groups with null or empty lists are dropped, so the later loops over
            // group.getList() only see non-empty lists.
            if (group != null && group.getList() != null && !group.getList().isEmpty()) {
                list.add(group);
            }
        }
        // The counts follow the selected flags the items arrived with.
        recount(list);
        return list;
    }

    /** A line was ticked or unticked; size is the number of its matches. */
    public void updateSelection(boolean selected, String id, int size) {
        // Adjusts by the line's match count and clamps into 0..totalCount; e.g. with 30 of 50
        // selected, unticking a line of 8 gives 22, and ticking a line of 25 gives 50 rather than
        // 55.
        selectedCount = Math.max(0, Math.min(totalCount, selectedCount + (selected ? size : -size)));
    }

    public void selectAll(List<MatchFilterOdsTitleListBean> list) {
        setAll(list, true);
    }

    public void clearSelection(List<MatchFilterOdsTitleListBean> list) {
        setAll(list, false);
    }

    /**
     * A null list leaves the flags and counts unchanged; otherwise every item gets the same flag
     * and the counts are rebuilt from scratch.
     */
    private void setAll(List<MatchFilterOdsTitleListBean> list, boolean selected) {
        if (list == null) {
            return;
        }
        for (MatchFilterOdsTitleListBean group : list) {
            for (MatchFilterOdsTitleListBean.OdsItem item : group.getList()) {
                item.selected = selected;
            }
        }
        recount(list);
    }

    private void recount(List<MatchFilterOdsTitleListBean> list) {
        // Both totals are reset first, so repeated calls do not add up.
        selectedCount = 0;
        totalCount = 0;
        for (MatchFilterOdsTitleListBean group : list) {
            for (MatchFilterOdsTitleListBean.OdsItem item : group.getList()) {
                totalCount += item.count;
                if (item.selected) {
                    selectedCount += item.count;
                }
            }
        }
    }

    /** The filter of the selected lines, saved for this sport and status; null when none is selected. */
    public MatchFilterConfig buildFilterConfig(List<MatchFilterOdsTitleListBean> list) {
        ArrayList<String> ids = new ArrayList<>();
        int all = 0;
        if (list != null) {
            for (MatchFilterOdsTitleListBean group : list) {
                for (MatchFilterOdsTitleListBean.OdsItem item : group.getList()) {
                    // all counts lines, not matches, so ids.size() == all means every line is
                    // ticked.
                    all++;
                    if (item.selected) {
                        ids.add(item.id);
                    }
                }
            }
        }
        // When no line is ticked the result is null, so callers must treat null as no filter.
        if (ids.isEmpty()) {
            return null;
        }
        // The last argument is 4 for over/under and 5 otherwise, chosen from getOddsType; the
        // company name is read from preferences under getCompanyKey, with an empty default.
        return MatchFilterConstants.createFilterConfig(filterType, status, date,
                MatchFilterConstants.getFilterIdOf(filterType), SpUtil.getString(getCompanyKey(), ""),
                ids.size() == all, null, ids, getOddsType() == 2 ? 4 : 5);
    }
}
