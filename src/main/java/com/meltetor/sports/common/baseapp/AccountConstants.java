/*
 * Holds account settings: a mutable static night-mode flag, false by default, and a string key.
 */
package com.meltetor.sports.common.baseapp;

public class AccountConstants {

    /**
     * 设置
     */
    public static class AccountSetConstant {

        public static boolean darkStyleEnabled = false;//夜间模式
        public static String styleKey = "person_dark_style";
    }
}
