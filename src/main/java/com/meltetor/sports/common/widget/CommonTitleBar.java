/*
 * Builds the title bar in code: fixed-size image buttons at start and end, a single-line title
 * text in the centre, and three frame layouts that take custom content in the same spots. Clicks
 * on the two buttons and the title go through dispatch to whatever OnTitleBarListener is set at
 * that moment, and nothing happens while none is set. Filling the left or centre frame, from
 * layout attributes or setCenterView, hides the button or title it overlaps, while the right frame
 * sits over a button that starts hidden. setStatusBarMode switches the title colour between black
 * and white.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back button on the left, a title or custom view in the centre and a custom
 * area on the right. Taps reach the OnTitleBarListener with an action code (2 = left button, 9 = right).
 */
public class CommonTitleBar extends RelativeLayout {

    /**
     * The action codes that reach onClicked; the centre code sends the title text as extra, the
     * button codes send null.
     */
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_CENTER_TEXT = 5;
    public static final int ACTION_RIGHT_BUTTON = 9;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final FrameLayout leftCustomView;
    private final FrameLayout centerCustomView;
    private final FrameLayout rightCustomView;
    private final ImageButton rightImageButton;
    private OnTitleBarListener listener;
    private int statusBarMode;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 44dp to pixels; at density 3.0 it is 132px, used as the minimum bar height,
        // each button's square side and each frame's height.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setMinimumHeight(h);

        leftImageButton = new ImageButton(context);
        leftImageButton.setImageResource(android.R.drawable.ic_media_previous);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        leftImageButton.setContentDescription("back");
        LayoutParams lp = new LayoutParams(h, h);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(leftImageButton, lp);
        leftImageButton.setOnClickListener(v -> dispatch(v, ACTION_LEFT_BUTTON, null));

        // This frame and the left button both align to the start edge, so they overlap;
        // inflateCustom hides the button when the frame gets content.
        leftCustomView = new FrameLayout(context);
        LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        llp.addRule(ALIGN_PARENT_START);
        addView(leftCustomView, llp);

        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTextView.setTextColor(Color.BLACK);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setSingleLine(true);
        LayoutParams clp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clp.addRule(CENTER_IN_PARENT);
        addView(centerTextView, clp);
        centerTextView.setOnClickListener(v -> dispatch(v, ACTION_CENTER_TEXT, centerTextView.getText().toString()));

        centerCustomView = new FrameLayout(context);
        LayoutParams cclp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        cclp.addRule(CENTER_IN_PARENT);
        addView(centerCustomView, cclp);

        // Starts GONE and gets no image here; callers use getRightImageButton to show and fill it.
        rightImageButton = new ImageButton(context);
        rightImageButton.setBackgroundColor(Color.TRANSPARENT);
        rightImageButton.setVisibility(GONE);
        LayoutParams rlp = new LayoutParams(h, h);
        rlp.addRule(ALIGN_PARENT_END);
        rlp.addRule(CENTER_VERTICAL);
        addView(rightImageButton, rlp);
        rightImageButton.setOnClickListener(v -> dispatch(v, ACTION_RIGHT_BUTTON, null));

        rightCustomView = new FrameLayout(context);
        LayoutParams rclp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        rclp.addRule(ALIGN_PARENT_END);
        addView(rightCustomView, rclp);

        // Custom areas named in the layout (app:leftCustomView etc.) are inflated into their frames.
        if (attrs != null) {
            // The styleable is read only when the view comes from XML; recycle returns the array
            // once the three ids are taken.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.meltetor.sports.baselib.R.styleable.CommonTitleBar);
            inflateCustom(a.getResourceId(com.meltetor.sports.baselib.R.styleable.CommonTitleBar_leftCustomView, 0), leftCustomView);
            inflateCustom(a.getResourceId(com.meltetor.sports.baselib.R.styleable.CommonTitleBar_centerCustomView, 0), centerCustomView);
            inflateCustom(a.getResourceId(com.meltetor.sports.baselib.R.styleable.CommonTitleBar_rightCustomView, 0), rightCustomView);
            a.recycle();
        }
    }

    /**
     * Id 0 means the attribute was absent, so nothing is inflated and the default button or title
     * stays visible. Attaching to the frame puts the inflated root inside it; the right frame
     * hides nothing because the right button is already GONE.
     */
    private void inflateCustom(int layoutId, FrameLayout frame) {
        if (layoutId == 0) {
            return;
        }
        android.view.LayoutInflater.from(getContext()).inflate(layoutId, frame, true);
        if (frame == leftCustomView) {
            leftImageButton.setVisibility(GONE);
        } else if (frame == centerCustomView) {
            centerTextView.setVisibility(GONE);
        }
    }

    /**
     * Reads the listener at click time, so a listener set after construction still receives
     * clicks.
     */
    private void dispatch(View v, int action, String extra) {
        if (listener != null) {
            listener.onClicked(v, action, extra);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public void setLeftImageResource(int resId) {
        leftImageButton.setImageResource(resId);
    }

    public void setLeftImageResource(android.graphics.drawable.Drawable drawable) {
        leftImageButton.setImageDrawable(drawable);
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public void setCenterTitle(String title) {
        centerTextView.setText(title);
    }

    public View getLeftCustomView() {
        return leftCustomView;
    }

    public View getCenterCustomView() {
        return centerCustomView;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    /** Puts a custom view in the centre in place of the title. */
    public void setCenterView(View view) {
        // Passing null or the centre frame itself is ignored; otherwise any earlier centre content
        // is cleared.
        if (view == centerCustomView || view == null) {
            return;
        }
        centerCustomView.removeAllViews();
        // A view can have only one parent, so it is detached from its current one before being
        // added.
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        centerCustomView.addView(view);
        centerTextView.setVisibility(GONE);
    }

    /** 0: dark text on a light bar, 1: light text on a dark bar. */
    public void setStatusBarMode(int mode) {
        this.statusBarMode = mode;
        // Only mode 1 gives white; 0 and any other value give black, and the stored mode is
        // returned as set.
        centerTextView.setTextColor(mode == 1 ? Color.WHITE : Color.BLACK);
    }

    public int getStatusBarMode() {
        return statusBarMode;
    }
}
