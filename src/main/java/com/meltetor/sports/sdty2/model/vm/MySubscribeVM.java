/*
 * Loads paged FocusBean lists for the user's subscriptions as a LoadMoreVM. It also offers follow
 * and unfollow actions for posts. Success and failure of each load both go to getScopeCallback,
 * the failure path running through MySubscribeErrorListener.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.FocusListBean;
import com.meltetor.sports.sdty2.model.entity.FocusListBean.FocusBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import rxhttp.RxHttp;

public class MySubscribeVM extends LoadMoreVM<FocusBean> {
    private InforMationHttpApi inforMationHttpApi;
    private MaterialApi api;

    public MySubscribeVM(@NonNull Application application) {
        super(application);
        inforMationHttpApi = new InforMationHttpApi();
        api = new MaterialApi();
    }

    /**
     * isSuccess true sends unfollowPost and false sends followPost; the given callback gets the
     * response.
     */
    public void attentionAction(int postId, boolean isSuccess, ApiCallback callback) {
        if (isSuccess) {
            onScopeStart(inforMationHttpApi.unfollowPost(postId, callback));
        } else {
            onScopeStart(inforMationHttpApi.followPost(postId,callback));
        }
    }

    @Override
    protected void load() {
        // Issues a GET to URL_PROPHECY_FOCUS with the parameters from getParams and parses the
        // response as FocusListBean on a background scheduler. The result is delivered on the main
        // thread, and errors go through MySubscribeErrorListener.
        onScopeStart(api.getApi(RxHttp.get(MaterialApi.URL_PROPHECY_FOCUS))
                .addAll(getParams())
                .asResponse(FocusListBean.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FocusListBean>() {
                    @Override
                    public void accept(FocusListBean bean) {
                        getScopeCallback().onSuccess(bean);
                    }
                }, new MySubscribeErrorListener(MySubscribeVM.this)));
    }

    /**
     * Static so the listener can reach it; it sends the error code and message to the same scope
     * callback that receives successful pages.
     */
    public static void handleLoadError(MySubscribeVM viewmodel, ErrorInfo info) {
        viewmodel.getScopeCallback().onFailed(info.getErrorCode(), info.getErrorMsg());

    }
}
