/*
 * Turns a non-negative int into Chinese numeral text. toChineseNumber cuts the value into
 * four-digit sections from the lowest up, renders each nonzero section with
 * toChineseWithinTenThousand, appends the large unit for that section's place, and puts a zero
 * character before a lower section that has fewer than four digits.
 */
package com.meltetor.sports.sdty.util;

public class NumberUtils {

    private static final String[] DIGIT_CHARS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    private static final String[] SMALL_UNIT_CHARS = { "", "十", "百", "千" };
    private static final String[] LARGE_UNIT_CHARS = { "", "万", "亿" };

    /**
     * Expects one section, 1..9999, so unitIndex stays within the four small units. For 1005, the
     * two inner zeros give a single zero character.
     */
    private static String toChineseWithinTenThousand(int number) {
        StringBuilder result = new StringBuilder();
        // Zeros below the lowest nonzero digit add nothing. Once a nonzero digit has been seen,
        // each run of zeros adds one zero character.
        boolean needZero = true;
        int unitIndex = 0;

        while (number > 0) {
            int digit = number % 10;
            if (digit != 0) {
                result.insert(0, SMALL_UNIT_CHARS[unitIndex] + DIGIT_CHARS[digit]);
                needZero = false;
            } else if (!needZero) {
                result.insert(0, DIGIT_CHARS[digit]);
                needZero = true;
            }
            number /= 10;
            unitIndex++;
        }

        return result.toString();
    }

    public static String toChineseNumber(int number) {
        if (number == 0) {
            return DIGIT_CHARS[0];
        }

        StringBuilder result = new StringBuilder();
        int unitIndex = 0;

        // A negative input skips this loop and yields an empty string.
        while (number > 0) {
            int section = number % 10000;
            if (section != 0) {
                result.insert(0, toChineseWithinTenThousand(section) + LARGE_UNIT_CHARS[unitIndex]);
            }
            number /= 10000;
            // For 100005 the sections are 5 and 10: 5 < 1000 and a higher section follows, so a
            // zero goes between them. An all-zero low section, as in 10000, adds no zero because
            // result is still empty.
            if (number > 0 && section < 1000 && result.length() > 0
                    && result.charAt(0) != DIGIT_CHARS[0].charAt(0)) {
                result.insert(0, DIGIT_CHARS[0]);
            }
            unitIndex++;
        }

        return result.toString();
    }
}
