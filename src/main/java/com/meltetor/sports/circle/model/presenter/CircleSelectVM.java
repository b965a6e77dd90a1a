/*
 * Loads the hot-circle list through CircleApi and publishes the outcome on circleList for
 * observers. Each call to getCircleSelectList posts either the fetched list or the failure code
 * and message.
 */
package com.meltetor.sports.circle.model.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.circle.model.api.CircleApi;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class CircleSelectVM extends BaseViewModel {

    private CircleApi api;
    public LiveDataWrap<List<CircleHotItemBean>> circleList;

    public CircleSelectVM(@NonNull Application application) {
        super(application);
        api = new CircleApi();
        circleList = new LiveDataWrap<>();
    }

    public  void getCircleSelectList() {
        // The callback is built with this view model, which ScopeCallback receives as its scope.
        api.getHotCircles(new ScopeCallback<List<CircleHotItemBean>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                // Failure reaches observers as the code and message rather than as a list.
                circleList.postError(code, msg);
            }

            @Override
            public void onSuccess(List<CircleHotItemBean> bean) {
                circleList.postSuccess(bean);
            }
        });
    }
}
