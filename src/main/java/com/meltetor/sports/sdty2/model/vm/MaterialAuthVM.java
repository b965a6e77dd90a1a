/*
 * Wraps three MaterialApi requests, each started through onScopeStart, and publishes their
 * outcomes to LiveData fields that the screen observes. getMaterialAuth passes authGet straight to
 * a LiveResultCallback. sendAuthCode and submitAuthFormData translate their callbacks themselves,
 * and successes are wrapped by post. Every result is set with setValue, which LiveData only allows
 * on the main thread, so these callbacks must be delivered there.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.ui.auth.data.PhoneCodeGetEvent;
import com.meltetor.sports.sdty1.ui.auth.data.SpecialAuthSubmitBean;
import com.meltetor.sports.sdty1.ui.auth.data.SpecialReviewBean;
import com.meltetor.sports.sdty2.model.api.MaterialApi;

import java.io.File;
import java.util.List;

/**
 * Expert certification: the current application, the SMS code and the form submit.
 */
public class MaterialAuthVM extends BaseViewModel {
    /**
     * Filled by LiveResultCallback with the current application for the type last requested.
     */
    public MutableLiveData<LiveDataResult<SpecialReviewBean>> authGet = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<SpecialAuthSubmitBean>> autSubmit = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<PhoneCodeGetEvent>> phoneCode = new MutableLiveData<>();

    private final MaterialApi httpApi = new MaterialApi();

    public MaterialAuthVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The type goes to the request unchanged.
     */
    public void getMaterialAuth(int type) {
        onScopeStart(httpApi.getMaterialAuth(type, new LiveResultCallback<>(authGet)));
    }

    /** A sent code gives state SUCCESS; a refused one gives FAILURE with the server's message. */
    public void sendAuthCode(String phone, String areaCode) {
        onScopeStart(httpApi.sendAuthCode(phone, areaCode, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The returned string is ignored; only the SUCCESS state reaches observers.
                post(phoneCode, new PhoneCodeGetEvent(PhoneCodeGetEvent.SUCCESS));
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A refused code still goes out through post as a successful LiveDataResult, so
                // observers must read the event's state, code and message rather than isSuccess.
                PhoneCodeGetEvent event = new PhoneCodeGetEvent(PhoneCodeGetEvent.FAILURE);
                event.setErrCode(errorCode);
                event.setErrMsg(errorMsg);
                post(phoneCode, event);
            }
        }));
    }

    public void submitAuthFormData(List<File> files, SpecialReviewBean bean) {
        onScopeStart(httpApi.submitAuth(files, bean, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The server's string is dropped; observers get SUCCESS with an empty message.
                post(autSubmit, new SpecialAuthSubmitBean(SpecialAuthSubmitBean.SUCCESS, ""));
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Unlike sendAuthCode, a failed submit is an error result with no data, so
                // observers of autSubmit must check the result itself.
                LiveDataResult<SpecialAuthSubmitBean> result = new LiveDataResult<>();
                result.setError(errorCode, errorMsg);
                autSubmit.setValue(result);
            }
        }));
    }

    /**
     * Always marks the result successful and attaches the data. Both outcomes of the code request
     * and the successful submit use it.
     */
    private static <T> void post(MutableLiveData<LiveDataResult<T>> liveData, T data) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setSuccess(true);
        result.setData(data);
        liveData.setValue(result);
    }
}
