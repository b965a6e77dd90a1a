/*
 * Loads the user's withdrawal accounts for a given type and submits edits to an account. Each
 * outcome goes into its own MutableLiveData as a LiveDataResult. Both calls are registered with
 * onScopeStart, and each callback builds a fresh LiveDataResult and sets it on the matching field,
 * so observers get one new value per finished request. Failures with an empty message fall back to
 * the string resource R.string.pf.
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
import com.meltetor.sports.user.data.WdAccount;
import com.meltetor.sports.user.data.WdAccountReqBody;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.List;

public class AliPayAccountListVM extends BaseViewModel {

    private final UserHttpApi userApi = new UserHttpApi();
    /**
     * Holds the latest account-list result; it is replaced on each loadAccounts completion, not
     * changed in place.
     */
    public MutableLiveData<LiveDataResult<List<WdAccount>>> accounts = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> bindResult = new MutableLiveData<>();


    public AliPayAccountListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * type is passed unchanged to getWithdrawAccounts. The success path hands data to setSuccess
     * without a null check, so observers must cope with a null list.
     */
    public void loadAccounts(int type) {
        onScopeStart(userApi.getWithdrawAccounts(type, new ApiCallback<List<WdAccount>>() {
            @Override
            public void onSuccess(List<WdAccount> data) {
                LiveDataResult<List<WdAccount>> result = new LiveDataResult<>();
                result.setSuccess(data);
                accounts.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<List<WdAccount>> result = new LiveDataResult<>();
                // TextUtils.isEmpty treats both null and "" as empty, so either case shows the
                // R.string.pf text instead of a blank error.
                result.setError(errorCode, TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pf) : message);
                accounts.setValue(result);
            }
        }));
    }

    /**
     * Uses modifyWithdrawAccount and reports to bindResult. setValue is the main-thread LiveData
     * setter, so this relies on the ApiCallback being invoked on the main thread.
     */
    public void bindAccount(WdAccountReqBody reqBody) {
        onScopeStart(userApi.modifyWithdrawAccount(reqBody, new ApiCallback<String>() {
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

}
