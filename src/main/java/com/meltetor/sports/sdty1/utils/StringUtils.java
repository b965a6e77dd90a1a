/*
 * Formats numeric counts for display, switching to units of ten thousand above 9999.
 */
package com.meltetor.sports.sdty1.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    public static String formatCount(String count){
        if(TextUtils.isEmpty(count)){
            return "";
        }
        long c = 0;
        try{
            c = Long.parseLong(count);
        }catch (Exception e){
            e.printStackTrace();
        }


        // For example, 12345 gives 1.2345, which rounds half up to 1.2 and is returned as 1.2万.
        // Unparsable text leaves c at 0 and is returned as given.
        if(c > 9999){
            float ff = c  / 10000f;
            BigDecimal bigDecimal = new BigDecimal(ff);
            BigDecimal result = bigDecimal.setScale(1, RoundingMode.HALF_UP);
            return result.floatValue() + "万";
        }else{
            return count;
        }
    }
}
