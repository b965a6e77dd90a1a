/*
 * Helpers for numeric text that may instead hold Chinese words. The sign methods first look for a
 * CJK character and treat such text as a word, not a number. Otherwise they parse it to test its
 * sign, take its absolute value or flip its sign. toggleSign relies on stripTrailingZeros2 to
 * normalize a number before flipping it.
 */
package com.meltetor.sports.sdty.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YPanTransformation {
    public static boolean isNonNegativeNumber(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // Any character in U+4E00–U+9FA5 marks the text as non-numeric. Other non-numeric text
        // makes parseFloat throw, which is caught and gives false.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return false;
        }
        try {
            if (Float.parseFloat(text) < 0) {
                return false;
            } else {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Text holding a CJK character comes back unchanged. A negative number is negated as a float
     * and printed by Float.toString, so "-2" gives "2.0". A non-negative number keeps its own
     * text. Empty input or any failure gives "".
     */
    public static String toAbsoluteValueString(String text) {
        try {
            if (TextUtils.isEmpty(text)) return "";
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                return text;
            } else {
                float origin = Float.parseFloat(text);
                if (origin < 0) {
                    return (0.0F - origin) + "";
                } else {
                    return text;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null or empty input gives "-", and text BigDecimal can't parse comes back unchanged.
     * toPlainString avoids exponent form, so "1.500" gives "1.5" and "100" stays "100".
     */
    public static String stripTrailingZeros2(String number) {
        try {
            if (TextUtils.isEmpty(number)) return "-";
            BigDecimal decimal = new BigDecimal(number);
            return decimal.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * Empty input gives "-", and the three listed zero spellings give "0". A parseable number is
     * normalized first, so "0.50" becomes "-0.5" and "-1.25" becomes "1.25". Text that doesn't
     * parse still has its sign toggled, so "abc" gives "-abc".
     */
    public static String toggleSign(String text) {
        try {
            if (TextUtils.isEmpty(text)) return "-";
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                return text;
            } else {
                if (text.equals("0") || text.equals("-0") || text.equals("0.0")) {
                    return "0";
                } else {
                    try {
                        Float.parseFloat(text);
                        text = stripTrailingZeros2(text);
                    } catch (Exception e) {
                        // not a number: the text is kept as it is
                    }

                    if (text.startsWith("-")) {
                        // 去掉负号
                        return text.substring(1);
                    } else {
                        // 加上负号
                        return "-" + text;
                    }
                }
            }
        }catch (Exception e){
            return text;
        }
    }

    /** The handicap seen from the other side: same as toggleSign. */
    public static String transform(String text) {
        return toggleSign(text);
    }
}
