package com.meltetor.sports.sdty2.util;

import android.text.TextUtils;

public class NullJudgeUtil {

    /**
     * 判断字符串是否为空，If data is null,directly return empty.
     */
    public static String nullToEmpty(String data) {
        // TextUtils.isEmpty covers both null and "", so the result is never null.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return data;
    }

}
