package com.meltetor.sports.common.widget.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built in a chain: create().setContentView(ctx, layout).setAnimationStyle(style)
 * .setFocusAndOutsideEnable(true).apply(), then shown beside an anchor with showAtAnchorView.
 * Vertical gravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom; horizontal gravity:
 * 0 centre, 1 left of, 2 right of, 3 align left, 4 align right.
 */
public class EasyPopup {
    private final PopupWindow window = new PopupWindow();
    private View contentView;
    private int animationStyle;
    private boolean focusAndOutsideEnable = true;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        return this;
    }

    public EasyPopup setAnimationStyle(int style) {
        animationStyle = style;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    /** Builds the window from the settings above. */
    public EasyPopup apply() {
        window.setContentView(contentView);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            window.setAnimationStyle(animationStyle);
        }
        window.setFocusable(focusAndOutsideEnable);
        window.setOutsideTouchable(focusAndOutsideEnable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    /** Shows the popup at the given gravities against the anchor, moved by x/y offsets. */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (contentView == null) {
            return;
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        switch (horizGravity) {
            case 0: x += (anchor.getWidth() - width) / 2; break;
            case 1: x -= width; break;
            case 2: x += anchor.getWidth(); break;
            case 4: x += anchor.getWidth() - width; break;
            default: break;
        }
        // showAsDropDown places the popup below the anchor; move it from there.
        switch (vertGravity) {
            case 0: y -= (height + anchor.getHeight()) / 2; break;
            case 1: y -= height + anchor.getHeight(); break;
            case 3: y -= anchor.getHeight(); break;
            case 4: y -= height; break;
            default: break;
        }
        window.showAsDropDown(anchor, x, y);
    }
}
