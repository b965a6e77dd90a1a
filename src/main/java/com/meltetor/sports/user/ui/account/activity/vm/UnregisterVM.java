/*
 * Runs account deletion: it sends a verification code, submits that code to unregister, and can
 * log the user out locally. The code and unregister results are published as fresh LiveDataResult
 * values. logout publishes nothing; instead it clears local session state and broadcasts a
 * LogoutEvent. The code request and the unregister call both pass the literal "6".
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.service.UserHttpApi;

public class UnregisterVM extends BaseViewModel {

    private UserHttpApi userApi = new UserHttpApi();
    public MutableLiveData<LiveDataResult<String>> authCodeResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> unregisterResult = new MutableLiveData<>();

    public UnregisterVM(@NonNull Application application) {
        super(application);
    }

    public void requestAuthCode(String phoneNumber, String areaCode) {
        onScopeStart(userApi.getAuthCode(phoneNumber, areaCode, "6", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccess(data);
                authCodeResult.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errorCode, (TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pf) : message));
                authCodeResult.setValue(result);
            }
        }));
    }

    /**
     * The server logout is started and its result ignored. The local steps below run at once
     * without waiting, so the device is signed out even if the request fails.
     */
    public void logout() {
        onScopeStart(userApi.requestLogout(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {

            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        }));
        // A user id of 0 counts as no user, so the followed-user cache is cleared only for a real
        // id, keyed by its decimal string. The id is read before LoginManager.logout is called,
        // which ties the cleared cache to the user being logged out.
        if (LoginManager.getUserId() != 0L) FollowedRepository.clearCache("" + LoginManager.getUserId());
        LoginManager.logout();
        // Only observers registered on the "KEY_LogoutEvent" key receive this event, so the key
        // string must match theirs exactly.
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
    }

    public void unregister(String authCode) {
        onScopeStart(userApi.unregisterAccount(authCode, "6", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccess(data);
                unregisterResult.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                // The fallback here is R.string.pw, not the R.string.pf used for the code request.
                result.setError(errorCode, (TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pw) : message));
                unregisterResult.setValue(result);
            }
        }));
    }
}
