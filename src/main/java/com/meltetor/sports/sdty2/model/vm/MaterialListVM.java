/*
 * Pages through material entries using the selector filter last passed to setFilter. LoadMoreVM
 * calls load for each page. load merges the filter's order, pay, play and sport values into the
 * map from getParams, tags the scope callback with the order type, and passes the league filter to
 * the API separately.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.entity.SelectorFilter;

import java.util.Map;

public class MaterialListVM extends LoadMoreVM<MaterialData> {
    private MaterialApi httpApi = new MaterialApi();
    /**
     * Read on every load, so a new filter applies from the next request; while it is null every
     * field is sent as an empty string.
     */
    private SelectorFilter filter;

    public MaterialListVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        String orderType = "";
        String playType = "";
        String payType = "";
        String league = "";
        String matchType = "";
        if(filter!= null) {
            // getOrderBy is turned into a string by concatenation, and that same string is also
            // set as the callback tag.
            orderType = filter.getOrderBy()+"";
            playType = filter.getPlayType();
            payType = filter.getPayType();
            league = filter.getFilters();
            matchType = filter.getSportType();
        }
        Map<String, String> params = getParams();
        params.put("orderType", orderType);
        params.put("payType", payType);
        params.put("playType", playType);
        params.put("sportType", matchType);
        ScopeCallback scopeCallback = getScopeCallback();
        scopeCallback.setTag(orderType);
        onScopeStart(httpApi.getMaterial(params, league, scopeCallback));
    }

    public void setFilter(SelectorFilter filter){
        this.filter = filter;
    }
}
