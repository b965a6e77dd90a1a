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
    public static SkinCompatResources h() {
        return INSTANCE;
    }

    /** Colour of the resource. */
    public static int c(Context context, int resId) {
        remember(context);
        return ContextCompat.getColor(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return c(context, resId);
    }

    /** Colour state list of the resource. */
    public static ColorStateList e(Context context, int resId) {
        remember(context);
        return ContextCompat.getColorStateList(context, resId);
    }

    /** Drawable of the resource. */
    public static Drawable g(Context context, int resId) {
        remember(context);
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return g(context, resId);
    }

    /** Applies the text style, then the text colour resource, to the view. */
    public static void v(TextView view, int styleResId, int colorResId) {
        remember(view.getContext());
        TextViewCompat.setTextAppearance(view, styleResId);
        view.setTextColor(ContextCompat.getColorStateList(view.getContext(), colorResId));
    }

    /** Whether the default skin is in use. */
    public boolean s() {
        return SkinCompatManager.o().isDefaultSkin();
    }

    /** Colour of the resource. */
    public int b(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    /** Drawable of the resource. */
    public Drawable f(int resId) {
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
