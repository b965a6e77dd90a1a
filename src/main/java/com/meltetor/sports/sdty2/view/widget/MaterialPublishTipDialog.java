/*
 * Wraps an AlertDialog with a fixed title, the rule text and an OK button that only closes it. The
 * dialog is built once, so show can be called repeatedly.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.meltetor.sports.sdty1.R;

/**
 * The rules shown before choosing a match for a new material.
 */
public class MaterialPublishTipDialog {
    private final AlertDialog dialog;

    public MaterialPublishTipDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.sdty2_publish_tip_title)
                .setMessage(R.string.sdty2_publish_tip)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
