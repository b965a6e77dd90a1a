/*
 * Strips spaces, requires 12 to 19 digits, then runs the Luhn checksum from the rightmost digit.
 */
package com.meltetor.sports.common.utils;

/** A bank card number: 12 to 19 digits (spaces ignored) that pass the Luhn check. */
public class BankCardUtil {
    public static boolean isValidCardNumber(CharSequence input) {
        if (input == null) {
            return false;
        }
        String digits = input.toString().replace(" ", "");
        // Dashes, tabs or letters fail this match.
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    // Doubling 7 gives 14, which counts as 5, the sum of its digits.
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
