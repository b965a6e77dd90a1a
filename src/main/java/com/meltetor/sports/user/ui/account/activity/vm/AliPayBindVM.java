/*
 * Drives a bind flow with two separate requests: sending a verification code to a phone number and
 * submitting the new withdrawal account. Each request is registered through onScopeStart and
 * reports into its own MutableLiveData as a fresh LiveDataResult. The screen observes bindResult
 * and authCodeResult separately, and nothing in this class orders the two calls.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WdAccountReqBody;
import com.meltetor.sports.user.service.UserHttpApi;

public class AliPayBindVM extends BaseViewModel {

    private final UserHttpApi userApi = new UserHttpApi();
    public MutableLiveData<LiveDataResult<String>> bindResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> authCodeResult = new MutableLiveData<>();

    public AliPayBindVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the request body to bindWithdrawAccount, not to the modifyWithdrawAccount call used by
     * the account list. Empty server messages become R.string.pf.
     */
    public void bindAccount(WdAccountReqBody reqBody) {
        onScopeStart(userApi.bindWithdrawAccount(reqBody, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccess(data);
                bindResult.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errorCode, TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pf) : message);
                bindResult.setValue(result);
            }
        }));
    }

    public void requestAuthCode(String phoneNumber, String areaCode) {
        // The literal "7" is the third argument to getAuthCode. The bank-card and pay-password
        // code requests pass the same value, while the unregister flow passes "6".
        onScopeStart(userApi.getAuthCode(phoneNumber, areaCode, "7", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccess(data);
                authCodeResult.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errorCode, TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pf) : message);
                authCodeResult.setValue(result);
            }
        }));
    }

}
