/*
 * Turns the notice response into a LiveDataResult on the chat model's noticeResult: a notice with
 * a non-empty value is posted as data, and anything else is posted as an error.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.live.NoticeBean;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

class NoticeCallback extends ScopeCallback<NoticeBean> {

    MatchLiveChatVM viewModel;

    protected NoticeCallback() {
        super(null);
    }

    @Override
    public void onSuccess(NoticeBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getValue())) {
            String announcement = bean.getValue();
            //结果返回正确的数据
            LiveDataResult<NoticeBean> result = new LiveDataResult<>();
            result.setData(bean);
            viewModel.noticeResult.setValue(result);
        } else {
            // A null notice, or one with an empty value, is reported through onFailed with code -1
            // and an empty message, so the observer still receives exactly one result.
            onFailed(-1, "");
        }
    }

    @Override
    public void onFailed(int errcode, String errmsg) {
        LiveDataResult<NoticeBean> result = new LiveDataResult<>();
        result.setError(errcode, errmsg);
        viewModel.noticeResult.setValue(result);
    }
}
