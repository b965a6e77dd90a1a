/*
 * Loads the videos linked to an anchor and publishes them, or the error, through videos. The
 * request the api returns is handed to onScopeStart, and its callback is scoped to this view
 * model.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.LiveAboutVideo;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveAboutVideoVM extends BaseViewModel {
    public LiveAboutVideoVM(@NonNull Application application) {
        super(application);
    }

    private LiveHttpApi api = new LiveHttpApi();

    private LiveDataWrap<List<LiveAboutVideo>> videos = new LiveDataWrap<>();

    /**
     * Observers get the wrapper itself, so they see every later setData or setError.
     */
    public LiveDataWrap<List<LiveAboutVideo>> getVideos() {
        return videos;
    }

    public void loadAboutVideos(String anchorId) {
        onScopeStart(api.getAboutVideos(anchorId, new ScopeCallback<List<LiveAboutVideo>>(this) {
            @Override
            public void onFailed(int code, String message) {
                // Code and message pass through unchanged; unlike the balance callbacks, no
                // default text replaces an empty message.
                videos.setError(code, message);
            }

            @Override
            public void onSuccess(List<LiveAboutVideo> data) {
                // The data is published as received, including null or empty lists.
                videos.setData(data);
            }
        }));
    }
}
