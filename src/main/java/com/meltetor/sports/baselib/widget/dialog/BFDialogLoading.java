/*
 * Shows a spinner centred in a dialog with a transparent window background.
 */
package com.meltetor.sports.baselib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A small modal loading spinner. */
public class BFDialogLoading extends Dialog {

    public BFDialogLoading(Context context) {
        super(context);
        // Neither back nor an outside tap closes it, so the caller must call dismiss once loading
        // ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        FrameLayout root = new FrameLayout(context);
        ProgressBar bar = new ProgressBar(context);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
