package com.meltetor.sports.baselib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File uris other apps (camera, crop) may write to: a content uri through the app's FileProvider
 * (authority "<package>.fileprovider") from Android 7 on, a file uri before.
 */
public class FileProvider7 {

    public static final FileProvider7 INSTANCE = new FileProvider7();

    public Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
