/*
 * Static string and color helpers: turn null-like strings into empty ones, swap empty text for a
 * string resource, cut text to a GBK byte budget, and parse color strings with a fallback.
 */
package com.meltetor.sports.sdty2.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.sdty1.R;

import java.io.UnsupportedEncodingException;

/**
 * 描述：工具类
 */

public class Utils {

    /**
     * 将null和"null"转换为""
     */
    public static String nullOrNullStringToEmpty(String string) {
        // The match ignores case, so "NULL" and "Null" also become empty.
        if (string == null || "null".equalsIgnoreCase(string)) {
            return "";
        }
        return string;
    }

    /**
     * 根据传入的长度将字符串截取成指定的字节长度
     *
     * @param source    源字符串
     * @param byteCount 要截取的长度（以汉字计，按GBK最多保留 byteCount * 2 个字节）
     */
    public static String truncateToGbkBytes(String source, int byteCount) {
        // source must not be null, since the builder constructor throws on null. Example with
        // byteCount 2 (4 bytes): "ab中文字" is cut to "ab中文" (6 bytes), then shortened by (6-4+1)/2 =
        // 1 char to "ab中", which the recursive pass finds fits.
        StringBuilder stringBuilder = new StringBuilder(source);
        // GBK一个汉字占两个字节
        byteCount = byteCount * 2;
        // 先粗判
        int charLength = source.length();
        if (charLength > byteCount) {
            charLength = byteCount;
            stringBuilder.setLength(byteCount);
        }
        int stringLength = 0;
        try {
            stringLength = stringBuilder.toString().getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (stringLength > byteCount) {
            // 按超出的字节数向前截去字符，仍然过长时递归截取
            stringBuilder.setLength(charLength - (stringLength - byteCount + 1) / 2);
            if (stringBuilder.length() > byteCount / 2) {
                // Passes byteCount / 2 because the call doubles it again, keeping the same budget.
                String ret = truncateToGbkBytes(stringBuilder.toString(), byteCount / 2);
                stringBuilder.setLength(0);
                stringBuilder.append(ret);
            }
        }
        return stringBuilder.toString().trim();
    }

    public static String emptyToPlaceholder(String string) {
        if (TextUtils.isEmpty(string)) {
            return ViewUtils.instance.getString(R.string.gl);
        }

        return string;
    }

    public static int parseColorOrDefault(String colorString, int defaultColor) {
        try {
            if (colorString != null) {
                // A '#' anywhere keeps the string unchanged, while "FF0000" becomes "#FF0000";
                // null or any parse exception yields defaultColor.
                return colorString.indexOf('#') >= 0 ? Color.parseColor(colorString) : Color.parseColor('#' + colorString);
            }
        } catch (Exception e) {

        }
        return defaultColor;
    }

}
