/*
 * Masks a phone number for display, keeping its last four digits and up to three leading ones;
 * maskPhone is an alias.
 */
package com.meltetor.sports.common.utils;

/** A phone number shown with its middle digits hidden: "13812345678" -> "138****5678". */
public class DigitUtil {
    public static String formatMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        String digits = mobile.trim();
        if (digits.length() < 7) {
            return digits;
        }
        int keepEnd = 4;
        // keepStart always leaves at least one star: for 7 digits it is min(3, 2) = 2, so
        // "1234567" gives "12*4567".
        int keepStart = Math.min(3, digits.length() - keepEnd - 1);
        StringBuilder masked = new StringBuilder(digits.substring(0, keepStart));
        for (int i = keepStart; i < digits.length() - keepEnd; i++) {
            masked.append('*');
        }
        return masked.append(digits.substring(digits.length() - keepEnd)).toString();
    }

    public static String maskPhone(String phone) {
        return formatMobile(phone);
    }
}
