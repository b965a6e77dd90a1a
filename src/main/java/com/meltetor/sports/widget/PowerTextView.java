package com.meltetor.sports.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A text view whose left or right drawable is an image URL: a loader made by the ImageLoaderFactory fetches it
 * and the drawable is sized to the text height. The factory must be set before the URLs.
 */
public class PowerTextView extends androidx.appcompat.widget.AppCompatTextView {
    public PowerTextView(Context context) {
        super(context);
    }

    public PowerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ImageLoaderFactory {
        PowerTextView.ImageLoader createImageLoader();
    }

    /** Fetches the image at url and hands the drawable to the callback (a placeholder first, if it has one). */
    public interface ImageLoader {
        void load(Context context, String url, Callback callback);
    }

    public interface Callback {
        void onDrawable(Drawable drawable);
    }

    private String drawableLeft;
    private String drawableRight;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private ImageLoaderFactory imageLoaderFactory;

    public void setDrawableLeft(String url) {
        this.drawableLeft = url;
        load(url, true);
    }

    public void setDrawableRight(String url) {
        this.drawableRight = url;
        load(url, false);
    }

    public String getDrawableLeft() {
        return drawableLeft;
    }

    public String getDrawableRight() {
        return drawableRight;
    }

    public void setImageLoaderFactory(ImageLoaderFactory factory) {
        this.imageLoaderFactory = factory;
    }

    private void load(String url, boolean left) {
        if (imageLoaderFactory == null) {
            return;
        }
        ImageLoader loader = imageLoaderFactory.createImageLoader();
        if (loader == null) {
            return;
        }
        loader.load(getContext(), url, drawable -> {
            // A late answer for a URL this view no longer shows (recycled rows) is dropped.
            String current = left ? drawableLeft : drawableRight;
            if (current == null ? url != null : !current.equals(url)) {
                return;
            }
            if (drawable != null) {
                int size = Math.max(1, Math.round(getTextSize() * 1.2f));
                drawable.setBounds(0, 0, size, size);
            }
            if (left) {
                leftDrawable = drawable;
            } else {
                rightDrawable = drawable;
            }
            setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        });
    }
}
