/*
 * Reports only failures: the error message of a failed request is posted to the chat model's
 * errorMessage, while a success posts nothing.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.meltetor.sports.common.callback.ScopeCallback;

class ErrorTextCallback extends ScopeCallback<String> {

    MatchLiveChatVM viewModel;


    protected ErrorTextCallback() {
        super(null);
    }

    @Override
    public void onSuccess(String bean) {

    }


    @Override
    public void onFailed(int errcode, String errmsg) {
        //错误信息

        viewModel.errorMessage.setValue(errmsg);
    }
}
