/*
 * Key names for launch state, plus static readers and writers for two launch flags: whether the
 * guide was shown and whether the agreement was accepted. Each accessor opens the private "launch"
 * preferences file and reads or writes one boolean key, either "guide" or "agreement", rather than
 * the SP_* names declared here. Getters fall back to false when the context is null or the key was
 * never written. Setters write nothing when the context is null.
 */
package com.meltetor.sports1.app.constant;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpCons {

    /**
     * 是否第一次启动app
     */
    public static final String SP_APP_INSTALLED = "SP_APP_INSTALLED";

    /**
     * 用来标记是否初始化过ARouter框架
     */
    public static final String SP_APP_AROUTER_INIT = "SP_APP_AROUTER_INIT";

    /**
     * 用来标记是否展示过用户引导页面
     */
    public static final String SP_APP_GUIDE = "SP_APP_GUIDE";

    /**
     * 用来标记是否展示过用户协议
     */
    public static final String SP_APP_AGREEMENT = "SP_APP_AGREEMENT";

    public static final String SP_APP_APPLICATION = "SP_APP_APPLICATION";




    /**
     * The private constructor keeps this holder of constants and static helpers from being
     * instantiated.
     */
    private SpCons() {

    }

    public static boolean getGuide(Context context) {
        // A null context gives the same false as a flag that was never written, so callers cannot
        // tell the two cases apart.
        if (context==null){
            return false;
        }
        // The get and put methods share the same file name and key, so a value written by putGuide
        // is the one that getGuide reads back.
        SharedPreferences sharedPreferences = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("guide", false);
    }

    public static void putGuide(Context context, boolean state) {
        if (context==null){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("guide", state);
        // apply() writes to disk in the background, but later reads in this process already see
        // the new value.
        edit.apply();
    }


    public static boolean getAgreement(Context context) {
        if (context==null){
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("agreement", false);
    }

    /**
     * The same pattern as putGuide, under the "agreement" key of the same "launch" file.
     */
    public static void putAgreement(Context context, boolean state) {
        if (context==null){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("agreement", state);
        edit.apply();
    }
}
