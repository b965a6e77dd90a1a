/*
 * Fetches the anchor application result on each requestResult call and publishes through
 * resultData either the returned string or the error type and message, for observers to read.
 */
package com.meltetor.sports.main.anchor.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

public class AnchorApplyResultVM extends BaseViewModel {

    public LiveDataWrap<String> resultData = new LiveDataWrap<>();

    public AnchorApplyResultVM(@NonNull Application application) {
        super(application);
    }

    public void requestResult() {
        LiveHttpApi api = new LiveHttpApi();
        // The request is registered through onScopeStart with a callback scoped to this ViewModel.
        // Each call starts a new request whose outcome is written to resultData.
        onScopeStart(api.requestAnchorApplyResult(new ScopeCallback<String>(this) {
            @Override
            public void onFailed(int errorType, String errorMessage) {
                resultData.setError(errorType, errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                resultData.setData(data);
            }
        }));
    }
}
