/*
 * Builds its whole layout in code: a centred message above two equal-width buttons, cancel and log
 * in. Each button hands its click to the listener when one is set. A button dismisses the dialog
 * itself only when no listener is set, so a listener takes over closing it.
 */
package com.meltetor.sports.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks a logged-out user to log in before booking a live match: cancel or log in. */
public class AppointmentDialog extends Dialog {

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }

    private final TextView messageView;
    private final Button cancelButton;
    private final Button sureButton;
    /**
     * Stays null until setSureOrCancelListener is called. Once it is set, the buttons no longer
     * close the dialog, so the listener must call dismiss itself.
     */
    private SureOrCancelListener listener;

    public AppointmentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // These padding values are raw pixels, not dp.
        root.setPadding(48, 48, 48, 24);
        messageView = new TextView(context);
        messageView.setText("登录后才能预约比赛，是否去登录？");
        messageView.setTextColor(0xFF333333);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        sureButton = new Button(context);
        sureButton.setText("去登录");
        // Each button gets zero width and weight 1, which splits the row evenly between the two.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            } else {
                dismiss();
            }
        });
        sureButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.sure();
            } else {
                dismiss();
            }
        });
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the default login prompt text.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }
}
