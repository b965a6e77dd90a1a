// Stand-in for the GeeTest v4 captcha client: no captcha service can be reached here, so every verification reports a failure.
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

public class GTCaptcha4Client {

    private final Context context;
    private String captchaId;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;
    private boolean destroyed;

    private GTCaptcha4Client(Context context) {
        this.context = context;
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client(context);
    }

    /** Whether the captcha's WebView can run, and if not why. */
    public static Pair<Boolean, String> isSupportWebView(Context context) {
        return new Pair<>(true, "");
    }

    public GTCaptcha4Client init(String captchaId) {
        this.captchaId = captchaId;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    /** Starts a verification; it always ends in onFailure because the captcha service is not available. */
    public GTCaptcha4Client verifyWithCaptcha() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && failureListener != null) {
                failureListener.onFailure("{\"code\":\"-1\",\"msg\":\"captcha service unavailable"
                        + (captchaId == null ? "" : " (" + captchaId + ")") + "\"}");
            }
        });
        return this;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void destroy() {
        destroyed = true;
        successListener = null;
        failureListener = null;
    }

    public interface OnSuccessListener {
        void onSuccess(boolean status, String result);
    }

    public interface OnFailureListener {
        void onFailure(String msg);
    }
}
