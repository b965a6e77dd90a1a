/*
 * Holds only a live-detail wrapper for the mobile live chat view. No method here requests or
 * writes it, so any value must be set by code that holds this view model.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;

public class MobileLiveChatVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    public LiveDataWrap<LiveDetailEntityV4> liveDetail = new LiveDataWrap<>();

    public MobileLiveChatVM(@NonNull Application application) {
        super(application);
    }
}
