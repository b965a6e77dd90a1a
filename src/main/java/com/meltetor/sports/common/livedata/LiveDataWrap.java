package com.meltetor.sports.common.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData of LiveDataResult: the view model sets a success or an error, a LiveDataObserver hands it to
 * onSuccess or onError.
 */
public class LiveDataWrap<T> extends MutableLiveData<LiveDataResult<T>> {

    public void setSuccess(T data) {
        setValue(new LiveDataResult<>(data));
    }

    public void setData(T data) {
        setSuccess(data);
    }

    public void setError(int code, String message) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setError(code, message);
        setValue(result);
    }

    public void setFailed(int code, String message) {
        setError(code, message);
    }

    public void postSuccess(T data) {
        postValue(new LiveDataResult<>(data));
    }

    public void postError(int code, String message) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setError(code, message);
        postValue(result);
    }

    public void postFailure(int code, String message) {
        postError(code, message);
    }

    /** The data of the last success, or null. */
    public T getData() {
        LiveDataResult<T> result = getValue();
        return result == null ? null : result.getData();
    }

    public void success(T data) {
        setSuccess(data);
    }

    public void postData(T data) {
        postSuccess(data);
    }

    public void error(int code, String message) {
        setError(code, message);
    }

    public void setFailure(int code, String message) {
        setError(code, message);
    }

    /** An error that carries an extra value (for example whether it was a refresh). */
    public void postErrorWithExtra(int code, String message, Object extra) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setError(code, message);
        result.setExtra(extra);
        postValue(result);
    }

    public void postListError(int code, String message, boolean refresh) {
        postErrorWithExtra(code, message, refresh);
    }

    public void failure(int code, String message) {
        setError(code, message);
    }

    /** A success with an extra value (for example the refresh type of the request). */
    public void setData(T data, Object extra) {
        dispatch(result(data, extra), false);
    }

    public void setError(int code, String message, Object extra) {
        dispatch(error(code, message, extra), false);
    }

    public void postSuccess(T data, Object extra) {
        dispatch(result(data, extra), true);
    }

    public void postError(int code, String message, Object extra) {
        dispatch(error(code, message, extra), true);
    }

    public void post(T data, Object extra) {
        postSuccess(data, extra);
    }

    /** A failure that still carries data for the screen to show. */
    public void errorWithData(int code, String message, T data) {
        LiveDataResult<T> result = error(code, message, null);
        result.setData(data);
        result.setSuccess(false);
        dispatch(result, false);
    }

    /** setSuccess that posts when called off the main thread. */
    public void setOrPostSuccess(T data) {
        dispatch(result(data, null), false);
    }

    private LiveDataResult<T> result(T data, Object extra) {
        LiveDataResult<T> result = new LiveDataResult<>(data);
        result.setExtra(extra);
        return result;
    }

    private LiveDataResult<T> error(int code, String message, Object extra) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setError(code, message);
        result.setExtra(extra);
        return result;
    }

    /** setValue on the main thread, postValue from any other thread or when asked to post. */
    private void dispatch(LiveDataResult<T> result, boolean post) {
        if (!post && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            setValue(result);
        } else {
            postValue(result);
        }
    }

    /** A success that says whether it came from a timed refresh (read with LiveDataResult.isRefresh). */
    public void setSuccessRefresh(T data, boolean refresh) {
        LiveDataResult<T> result = result(data, null);
        result.setRefresh(refresh);
        dispatch(result, false);
    }

    public void setFailedRefresh(int code, String message, boolean refresh) {
        LiveDataResult<T> result = error(code, message, null);
        result.setRefresh(refresh);
        dispatch(result, false);
    }
}
