/*
 * Shortens count strings above 9999 to units of ten thousand with one decimal.
 */
package com.meltetor.sports.baselib.utils.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MainStrUtil {

    public static String formatCount(String str){

        if(TextUtils.isEmpty(str)){
            return "";
        }

        long num = 0;

        try{
            num = Long.parseLong(str);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Example: "12345" gives "1.2万" and "9999" comes back as is; text that fails to parse
        // counts as 0 and is returned unchanged.
        if(num > 9999) {
            return new BigDecimal(num/10000f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() +"万";
        }else {
            return str;
        }
    }

}
