/*
 * Builds short strings for share and follow dialogs, with titles cut to six characters and
 * nicknames wrapped in double quotes.
 */
package com.meltetor.sports.sdty1.utils;

import android.text.TextUtils;

public class ShareTextUitl {


    public static String shortenTitle(String orignalTitle){
        // The fixed default name is returned for a null or empty title.
        String title = "示例应用";
        try{
            if(TextUtils.isEmpty(orignalTitle)){
                title = "示例应用";
            }else{
                // For example, an eight-character title keeps its first six characters; shorter
                // titles are returned as they are. Length is counted in UTF-16 chars.
                if(orignalTitle.length() > 6){
                    title = orignalTitle.substring(0,6);
                }else{
                    title = orignalTitle;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return title;
    }

    public static String quote(String src){
        // Empty or null input gives an empty string, so the tips below then show neither a name
        // nor quote marks.
        if(TextUtils.isEmpty(src)){
            return "";
        }else{
            return "\"" + src + "\"";
        }
    }

    /** The same short title, for live rooms. */
    public static String format(String orignalTitle) {
        return shortenTitle(orignalTitle);
    }

    /** Question asked before unfollowing, e.g. 确定不再关注"小明"吗？ */
    public static String getUnfollowTip(String nickname) {
        return "确定不再关注" + quote(nickname) + "吗？";
    }

    /** Question asked before blocking a user. */
    public static String getConfirmText(String nickname) {
        return "确定屏蔽" + quote(nickname) + "吗？";
    }
}
