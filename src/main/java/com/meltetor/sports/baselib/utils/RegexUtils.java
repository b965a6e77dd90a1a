package com.meltetor.sports.baselib.utils;

import java.util.regex.Pattern;

/** Checks of real names and ID card numbers (mainland 18-digit, last may be X). */
public class RegexUtils {

    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    private RegexUtils() {
    }

    public static boolean isValidName(CharSequence name) {
        return name != null && NAME.matcher(name.toString().trim()).matches();
    }

    /** Form and check digit (ISO 7064 MOD 11-2) of an 18-digit ID number. */
    public static boolean isIdCard(CharSequence id) {
        if (id == null) {
            return false;
        }
        String s = id.toString().trim();
        if (!ID_CARD.matcher(s).matches()) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(s.charAt(17)) == checks[sum % 11];
    }
}
