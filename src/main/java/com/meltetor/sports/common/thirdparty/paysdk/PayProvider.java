package com.meltetor.sports.common.thirdparty.paysdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment SDKs (1 WeChat Pay, 3 Alipay): no payment SDK is built into this app, so
 * every payment answers unpaid. WeChat answers -110 (WeChat not installed), Alipay -1 (not paid).
 * Only a test may set a result with setResultForTest.
 */
public class PayProvider {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 3;
    public static final int ERROR_WECHAT_NOT_INSTALLED = -110;
    public static final int ERROR_NOT_PAID = -1;

    private static final Map<Integer, PayProvider> PROVIDERS = new HashMap<>();
    private static Boolean resultForTest;

    private final int payType;
    private PayListener listener;

    private PayProvider(int payType) {
        this.payType = payType;
    }

    /** The provider of this pay type, made once and kept until onDestroy. */
    public static synchronized PayProvider create(int payType) {
        PayProvider provider = PROVIDERS.get(payType);
        if (provider == null) {
            provider = new PayProvider(payType);
            PROVIDERS.put(payType, provider);
        }
        return provider;
    }

    public static PayProvider get(int payType) {
        return create(payType);
    }

    public void pay(Activity activity, PayBean payBean, PayListener payListener) {
        this.listener = payListener;
        if (listener == null) {
            return;
        }
        if (Boolean.TRUE.equals(resultForTest)) {
            listener.onPaySuccess(payType);
        } else if (payType == TYPE_WECHAT) {
            listener.onPayFailed(payType, ERROR_WECHAT_NOT_INSTALLED, "未安装微信");
        } else {
            listener.onPayFailed(payType, ERROR_NOT_PAID, "支付未完成");
        }
    }

    public void onDestroy() {
        listener = null;
        synchronized (PayProvider.class) {
            PROVIDERS.remove(payType);
        }
    }

    /** For tests only: a paid (true) or unpaid (false/null) answer for the following payments. */
    public static void setResultForTest(Boolean paid) {
        resultForTest = paid;
    }
}
