/*
 * Loads one bean for ItemTemplateActivity. Subclasses perform the request in requestData, and
 * loadData turns its callback into success or failure posts on a live data object that the
 * activity observes.
 */
package com.meltetor.sports.common.base.template;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.DataResultExt;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import io.reactivex.disposables.Disposable;

public abstract class ItemTemplateVM<Bean extends TemplateBean> extends BaseViewModel {

    private LiveDataWrap<DataResultExt<Bean>> liveData = new LiveDataWrap<>();

    public ItemTemplateVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<DataResultExt<Bean>> getLiveData() {
        return liveData;
    }

    public abstract Disposable requestData(ApiCallback<Bean> apiCallback);

    /**
     * Each call starts a new request. Success wraps the bean in DataResultExt; failure posts the
     * code and message unchanged.
     */
    public void loadData() {
        Disposable disposable = requestData(new ApiCallback<Bean>() {
            @Override
            public void onSuccess(Bean data) {
                DataResultExt<Bean> resultExt = new DataResultExt<>(data);
                liveData.postSuccess(resultExt);
            }

            @Override
            public void onFailed(int code, String message) {
                liveData.postFailure(code, message);
            }
        });
        // The request's Disposable is handed to the base class through onScopeStart.
        onScopeStart(disposable);
    }
}
