/*
 * loadMatchTips asks MatchHttpApi for a match's tips and sets the list, or the failure's code and
 * message, on tipsList, with the callback scoped to this view model.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.MatchTipsBean;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

/**
 * <p>Description: 比赛提示的ViewModel</p>
 */
public class MatchInfoVM extends BaseViewModel {
    MatchHttpApi matchApi = new MatchHttpApi();

    public MatchInfoVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<List<MatchTipsBean>> tipsList = new LiveDataWrap<>();

    public void loadMatchTips(int matchId) {
        // The callback is built with this view model as its scope, but the request's return value
        // is not passed to onScopeStart.
        matchApi.getMatchTips(matchId, new ScopeCallback<List<MatchTipsBean>>(this) {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                tipsList.setError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<MatchTipsBean> result) {
                tipsList.setData(result);
            }
        });
    }
}
