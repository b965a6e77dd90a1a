/*
 * Backs a purse withdrawal flow with three requests: it loads the purse, submits a withdrawal, and
 * requests a verification code. Each request reports through its own LiveDataWrap, using setData
 * on success and setError on failure, and the three do not depend on one another.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.PurseData;
import com.meltetor.sports.user.data.WdData;
import com.meltetor.sports.user.service.UserHttpApi;

public class WdConsumerPurseVM extends BaseViewModel {

    private UserHttpApi httpApi = new UserHttpApi();

    public LiveDataWrap<Boolean> purseFlagResult = new LiveDataWrap<>();
    public LiveDataWrap<PurseData> purseResult = new LiveDataWrap<>();
    public LiveDataWrap<WdData> withdrawResult = new LiveDataWrap<>();
    public LiveDataWrap<String> authCodeResult = new LiveDataWrap<>();

    public WdConsumerPurseVM(@NonNull Application application) {
        super(application);
    }


    public void loadPurse() {
        onScopeStart(httpApi.getPurse(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                purseResult.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // An empty server message is replaced with the pf string resource, so the error
                // always has text to show.
                purseResult.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.pf):msg);
            }
        }));
    }


    /**
     * All five arguments go straight to httpApi.withdraw, and the outcome is reported on
     * withdrawResult.
     */
    public void withdraw(int deviceId,String remark,String code,String mobile,String userName) {
        ApiCallback<WdData> callback = new ApiCallback<WdData>() {
            @Override
            public void onSuccess(WdData model) {
                if (model != null) {
                    withdrawResult.setData(model);
                } else {
                    // A null body becomes a failure with -1 and the pb string, so observers never
                    // receive null data.
                    onFailed(-1, AppUtils.getString(R.string.pb));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                withdrawResult.setError(code, msg);

            }
        };
        // The callback is built first and passed as the last argument after the withdrawal fields.
        onScopeStart(httpApi.withdraw(deviceId,remark,code,mobile,userName, callback));
    }

    public void sendAuthCode(String cmd, String mobile) {
        // The caller supplies cmd and mobile, while the fixed value "7" is sent with every code
        // request.
        onScopeStart(httpApi.getAuthCode(cmd,mobile,"7",new ApiCallback<String>(){
                    @Override
                    public void onSuccess(String authCode) {
                        authCodeResult.setData(authCode);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        authCodeResult.setError(code, msg);
                    }
                }

        ));
    }

}
