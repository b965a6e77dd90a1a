package com.meltetor.sports.sdty1.ui.auth.utils;

import android.text.TextUtils;

public class DigitUtil {
    /** Keeps the first three and last four digits of a phone number, e.g. 138****5678. */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
