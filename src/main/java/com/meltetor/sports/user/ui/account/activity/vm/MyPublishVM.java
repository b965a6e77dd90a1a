/*
 * Fetches a user's profile by author id and publishes the success or error into personalInfo, a
 * LiveDataWrap the screen observes.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.user.service.UserHttpApi;

public class MyPublishVM extends BaseViewModel {

    public MyPublishVM(@NonNull Application application) {
        super(application);
    }

    private UserHttpApi userApi = new UserHttpApi();
    public LiveDataWrap<PersonalInfo> personalInfo = new LiveDataWrap<>();

    /**
     * The long id is sent as its decimal string. Success and error are both forwarded unchanged,
     * so a null profile or an empty message reaches observers as it is.
     */
    public void loadPersonalInfo(long authorId) {
        userApi.getPersonalInfo(String.valueOf(authorId), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                personalInfo.setSuccess(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                personalInfo.setError(errorCode, message);
            }
        });
    }

}
