package com.meltetor.sports.common.update;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports1.IStringProcessorImpl;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Progress;

/**
 * Asks the server for the download URL of the current build; the URL or the error reaches the callback.
 */
public class UpdateApi extends BaseHttpApi {

    private static final String PATH_UPDATE_URL = IStringProcessorImpl.a("", "");
    private static final String PATH_PKG_INFO = IStringProcessorImpl.a("", "");

    public Disposable getUpdateUrl(LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(getUpdateUrl() + PATH_UPDATE_URL))
                .add("channel", getAppChannelValue())
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /** Saves the file at url to path; the path or the error reaches the callback on the main thread. */
    public Disposable downloadApk(String url, String path, LifecycleCallback<String> callback) {
        return RxHttp.get(url)
                .asDownloadProgress(path)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(Progress::isCompleted)
                .map(Progress::getResult)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(callback::onSuccess, throwable -> callback.onFailed(-1, throwable.getMessage()));
    }

    /** The newest build of this channel; its info or the error reaches the callback. */
    public Disposable getPkgInfo(com.meltetor.sports.common.callback.ApiCallback<PkgInfo> callback) {
        return getApi(RxHttp.get(getUpdateUrl() + PATH_PKG_INFO))
                .add("channel", getAppChannelValue())
                .asResponse(PkgInfo.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
