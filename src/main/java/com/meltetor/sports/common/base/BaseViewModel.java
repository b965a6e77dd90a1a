/*
 * Runs HTTP requests through BaseHttpApi for screen ViewModels and delivers each result to an
 * optional callback and an optional LiveDataWrap. Every request shows a LoadingNewDialog,
 * subscribes to the Rx stream, and stores the subscription in one lazily created
 * CompositeDisposable. Success or failure dismisses the dialog before any receiver is called. The
 * same container also holds streams bound through the rxlife Scope, and onCleared disposes all of
 * them together, which also dismisses any dialog whose request was still running.
 */
package com.meltetor.sports.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.Scope;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.dialog.LoadingNewDialog;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import rxhttp.RxHttp;

public class BaseViewModel extends AndroidViewModel implements Scope {

    protected BaseHttpApi baseHttpApi = new BaseHttpApi();
    /**
     * Created when the first subscription is added and never replaced. After onCleared has
     * disposed it, RxJava's CompositeDisposable disposes anything added later at once.
     */
    protected CompositeDisposable mDisposables;

    protected LifecycleOwner owner;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    //CompositeDisposable的操作
    private void addDisposable(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }

        mDisposables.add(disposable);
    }

    private void dispose() {
        if (null == mDisposables) {
            return;
        }

        mDisposables.dispose();
    }

    /**
     * isGet is true for every get* overload and false for post and postEntityList, and is handed
     * to BaseHttpApi unchanged. On success, loadSuccess runs before the LiveDataWrap is posted, so
     * the callback sees the value first.
     */
    private <T> void queryEntity(boolean isGet, Map<String, Object> params, String url,
                                 LiveDataWrap dataWrap,
                                 Function1 loadSuccess,
                                 Function1 loadError,
                                 Class<T> tClass) {
        LoadingNewDialog loadingNewDialog = new LoadingNewDialog();
        loadingNewDialog.show();

        addDisposable(baseHttpApi.queryEntity(isGet, params, url, tClass)
                .doOnDispose(loadingNewDialog::dismiss)
                .subscribe(
                        t -> {
                            loadingNewDialog.dismiss();

                            if (loadSuccess != null) loadSuccess.invoke(t);

                            if (dataWrap != null) dataWrap.postSuccess(t);

                        },
                        (OnError) error -> handleEntityError(loadingNewDialog, loadError, dataWrap, error)
                ));
    }

    private <T> void queryEntityList(boolean isGet, Map<String, Object> params, String url,
                                     LiveDataWrap dataWrap,
                                     Function1 loadSuccess,
                                     Function1 loadError,
                                     Class<T> tClass) {
        final LoadingNewDialog loadingNewDialog = new LoadingNewDialog();
        loadingNewDialog.show();

        // Follows the same flow as queryEntity but goes through BaseHttpApi.queryEntityList, so
        // receivers get whatever list result that method emits.
        addDisposable(baseHttpApi.queryEntityList(isGet, params, url, tClass)
                .doOnDispose(loadingNewDialog::dismiss)
                .subscribe(
                        t -> {
                            loadingNewDialog.dismiss();
                            if (loadSuccess != null) loadSuccess.invoke(t);
                            if (dataWrap != null) dataWrap.postSuccess(t);

                        },
                        (OnError) error -> handleListError(loadingNewDialog, loadError, dataWrap, error)
                ));
    }

    public <T> void getEntity(Map<String, Object> params,
                              String url,
                              LiveDataWrap dataWrap,
                              Function1 loadSuccess,
                              Function1 loadError,
                              Class<T> tClass) {
        queryEntity(true, params, url, dataWrap, loadSuccess, loadError, tClass);
    }

    public <T> void postEntityList(Map<String, Object> params,
                                   String url,
                                   LiveDataWrap dataWrap,
                                   Function1 loadSuccess,
                                   Function1 loadError,
                                   Class<T> tClass) {
        queryEntityList(false, params, url, dataWrap, loadSuccess, loadError, tClass);
    }

    public <T> void getEntityList(
            Map<String, Object> params,
            String url,
            LiveDataWrap dataWrap,
            Function1 loadSuccess,
            Function1 loadError,
            Class<T> tClass
    ) {
        queryEntityList(true, params, url, dataWrap, loadSuccess, loadError, tClass);
    }

    public <T> void getEntity(
            Map<String, Object> params,
            String url,
            LiveDataWrap dataWrap,
            Class<T> tClass
    ) {
        queryEntity(true, params, url, dataWrap, null, null, tClass);
    }

    public <T> void getEntityList(
            Map<String, Object> params,
            String url,
            Function1 loadSuccess,
            Function1 loadError,
            Class<T> tClass
    ) {
        queryEntityList(true, params, url, null, loadSuccess, loadError, tClass);
    }

    public <T> void getEntityList(
            Map<String, Object> params,
            String url,
            LiveDataWrap dataWrap,
            Class<T> tClass
    ) {
        queryEntityList(true, params, url, dataWrap, null, null, tClass);
    }

    /**
     * A fire-and-forget POST: the response is read as a String and then dropped, because no
     * callback or LiveDataWrap is passed; only the loading dialog appears.
     */
    public <T> void post(
            Map<String, Object> params,
            String url
    ) {
        queryEntity(false, params, url, null, null, null, String.class);
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    /**
     * dispose() acts only if at least one subscription was ever added; with none, mDisposables is
     * still null and nothing happens.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        dispose();
    }

    /**
     * Dismisses the dialog first, then passes the whole ErrorInfo to loadError and only its code
     * and message to the LiveDataWrap; either receiver may be null. handleListError follows the
     * same steps.
     */
    public static void handleEntityError(
            LoadingNewDialog loadingNewDialog,
            Function1 loadError, LiveDataWrap dataWrap, ErrorInfo error) {
        loadingNewDialog.dismiss();
        if (loadError != null) {
            loadError.invoke(error);
        }
        if (dataWrap != null) {
            dataWrap.postError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    public static void handleListError(
            LoadingNewDialog loadingNewDialog,
            Function1 loadError, LiveDataWrap dataWrap,
            ErrorInfo error) {
        loadingNewDialog.dismiss();
        if (loadError != null) {
            loadError.invoke(error);
        }
        if (dataWrap != null) {
            dataWrap.postError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onScopeStart(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public void onScopeEnd() {

    }

    //给HttpApi提供RxHttp对象
    protected RxHttp getRxHttp(RxHttp rxHttp) {
        return baseHttpApi.getApi(rxHttp);
    }

}
