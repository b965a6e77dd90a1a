/*
 * Holds three observable results for an anchor screen: a room detail, an anchor action result and
 * a V4 live detail. Each is filled by one request method, through success or error, and views read
 * them through the three getters. loadAnchorDetail reads the anchorId field, so setAnchorId must
 * be called first. The logged-in user's uid is sent with that request when one exists.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntity;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;

public class AnchorInfoNewVM extends BaseViewModel {

    private LiveHttpApi httpApi = new LiveHttpApi();

    private LiveDataWrap<LiveDetailEntityV4> detailV4Data = new LiveDataWrap<>();

    private LiveDataWrap<LiveDetailEntity> detailData = new LiveDataWrap<>();

    private LiveDataWrap<String> resultData = new LiveDataWrap<>();

    public AnchorInfoNewVM(@NonNull Application application) {
        super(application);
    }

    public void loadDetail(String anchorId,String roomId){
        // Only roomId reaches the request. On success, detailData receives a new, empty
        // LiveDetailEntity, and nothing is taken from the response object.
        httpApi.getRoomDetail(roomId, new ScopeCallback<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                detailData.setSuccess(new LiveDetailEntity());
            }

            @Override
            public void onFailed(int code, String msg) {
                detailData.setError(code,msg);
            }
        });
    }

    public void requestAction(String anchorId,String roomId){
        httpApi.requestAnchorAction(roomId, new ScopeCallback<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                // Success carries an empty string, so observers learn only that the action
                // succeeded.
                resultData.setSuccess("");
            }

            @Override
            public void onFailed(int code, String msg) {
                resultData.setError(code,msg);
            }
        });
    }

    public LiveDataWrap<LiveDetailEntity> getDetailData() {
        return detailData;
    }

    public LiveDataWrap<String> getResultData() {
        return resultData;
    }

    public LiveDataWrap<LiveDetailEntityV4> getDetailV4Data() {
        return detailV4Data;
    }

    private String anchorId;
    private String roomId;

    public void loadAnchorDetail() {
        UserInfo info = LoginManager.getUserInfo();
        // For a logged-out user, uid stays null and is passed to the request as null.
        Long uid = null;
        if (null != info) {
            uid = info.getUid();
        }
        // requestUserConfig is started without a callback and is not awaited before the detail
        // request below.
        httpApi.requestUserConfig();
        // anchorId here is the field stored by setAnchorId, not a parameter. The empty string is
        // passed through as given.
        onScopeStart(httpApi.getAnchorLiveDetail(anchorId, uid, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 liveDetailEntityV4) {
                detailV4Data.setSuccess(liveDetailEntityV4);
            }

            @Override
            public void onFailed(int code, String msg) {
                detailV4Data.setError(code, msg);
            }
        }));
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
