/*
 * Runs WeChat login through the WeChat Open SDK in two steps. login sends a SendAuth request for
 * the snsapi_userinfo scope, and handleIntent later parses the returned Intent and reports the
 * outcome to the listener. The constructor creates the IWXAPI and registers it with the app id
 * from ShareManager. Every failure reports error code 100 with a generic message, and a user
 * cancel goes to onCancel. Only a successful SendAuth response with a non-empty code reaches
 * onSuccess.
 */
package com.meltetor.sports.common.thirdparty.thirdAuth.platform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.sharesdk.ShareManager;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthConstant;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthInfo;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatAuth implements IAuth {

    private IWXAPI api;
    private AuthListener listener;

    public WechatAuth(Activity activity, AuthListener listener) {
        this.listener = listener;
        // The false argument turns off app signature checking; registerApp then registers the same
        // app id with WeChat.
        api = WXAPIFactory.createWXAPI(activity,
                ShareManager.Companion.getWechatAppId(), false);
        api.registerApp(ShareManager.Companion.getWechatAppId());
    }

    @Override
    public int getType() {
        return AuthConstant.AUTH_WECHAT;
    }

    @Override
    public void login() {
        if (null != api) {
            // Reports error 100 without sending anything when the WeChat app is not installed.
            if (!api.isWXAppInstalled()) {
                if (null != listener) {
                    listener.onError(getType(), 100, "微信未安装");
                }
                return;
            }
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state value travels with the request and comes back in the response, where
            // handleIntent logs it.
            req.state = "wx_login";
            // The result does not arrive here; it comes later through handleIntent.
            api.sendReq(req);
        } else {
            if (null != listener) {
                listener.onError(getType(), 100, "授权失败");
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // With no listener there is nobody to report to, so the Intent is not parsed at all.
        if (null == listener) {
            return;
        }
        if (null == intent) {
            listener.onError(getType(), 100, "授权失败");
            return;
        }

        api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(final BaseReq baseReq) {
                // Incoming requests are only logged; they never reach the listener.
                if (baseReq != null && baseReq instanceof SendAuth.Req) {
                    final SendAuth.Req req = (SendAuth.Req) baseReq;
                    Logan.log("0xAuth/wechat",
                            "type=" + req.getType());
                }
            }

            @Override
            public void onResp(final BaseResp baseResp) {
                // Any response that is not a SendAuth.Resp is reported as a failed authorization.
                if (null == baseResp || !(baseResp instanceof SendAuth.Resp)) {
                    listener.onError(getType(), 100, "授权失败");
                    return;
                }
                final int type = baseResp.getType();
                final int errCode = baseResp.errCode;
                final String errStr = DefaultV.orEmpty(baseResp.errStr);
                final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                final String state = DefaultV.orEmpty(resp.state);
                final String code = DefaultV.orEmpty(resp.code);
                // 授权码不写入日志
                Logan.log("0xAuth/wechat",
                        "type=" + type + "errcode=" + errCode
                                + "/msg=" + errStr
                                + "/state=" + state
                                + "/code=" + (TextUtils.isEmpty(code) ? "" : "***")
                );
                // Success needs both the send-auth command type and ERR_OK. For example,
                // ERR_USER_CANCEL goes to onCancel, while any other code falls to the generic
                // error.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH &&
                        baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    if (TextUtils.isEmpty(code)) {
                        listener.onError(getType(), 100, "授权失败");
                    } else {
                        // The code is stored as both access token and auth code, so both getters
                        // return the same value.
                        final AuthInfo authInfo = new AuthInfo();
                        authInfo.setAuthType(getType());
                        authInfo.setAccessToken(code);
                        authInfo.setAuthCode(code);
                        listener.onSuccess(getType(), authInfo);
                    }
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.onCancel(getType());
                } else {
                    listener.onError(getType(), 100, "授权失败");
                }
            }

        });
    }

}
