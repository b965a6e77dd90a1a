/*
 * Two-method callback that receives an RxHttp Response on success or an error message on failure.
 */
package com.meltetor.sports.sdty1.ui.personal.constant;

import rxhttp.wrapper.entity.Response;

public interface PraiseCallbackListener {
    void onSuccess(Response response);

    void onFailure(String errorMsg);
}
