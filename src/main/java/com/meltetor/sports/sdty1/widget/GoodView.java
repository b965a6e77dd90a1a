/*
 * A popup holding "+1" text or a picture. It appears above an anchor view, rises by one anchor
 * height while fading out over 800 ms, and then resets and closes itself. It takes no touches, so
 * taps reach the views under it.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "+1" that floats up from a like button for a moment.
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#E94B4B"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setText("+1");
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
    }

    public void setText(String text) {
        textView.setText(text);
        // Removes any picture set by setImage so only the text shows.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setImage(Drawable drawable) {
        // Empties the text so only the picture shows, placed on the left.
        textView.setText("");
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /** Shows above anchor and hides itself again. */
    public void show(View anchor) {
        // A detached anchor has no window token, and a popup cannot be shown on it, so nothing
        // happens.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // A popup still showing from an earlier tap is closed first so it can be shown again at
        // the new place.
        if (isShowing()) {
            dismiss();
        }
        // A y offset of minus two anchor heights lifts the popup above the anchor; a 40 px anchor
        // gives -80 px from its bottom edge, so the popup starts 40 px above its top.
        showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
        textView.animate().translationY(-anchor.getHeight()).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> {
                    // Translation and alpha are reset so the next show starts at rest and fully
                    // opaque.
                    textView.setTranslationY(0);
                    textView.setAlpha(1f);
                    if (isShowing()) {
                        dismiss();
                    }
                }).start();
    }
}
