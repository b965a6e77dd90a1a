/*
 * A thin wrapper around the SharedPreferences held in prefs, which subclasses assign. Each method
 * does nothing while prefs is null: clearAll then returns false and getString returns an empty
 * string. Writes use commit, so they finish before the method returns.
 */
package com.meltetor.sports.config.api;

import android.content.SharedPreferences;

public class SharedPUtil {

    /**
     * 当前打开的目录文件
     */
    protected String currentFileName = "";

    /**
     * 预存储设置
     */
    protected SharedPreferences prefs;

    /**
     * 清除所有的数据
     */
    public boolean clearAll() {
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.clear();
            return edit.commit();
        }
        return false;
    }

    /**
     * 从SharedPreferences中获取String类型数据
     */
    public String getString(String key) {
        if (prefs != null) {
            // A missing key also returns an empty string, so callers cannot tell it apart from a
            // stored empty value.
            return prefs.getString(key, "");
        }
        return "";
    }

    /**
     * 将String类型的值存储到SharedPreferences中
     */
    public void putString(String key, String value) {
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, value);
            edit.commit();
        }
    }

}
