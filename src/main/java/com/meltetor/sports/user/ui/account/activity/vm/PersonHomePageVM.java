/*
 * Serves a user's home page: it loads that user's profile into personalInfo and lets the screen
 * follow or unfollow them. Both requests are started through onScopeStart.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.user.service.UserHttpApi;

public class PersonHomePageVM extends BaseViewModel {

    public PersonHomePageVM(@NonNull Application application) {
        super(application);
    }

    private UserHttpApi userApi = new UserHttpApi();
    public LiveDataWrap<PersonalInfo> personalInfo = new LiveDataWrap<>();

    /**
     * The follow flag picks the call: true sends followUser, false sends unfollowUser. The
     * caller's own ApiCallback gets the result directly, so this view model keeps no follow state
     * and the screen must update its own.
     */
    public void toggleFollow(String authorId, boolean follow, ApiCallback callback) {
        if (follow) {
            onScopeStart(userApi.followUser(authorId, callback));
        } else {
            onScopeStart(userApi.unfollowUser(authorId, callback));
        }
    }

    public void loadPersonalInfo(long authorId) {
        // Same profile request as the publish screen, registered through onScopeStart; results go
        // unchanged into personalInfo.
        onScopeStart(userApi.getPersonalInfo(String.valueOf(authorId), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                personalInfo.setSuccess(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                personalInfo.setError(errorCode, message);
            }
        }));
    }

}
