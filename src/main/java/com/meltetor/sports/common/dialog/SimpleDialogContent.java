/*
 * Builds a dialog's content view in code and installs it with setContentView. The view is a white
 * vertical column holding the title, the message, and a row of two equal-width buttons. The views
 * are public final fields, so callers attach click listeners or restyle them after construction.
 * The constructor does all the work, and no other state is kept.
 */
package com.meltetor.sports.common.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain content shared by the app's confirm dialogs: a title, a message and up to two buttons.
 */
public class SimpleDialogContent {

    public final TextView titleView;
    public final TextView messageView;
    public final Button sureButton;
    public final Button cancelButton;
    public final LinearLayout root;

    public SimpleDialogContent(Dialog dialog, String title, String message, String sureText, String cancelText) {
        root = new LinearLayout(dialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels; at density 2.0 this is 32 px on every side.
        int pad = (int) (16 * dialog.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(dialog.getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        // TextUtils.isEmpty is true for both null and "", so the title row collapses in either
        // case.
        titleView.setVisibility(TextUtils.isEmpty(title) ? TextView.GONE : TextView.VISIBLE);
        messageView = new TextView(dialog.getContext());
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        LinearLayout buttons = new LinearLayout(dialog.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(dialog.getContext());
        cancelButton.setText(cancelText);
        sureButton = new Button(dialog.getContext());
        sureButton.setText(sureText);
        // A width of 0 with weight 1 splits the row so each button gets half.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancelButton, lp);
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Only null hides the cancel button; an empty string still shows a blank button. The sure
        // button is never hidden here.
        if (cancelText == null) {
            cancelButton.setVisibility(Button.GONE);
        }
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        // Replaces whatever content the dialog had before.
        dialog.setContentView(root);
    }
}
