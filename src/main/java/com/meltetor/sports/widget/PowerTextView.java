package com.meltetor.sports.widget;

public class PowerTextView extends androidx.appcompat.widget.AppCompatTextView {
    public PowerTextView(android.content.Context context) {
        super(context);
    }

    public PowerTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    public interface ImageLoaderFactory {
        PowerTextView.ImageLoader createImageLoader();
    }

    public interface ImageLoader {

    }
    private java.lang.String drawableLeft;
    private java.lang.String drawableRight;
    private ImageLoaderFactory imageLoaderFactory;

    public void setDrawableLeft(java.lang.String p0) {
        this.drawableLeft = p0;
    }
    public void setDrawableRight(java.lang.String p0) {
        this.drawableRight = p0;
    }
    public void setImageLoaderFactory(ImageLoaderFactory p0) {
        this.imageLoaderFactory = p0;
    }
}
