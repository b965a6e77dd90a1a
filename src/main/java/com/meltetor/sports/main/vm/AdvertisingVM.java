/*
 * Fetches the common banner list and publishes it through bannerData, either as a success value or
 * as an error with a code and message. A view observes bannerData and calls loadBanners to start
 * the request.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class AdvertisingVM extends BaseViewModel {

    private LiveHttpApi httpApi = new LiveHttpApi();

    public LiveDataWrap<List<CommonBannerInfo>> bannerData = new LiveDataWrap<>();

    public AdvertisingVM(@NonNull Application application) {
        super(application);
    }

    public void loadBanners(){
        // The request is handed to onScopeStart, which ties it to this view model's scope; the "4"
        // argument is passed through as given.
        onScopeStart(httpApi.getCommonBanners("4", new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> commonBannerInfos) {
                // A null or empty list counts as a failure. onFailed(-1, "") runs, and because the
                // message is empty, the default network-failure text is published instead.
                if(null == commonBannerInfos || commonBannerInfos.size() <=0){
                    onFailed(-1,"");
                }else{
                    bannerData.setSuccess(commonBannerInfos);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                bannerData.setError(code,
                        TextUtils.isEmpty(msg) ? "网络出了小差，连接失败~" : msg);
            }
        }));
    }
}
