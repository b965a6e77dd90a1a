package com.meltetor.sports.common.utils;

import android.text.Editable;
import android.text.TextUtils;

import com.meltetor.sports.baselib.widget.CommonEditText;

import java.util.regex.Pattern;

/**
 * Input rules of the log-in, register, phone, password, nickname and withdrawal forms.
 * Phone fields show the digits in groups of 3, 4 and 4 ("138 0000 0000"); the screens' length filters
 * (13 characters for 86/63, 10 for 852/855, 12 for 60, 22 otherwise) count those spaces, so a number
 * of an area has 11 (86, 63), 8 (852, 855) or 9-10 (60) digits, and 5-20 elsewhere.
 */
public class FormatUtil {

    private static final Pattern CN_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,12}$");
    private static final Pattern AUTH_CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern NAME = Pattern.compile("^[\\p{L}\\p{N}_]+$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private static String area(String areaCode) {
        return areaCode == null ? "86" : areaCode.replace("+", "").trim();
    }

    /** The fewest digits a number of the area has; with most, the most it has. */
    private static int digits(String areaCode, boolean most) {
        switch (area(areaCode)) {
            case "":
            case "86":
            case "63":
                return 11;
            case "852":
            case "855":
                return 8;
            case "60":
                return most ? 10 : 9;
            default:
                return most ? 20 : 5;
        }
    }

    /** Inserts the group spaces while the user types, keeping the cursor behind the same digit. */
    public static void formatMobile(CommonEditText editText, CharSequence s, int start, int before) {
        if (editText == null || s == null) {
            return;
        }
        String text = s.toString();
        String digits = text.replaceAll("[^0-9]", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (formatted.toString().equals(text)) {
            return;
        }
        int cursor = Math.min(Math.max(editText.getSelectionEnd(), 0), text.length());
        int digitsBeforeCursor = text.substring(0, cursor).replaceAll("[^0-9]", "").length();
        editText.setText(formatted.toString());
        Editable shown = editText.getText();
        if (shown == null) {
            return;
        }
        int pos = 0;
        int seen = 0;
        while (pos < shown.length() && seen < digitsBeforeCursor) {
            if (Character.isDigit(shown.charAt(pos))) {
                seen++;
            }
            pos++;
        }
        editText.setSelection(Math.min(pos, shown.length()));
    }

    public static void formatPhoneInput(CommonEditText editText, CharSequence s, int start, int before) {
        formatMobile(editText, s, start, before);
    }

    /** Length of a name as shown: a character outside ASCII (Chinese) counts 2, any other 1. */
    public static int getCharLength(String s) {
        if (s == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    public static boolean isAuthCodeValid(String code) {
        return code != null && AUTH_CODE.matcher(code).matches();
    }

    /** The number (without spaces) has all the digits its area needs, so it can be judged. */
    public static boolean isMobileComplete(String areaCode, String phone) {
        return phone != null && phone.length() >= digits(areaCode, false);
    }

    public static boolean isMobileValid(String areaCode, String phone) {
        if (TextUtils.isEmpty(phone) || !DIGITS.matcher(phone).matches()) {
            return false;
        }
        String a = area(areaCode);
        if (a.isEmpty() || "86".equals(a)) {
            return CN_MOBILE.matcher(phone).matches();
        }
        return phone.length() >= digits(areaCode, false) && phone.length() <= digits(areaCode, true);
    }

    /** 6 to 12 letters or digits. */
    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPhoneComplete(String areaCode, String phone) {
        return isMobileComplete(areaCode, phone);
    }

    public static boolean isPhoneInputComplete(String areaCode, String phone) {
        return isMobileComplete(areaCode, phone);
    }

    public static boolean isPhoneLengthComplete(String areaCode, String phone) {
        return isMobileComplete(areaCode, phone);
    }

    public static boolean isPhoneValid(String areaCode, String phone) {
        return isMobileValid(areaCode, phone);
    }

    /** A withdrawal (Alipay) account: a mainland mobile number or an e-mail address. */
    public static boolean isValidAccount(String account) {
        return account != null && (CN_MOBILE.matcher(account).matches() || EMAIL.matcher(account).matches());
    }

    public static boolean isValidAuthCode(String code) {
        return isAuthCodeValid(code);
    }

    public static boolean isValidCode(String code) {
        return isAuthCodeValid(code);
    }

    /** A nickname: letters (any script), digits and underscores, no spaces or symbols. */
    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isValidPassword(String password) {
        return isPasswordValid(password);
    }

    public static boolean isValidPhone(String areaCode, String phone) {
        return isMobileValid(areaCode, phone);
    }
}
