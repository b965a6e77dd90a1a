// Stand-in for the skin-support SkinCompatResources (repackaged): resolves colours, drawables and text styles from the app's own resources.
package com.github.skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.github.skin.support.SkinCompatManager;

public class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private static Context appContext;

    /** The single instance. */
    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** Colour of the resource. */
    public static int getColor(Context context, int resId) {
        remember(context);
        return ContextCompat.getColor(context, resId);
    }

    /** Colour state list of the resource. */
    public static ColorStateList getColorStateList(Context context, int resId) {
        remember(context);
        return ContextCompat.getColorStateList(context, resId);
    }

    /** Drawable of the resource. */
    public static Drawable getDrawable(Context context, int resId) {
        remember(context);
        return ContextCompat.getDrawable(context, resId);
    }

    /** Applies the text style, then the text colour resource, to the view. */
    public static void setTextStyleAndColor(TextView view, int styleResId, int colorResId) {
        remember(view.getContext());
        TextViewCompat.setTextAppearance(view, styleResId);
        view.setTextColor(ContextCompat.getColorStateList(view.getContext(), colorResId));
    }

    /** Whether the default skin is in use. */
    public boolean isDefaultSkin() {
        return SkinCompatManager.getInstance().isDefaultSkin();
    }

    /** Colour of the resource. */
    public int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    /** Drawable of the resource. */
    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    private static void remember(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context context() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return appContext;
    }
}
