/*
 * Loads tennis match statistics by building a one-entry parameter map and handing it, together
 * with the statisticsData wrapper, to MatchHttpApi, which fills the wrapper itself.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.entity.TennisMatchStatisticsBean;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TennisMatchStatisticsVM extends BaseViewModel {

    MatchHttpApi matchApi = new MatchHttpApi();

    public LiveDataWrap<List<TennisMatchStatisticsBean>> statisticsData = new LiveDataWrap<>();

    public TennisMatchStatisticsVM(@NonNull Application application, LifecycleOwner lifecycleOwner, FragmentManager fragmentManager) {
        super(application);
    }

    public void loadStatistics(long matchId) {
        Map<String, Object> params = new HashMap<>();
        // The id is boxed as a Long under the key matchId. No check is made, so 0 or a negative id
        // is sent as is.
        params.put("matchId", matchId);
        matchApi.requestTennisStatistics(params, statisticsData);
    }
}
