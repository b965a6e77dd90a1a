/*
 * Gathers the checks a withdrawal screen needs. It looks up withdrawal accounts of type 1 and type
 * 2, decides whether the logged-in user has author permission from their personal info, and loads
 * the purse. Each check runs its own request and writes only its own LiveDataWrap, so they can be
 * started in any order or in parallel.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.PurseData;
import com.meltetor.sports.user.data.WdAccount;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.List;

public class WdVM extends BaseViewModel {

    private UserHttpApi httpApi = new UserHttpApi();

    public LiveDataWrap<PurseData> purseResult = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> hasAlipayAccount = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> hasBankAccount = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> authorPermission = new LiveDataWrap<>();

    public WdVM(@NonNull Application application) {
        super(application);
    }

    public void checkAlipayAccount(){
        // Type 1 feeds hasAlipayAccount and type 2 feeds hasBankAccount. Otherwise the two checks
        // are identical.
        onScopeStart(httpApi.getWdAccounts(1, new ApiCallback<List<WdAccount>>() {
            @Override
            public void onSuccess(List<WdAccount> data) {
                // A null or empty list is reported as data false, not as an error. Only a failed
                // request sets an error.
                boolean isValid = data != null && !data.isEmpty();
                hasAlipayAccount.setData(isValid);
            }

            @Override
            public void onFailed(int code, String msg) {
                hasAlipayAccount.setError(code, msg);
            }
        }));
    }

    public void checkBankAccount() {
        onScopeStart(httpApi.getWdAccounts(2, new ApiCallback<List<WdAccount>>() {
            @Override
            public void onSuccess(List<WdAccount> data) {
                boolean isValid = data != null && !data.isEmpty();
                hasBankAccount.setData(isValid);
            }

            @Override
            public void onFailed(int code, String msg) {
                hasBankAccount.setError(code, msg);
            }
        }));
    }

    public void checkAuthor(){
        ApiCallback<PersonalInfo> callback = new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                // Any one of the three conditions is enough. For example, getIsProphecyAuthor 0
                // with isAnchor true gives true, while a null profile gives false.
                boolean isValid = data != null && (data.getIsProphecyAuthor() == 1 || data.isAuthor() || data.isAnchor());
                if (isValid) {
                    authorPermission.setData(true);
                } else {
                    // An ineligible user is routed to onFailed, so both a denial and a failed
                    // request end as data false. authorPermission never carries an error.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                authorPermission.setData(false);
            }
        };
        // The request is made for the currently logged-in user's id from LoginManager.
        onScopeStart(httpApi.getPersonalInfo(LoginManager.getUserId(), callback));
    }

    public void loadPurse() {
        onScopeStart(httpApi.getPurse(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                purseResult.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // This uses the same empty-message fallback to pf as the purse loader in
                // WdConsumerPurseVM.
                purseResult.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.pf):msg);
            }
        }));
    }

}
