package com.meltetor.sports.gee;

import android.content.Context;

import com.geetest.captcha.GTCaptcha4Client;
import com.meltetor.sports1.IStringProcessorImpl;

/**
 * Makes the GeeTest v4 captcha client with the app's captcha id (hidden).
 */
public final class CaptchaUtils {
    public static final CaptchaUtils INSTANCE = new CaptchaUtils();
    private static final String CAPTCHA_ID = IStringProcessorImpl.a("", "");

    private CaptchaUtils() {
    }

    public GTCaptcha4Client createClient(Context context) {
        return GTCaptcha4Client.getClient(context).init(CAPTCHA_ID);
    }
}
