/*
 * Loads three kinds of tennis match data (events, stats and score), each through its own
 * MatchHttpApi request. Each request's callback writes success or failure into a matching
 * LiveDataWrap. The three loads share no state and may be called in any order, and each passes its
 * action argument through unchanged. Events are exposed as a public field, while stats and score
 * are exposed through getters.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.TennisMatchEventBean;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.im.entity.TennisMatchScore;
import com.meltetor.sports.common.im.entity.TennisStat;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;
import java.util.Map;

public class TennisMatchOutsVM extends BaseViewModel {
    MatchHttpApi matchApi = new MatchHttpApi();

    private LiveDataWrap<TennisMatchScore> scoreData = new LiveDataWrap<>();
    private LiveDataWrap<TennisStat> statData = new LiveDataWrap<>();
    public LiveDataWrap<Map<String, List<TennisMatchEventBean>>> eventsData = new LiveDataWrap<>();


    public LiveDataWrap<TennisStat> getStatLiveData() {return statData;}

    public LiveDataWrap<TennisMatchScore> getScoreLiveData() {
        return scoreData;
    }

    public TennisMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public void loadEvents(int action) {
        // The callback is bound to this model through ScopeCallback(this); a failure posts the
        // error code and message in place of data, so the observer sees one of the two.
        matchApi.requestTennisEvents(action, new ScopeCallback<Map<String, List<TennisMatchEventBean>>>(this) {
            @Override
            public void onSuccess(Map<String, List<TennisMatchEventBean>> bean) {
                eventsData.success(bean);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                eventsData.failure(errcode, errmsg);
            }
        });
    }

    public void loadStat(int action) {
        matchApi.requestTennisStat(action, new ScopeCallback<TennisStat>(this) {
            @Override
            public void onSuccess(TennisStat bean) {
                statData.success(bean);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                statData.failure(errcode, errmsg);
            }
        });
    }


    public void loadScore(int action) {
        matchApi.requestTennisScore(action, new ScopeCallback<TennisMatchScore>(this) {
            @Override
            public void onSuccess(TennisMatchScore bean) {
                scoreData.success(bean);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                scoreData.failure(errcode, errmsg);
            }
        });
    }
}
