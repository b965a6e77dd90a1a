// Stand-in for the maker's repackaged commons-codec StringUtils.
package com.mty.codec.binary;

public class StringUtils {

    /** Whether the two char sequences hold the same characters (both null counts as equal). */
    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null || cs1.length() != cs2.length()) {
            return false;
        }
        return cs1.toString().contentEquals(cs2);
    }
}
