/*
 * Holds the anchor home screen's data in observable LiveData fields and loads each one from a
 * single LiveHttpApi endpoint. Each load method builds a ScopeCallback bound to this view model,
 * and its callbacks turn the response into a success or an error on one field. The banner and
 * popular-search requests are also passed to onScopeStart. Several load methods report an empty or
 * null payload as an error and replace empty messages with default texts. markNotificationsRead
 * reloads the unread count whatever its outcome.
 */
package com.meltetor.sports.main.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.RegisterMoneyActivities;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorGroup;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular;
import com.meltetor.sports.baselib.data.live.data.entity.Notification;
import com.meltetor.sports.baselib.data.live.data.entity.NotificationCount;
import com.meltetor.sports.baselib.data.live.data.entity.NotificationEntity;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.config.anchor.AnchorConfig;

import java.util.List;

public class AnchorHomeVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();

    public AnchorHomeVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Package-private so AnchorHomeVM$2 can write it; true from the start of loadAnchorGroups
     * until one of its callbacks runs.
     */
    boolean loading;
    /**
     * These three fields take a LiveDataResult built by hand in each callback, while the
     * LiveDataWrap fields below take setSuccess and setError directly.
     */
    public MutableLiveData<LiveDataResult<Anchor>> anchorResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<AnchorGroup>>> groupsResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> popularResult = new MutableLiveData<>();

    public LiveDataWrap<RegisterMoneyActivities> activitiesData = new LiveDataWrap<>();
    public LiveDataWrap<List<CommonBannerInfo>> bannerData = new LiveDataWrap<>();
    public LiveDataWrap<List<Notification>> notificationData = new LiveDataWrap<>();
    public LiveDataWrap<Integer> unreadCountData = new LiveDataWrap<>();

    public void loadBanners() {
        ScopeCallback<List<CommonBannerInfo>> apiCallback = new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> commonBannerInfos) {
                // An empty list counts as a failure, so observers get error code -1 with the
                // default connection message instead of an empty success.
                if (commonBannerInfos != null && commonBannerInfos.size() > 0) {
                    bannerData.setSuccess(commonBannerInfos);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                bannerData.setError(code, TextUtils.isEmpty(msg) ? "网络出了小差，连接失败~" : msg);
            }
        };
        onScopeStart(httpApi.getBanners("7", apiCallback));
    }

    public void loadAnchorGroups() {
        loading = true;
        ScopeCallback<List<AnchorGroup>> apiCallback = new ScopeCallback<List<AnchorGroup>>(this) {
            @Override
            public void onSuccess(List<AnchorGroup> data) {
                loading = false;
                // Only null is a failure here; an empty group list is still posted as success,
                // unlike the banner case.
                if (data != null) {
                    Logan.log("0xpre", "主播首页从网络获取成功");
                    LiveDataResult<List<AnchorGroup>> result = new LiveDataResult<>();
                    result.setSuccess(data);
                    groupsResult.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                loading = false;
                LiveDataResult<List<AnchorGroup>> result = new LiveDataResult<>();
                result.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                groupsResult.setValue(result);
            }
        };
        httpApi.getAnchorGroups(apiCallback);
    }

    public void loadPopularSearches(){
        ScopeCallback<List<LiveSearchPopular>> apiCallback = new ScopeCallback<List<LiveSearchPopular>>(this) {
            @Override
            public void onSuccess(List<LiveSearchPopular> data) {
                // Data is passed through as is, null included, and msg is not defaulted, so an
                // error here may carry an empty message.
                LiveDataResult<List<LiveSearchPopular>> result = new LiveDataResult<>();
                result.setSuccess(data);
                popularResult.setValue(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<LiveSearchPopular>> result = new LiveDataResult<>();
                result.setError(code, msg);
                popularResult.setValue(result);
            }
        };
        onScopeStart(httpApi.getPopularSearches(apiCallback));
    }

    public void loadRegisterActivities(final boolean show) {
        // With the feature off nothing is requested, and activitiesData keeps whatever value it
        // already had.
        if(!AnchorConfig.isAnchorSecondaryEnabled()){
            return;
        }

        ScopeCallback<RegisterMoneyActivities> apiCallback = new ScopeCallback<RegisterMoneyActivities>(this) {
            @Override
            public void onFailed(int i, String str) {
                LiveDataResult<RegisterMoneyActivities> result = new LiveDataResult<>();
                new RegisterMoneyActivities().setShow(false);
                result.setError(i, str);
                activitiesData.setValue(result);
            }

            @Override
            public void onSuccess(RegisterMoneyActivities data) {
                if (data != null) {
                    LiveDataResult<RegisterMoneyActivities> result = new LiveDataResult<>();
                    // The show argument is written onto the fetched object before posting, so
                    // observers read it from the data.
                    data.setShow(show);
                    result.setSuccess(data);
                    activitiesData.setValue(result);
                } else {
                    // A null payload becomes an error with code 0 and an empty message.
                    onFailed(0, "");
                }
            }
        };
        this.httpApi.getRegisterMoneyActivities(apiCallback);
    }

    public void loadNotifications() {
        ScopeCallback<NotificationEntity> apiCallback = new ScopeCallback<NotificationEntity>(this) {
            @Override
            public void onSuccess(NotificationEntity data) {
                // A null entity, a null list and an empty list all become the same error.
                if(data != null && data.getList() != null && !data.getList().isEmpty()){
                    notificationData.setSuccess(data.getList());
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The incoming code and msg are ignored; every failure is posted as -1 with one
                // fixed message.
                notificationData.setError(-1, "网络出了小差,连接失败~");
            }
        };
        this.httpApi.getNotifications(apiCallback);
    }

    public void loadUnreadCount() {
        ScopeCallback<NotificationCount> apiCallback = new ScopeCallback<NotificationCount>(this) {
            @Override
            public void onSuccess(NotificationCount count) {
                // A count of 0 goes to onFailed, so observers see zero unread as setError(-1, "")
                // rather than a success of 0; server failures keep their msg but also get code -1.
                if(count != null && count.getUnreadCount() > 0){
                    unreadCountData.setSuccess(count.getUnreadCount());
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                unreadCountData.setError(-1, msg);
            }
        };
        this.httpApi.getNotificationCount(apiCallback);
    }

    /**
     * Both callbacks reload the unread count, whether marking succeeds or fails.
     */
    public void markNotificationsRead(List<String> messageIds) {
        ScopeCallback<String> apiCallback = new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                //成功后获取未读数
                loadUnreadCount();
            }

            @Override
            public void onFailed(int code, String msg) {
                loadUnreadCount();
            }
        };

        this.httpApi.markNotificationsRead(messageIds, apiCallback);
    }
}
