package com.meltetor.sports.common.widget.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A popup shown over the screen's content with a dimmed backdrop: t(...) makes its content, w(...) binds it
 * once made, p() styles the holder; y() shows it, g() dismisses it, a tap on the backdrop dismisses it too.
 */
public abstract class BasePopupView extends FrameLayout {
    /** The popup's settings. */
    public PopupInfo a = new PopupInfo();
    /** The holder of the content view. */
    protected FrameLayout t;
    private View contentView;
    private Drawable popupBackground;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> g());
        t = new FrameLayout(context);
        t.setClickable(true);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, contentGravity()));
    }

    /** Where the content sits on the screen. */
    protected int contentGravity() {
        return Gravity.CENTER;
    }

    /** Makes the content view. */
    protected abstract View t(LayoutInflater inflater, @Nullable ViewGroup container);

    /** The content view is made: bind its views. */
    protected void w(@NonNull View contentView) {
    }

    /** Styles the holder once the content is in. */
    protected void p() {
    }

    public Drawable getPopupBackground() {
        return popupBackground;
    }

    public void setPopupBackground(Drawable drawable) {
        this.popupBackground = drawable;
    }

    public View getContentView() {
        return contentView;
    }

    /** Shows the popup on the screen of its context. */
    public BasePopupView y() {
        if (getParent() != null) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) return this;
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) return this;
        if (contentView == null) {
            contentView = t(LayoutInflater.from(getContext()), t);
            if (contentView != null) {
                t.addView(contentView);
                w(contentView);
            }
            p();
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    /** Dismisses the popup. */
    public void g() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
