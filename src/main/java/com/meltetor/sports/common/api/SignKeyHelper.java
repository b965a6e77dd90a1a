/*
 * Process-wide holder of the sign key data and the app id, each kept in memory and copied to
 * SpUtil under SIGN_KEY and SIGN_KEY_APPID. The getters load from preferences when the memory copy
 * is missing. The setters update memory first, then write through.
 */
package com.meltetor.sports.common.api;

import android.text.TextUtils;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.SpUtil;

public class SignKeyHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SignKeyHelper instance = null;

    private SignKeyData signKeyData = null;
    private String appId = null;

    public static SignKeyHelper getInstance() {
        if (instance == null) {
            synchronized (SignKeyHelper.class) {
                if (instance == null) {
                    instance = new SignKeyHelper();

                }
            }
        }
        return instance;
    }


    public SignKeyData getSignKeyData() {
        try {
            if (signKeyData == null) {
                String signKeyStr = SpUtil.getStringOrDefault("SIGN_KEY", "");
                // A null result leaves the field null, so the next call reads storage again.
                signKeyData = JsonUtil.fromJson(signKeyStr, SignKeyData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signKeyData;
    }

    public String getAppId() {
        try {
            // An empty stored id is read again on every call.
            if (TextUtils.isEmpty(appId)) {
                appId = SpUtil.getStringOrDefault("SIGN_KEY_APPID", "");
            }
            if (TextUtils.isEmpty(appId)){
                // This fallback is not stored in appId, so it is recomputed on each call until
                // setAppId supplies an id.
                return AppUtils.getDecryptedConstant();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    public void setSignKeyData(SignKeyData signKeyData) {
        try {
            // Memory is updated before serialising, so it changes even if writing to storage
            // fails.
            this.signKeyData = signKeyData;
            String signKeyStr = JsonUtil.toJson(signKeyData);
            SpUtil.putString("SIGN_KEY", signKeyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppId(String appId) {
        try {
            this.appId = appId;
            SpUtil.putString("SIGN_KEY_APPID", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
