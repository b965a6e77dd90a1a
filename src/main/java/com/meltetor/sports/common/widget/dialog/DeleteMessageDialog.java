/*
 * Builds a column of two choice buttons and a cancel button. A choice button closes the dialog,
 * then passes its choice number to both onChoice and onSure. Cancel only closes the dialog. Both
 * hooks have empty defaults, so a listener overrides only the one it needs.
 */
package com.meltetor.sports.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltetor.sports.baselib.R;

/**
 * The admin's delete choice for a chat message: 0 deletes this message, 1 all of the sender's
 * messages; cancel closes. The choice reaches both listener hooks.
 */
public class DeleteMessageDialog extends Dialog {

    public interface SureListener {
        default void onChoice(int choice) {
        }

        default void onSure(int messageType) {
        }
    }

    /**
     * Without a listener, a choice button only closes the dialog.
     */
    private SureListener sureListener;

    public DeleteMessageDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(choiceButton(context, R.string.delete_this_message, 0));
        root.addView(choiceButton(context, R.string.delete_all_user_messages, 1));
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
    }

    private Button choiceButton(Context context, int textRes, int choice) {
        Button button = new Button(context);
        button.setText(textRes);
        button.setOnClickListener(v -> {
            // The dialog is closed before the listener runs, so it is gone even if the listener
            // throws or opens another dialog.
            dismiss();
            if (sureListener != null) {
                sureListener.onChoice(choice);
                sureListener.onSure(choice);
            }
        });
        return button;
    }

    public DeleteMessageDialog setSureListener(SureListener listener) {
        this.sureListener = listener;
        return this;
    }
}
