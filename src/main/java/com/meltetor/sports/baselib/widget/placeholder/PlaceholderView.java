/*
 * Draws a page-state overlay in code: a centred ProgressBar and a centred vertical block of image
 * over text, both hidden at first. showLoading, showEmpty, showError and hide each choose which
 * child shows and set errorShown, and the message block's click handler reads that flag so only
 * the error state forwards taps to the retry listener. The overlay's own visibility tells whether
 * any state is up, which isShowing and isErrorShown read.
 */
package com.meltetor.sports.baselib.widget.placeholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.meltetor.sports.baselib.R;

/**
 * Page state overlay: shows a loading spinner, an empty notice or an error notice with a retry tap
 * above the page content, or hides itself.
 */
public class PlaceholderView extends FrameLayout {

    private ProgressBar loadingView;
    private LinearLayout messageLayout;
    private ImageView messageImage;
    private TextView messageText;
    private int emptyImageRes;
    private CharSequence emptyText = "No data";
    private View.OnClickListener retryListener;
    /**
     * True only from showError until the next showLoading, showEmpty or hide; it gates the retry
     * tap.
     */
    private boolean errorShown;

    public PlaceholderView(Context context) {
        super(context);
        init(context);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageLayout = new LinearLayout(context);
        // Pages inflate their own empty-page views into this container (found by R.id.eG).
        messageLayout.setId(R.id.eG);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        messageImage = new ImageView(context);
        messageLayout.addView(messageImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageText = new TextView(context);
        messageText.setTextColor(Color.DKGRAY);
        messageText.setGravity(Gravity.CENTER);
        messageLayout.addView(messageText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The empty notice shares this block, so tapping it does nothing; only the error state
        // retries.
        messageLayout.setOnClickListener(v -> {
            if (errorShown && retryListener != null) {
                retryListener.onClick(v);
            }
        });
        loadingView.setVisibility(GONE);
        messageLayout.setVisibility(GONE);
    }

    public void setPageErrorRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        errorShown = false;
        setVisibility(VISIBLE);
        messageLayout.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
        // If a message was shown while loading, the overlay stays up and only the spinner goes.
        if (messageLayout.getVisibility() != VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void showEmpty() {
        showEmpty(null);
    }

    public void showEmpty(String text) {
        errorShown = false;
        // A null or empty text falls back to emptyText; the image shows only after setEmptyImage
        // set a non-zero id.
        showMessage(emptyImageRes, TextUtils.isEmpty(text) ? emptyText : text);
    }

    public void showError(String text) {
        errorShown = true;
        // Errors never show an image: 0 makes showMessage hide it.
        showMessage(0, TextUtils.isEmpty(text) ? "Load failed" : text);
    }

    public void showErrorMessage(String text) {
        showError(text);
    }

    private void showMessage(int imageRes, CharSequence text) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        messageLayout.setVisibility(VISIBLE);
        // Resource id 0 means no image; the view is hidden rather than left showing an earlier
        // picture.
        if (imageRes != 0) {
            messageImage.setImageResource(imageRes);
            messageImage.setVisibility(VISIBLE);
        } else {
            messageImage.setVisibility(GONE);
        }
        messageText.setText(text);
    }

    public void hide() {
        errorShown = false;
        loadingView.setVisibility(GONE);
        messageLayout.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void dismiss() {
        hide();
    }

    /** The page has its content: the placeholder goes away. */
    public void showContent() {
        hide();
    }

    public void reset() {
        hide();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isErrorShown() {
        // The flag alone is not enough, so the result also requires the overlay to be visible.
        return errorShown && isShowing();
    }

    public CharSequence getMessageText() {
        return messageText.getText();
    }

    public void setEmptyImage(int resId) {
        this.emptyImageRes = resId;
    }

    public void setEmptyText(CharSequence text) {
        this.emptyText = text;
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
        // The message takes whichever of white and dark grey reads better on the ground (seen over white).
        int ground = ColorUtils.compositeColors(color, Color.WHITE);
        messageText.setTextColor(ColorUtils.calculateContrast(Color.WHITE, ground) > ColorUtils.calculateContrast(Color.DKGRAY, ground)
                ? Color.WHITE : Color.DKGRAY);
    }

    public void setBgDraw(Drawable drawable) {
        setBackground(drawable);
    }
}
