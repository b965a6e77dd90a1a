/*
 * A view model that adds no state or behaviour of its own; its constructor only passes the
 * Application to BaseViewModel.
 */
package com.meltetor.sports.sdty.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.base.BaseViewModel;

/**
 * @Description: 首页
 */
public class MatchHomeVM extends BaseViewModel {

    public MatchHomeVM(@NonNull Application application) {
        super(application);
    }
}
