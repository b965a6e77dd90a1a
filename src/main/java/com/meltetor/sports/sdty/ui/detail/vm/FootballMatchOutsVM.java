/*
 * Loads football data tracking into one of two live data fields, and a match's events into a
 * LiveDataWrap. Both tracking loads go through load(), which differs only in the field that
 * receives the answer. This keeps the default list and the followed-matches list from overwriting
 * each other. Events are fetched through MatchHttpApi with a ScopeCallback bound to this view
 * model, which sets either data or error on phrases.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.MatchPhraseBean;
import com.meltetor.sports.baselib.api.data.TeamDataTracking;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Football data tracking (teams' streaks) for the score home: the default list, and the one of
 * the matches the user follows. A failure leaves the last data in place. Also a match's events
 * (its text live) for the events tab, or their error.
 */
public class FootballMatchOutsVM extends BaseViewModel {

    public static final String PATH_DATA_TRACKING = StringChartEncrypt.chartString091 + "-score/app/football/data/tracking";

    public final MutableLiveData<TeamDataTracking> trackingData = new MutableLiveData<>();
    public final MutableLiveData<TeamDataTracking> followedTrackingData = new MutableLiveData<>();
    public final LiveDataWrap<List<MatchPhraseBean>> phrases = new LiveDataWrap<>();

    public FootballMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public void loadPhrases(int matchId) {
        onScopeStart(new MatchHttpApi().getMatchPhrases(matchId, 1, new ScopeCallback<List<MatchPhraseBean>>(this) {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                phrases.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                phrases.setError(code, msg);
            }
        }));
    }

    public void loadTrackingData(List<Integer> matchIds) {
        load(matchIds, trackingData);
    }

    public void loadFollowedTrackingData(List<Integer> matchIds) {
        load(matchIds, followedTrackingData);
    }

    private void load(List<Integer> matchIds, final MutableLiveData<TeamDataTracking> target) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty id list sends no matchIds parameter at all.
        if (matchIds != null && !matchIds.isEmpty()) {
            // Ids are joined with commas and no spaces; for example, [12, 34, 56] gives
            // "12,34,56".
            StringBuilder sb = new StringBuilder();
            for (Integer id : matchIds) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
            params.put("matchIds", sb.toString());
        }
        // The error handler does nothing, so a failed load keeps the target's last value and
        // observers are not notified.
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_DATA_TRACKING, TeamDataTracking.class)
                .subscribe(target::setValue, (OnError) error -> {
                }));
    }
}
