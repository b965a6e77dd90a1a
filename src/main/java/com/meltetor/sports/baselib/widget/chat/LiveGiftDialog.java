/*
 * Wraps a given gift panel view in a titleless dialog that sits full width at the bottom of the
 * screen, as tall as its content, over a transparent window background.
 */
package com.meltetor.sports.baselib.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/** A bottom dialog holding a live room's gift panel. */
public class LiveGiftDialog extends Dialog {

    private final GiftLayout giftLayout;

    public LiveGiftDialog(Context context, GiftLayout giftLayout) {
        super(context);
        this.giftLayout = giftLayout;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view can have only one parent, so the panel is taken out of any earlier container
        // before it becomes this dialog's content.
        if (giftLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) giftLayout.getParent()).removeView(giftLayout);
        }
        setContentView(giftLayout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public GiftLayout getGiftLayout() {
        return giftLayout;
    }
}
