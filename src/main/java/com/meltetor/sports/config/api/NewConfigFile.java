/*
 * A singleton SharedPUtil backed by an MMKV instance chosen by file name. Nothing can be read or
 * written until switchFile opens a file. Switching to an empty name, or to the name already open,
 * keeps the current store.
 */
package com.meltetor.sports.config.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.scorenet.sncomponent.loglib.Logan;
import com.tencent.mmkv.MMKV;

/**
 * SharedPUtil管理的文件配置目录
 */
public class NewConfigFile extends SharedPUtil {

    /**
     * 获取单例
     */
    public static @NonNull NewConfigFile getInstance() {
        return NewConfigFile.InstanceHolder.INSTANCE;
    }

    /**
     * 切换配置目录
     */
    public void switchFile(String fileName) {
        if (!TextUtils.isEmpty(fileName) && !fileName.equals(currentFileName)) {
            prefs = MMKV.mmkvWithID(fileName, 0);
            currentFileName = fileName;
            Logan.log("menuConfig", "NewConfigFile=" + fileName);
        }
    }

    private NewConfigFile() {
        super();
    }

    private static final class InstanceHolder {
        static final NewConfigFile INSTANCE = new NewConfigFile();
    }

}
