/*
 * ViewModel for password recovery. It sends a verification code, resets the password, and logs in
 * with account and password. Each call is registered through `onScopeStart`, and its outcome is
 * posted to its own LiveDataWrap: `authCodeResult`, `findPassResult` or `loginResult`.
 */
package com.meltetor.sports.user.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.service.UserHttpApi;

public class UserFindPassPresenter extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();
    public LiveDataWrap<String> authCodeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> findPassResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> loginResult = new LiveDataWrap<>();

    public UserFindPassPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * 找回密码
     *
     * @param phone       手机号码
     * @param code        验证码
     * @param newPassword 新密码
     */
    public void submitFindPass(String phone, String code, String newPassword) {
        // `onScopeStart` registers the request with the ViewModel's scope handling in
        // BaseViewModel.
        onScopeStart(httpApi.findPassword(phone, code, newPassword, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                findPassResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                findPassResult.postError(code, message);
            }
        }));
    }

    /**
     * 账号登录
     *
     * @param account  账号
     * @param password 密码
     */
    public void loginWithAccount(String account, String password) {
        // The old session token is cleared before the login request is sent.
        LoginManager.setSessionToken("");
        onScopeStart(httpApi.accountLogin(LoginManager.getAreaCode(), account, password, LoginManager.getDeviceId(), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // The token is stored only for non-null data, but `postSuccess` still runs, so
                // observers can receive a null UserInfo.
                if (data != null) {
                    LoginManager.setToken(data.getTk());
                }
                loginResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                loginResult.postError(code, message);
            }
        }));
    }

    /**
     * 获取验证码
     */
    public void sendAuthCode(String phone, String stateCode) {
        // Passes "2" as the code-type argument, while UserLoginPresenter passes "1" for its own
        // code requests.
        onScopeStart(httpApi.getAuthCode(phone,stateCode, "2",  new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                authCodeResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                authCodeResult.postError(code, message);
            }
        }));
    }
}
