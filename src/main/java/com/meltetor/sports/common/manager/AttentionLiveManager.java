/*
 * Shows a bottom panel with the anchor's name and a "+" follow button once SHOW_DELAY (30 s) has
 * passed after schedule(), unless the viewer follows first. One main-looper handler and the single
 * showTask runnable tie schedule, hide and release together, so each of them can cancel the
 * pending show. The followed flag, set by onFollowed, stops both later scheduling and a show that
 * is already queued. The OnDialogShowType listener hears true when the panel appears and false
 * when it is dismissed, and a lifecycle owner's ON_DESTROY calls release.
 */
package com.meltetor.sports.common.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The live room's follow prompt: some time after the room opens (scheduled when the viewer does not follow
 * the anchor yet) a panel with the anchor's name and a follow button shows at the bottom.
 */
public class AttentionLiveManager {
    public interface OnDialogShowType {
        void onShowChanged(boolean showType);
    }

    /** How long the viewer watches before the prompt shows. */
    static final long SHOW_DELAY = 30_000L;

    private OnDialogShowType onDialogShowType;
    private final Context context;
    private final FragmentManager fragmentManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One runnable instance, so removeCallbacks(showTask) cancels exactly the show that schedule
     * queued.
     */
    private final Runnable showTask = this::show;
    private View.OnClickListener attentionListener;
    private String anchorName;
    private String anchorHeadUrl;
    private String anchorLevelUrl;
    private int from;
    private boolean followed;
    private Dialog dialog;

    public AttentionLiveManager(Context context, FragmentManager fragmentManager, LifecycleOwner owner) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        if (owner != null) {
            // The observer is only added when an owner is given; without one, release must be
            // called by hand.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    release();
                }
            });
        }
    }

    public void addAttentionListener(View.OnClickListener listener) {
        this.attentionListener = listener;
    }

    public void setAnchorInfo(String anchorName, String anchorHeadUrl, String anchorLevelUrl) {
        this.anchorName = anchorName;
        this.anchorHeadUrl = anchorHeadUrl;
        this.anchorLevelUrl = anchorLevelUrl;
    }

    /** Where the room was opened from (the room's LiveParams.from). */
    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public void schedule() {
        // Removing first makes a repeat call restart the wait instead of queueing a second show:
        // calls at 0 s and 10 s give one prompt at 40 s.
        handler.removeCallbacks(showTask);
        if (!followed) {
            handler.postDelayed(showTask, SHOW_DELAY);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void show() {
        // The task may run after onFollowed or while a panel is up; these checks keep it from
        // opening a second dialog.
        if (followed || isShowing() || context == null) return;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp turned into pixels: at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        panel.setBackgroundColor(0xFFFFFFFF);
        TextView name = new TextView(context);
        name.setText(anchorName);
        name.setTextColor(0xFF333333);
        // Width 0 with weight 1 lets the name fill the free width and push the button to the right
        // end.
        panel.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button follow = new Button(context);
        follow.setText("+");
        follow.setOnClickListener(v -> {
            // The listener is read at click time, so one set after the panel is shown still gets
            // the click.
            if (attentionListener != null) {
                attentionListener.onClick(v);
            }
        });
        panel.addView(follow);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        // This runs for any dismissal, whether from hide() or from the user, so the listener
        // always hears false.
        dialog.setOnDismissListener(d -> notifyShow(false));
        dialog.show();
        notifyShow(true);
    }

    private void notifyShow(boolean showing) {
        if (onDialogShowType != null) {
            onDialogShowType.onShowChanged(showing);
        }
    }

    public void hide() {
        handler.removeCallbacks(showTask);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so isShowing() reports false and the next show builds a fresh dialog.
        dialog = null;
    }

    /** The viewer follows the anchor now: no prompt any more. */
    public void onFollowed() {
        // Nothing in this class sets the flag back, so the prompt stays off for the life of this
        // object.
        followed = true;
        hide();
    }

    public void release() {
        hide();
        // Also drops any other callbacks or messages still queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public AttentionLiveManager setOnDialogShowType(OnDialogShowType listener) {
        this.onDialogShowType = listener;
        return this;
    }
}
