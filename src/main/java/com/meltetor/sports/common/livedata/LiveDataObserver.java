package com.meltetor.sports.common.livedata;

import androidx.lifecycle.Observer;

/**
 * Observes a LiveDataWrap: a success goes to onSuccess (then onResult) with its data, a failure to onError.
 */
public abstract class LiveDataObserver<T> implements Observer<LiveDataResult<T>> {

    private LiveDataResult<T> current;

    @Override
    public void onChanged(LiveDataResult<T> result) {
        if (result == null) {
            return;
        }
        current = result;
        if (result.isSuccess()) {
            onSuccess(result.getData());
        } else {
            onError(result.getCode(), result.getMessage());
        }
    }

    /** A success; goes on to onResult unless a subclass overrides it. */
    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
    }

    /** The data of the result being handled; a failure without data hands back its extra (postErrorWithExtra). */
    @SuppressWarnings("unchecked")
    public T getData() {
        if (current != null && !current.isSuccess() && current.getData() == null) {
            return (T) current.getExtra();
        }
        return current == null ? null : current.getData();
    }

    /** The extra value (for example the refresh type) the result being handled was posted with. */
    public Object getExtra() {
        return current == null ? null : current.getExtra();
    }

    public int getType() {
        return current == null ? 0 : current.getType();
    }

    /** The tag the result being handled was posted with (its extra value). */
    public Object getTag() {
        return getExtra();
    }

    /** A failure: goes on to onFailure, onFail and onFailed (a subclass overrides the one it uses). */
    public void onError(int code, String message) {
        onFailure(code, message);
        onFail(code, message);
        onFailed(code, message);
    }

    public void onFailure(int code, String message) {
    }

    /** Same as onFailure(int, String); a Kotlin override of onFailure(Int, ..) stands for both. */
    public void onFailure(Integer code, String message) {
        onFailure(code == null ? 0 : code.intValue(), message);
    }

    public void onFail(int code, String message) {
    }

    public void onFailed(int code, String message) {
    }
}
