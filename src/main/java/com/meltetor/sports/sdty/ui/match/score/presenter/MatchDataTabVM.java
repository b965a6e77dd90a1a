/*
 * An empty view model for the match data tab: it creates a MatchHttpApi instance but exposes no
 * LiveData and starts no requests.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;

public class MatchDataTabVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();

    public MatchDataTabVM(@NonNull Application application) {
        super(application);
    }
}
