package com.meltetor.sports.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Text helpers: null-safe comparison, masking of phones and accounts, joining and number formatting.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String join(String separator, List<String> items) {
        if (items == null) {
            return "";
        }
        return TextUtils.join(separator, items);
    }

    /** Keeps `head` leading and `tail` trailing characters and masks the rest with `mask`. */
    public static String maskMiddle(String s, String mask, int head, int tail) {
        if (s == null || s.length() <= head + tail) {
            return nullToEmpty(s);
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append(mask);
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    /** Masks the middle; with groups, the result is split into blocks of `group` characters. */
    public static String maskMiddle(String s, boolean groups, int head, int tail, int group) {
        String masked = maskMiddle(s, "*", head, tail);
        if (!groups || group <= 0) {
            return masked;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < masked.length(); i++) {
            if (i > 0 && i % group == 0) {
                sb.append(' ');
            }
            sb.append(masked.charAt(i));
        }
        return sb.toString();
    }

    public static String maskPhone(String phone) {
        return maskMiddle(phone, "*", 3, 4);
    }

    public static String formatPhone(String phone) {
        return maskPhone(phone);
    }

    public static String maskAccount(String account) {
        return maskMiddle(account, "*", 4, 4);
    }

    public static String formatAccount(String account) {
        return maskAccount(account);
    }

    /** The id as a number text; anything not numeric gives "0". */
    public static String parseId(String id) {
        return String.valueOf(toLongValue(id));
    }

    /** The text as a long; empty or not numeric gives 0. */
    public static long toLong(String s) {
        if (isEmpty(s)) {
            return 0L;
        }
        return toLongValue(s);
    }

    private static long toLongValue(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** 12345 -> "1.23万"; below 10000 the number is kept. */
    public static String toWanString(String number) {
        try {
            BigDecimal n = new BigDecimal(number.trim());
            if (n.compareTo(BigDecimal.valueOf(10000)) < 0) {
                return n.stripTrailingZeros().toPlainString();
            }
            return n.divide(BigDecimal.valueOf(10000)).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "万";
        } catch (Exception e) {
            return nullToEmpty(number);
        }
    }

    /** Two decimals, trailing zeros removed. */
    public static String formatPrice(String price) {
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return nullToEmpty(price);
        }
    }

    /** Two decimals. */
    public static String formatMoney(String money) {
        try {
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String formatAmount(String amount) {
        return formatMoney(amount);
    }

    /** A bank card number with its middle masked, in blocks of `group` when groups is set. */
    public static String formatCardNo(String cardNo, boolean groups, int head, int tail, int group) {
        return maskMiddle(cardNo, groups, head, tail, group);
    }

    /** A person's name with all but its first character masked. */
    public static String formatName(String name) {
        return maskMiddle(name, "*", 1, 0);
    }

    /** A wallet balance with two decimals. */
    public static String formatBalance(String balance) {
        return formatMoney(balance);
    }
}
