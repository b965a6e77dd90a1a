package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.api.data.TeamDataTracking;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Football data tracking (teams' streaks) for the score home: the default list, and the one of
 * the matches the user follows. A failure leaves the last data in place.
 */
public class FootballMatchOutsVM extends BaseViewModel {

    public static final String PATH_DATA_TRACKING = StringChartEncrypt.chartString091 + "-score/app/football/data/tracking";

    public final MutableLiveData<TeamDataTracking> trackingData = new MutableLiveData<>();
    public final MutableLiveData<TeamDataTracking> followedTrackingData = new MutableLiveData<>();

    public FootballMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public void loadTrackingData(List<Integer> matchIds) {
        load(matchIds, trackingData);
    }

    public void loadFollowedTrackingData(List<Integer> matchIds) {
        load(matchIds, followedTrackingData);
    }

    private void load(List<Integer> matchIds, final MutableLiveData<TeamDataTracking> target) {
        Map<String, Object> params = new HashMap<>();
        if (matchIds != null && !matchIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Integer id : matchIds) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
            params.put("matchIds", sb.toString());
        }
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_DATA_TRACKING, TeamDataTracking.class)
                .subscribe(target::setValue, (OnError) error -> {
                }));
    }
}
