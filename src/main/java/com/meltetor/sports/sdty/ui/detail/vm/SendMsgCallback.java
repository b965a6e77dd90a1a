/*
 * Completes a sent chat message once the server check returns. On success it copies the server's
 * fields into the pending body, splits out any link with MatchLiveChatVM.parseLink and posts the
 * body on sendResult; otherwise it posts an error. Both outcomes carry the body as extra, so body
 * and viewModel must be set before a result arrives.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.im.entity.MsgCheckResult;
import com.meltetor.sports.common.livedata.LiveDataResult;

class SendMsgCallback extends ScopeCallback<MsgCheckResult> {

    MatchLiveChatVM viewModel;
    ChatMsgBody body;


    protected SendMsgCallback() {
        super(null);
    }

    @Override
    public void onSuccess(MsgCheckResult bean) {
        if (bean != null && bean.isSuccess()) {
            LiveDataResult<ChatMsgBody> result = new LiveDataResult<>();
            // User id and nickname are overwritten only when the server returns non-empty values;
            // content, sign, push time and link flag are always copied.
            if (!TextUtils.isEmpty(bean.getUserId())) {
                body.setUserId(bean.getUserId());
            }
            if (!TextUtils.isEmpty(bean.getNickname())) {
                body.setNickName(bean.getNickname());
            }
            body.setContent(bean.getContent());
            body.setSign(bean.getSign());
            body.setPushTime(bean.getPushTime());
            body.setIsLink(bean.getIsLink());
            viewModel.parseLink(body);
            result.setData(body);
            result.setExtra(body);
            viewModel.sendResult.setValue(result);
        } else {
            // A rejected or null check is reported with code Integer.MIN_VALUE and the server's
            // description, or empty text that onFailed replaces with its default message.
            onFailed(Integer.MIN_VALUE, bean != null ? bean.getDesc() : "");
        }
    }

    @Override
    public void onFailed(int errcode, String errmsg) {
        LiveDataResult<ChatMsgBody> result = new LiveDataResult<>();
        result.setError(errcode, TextUtils.isEmpty(errmsg) ? "发送消息失败" : errmsg);
        result.setExtra(body);
        viewModel.sendResult.setValue(result);
    }
}
