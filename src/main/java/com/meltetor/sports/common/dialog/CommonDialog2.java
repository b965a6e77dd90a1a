package com.meltetor.sports.common.dialog;

import android.content.Context;

/**
 * A confirm dialog: the sure button calls sure(), the cancel button cancel(); both close it.
 */
public class CommonDialog2 extends CommonDialog {

    public CommonDialog2(Context context, String title, String message) {
        super(context, title, message);
    }
}
