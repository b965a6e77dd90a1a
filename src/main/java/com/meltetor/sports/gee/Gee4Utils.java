/*
 * Runs a GeeTest v4 captcha, then confirms its result with the server before telling the caller.
 * startVerification checks WebView support, builds a GTCaptcha4Client with success and failure
 * listeners, and starts it. A passed captcha's JSON result is copied into a GeeValidateCheckV4 and
 * sent through GeeApi.checkGeeV4, and the outcome goes to the GeeListener. All callbacks share the
 * client and listener fields. release destroys the client and clears the listener, after which
 * every callback finds a null listener and does nothing.
 */
package com.meltetor.sports.gee;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.bfw.util.ToastUtils;
import com.geetest.captcha.GTCaptcha4Client;
import com.meltetor.sports.common.callback.LifecycleCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极验 4.0 验证用的工具类
 *
 */
public class Gee4Utils {

    private Context context;
    /**
     * Null until startVerification runs; release and onConfigurationChanged act on whichever
     * client was created last.
     */
    private GTCaptcha4Client client;
    private GeeListener listener;
    private GeeApi api = new GeeApi();

    public interface GeeListener {
        void onSuccess();
        void onFailed(int code, String msg);
    }

    public Gee4Utils(Context context, GeeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void release() {
        if (null != client) {
            client.destroy();
        }
        listener = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (client != null) {
            client.configurationChanged(newConfig);
        }
    }

    public void startVerification() {
        Pair<Boolean, String> result = GTCaptcha4Client.isSupportWebView(context);
        // Stops only when WebView is unsupported and a message exists to toast; an unsupported
        // result with an empty message carries on.
        if (!result.first && !TextUtils.isEmpty(result.second)) {
            ToastUtils.show(result.second);
            return;
        }
        // 关闭webView的计时器
        new WebView(context).pauseTimers();

        client = CaptchaUtils.INSTANCE.createClient(context).addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean status, String result) {
                Log.e("Gee4Utils", "onSuccess: " + result + ", status: " + status);
                // status true means the user passed the captcha. result must then be JSON holding
                // lot_number, captcha_output, pass_token and gen_time. A missing key throws
                // JSONException, which the catch below only prints, so the listener is not called.
                if (status) {
                    // 1.获取二次验证参数
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        String lot_number = jsonObject.getString("lot_number");
                        String captcha_output = jsonObject.getString("captcha_output");
                        String pass_token = jsonObject.getString("pass_token");
                        String gen_time = jsonObject.getString("gen_time");

                        // 2.提交服务端二次验证
                        GeeValidateCheckV4 geeValidateCheckV4 = new GeeValidateCheckV4();
                        geeValidateCheckV4.setLotNumber(lot_number);
                        geeValidateCheckV4.setCaptchaOutput(captcha_output);
                        geeValidateCheckV4.setPassToken(pass_token);
                        geeValidateCheckV4.setGenTime(gen_time);
                        // context must be a LifecycleOwner, otherwise this cast throws
                        // ClassCastException; GeeApi binds the request to that owner through the
                        // callback.
                        api.checkGeeV4(geeValidateCheckV4, new LifecycleCallback<String>((LifecycleOwner) context) {
                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                if (listener != null) {
                                    listener.onFailed(errorCode, errorMsg);
                                }
                            }

                            @Override
                            public void onSuccess(String value) {
                                Log.e("Gee4Utils", "onSuccess: " + result + ", status: " + status);
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed captcha is reported with code -1, the same code used for client
                    // failures below.
                    if (listener != null) {
                        listener.onFailed(-1, "用户答案验证错误");
                    }
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String msg) {
                // Also logs whether this callback runs on the main thread.
                Log.e("Gee4Utils", "onFailure:" + msg + ", " + (Looper.getMainLooper() == Looper.myLooper()));
                if (listener != null) {
                    listener.onFailed(-1, msg);
                }
            }
        }).verifyWithCaptcha();
    }

    // The names other callers use for startVerification and release.
    public void verify() {
        startVerification();
    }

    public void startVerify() {
        startVerification();
    }

    public void destroy() {
        release();
    }
}
