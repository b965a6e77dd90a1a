/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.meltetor.sports.common.utils;

import java.security.MessageDigest;

/**
 * @description md5 工具类
 */
public class MD5Utils {
    public static String toMd5(String str) {
        // The result stays "" when hashing fails, including for a null input, whose
        // NullPointerException is caught below.
        String newstr = "";
        try {
            // 生成一个MD5计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            byte[] b = md.digest(str.getBytes());
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                int value = b[i];
                // Masking turns a signed byte into a value from 0 to 255; byte -1 becomes 255,
                // giving "ff".
                value = value & 0xff;
                String hex = Integer.toHexString(value);

                // Single-digit values get a leading zero, so 0x0a gives "0a", and a successful
                // digest yields 32 characters.
                if (hex.length() == 1) {
                    buf.append("0" + hex);
                } else {
                    buf.append(hex);
                }
            }
            newstr = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newstr;
    }
}
