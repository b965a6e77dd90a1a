/*
 * Supports a pay-password screen. It checks whether a password is set, loads a customer-service
 * line, sends a verification code and saves a new password. Each request is started through
 * onScopeStart and writes into its own LiveDataWrap, so the four results are observed
 * independently. Only the check and the service line replace empty error messages with
 * R.string.pf.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.mission.LineServiceData;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.PurseData;
import com.meltetor.sports.user.service.UserHttpApi;

public class SendPwVM extends BaseViewModel {

    /**
     * Set to TRUE on success; the String the server returns is dropped.
     */
    public LiveDataWrap<Boolean> passwordUpdated = new LiveDataWrap<>();
    private UserHttpApi userApi = new UserHttpApi();
    /**
     * True when the purse data carries a non-empty password, false when the password is null or
     * empty.
     */
    public LiveDataWrap<Boolean> hasPassword = new LiveDataWrap<>();
    public LiveDataWrap<LineServiceData> serviceLine = new LiveDataWrap<>();
    public LiveDataWrap<String> authCode = new LiveDataWrap<>();

    public SendPwVM(@NonNull Application application) {
        super(application);
    }

    public void checkPassword() {
        onScopeStart(userApi.getPurseData(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                if (data != null) {
                    // For example, a password of "" or null gives false, and any other text gives
                    // true. The password text itself is not published.
                    hasPassword.setSuccess(!TextUtils.isEmpty(data.getPassword()));
                } else {
                    // A null body becomes an error with code -1 and the R.string.pf text, not
                    // false. A missing response is therefore not read as "no password".
                    onFailed(-1, AppUtils.getStringById(R.string.pf));
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                hasPassword.setError(errorCode,
                        TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pf) : message);
            }
        }));
    }

    public void loadServiceLine() {
        onScopeStart(userApi.getEchatUrl(new ApiCallback<LineServiceData>() {
            @Override
            public void onSuccess(LineServiceData data) {
                if (data != null) {
                    serviceLine.setSuccess(data);
                } else {
                    // Passing "" sends a null body to onFailed with code -1, where the empty
                    // message is replaced by the R.string.pf text.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                serviceLine.setError(errorCode,
                        TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pf) : message);
            }
        }));
    }

    /**
     * Arguments are forwarded to setPayPassword in the same order, repeatPwd first and newPwd
     * second.
     */
    public void updatePassword(String repeatPwd, String newPwd) {
        onScopeStart(userApi.setPayPassword(repeatPwd, newPwd, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                passwordUpdated.setSuccess(Boolean.TRUE);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Error messages pass through unchanged here, without the R.string.pf fallback
                // used by the check and the service line.
                passwordUpdated.setError(errorCode, message);
            }
        }));
    }

    public void sendAuthCode(String phoneNumber, String areaCode) {
        onScopeStart(userApi.getAuthCode(phoneNumber, areaCode, "7", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                authCode.setSuccess(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                authCode.setError(errorCode, message);
            }
        }));
    }


}
