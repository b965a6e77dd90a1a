/*
 * Builds a white sheet anchored to the bottom of the window, in code, when the dialog is first
 * created. It holds an optional grey title row, one row for each of the three option slots that
 * has text, and a cancel row. The setters only store text, listeners and the selected index, and
 * onCreate reads them, so they must be called before the dialog is first shown. The option at
 * selectedPosition is drawn red and marked selected. Tapping an option runs only its listener, so
 * the dialog stays open unless that listener closes it.
 */
package com.meltetor.sports.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet of up to three options (video sources or animation views) and a cancel button; the
 * option at selectedPosition is marked, a tap runs the option's listener.
 */
public class VideoDialog extends android.app.Dialog {
    public VideoDialog(Context context) {
        super(context);
    }

    /** What an option or the cancel button does when tapped. */
    public interface onOnclickListener {
        void onClick();
    }

    /**
     * Opaque ARGB colours: dark grey for normal rows and red for the selected option.
     */
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFE53935;

    private java.lang.String dialogTitle;
    /**
     * -1 selects nothing because the option indexes run from 0 to 2; any other value outside that
     * range also leaves every option unmarked.
     */
    private int selectedPosition = -1;
    /**
     * Slot i holds the text of option i. A null slot is skipped when rows are built, so if only
     * the first and third slots are set, two rows appear.
     */
    private final String[] optionTexts = new String[3];
    private final onOnclickListener[] optionListeners = new onOnclickListener[3];
    private String cancelText;
    private onOnclickListener cancelListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView. The title is drawn as an ordinary row instead of
        // the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (dialogTitle != null) {
            TextView title = row(dialogTitle, 0xFF666666);
            root.addView(title);
        }
        for (int i = 0; i < optionTexts.length; i++) {
            if (optionTexts[i] == null) continue;
            // The slot's listener is copied into a final local so that each row's lambda keeps its
            // own listener.
            final onOnclickListener listener = optionListeners[i];
            TextView option = row(optionTexts[i], i == selectedPosition ? COLOR_SELECTED : COLOR_TEXT);
            option.setSelected(i == selectedPosition);
            option.setOnClickListener(v -> {
                if (listener != null) listener.onClick();
            });
            root.addView(option);
        }
        // Without setCancelItem, the platform's localized cancel string is shown. With no cancel
        // listener a tap just dismisses; a given listener replaces the dismiss, so that listener
        // must close the dialog itself.
        TextView cancel = row(cancelText == null ? getContext().getString(android.R.string.cancel) : cancelText, COLOR_TEXT);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick();
            } else {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        // Gravity BOTTOM, full width and wrapped height turn the window into a bottom sheet.
        // getWindow can return null, hence the check.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // 14 dp converted to pixels: at density 3.0 this is 42 px on every side.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The super method is not called, so a title given this way becomes the first row and not
        // the window title. null removes that row.
        this.dialogTitle = title == null ? null : title.toString();
    }

    public void setDialogTitle(java.lang.String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public void setFirstItem(String text, onOnclickListener listener) {
        optionTexts[0] = text;
        optionListeners[0] = listener;
    }
    public void setSecondItem(String text, onOnclickListener listener) {
        optionTexts[1] = text;
        optionListeners[1] = listener;
    }
    public void setThirdItem(String text, onOnclickListener listener) {
        optionTexts[2] = text;
        optionListeners[2] = listener;
    }
    public void setFirstOption(String text, onOnclickListener listener) {
        setFirstItem(text, listener);
    }
    public void setSecondOption(String text, onOnclickListener listener) {
        setSecondItem(text, listener);
    }
    public void setCancelItem(String text, onOnclickListener listener) {
        cancelText = text;
        cancelListener = listener;
    }
    public void setCancelButton(String text, onOnclickListener listener) {
        setCancelItem(text, listener);
    }
}
