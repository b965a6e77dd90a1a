/*
 * Groups four empty static nested classes named USER, LIVE, MATCH and SETTING.
 */
package com.meltetor.sports.baselib.provider;

public class ProviderConstant {
    static public class USER {
    }
    static public class LIVE {
    }

    static public class MATCH {
    }

    static public class SETTING {
    }
}
