package com.meltetor.sports.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meltetor.sports.common.baseapp.AppContext;

/** The text an error page shows: the server's message, or "data load failed" when it sent none. */
public class ErrorUtil {
    public static String getMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        Context context = AppContext.getAppContext();
        return context == null ? "" : context.getString(com.meltetor.sports.baselib.R.string.data_load_failed);
    }

    public static String getErrorMessage(String msg) {
        return getMessage(msg);
    }

    public static String getErrorMsg(String msg) {
        return getMessage(msg);
    }
}
