// Stand-in for the GeeTest v4 captcha client: a plain confirm dialog in place of the captcha; confirm answers
// success with a result made from the captcha id and the time, cancel answers failure.
package com.geetest.captcha;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class GTCaptcha4Client {

    private final Context context;
    private String captchaId;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;
    private AlertDialog dialog;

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

    /** Shows the check: confirm hands the success listener the fields the server's check takes, cancel fails. */
    public GTCaptcha4Client verifyWithCaptcha() {
        dialog = new AlertDialog.Builder(context)
                .setMessage(captchaId)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (successListener != null) {
                        successListener.onSuccess(true, result());
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .setOnCancelListener(d -> {
                    if (failureListener != null) {
                        failureListener.onFailure("{\"code\":\"-1\",\"msg\":\"cancelled\"}");
                    }
                })
                .show();
        return this;
    }

    private String result() {
        String genTime = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            return new JSONObject().put("lot_number", captchaId + genTime).put("captcha_output", captchaId)
                    .put("pass_token", captchaId + genTime).put("gen_time", genTime).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void destroy() {
        successListener = null;
        failureListener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnSuccessListener {
        void onSuccess(boolean status, String result);
    }

    public interface OnFailureListener {
        void onFailure(String msg);
    }
}
