/*
 * Runs the registration flow as four server calls. Each call is started through onScopeStart and
 * posts either success or an error code and message to its own LiveDataWrap, which the screen
 * observes. The calls must come in this order: sendAuthCode, then verifyAuthCode (whose UserTk is
 * used as registTk), then register, then login. The calls share state through fields: areaCode is
 * kept by the two code calls, and phone and password by register. login() reads all three, so it
 * sends nulls if called before those steps.
 */
package com.meltetor.sports.user.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.user.data.UserTk;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Registration in two steps: the SMS code is sent and verified (giving a registration token),
 * then nickname and password are registered and the new account is logged in.
 */
public class UserRegisterPresenter extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * Carries whatever string the server returns for the send request.
     */
    public LiveDataWrap<String> sendCodeResult = new LiveDataWrap<>();
    /**
     * The verified token; the screen passes it to register as registTk.
     */
    public LiveDataWrap<UserTk> verifyResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> registerResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> loginResult = new LiveDataWrap<>();

    /**
     * Only login() reads these three fields; nothing here clears them.
     */
    private String phone;
    private String password;
    private String areaCode;

    public UserRegisterPresenter(@NonNull Application application) {
        super(application);
    }

    public void sendAuthCode(String phone, String areaCode) {
        this.areaCode = areaCode;
        // Sends the phone number and area code together with the fixed value "2".
        onScopeStart(httpApi.getAuthCode(phone, areaCode, "2", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                sendCodeResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                sendCodeResult.postError(code, message);
            }
        }));
    }

    public void verifyAuthCode(String phone, String authCode, String areaCode) {
        // Stored again, so login() uses the area code given at verification.
        this.areaCode = areaCode;
        onScopeStart(httpApi.verifyLogin(phone, authCode, areaCode, new ApiCallback<UserTk>() {
            @Override
            public void onSuccess(UserTk data) {
                verifyResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                verifyResult.postError(code, message);
            }
        }));
    }

    /**
     * Keeps phone and password so that login() can sign the new account in.
     */
    public void register(String phone, String password, String registTk, String nickname) {
        this.phone = phone;
        this.password = password;
        onScopeStart(httpApi.submitWd(phone, password, registTk, nickname, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                registerResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                registerResult.postError(code, message);
            }
        }));
    }

    public void login() {
        // Takes no arguments: it signs in with the phone number and password kept by register and
        // the last stored area code.
        onScopeStart(httpApi.loginAlt(phone, password, areaCode, false, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                loginResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                loginResult.postError(code, message);
            }
        }));
    }
}
