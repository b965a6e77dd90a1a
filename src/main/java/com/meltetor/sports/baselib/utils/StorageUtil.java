package com.meltetor.sports.baselib.utils;

import android.content.Context;

import com.meltetor.sports.common.baseapp.AppContext;

import java.io.File;

/** The app's own storage directories. */
public class StorageUtil {

    private static final StorageUtil INSTANCE = new StorageUtil();

    public static StorageUtil getInstance() {
        return INSTANCE;
    }

    /** The app's cache directory (external when mounted, else internal), created when missing. */
    public String getCachePath() {
        Context context = AppContext.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
