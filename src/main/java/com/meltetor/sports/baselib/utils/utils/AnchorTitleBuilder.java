/*
 * Maps a live-stream type code to a drawable icon and builds TitleInfo headers that pair a sport
 * name plus "直播" with that icon.
 */
package com.meltetor.sports.baselib.utils.utils;

import androidx.annotation.DrawableRes;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.data.live.data.entity.TitleInfo;

public class AnchorTitleBuilder {

    @DrawableRes
    public static int getIconRes(String type){
        // Codes are compared as strings, so a null or unlisted type such as "4" falls to oc2.
        if("1".equals(type)) {
            return R.drawable.ocb;
        }else if("2".equals(type)){
            return R.drawable.oc9;
        }else if("5".equals(type)){
            return R.drawable.oc0;
        }else if("3".equals(type)){
            return R.drawable.ocp;
        }else if("7".equals(type)){
            return R.drawable.l49;
        }else if("14".equals(type)) {
            return R.drawable.ln8;
        }else {
            return R.drawable.oc2;
        }
    }

    public static TitleInfo buildTitle(String sport, String type){

        // A null sport yields the bare title "直播"; "篮球" with type "2" yields "篮球直播" and oc9.
        if(sport == null){
            sport = "";
        }

        return new TitleInfo(sport + "直播",getIconRes(type),"");

    }

    public static TitleInfo buildBasketballTitle(){

        // Gives the same text and icon that buildTitle gives for sport "篮球" and type "2".
        return new TitleInfo("篮球直播",R.drawable.oc9,"");

    }
}
