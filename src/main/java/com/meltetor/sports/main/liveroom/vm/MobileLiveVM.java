/*
 * Loads the live detail for an anchor into liveDetail, passing the logged-in uid or null when no
 * user is stored. A loading flag drops calls made while a request is in flight, and each callback
 * clears the flag before publishing.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;

public class MobileLiveVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();

    private boolean loading;

    public LiveDataWrap<LiveDetailEntityV4> liveDetail = new LiveDataWrap<>();

    public MobileLiveVM(@NonNull Application application) {
        super(application);
    }

    public void loadLiveDetail(String anchorId) {
        // A call during a request returns without queuing, so its anchorId is not loaded.
        if (loading) return;
        loading = true;

        UserInfo userInfo = LoginManager.getUserInfo();
        Long uid = userInfo != null ? userInfo.getUid() : null;

        liveHttpApi.prepareLiveDetail();
        onScopeStart(liveHttpApi.loadLiveDetail(anchorId, uid, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                loading = false;

                if (data != null) {
                    liveDetail.setSuccess(data);
                    return;
                }

                // A null body becomes a failure with code -1, published with the default
                // network-error text.
                onFailed(-1, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                loading = false;

                liveDetail.setFailure(errCode, TextUtils.isEmpty(errMsg) ? "网络异常，请稍后再试" : errMsg);
            }
        }));
    }
}
