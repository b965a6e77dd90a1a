/*
 * Fetches the audience of one live room for an anchor and publishes the list, or the error,
 * through audiences; the request is registered with onScopeStart.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.Audience;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveAudienceVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();

    public LiveAudienceVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Public so views can observe it directly; each load replaces its content.
     */
    public LiveDataWrap<List<Audience>> audiences = new LiveDataWrap<>();

    public void loadAudiences(String roomRecordId, String anchorId) {
        // The room record id goes first and the anchor id second, in the order getAudiences takes
        // them.
        onScopeStart(api.getAudiences(roomRecordId, anchorId, new ScopeCallback<List<Audience>>(this) {
            @Override
            public void onFailed(int code, String message) {
                // The error code and message are forwarded unchanged, with no default text.
                audiences.setError(code, message);
            }

            @Override
            public void onSuccess(List<Audience> data) {
                // The list is published as received, including null or empty.
                audiences.setData(data);
            }
        }));
    }
}
