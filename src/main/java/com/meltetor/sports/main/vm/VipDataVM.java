/*
 * Submits a VIP payment with the chosen pay id, channel and type. Each outcome is wrapped in a new
 * LiveDataResult and posted to payResult. Success carries the raw response string, and failure
 * carries the server's code and message unchanged.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

public class VipDataVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();

    public VipDataVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LiveDataResult<String>> payResult = new MutableLiveData<>();

    public void submitPay(String payId, String payChannelId, String payTypeId) {

        api.submitPay(payId, payChannelId, payTypeId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                LiveDataResult<String> r = new LiveDataResult<>();
                // The response string is passed through unparsed, and observers interpret it.
                r.setSuccess(result);
                payResult.setValue(r);
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<String> r = new LiveDataResult<>();
                r.setError(code, msg);
                payResult.setValue(r);
            }
        });
    }
}
