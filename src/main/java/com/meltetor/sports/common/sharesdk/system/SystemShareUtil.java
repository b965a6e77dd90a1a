/*
 * Builds ACTION_SEND intents and launches them through a system chooser. share sends plain text,
 * and shareImage sends a FileProvider7 content URI for the file. Both go through start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and which prints and swallows any
 * launch exception.
 */
package com.meltetor.sports.common.sharesdk.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltetor.sports.baselib.utils.FileProvider7;

import java.io.File;

/**
 * Shares through the system chooser: a text with its link, or an image file.
 */
public class SystemShareUtil {

    public static void share(Context context, String chooserTitle, String subject, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A null or empty subject leaves only the url; subject "Goal" with url U gives "Goal U".
        send.putExtra(Intent.EXTRA_TEXT, subject == null || subject.isEmpty() ? url : subject + " " + url);
        start(context, Intent.createChooser(send, chooserTitle));
    }

    public static void shareImage(Activity activity, String chooserTitle, File file) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, FileProvider7.INSTANCE.getUriForFile(activity, file));
        // Lets the receiving app read the content URI; without it the target cannot open the file.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, Intent.createChooser(send, chooserTitle));
    }

    private static void start(Context context, Intent chooser) {
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
