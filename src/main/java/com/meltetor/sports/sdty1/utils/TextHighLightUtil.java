/*
 * Colors every literal occurrence of each keyword in a text and returns the colored result.
 */
package com.meltetor.sports.sdty1.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字高亮
 */
public class TextHighLightUtil {


    /**
     * content --全文
     * keyStrs --关键字
     * keyColor --颜色值
     */
    public static SpannableString highlight(int keyColor,String content, String[] keyStrs){

        SpannableString s = new SpannableString(content);
        // Any exception stops the loop, but the spans already set are kept and the text is still
        // returned.
        try{

            for(int i = 0;i < keyStrs.length; i++){
                String key = keyStrs[i];
                // The keyword is quoted, so metacharacters match literally.
                Pattern p = Pattern.compile(Pattern.quote(key));
                // Each keyword is matched over the whole text, so overlapping keywords each get
                // their own span. For example, content abcb with key b gets spans 1-2 and 3-4.
                Matcher m = p.matcher(s);

                int start, end;
                while(m.find()){
                    start = m.start();
                    end = m.end();
                    //设置颜色
                    s.setSpan(new ForegroundColorSpan(keyColor),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return s;
    }

}
