/*
 * Loads match-library statistics for one season: the ranking extras, the available stat tabs and
 * the data list for a chosen stat type. The season id and the host/guest filter are kept in
 * fields, so setSeasonFilter (or setSeasonId) has to run before loadRankExtend or loadMatchData
 * for those requests to carry the intended season. Results are published as LiveDataResult values.
 * On failure the server error code is passed through, and the default network-error message is
 * used when the message is empty. Requests go straight to MatchHttpApi and are not wrapped in
 * onScopeStart.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.MatchLibData;
import com.meltetor.sports.baselib.api.data.MatchLibDataTab;
import com.meltetor.sports.baselib.api.data.MatchLibRankData;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLibDataVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();
    /**
     * Null until a setter runs; in that case loadRankExtend passes null and loadMatchData puts
     * null into its parameter map.
     */
    private String seasonId;
    /**
     * Stays 0 unless setSeasonFilter has been called.
     */
    private int hostGuestType;

    public MutableLiveData<LiveDataResult<List<MatchLibData>>> matchDataList = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibDataTab>>> matchDataTabs = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MatchLibRankData.Extend>> rankExtend = new MutableLiveData<>();

    public MatchLibDataVM(@NonNull Application application) {
        super(application);
    }

    public void loadRankExtend() {
        api.getMatchLibExtend(seasonId, new ScopeCallback<MatchLibRankData.Extend>(this) {
            @Override
            public void onSuccess(MatchLibRankData.Extend data) {
                // There is no null check here, so a null payload is published as a success result
                // that holds null.
                LiveDataResult<MatchLibRankData.Extend> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                rankExtend.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<MatchLibRankData.Extend> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                rankExtend.setValue(dataResult);
            }
        });
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    /**
     * Builds string-valued parameters from the stored filter plus statType. For example, seasonId
     * "123", hostGuestType 1 and statType 2 give {seasonId=123, hostGuestType=1, statType=2};
     * statType is also passed to the API as its own argument.
     */
    public void loadMatchData(int statType) {
        Map<String, String> params = new HashMap<>();
        params.put("seasonId", seasonId);
        params.put("hostGuestType", hostGuestType + "");
        params.put("statType", statType + "");
        api.getMatchLibDataList(params, statType, new ScopeCallback<List<MatchLibData>>(this) {
            @Override
            public void onSuccess(List<MatchLibData> data) {
                LiveDataResult<List<MatchLibData>> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                matchDataList.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<List<MatchLibData>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                matchDataList.setValue(dataResult);
            }
        });
    }

    public void loadMatchDataTabs(int statType) {
        api.getMatchLibDataTabs(statType, new ScopeCallback<List<MatchLibDataTab>>(this) {
            @Override
            public void onSuccess(List<MatchLibDataTab> data) {
                LiveDataResult<List<MatchLibDataTab>> dataResult = new LiveDataResult<>();
                // When the riskFlag preference is true, or missing (the default given here is
                // true), tabs whose stat name equals either of the two composed names are dropped
                // before publishing; a null list skips the filter and is published as is.
                if (SpUtil.getBoolean("riskFlag",true) && data != null) {
                    // Matching tabs are collected first and removed afterwards, because removing
                    // from data inside the for-each loop would throw
                    // ConcurrentModificationException.
                    List<MatchLibDataTab> temp = new ArrayList<>();
                    for (MatchLibDataTab tab : data) {
                        if ((StringChartEncrypt.chartString009 + "统计").equals(tab.getStatName()) || (StringChartEncrypt.chartString019 + "统计").equals(tab.getStatName())) {
                            temp.add(tab);
                        }
                    }
                    // removeAll edits the list returned by the API in place; if that list were
                    // unmodifiable, this call would throw UnsupportedOperationException.
                    data.removeAll(temp);
                }
                dataResult.setData(data);
                matchDataTabs.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<List<MatchLibDataTab>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                matchDataTabs.setValue(dataResult);
            }
        });
    }

    public void setSeasonFilter(String seasonId, int hostGuestType) {
        // The season id goes through DefaultV.orEmpty, while setSeasonId stores its argument
        // unchanged.
        this.seasonId = DefaultV.orEmpty(seasonId);
        this.hostGuestType = hostGuestType;
    }
}
