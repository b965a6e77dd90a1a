/*
 * Sends one like through InfoHttpApi.praise and forwards the success or failure to a listener.
 */
package com.meltetor.sports.sdty1.ui.personal.vm;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.ui.personal.constant.PraiseCallbackListener;

import rxhttp.wrapper.entity.Response;

/**
 * Sends a like for an article or comment and reports the outcome to the listener.
 */
public class ItemPraisePresenter {
    private final InfoHttpApi httpApi = new InfoHttpApi();

    /**
     * id and type are passed to praise unchanged. With a null listener the request is still sent
     * and its outcome is ignored.
     */
    public void praise(String id, int type, PraiseCallbackListener listener) {
        httpApi.praise(id, type, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (listener != null) listener.onSuccess(response);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (listener != null) listener.onFailure(errorMsg);
            }
        });
    }
}
