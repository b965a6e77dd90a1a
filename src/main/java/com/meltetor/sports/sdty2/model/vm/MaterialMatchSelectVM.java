/*
 * Checks whether a user is a material author: getMaterialState fetches the user's personal info
 * and posts getIsProphecyAuthor to materialUserData, or -1 when the request fails or returns no
 * info.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;

public class MaterialMatchSelectVM extends BaseViewModel {
    private PersonalHttpApi httpApi = new PersonalHttpApi();
    public MutableLiveData<LiveDataResult<Integer>> materialUserData = new MutableLiveData<>();
    public MaterialMatchSelectVM(@NonNull Application application) {
        super(application);
    }

    public void getMaterialState(String userId) {
        onScopeStart(httpApi.getPersonalInfo(userId, new ApiCallback<PersonalInfo>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<Integer> result = new LiveDataResult<>();
                // Failure is posted as data, not as an error, so observers must test for -1 rather
                // than for an error state.
                result.setData(-1);
                materialUserData.setValue(result);
            }

            @Override
            public void onSuccess(PersonalInfo data) {
                if (data != null) {
                    LiveDataResult<Integer> result = new LiveDataResult<>();
                    result.setData(data.getIsProphecyAuthor());
                    materialUserData.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }
}
