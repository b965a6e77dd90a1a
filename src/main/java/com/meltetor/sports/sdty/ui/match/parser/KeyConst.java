/*
 * Exposes one non-final static string that holds StringChartEncrypt.chartString119.
 */
package com.meltetor.sports.sdty.ui.match.parser;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;

public class KeyConst {


    public static String chartEncryptKey119 = StringChartEncrypt.chartString119;
}
