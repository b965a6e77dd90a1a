package com.meltetor.sports.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom dialog with a bar of a cancel button, a title and a confirm button above the content its
 * subclass adds to root. A button's callback returning true keeps the dialog open.
 */
public class BottomBarDialog extends Dialog {

    /** The click of a bar button; true keeps the dialog open. */
    protected interface KeepOpen {
        boolean onClick(View v);
    }

    protected final LinearLayout root;
    protected final TextView titleView;
    protected final Button cancelButton;
    protected final Button okButton;

    public BottomBarDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        bar.addView(cancelButton);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(okButton);
        root.addView(bar);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Sets the button's text (when given) and its click, which closes the dialog unless keepOpen says true. */
    protected void bind(Button button, CharSequence text, KeepOpen keepOpen) {
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(v -> {
            if (!keepOpen.onClick(v)) {
                dismiss();
            }
        });
    }
}
