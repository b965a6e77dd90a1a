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
 * A popup shown over the screen's content with a dimmed backdrop: onCreateContentView(...) makes its content,
 * onContentViewCreated(...) binds it, initPopupContent() styles the holder; show() shows it, dismiss() or a tap on the backdrop dismisses it.
 */
public abstract class BasePopupView extends FrameLayout {
    /** The popup's settings. */
    public PopupInfo popupInfo = new PopupInfo();
    /** The holder of the content view. */
    protected FrameLayout contentHolder;
    private View contentView;
    private Drawable popupBackground;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> dismiss());
        contentHolder = new FrameLayout(context);
        contentHolder.setClickable(true);
        addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, contentGravity()));
    }

    /** Where the content sits on the screen. */
    protected int contentGravity() {
        return Gravity.CENTER;
    }

    /** Makes the content view. */
    protected abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    /** The content view is made: bind its views. */
    protected void onContentViewCreated(@NonNull View contentView) {
    }

    /** Styles the holder once the content is in. */
    protected void initPopupContent() {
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
    public BasePopupView show() {
        if (getParent() != null) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) return this;
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) return this;
        if (contentView == null) {
            contentView = onCreateContentView(LayoutInflater.from(getContext()), contentHolder);
            if (contentView != null) {
                contentHolder.addView(contentView);
                onContentViewCreated(contentView);
            }
            initPopupContent();
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    /** Dismisses the popup. */
    public void dismiss() {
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
