/*
 * Backs a bank-card binding screen: it loads the list of selectable banks, sends a verification
 * code and submits the card. The bank list and the code are published through LiveDataWrap, and
 * the bind outcome as a LiveDataResult in a MutableLiveData. All three requests are started
 * through onScopeStart and report independently.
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
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WdAccountReqBody;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.List;

public class BindBankCardVM extends BaseViewModel {

    public BindBankCardVM(@NonNull Application application) {
        super(application);
    }

    private UserHttpApi userApi = new UserHttpApi();
    /**
     * List of strings from getBankList; it is only set to success when the list is non-empty.
     */
    public LiveDataWrap<List<String>> bankCards = new LiveDataWrap<>();
    public MutableLiveData<LiveDataResult<String>> bindResult = new MutableLiveData<>();
    public LiveDataWrap<String> authCode = new LiveDataWrap<>();

    public void bindCard(WdAccountReqBody reqBody) {
        // Same bindWithdrawAccount call as the Alipay bind flow. Each completion sets a new
        // LiveDataResult on bindResult, with R.string.pf replacing an empty error message.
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

    public void loadBankCards(int type) {
        onScopeStart(userApi.getBankList(type, new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // A null or empty list is routed into onFailed with code -1 and the R.string.pb
                // text, so observers get an error instead of an empty success. That message is
                // non-empty, so the R.string.pf fallback below does not apply here.
                if (data != null && !data.isEmpty()) {
                    bankCards.setSuccess(data);
                } else {
                    onFailed(-1, AppUtils.getStringById(R.string.pb));
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                bankCards.setError(errorCode, TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pf) : message);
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
                // Unlike the bank list, the code error message is passed through unchanged, with
                // no R.string.pf fallback. An empty server message reaches the observer as it is.
                authCode.setError(errorCode, message);
            }
        }));
    }
}
