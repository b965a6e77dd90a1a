package com.meltetor.sports.common.utils;

public class BankCardUtil {
    public static boolean isValidCardNumber(android.text.Editable p0) {
        return false;
    }
}
