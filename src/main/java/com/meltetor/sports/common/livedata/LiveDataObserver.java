package com.meltetor.sports.common.livedata;

import androidx.lifecycle.Observer;

/**
 * Observes a LiveDataWrap: a success goes to onSuccess with its data, a failure to onError.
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

    public abstract void onSuccess(T data);

    /** The data of the result being handled; a failure may carry one too. */
    public T getData() {
        return current == null ? null : current.getData();
    }

    /** The extra value (for example the refresh type) the result being handled was posted with. */
    public Object getExtra() {
        return current == null ? null : current.getExtra();
    }

    public int getType() {
        return current == null ? 0 : current.getType();
    }

    public void onError(int code, String message) {
    }
}
