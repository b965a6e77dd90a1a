package com.meltetor.sports.baselib.utils;

import android.content.Intent;
import android.net.Uri;

import com.meltetor.sports.common.baseapp.AppContext;

import java.io.File;

/** Intents that open a file in the app that handles its MIME type. */
public class IntentUtils {

    public static final IntentUtils helper = new IntentUtils();

    /** A view intent for the file, readable by the receiving app; newTask adds FLAG_ACTIVITY_NEW_TASK. */
    public Intent createFileIntent(File file, String type, boolean newTask) {
        Uri uri = FileProvider7.INSTANCE.getUriForFile(AppContext.getAppContext(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
