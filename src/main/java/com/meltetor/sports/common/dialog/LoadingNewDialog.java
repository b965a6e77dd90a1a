/*
 * Wraps a single Dialog that obtain builds lazily on first use, from the given context or else the
 * top activity from AppManager. Every public method goes through obtain or checks the dialog for
 * null, so with no context available they quietly do nothing. The view state toggles between a
 * spinner for loading, set by show, and an icon for the result, set by showResultState.
 */
package com.meltetor.sports.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltetor.sports.common.baseapp.AppManager;

/**
 * A small blocking loading dialog with an icon, a spinner and a message. Without a context it shows on the
 * current top activity.
 */
public class LoadingNewDialog {

    private final Context context;
    private Dialog dialog;
    private ImageView iconView;
    private ProgressBar progressBar;
    private TextView messageView;

    public LoadingNewDialog() {
        this(null);
    }

    public LoadingNewDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog only once and then reuses it, so it stays bound to whichever context was
     * found first.
     */
    private Dialog obtain() {
        if (dialog == null) {
            Context ctx = context != null ? context : AppManager.getInstance().getTopActivity();
            // With no explicit context and no top activity, returns null and nothing is built;
            // callers treat that as a no-op.
            if (ctx == null) {
                return null;
            }
            LinearLayout layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Converts 16dp to pixels; at a density of 2.0 that is 32 pixels of padding on each
            // side.
            int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            iconView = new ImageView(ctx);
            iconView.setVisibility(ImageView.GONE);
            progressBar = new ProgressBar(ctx);
            messageView = new TextView(ctx);
            messageView.setGravity(Gravity.CENTER);
            layout.addView(iconView);
            layout.addView(progressBar);
            layout.addView(messageView);
            dialog = new Dialog(ctx);
            dialog.setContentView(layout);
            // Not cancelable, so the back key does not close it; only dismiss does.
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public void setMessage(String message) {
        if (obtain() != null) {
            // A null message is shown as an empty string.
            messageView.setText(message == null ? "" : message);
        }
    }

    public TextView getMessageView() {
        // Forces the build so the view exists; this can still return null when no context could be
        // found.
        obtain();
        return messageView;
    }

    public ImageView getIconView() {
        obtain();
        return iconView;
    }

    /** Hides the spinner and shows the icon, to report the outcome in place. */
    public void showResultState() {
        if (obtain() != null) {
            progressBar.setVisibility(ProgressBar.GONE);
            iconView.setVisibility(ImageView.VISIBLE);
        }
    }

    public void stopLoading() {
        showResultState();
    }

    public void show() {
        Dialog d = obtain();
        if (d == null) {
            return;
        }
        Context ctx = d.getContext();
        // Skips showing on an activity that is finishing, where showing a dialog could fail.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return;
        }
        // Each show resets the view to the loading state, undoing any earlier showResultState.
        progressBar.setVisibility(ProgressBar.VISIBLE);
        iconView.setVisibility(ImageView.GONE);
        d.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Safe to call before the dialog is built or while hidden; it then does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
