package com.meltetor.sports.sdty2.model.vm;

import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

/**
 * Posts an answer, or a failure with its code and message, into one LiveData of a view model.
 */
public class LiveResultCallback<T> implements ApiCallback<T> {
    private final MutableLiveData<LiveDataResult<T>> liveData;

    public LiveResultCallback(MutableLiveData<LiveDataResult<T>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(T t) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setSuccess(true);
        result.setData(t);
        liveData.setValue(result);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setError(errorCode, errorMsg);
        liveData.setValue(result);
    }
}
