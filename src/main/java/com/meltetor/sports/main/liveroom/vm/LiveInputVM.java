/*
 * Loads the register-money activities into registerActivities and wraps both success and failure
 * in a LiveDataResult. Nothing is requested or published while AnchorConfig reports the anchor
 * secondary feature as disabled.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.RegisterMoneyActivities;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.config.anchor.AnchorConfig;

public class LiveInputVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    
    public LiveDataWrap<RegisterMoneyActivities> registerActivities = new LiveDataWrap<>();

    public LiveInputVM(@NonNull Application application) {
        super(application);
    }

    public void loadRegisterActivities() {
        // While the feature is off, observers of registerActivities receive nothing, not even an
        // error.
        if (!AnchorConfig.isAnchorSecondaryEnabled()) {
            return;
        }
        liveHttpApi.loadRegisterActivities(new ScopeCallback<RegisterMoneyActivities>(this) {
            @Override
            public void onSuccess(RegisterMoneyActivities data) {
                if (data != null) {
                    LiveDataResult<RegisterMoneyActivities> rst = new LiveDataResult<>();
                    rst.setData(data);
                    registerActivities.setValue(rst);
                    return;
                }

                // A null body becomes an error result with code 0 and an empty message.
                onFailed(0, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RegisterMoneyActivities> rst = new LiveDataResult<>();
                rst.setError(errCode, errMsg);
                registerActivities.setValue(rst);
            }
        });
    }
}
