/*
 * Turns server strings into ints, longs, doubles and floats, and does decimal arithmetic on them,
 * without throwing on bad input. Each parser trims the text and falls back to a default, which is
 * 0 unless one is given. The int and long parsers retry through double, so decimal text is
 * truncated. The arithmetic goes through BigDecimal, where malformed operands count as zero. Most
 * public names are aliases that delegate to these few parsers.
 */
package com.meltetor.sports.baselib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Lenient number parsing of server strings: blank or malformed text gives the default. */
public class StringParser {

    private StringParser() {
    }

    private static String clean(String s) {
        // Null becomes empty text, so the parse calls throw NumberFormatException rather than
        // NullPointerException and end on the default.
        return s == null ? "" : s.trim();
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(clean(s));
        } catch (NumberFormatException e) {
            try {
                // Decimal or exponent text is cast toward zero: "12.7" gives 12 and "1e3" gives
                // 1000, while "3000000000" overflows parseInt and the cast clamps it to
                // 2147483647.
                return (int) Double.parseDouble(clean(s));
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static int parseIntOrDefault(String s, int def) {
        return parseInt(s, def);
    }

    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    public static long parseLong(String s) {
        return parseLong(s, 0L);
    }

    public static long parseLong(String s, long def) {
        try {
            return Long.parseLong(clean(s));
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(clean(s));
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long toLong(String s) {
        return parseLong(s, 0L);
    }

    public static double parseDouble(String s) {
        return parseDouble(s, 0D);
    }

    public static double parseDouble(String s, double def) {
        try {
            return Double.parseDouble(clean(s));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double parseNumber(String s) {
        return parseDouble(s, 0D);
    }

    public static float parseFloat(String s) {
        return (float) parseDouble(s, 0D);
    }

    public static float parseAmount(String s) {
        return parseFloat(s);
    }

    /** An exchange rate; an unparsable rate is 1 so that dividing by it stays defined. */
    public static int parseRate(String s) {
        int rate = parseInt(s, 1);
        // A parsed 0 also becomes 1, so "0" and "abc" both give 1.
        return rate == 0 ? 1 : rate;
    }

    /** A score shown as given: its number, or 0 when it has none. */
    public static int parse(String s) {
        return parseInt(s, 0);
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(clean(s));
        } catch (NumberFormatException e) {
            // So add("x", "2") gives "2".
            return BigDecimal.ZERO;
        }
    }

    public static String add(String a, String b) {
        // stripTrailingZeros drops the scale, so "1.50" plus "2.50" gives "4", not "4.00".
        return decimal(a).add(decimal(b)).stripTrailingZeros().toPlainString();
    }

    public static String multiply(String a, String b) {
        return decimal(a).multiply(decimal(b)).stripTrailingZeros().toPlainString();
    }

    public static String divide(String a, String b, int scale) {
        BigDecimal divisor = decimal(b);
        if (divisor.signum() == 0) {
            return "0";
        }
        // Truncates at the scale: divide("2", "3", 2) gives "0.66". A zero or malformed divisor
        // has already returned "0" above.
        return decimal(a).divide(divisor, scale, RoundingMode.DOWN).toPlainString();
    }

    /** The MD5 hex digest of a password, as it is sent and stored. */
    public static String hashPassword(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The text is trimmed before hashing, so " abc " and "abc" give the same digest.
            byte[] digest = md.digest(clean(s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 and %02x give two lowercase hex digits per byte, 32 characters
                // for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives empty text.
            return "";
        }
    }

    public static String encode(CharSequence s) {
        return hashPassword(s == null ? "" : s.toString());
    }

    public static double toDouble(String s) {
        return parseDouble(s);
    }

    /** The text as shown: null becomes "". */
    public static String toText(String s) {
        return s == null ? "" : s;
    }

    /** A decimal amount such as "12.50"; blank or malformed text gives 0. */
    public static double parseDecimal(String s) {
        return parseDouble(s);
    }
}
