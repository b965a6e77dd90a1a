/*
 * Loads pages of matches for a new material through LoadMoreVM's load hook. It also fetches the
 * filter groups into filterData as a separate request. setSportType and setFilter only store
 * values, and they take effect on the next load, which reads them while building the request
 * parameters. fixData is a separate step that the caller runs on a received page to fill in each
 * match's header date.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty2.entity.MaterialMatch;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialFilterGroup;
import com.meltetor.sports.sdty2.model.entity.SelectorFilter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Matches a new material can be written for, filtered by league and play type.
 */
public class MaterialFootballSelectVM extends LoadMoreVM<MaterialMatch> {
    public MutableLiveData<LiveDataResult<MaterialFilterGroup>> filterData = new MutableLiveData<>();

    private final MaterialApi httpApi = new MaterialApi();
    private SelectorFilter filter;
    /**
     * Stays "1" until setSportType is called.
     */
    private String sportType = "1";

    public MaterialFootballSelectVM(@NonNull Application application) {
        super(application);
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setFilter(SelectorFilter filter) {
        this.filter = filter;
    }

    /**
     * Uses its own argument; the stored sportType is neither read nor changed.
     */
    public void getMatchFilter(String sportType) {
        onScopeStart(httpApi.getSelectFilter(sportType, new LiveResultCallback<>(filterData)));
    }

    @Override
    protected void load() {
        // Adds to the base class's parameter map. With no filter, leagueIds and playType are left
        // out entirely. A filter whose values are null sends both keys as empty strings.
        Map<String, String> params = getParams();
        params.put("sportType", sportType);
        if (filter != null) {
            params.put("leagueIds", filter.getFilters() == null ? "" : filter.getFilters());
            params.put("playType", filter.getPlayType() == null ? "" : filter.getPlayType());
        }
        onScopeStart(httpApi.getSelectMatches(params, getScopeCallback()));
    }

    /** Gives each match the date its group header shows, e.g. "2024-05-01 星期三". */
    public void fixData(List<MaterialMatch> matches) {
        if (matches == null) {
            return;
        }
        // Created once per call. Locale.CHINA makes EEEE a Chinese weekday name, and Date reads
        // matchTime as epoch milliseconds. A null list or null entries are skipped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        for (MaterialMatch match : matches) {
            if (match != null) {
                match.setDateHint(format.format(new Date(match.getMatchTime())));
            }
        }
    }
}
