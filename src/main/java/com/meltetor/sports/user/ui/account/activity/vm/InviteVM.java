/*
 * Feeds invite info to the ItemTemplateVM base through requestData. It also turns the alreadyMoney
 * field into a display string in moneyResult. Both paths call getInviteInfo, so loadAlreadyMoney
 * makes its own request even if the base has already loaded the same data.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.template.ItemTemplateVM;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.InviteBean;
import com.meltetor.sports.user.service.UserHttpApi;

import io.reactivex.disposables.Disposable;

public class InviteVM extends ItemTemplateVM<InviteBean> {

    public InviteVM(@NonNull Application application) {
        super(application);
    }

    private UserHttpApi userApi = new UserHttpApi();
    public MutableLiveData<LiveDataResult<String>> moneyResult = new MutableLiveData<>();

    @Override
    public Disposable requestData(ApiCallback<InviteBean> callback) {
        return userApi.getInviteInfo(callback);
    }

    public void loadAlreadyMoney() {
        onScopeStart(userApi.getInviteInfo(new ApiCallback<InviteBean>() {
            @Override
            public void onSuccess(InviteBean data) {
                if (data != null) {
                    try {
                        LiveDataResult<String> result = new LiveDataResult<>();
                        // The value is divided by 100 and joined to an empty string to make text.
                        // The surrounding try logs any exception from this step, and moneyResult
                        // then keeps its old value.
                        result.setSuccess("" + data.getAlreadyMoney() / 100);
                        moneyResult.setValue(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request sets nothing, so observers of moneyResult get no update at all.
            @Override
            public void onFailed(int errorCode, String message) {

            }
        }));
    }

}
