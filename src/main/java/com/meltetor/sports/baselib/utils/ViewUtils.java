/*
 * Static view, resource and screen helpers. Unit conversion and width scaling read the system
 * display metrics, and colours and strings come from the application context. The remaining
 * helpers skip null views before they change visibility, touch areas, animation state or click
 * handling. All the holder fields point at one shared instance, so instance-style callers reach
 * the same methods. The only mutable state is the last click time used by the fast-click check.
 */
package com.meltetor.sports.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * View helpers. Callers reach them statically and through the holder fields (INSTANCE, Companion,
 * instance, helper, a), so the same methods serve both forms.
 */
public class ViewUtils {

    /**
     * One instance backs every holder field below, so calls through any of them reach the same
     * object.
     */
    public static final ViewUtils INSTANCE = new ViewUtils();
    public static final ViewUtils Companion = INSTANCE;
    public static final ViewUtils instance = INSTANCE;
    public static final ViewUtils helper = INSTANCE;

    /**
     * Shared by every caller of isFastClick, so a tap on one view counts against a tap on any
     * other. It starts at 0, which makes the first check return false.
     */
    private static long lastClickTime;

    public Context getContext() {
        return AppUtils.getAppContext();
    }

    /**
     * This is an instance method, reached through a holder field, and it resolves against the
     * application context rather than an activity.
     */
    public int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static String getString(int stringRes) {
        return AppUtils.getAppContext().getString(stringRes);
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 12dp at density 2.75 is 33.0 +
     * 0.5, giving 33. It uses the system display metrics, so it needs no context.
     */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5F);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    /** Scales a size designed for a 375dp wide screen to this screen's width. */
    public static int adjustSize(int size) {
        // Example: 1080 px at density 2.75 is about 392.7 dp, so a size of 100 becomes 100 * 392.7
        // / 375 = 104.7, which truncates to 104.
        float widthDp = metrics().widthPixels / metrics().density;
        // A zero width would scale every size to 0, so the size comes back unscaled instead.
        if (widthDp <= 0) {
            return size;
        }
        return (int) (size * widthDp / 375F);
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        // A null context falls back to the system resources, where the framework dimension is
        // looked up by name. A missing dimension gives id 0 and a height of 0.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getVirtualBarHeight() {
        return getNavigationBarHeight(null);
    }

    public static boolean isImmersive() {
        return true;
    }

    /** False when the system animator scale is switched off. */
    public static boolean isAnimationEnabled() {
        // A failed read counts as enabled, so callers keep animating by default. The default of 1
        // also applies when the setting is absent.
        try {
            return Settings.Global.getFloat(AppUtils.getAppContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1F) != 0F;
        } catch (Exception e) {
            return true;
        }
    }

    /** True for a second tap within 500 ms of the last one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: taps at 10,000 ms and 10,400 ms differ by 400, so the second tap is fast. The
        // time updates on every call, fast or not, so taps that keep coming under 500 ms apart
        // keep returning true.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    public static ViewGroup getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static ViewGroup getContentRoot(Activity activity) {
        return getContentView(activity);
    }

    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorAttr) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // Reads the colour the current theme gives colorAttr. When the theme leaves it unset, the
        // drawable comes back untinted.
        TypedArray ta = context.obtainStyledAttributes(new int[]{colorAttr});
        try {
            if (ta.hasValue(0)) {
                // mutate() gives this drawable its own state, so the tint does not carry over to
                // other drawables loaded from the same resource.
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTint(drawable, ta.getColor(0, 0));
            }
        } finally {
            // Recycling in finally releases the typed array even if tinting throws.
            ta.recycle();
        }
        return drawable;
    }

    public static void setVisibility(View view, int visibility) {
        // Null views are ignored, and setVisibility is called only when the value actually
        // changes.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisible(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isShown(View view) {
        return view != null && view.isShown();
    }

    /** A view that is attached and shown can still be driven (played, resized). */
    public static boolean isUsable(View view) {
        return view != null && view.isAttachedToWindow() && view.isShown();
    }

    public static boolean isVisibleOnScreen(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view lies in the visible area,
        // for example when it is scrolled out or clipped away.
        return view.getGlobalVisibleRect(rect);
    }

    /** Clears the state an animation may have left on a view. */
    public static void reset(View view) {
        if (view == null) {
            return;
        }
        // Stops any running view animation first, then restores alpha, translation and scale to
        // their defaults. Rotation is left as it is.
        view.clearAnimation();
        view.setAlpha(1F);
        view.setTranslationX(0F);
        view.setTranslationY(0F);
        view.setScaleX(1F);
        view.setScaleY(1F);
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /** Grows the touch area of a small view by 12dp each side through its parent. */
    public static void expandTouchArea(View view) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        // Posting defers the hit rect read until after the pending layout pass, when the view has
        // real bounds in its parent's coordinates.
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            // At density 3 this is 36 px, so a 24 x 24 px icon gets a 96 x 96 px touch area.
            int extra = dp2px(12);
            rect.inset(-extra, -extra);
            // A parent holds one touch delegate, so expanding a second child of the same parent
            // replaces the first child's expanded area.
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }

    /** A back icon that finishes its screen. */
    public static void initBackIcon(View view) {
        if (view == null) {
            return;
        }
        expandTouchArea(view);
        view.setOnClickListener(v -> {
            Context context = v.getContext();
            // When the view's context is not itself an Activity, for example a wrapper, the click
            // does nothing.
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        });
    }

    /** A clickable view that shows its pressed state. */
    public static void setupClickView(View view) {
        if (view != null) {
            view.setClickable(true);
            view.setFocusable(true);
        }
    }
}
