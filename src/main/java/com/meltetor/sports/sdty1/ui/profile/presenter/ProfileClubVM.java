/*
 * Loads a team page in two chained steps. requestAnchorTeam or requestMatchTeam picks the lookup
 * path, and requestTeam sends the teamId and posts the team and season ids it gets back. When
 * those ids arrive, requestClubBasics is called with them and posts the team basics. Each step
 * posts a LiveDataResult: success with data, or an error with the code and message that ErrorInfo
 * takes from the throwable. requestClubBasics can also be called directly when both ids are
 * already known.
 */
package com.meltetor.sports.sdty1.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.sdty1.ui.profile.data.ClubBasicsInfoBean;
import com.meltetor.sports.sdty1.ui.profile.data.ClubTeamSeasonIdBean;
import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;
import com.meltetor.sports.sdty2.model.vm.LiveResultCallback;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import capture.utils.SchedulersUtils;

/**
 * A team page: first the team and season ids (from an anchor's or a match's team id), then the
 * team basics for them.
 */
public class ProfileClubVM extends BaseViewModel {
    /**
     * Receives the ids result before the basics request is sent, so observers hear about the ids
     * first.
     */
    public MutableLiveData<LiveDataResult<ClubTeamSeasonIdBean>> teamSeasonIdLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ClubBasicsInfoBean>> clubBasicsInfoLiveData = new MutableLiveData<>();

    private final ProfileHttp http = new ProfileHttp();

    public ProfileClubVM(@NonNull Application application) {
        super(application);
    }

    public void requestAnchorTeam(String teamId) {
        requestTeam(ProfileHttp.TEAM_SEASON_BY_ANCHOR, teamId);
    }

    public void requestMatchTeam(String teamId) {
        requestTeam(ProfileHttp.TEAM_SEASON_BY_MATCH, teamId);
    }

    private void requestTeam(String url, String teamId) {
        // subscribeOn(io) runs the request off the main thread. observeOn(mainThread) delivers
        // both handlers on the main thread, which MutableLiveData.setValue requires.
        onScopeStart(http.getApi(RxHttp.get(url)).add("teamId", teamId)
                .asResponse(ClubTeamSeasonIdBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> {
                    LiveDataResult<ClubTeamSeasonIdBean> result = new LiveDataResult<>();
                    result.setSuccess(true);
                    result.setData(ids);
                    teamSeasonIdLiveData.setValue(result);
                    // A null body is still posted as a success with null data, but no basics
                    // request follows.
                    if (ids != null) {
                        requestClubBasics(ids.getTeamId(), ids.getSeasonId());
                    }
                }, throwable -> {
                    // A failed lookup posts only to teamSeasonIdLiveData. clubBasicsInfoLiveData
                    // is not touched.
                    com.meltetor.sports.common.api.ErrorInfo info = new com.meltetor.sports.common.api.ErrorInfo(throwable);
                    LiveDataResult<ClubTeamSeasonIdBean> result = new LiveDataResult<>();
                    result.setError(info.getErrorCode(), info.getErrorMsg());
                    teamSeasonIdLiveData.setValue(result);
                }));
    }

    public void requestClubBasics(String teamId, String seasonId) {
        Map<String, String> params = new HashMap<>();
        // Null ids are sent as "", so both keys are always present in the request.
        params.put("teamId", teamId == null ? "" : teamId);
        params.put("seasonId", seasonId == null ? "" : seasonId);
        onScopeStart(http.getApi(RxHttp.get(ProfileHttp.CLUB_BASICS)).addAll(params)
                .asResponse(ClubBasicsInfoBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveResultCallback<>(clubBasicsInfoLiveData)::onSuccess, throwable -> {
                    com.meltetor.sports.common.api.ErrorInfo info = new com.meltetor.sports.common.api.ErrorInfo(throwable);
                    LiveDataResult<ClubBasicsInfoBean> result = new LiveDataResult<>();
                    result.setError(info.getErrorCode(), info.getErrorMsg());
                    clubBasicsInfoLiveData.setValue(result);
                }));
    }
}
