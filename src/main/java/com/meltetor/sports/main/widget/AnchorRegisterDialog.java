/*
 * A dialog built in code: a message above two text buttons. "Sure" calls listener.sure() and
 * "cancel" calls listener.cancel(). Neither button dismisses the dialog itself, so the listener
 * has to do that.
 */
package com.meltetor.sports.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks a logged-out viewer to register or log in to follow anchors; the buttons go to the listener. */
public class AnchorRegisterDialog extends Dialog {
    /**
     * Stays null until set; taps are ignored while it is null.
     */
    private SureOrCancelListener listener;

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }

    public AnchorRegisterDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView message = new TextView(activity);
        message.setText("注册登录后即可关注主播");
        root.addView(message);
        TextView sure = new TextView(activity);
        sure.setText("去登录");
        sure.setPadding(16, 24, 16, 24);
        sure.setOnClickListener(v -> {
            if (listener != null) listener.sure();
        });
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(16, 24, 16, 24);
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.cancel();
        });
        // The sure button is added first, so it sits above the cancel button.
        root.addView(sure);
        root.addView(cancel);
        setContentView(root);
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }
}
