/*
 * Paged spending-record loader that adds a year and month filter to the base paging params before
 * calling UserHttpApi.getSpendRecords.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.user.data.WallSpendData;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

//消费记录
public class SpendVM extends LoadMoreVM<WallSpendData.WallSpendListData> {
    /**
     * 参数：year&month
     */
    private Map<String, String> queryParams = new HashMap<>();
    private UserHttpApi api;

    public SpendVM(@NonNull Application application) {
        super(application);
        api = new UserHttpApi();
    }

    public void setYearMonth(int year, int month) {
        // Stored as plain decimal strings, and in effect for every later load until replaced.
        // Without this call, no year or month is sent.
        queryParams.put("year", "" + year);
        queryParams.put("month", "" + month);
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        params.putAll(queryParams);

        onScopeStart(api.getSpendRecords(params, getScopeCallback()));
    }
}
