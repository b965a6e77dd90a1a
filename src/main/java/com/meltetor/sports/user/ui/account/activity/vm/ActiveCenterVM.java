/*
 * Fetches one banner list and publishes it through the banners holder for an observing screen.
 * loadBanners builds a fixed two-entry query and starts the request through onScopeStart. The
 * ScopeCallback, which is handed this view model, writes either the list or the error into
 * banners.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveCenterVM extends BaseViewModel {

    public ActiveCenterVM(@NonNull Application application) {
        super(application);
    }

    private UserHttpApi userApi = new UserHttpApi();
    public LiveDataWrap<List<CommonBannerInfo>> banners = new LiveDataWrap<>();

    public void loadBanners() {
        Map<String, String> params = new HashMap<>();
        params.put("client", "APP/H5");
        params.put("position", "16");
        onScopeStart(userApi.getBannerList(params, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                // A null body becomes an empty list. Observers of a success therefore always get a
                // non-null list and can show an empty state without a null check.
                if (data != null) {
                    banners.setSuccess(data);
                } else {
                    banners.setSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                banners.setError(errorCode, message);
            }
        }));
    }


}
