/*
 * Loads register-money promotion activities, but only when the secondary anchor feature is
 * enabled. Each outcome is wrapped in a new LiveDataResult and posted to activities. A null
 * response becomes a failure with code 0 and an empty message.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.RegisterMoneyActivities;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.config.anchor.AnchorConfig;

public class LivePromotionVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    public LiveDataWrap<RegisterMoneyActivities> activities = new LiveDataWrap<>();

    public LivePromotionVM(@NonNull Application application) {
        super(application);
    }

    public void loadPromotion() {
        // When the feature is off, no request is made and activities keeps its previous value, so
        // observers receive no update.
        if (!AnchorConfig.isAnchorSecondaryEnabled()) {
            return;
        }
        api.getRegisterMoneyActivities(new ScopeCallback<RegisterMoneyActivities>(this) {
            @Override
            public void onSuccess(RegisterMoneyActivities result) {
                if (result != null) {
                    LiveDataResult<RegisterMoneyActivities> r = new LiveDataResult<>();
                    r.setSuccess(result);
                    activities.setValue(r);
                } else {
                    // Routing a null body through onFailed gives observers an error result with
                    // code 0 rather than a success holding null.
                    onFailed(0, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The server's code and message are passed through unchanged, unlike in
                // LiveOfflineVM, which replaces them.
                LiveDataResult<RegisterMoneyActivities> r = new LiveDataResult<>();
                r.setError(code, msg);
                activities.setValue(r);
            }
        });
    }
}
