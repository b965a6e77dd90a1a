package com.meltetor.sports.sdty1.ui.home.widget;

import android.content.Context;

/**
 * Asks to confirm deleting a micro video.
 */
public class DeleteMicroVideoDialog extends DeleteImgDialog {

    public DeleteMicroVideoDialog(Context context, String title, String message) {
        super(context, title, message);
    }

    /** videoType tells which kind of video is deleted; the message is the same. */
    public DeleteMicroVideoDialog(Context context, String message, int videoType) {
        this(context, "", message);
    }
}
