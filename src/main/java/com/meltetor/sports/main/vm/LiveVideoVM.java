/*
 * View model for live video that only creates a LiveHttpApi visible within the package; it defines
 * no requests or observable state.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;

public class LiveVideoVM extends BaseViewModel {

    LiveHttpApi api = new LiveHttpApi();

    public LiveVideoVM(@NonNull Application application) {
        super(application);
    }
}
