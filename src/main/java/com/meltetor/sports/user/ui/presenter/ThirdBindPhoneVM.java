/*
 * Drives phone binding after a third-party login. sendAuthCode requests a verification code, and
 * bindPhone submits the phone, the code and the third-party login data. Each outcome is wrapped in
 * a LiveDataResult and set on a MutableLiveData that the screen observes. The callbacks call
 * setValue directly, so they are expected on the main thread.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.ThirdLoginData;
import com.meltetor.sports.user.service.UserHttpApi;

public class ThirdBindPhoneVM extends BaseViewModel {
    private UserHttpApi api;
    public MutableLiveData<LiveDataResult<UserInfo>> bindResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Boolean>> authCodeResult = new MutableLiveData<>();

    public ThirdBindPhoneVM(@NonNull Application application) {
        super(application);
        api = new UserHttpApi();
    }

    //绑定手机号
    public void bindPhone(String mobile, String authCode, String regQz, ThirdLoginData tlData) {
        onScopeStart(api.bindThirdPhone(mobile, authCode, regQz, tlData, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user is passed to onFailed with code -1 and an empty message, so the view
                // gets the default bind-failed text instead of empty data.
                if (userInfo == null)
                    onFailed(-1, "");
                else {
                    LiveDataResult<UserInfo> result = new LiveDataResult<>();
                    result.setData(userInfo);
                    bindResult.setValue(result);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                LiveDataResult<UserInfo> result = new LiveDataResult<>();
                // An empty server message falls back to the bind-failed text.
                result.setError(i, TextUtils.isEmpty(s) ? "绑定失败" : s);
                bindResult.setValue(result);
            }
        }));
    }

    public void sendAuthCode(String mobile, String reg) {
        // On success the result carries true, whatever string the server returns.
        onScopeStart(api.getAuthCode(mobile, reg, "1", new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult<Boolean> result = new LiveDataResult<>();
                result.setData(true);
                authCodeResult.setValue(result);
            }

            @Override
            public void onFailed(int i, String s) {
                LiveDataResult<Boolean> result = new LiveDataResult<>();
                // A failure sets both false and the error, so observers can check either one.
                result.setData(false);
                result.setError(i, TextUtils.isEmpty(s) ? "网络开了小差,连接失败~" : s);
                authCodeResult.setValue(result);
            }
        }));
    }
}
