// Stand-in for the maker's com.bfw.util.ToastUtils: shows toasts on the main thread with the application context.
package com.bfw.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static void toast(Context context, CharSequence text, int duration, int layoutRes) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context ctx = context != null ? context.getApplicationContext() : app();
        if (ctx == null) {
            return;
        }
        Runnable show = () -> {
            if (layoutRes == 0) {
                Toast.makeText(ctx, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                return;
            }
            View view = LayoutInflater.from(ctx).inflate(layoutRes, null);
            TextView textView = firstTextView(view);
            if (textView != null) {
                textView.setText(text);
            }
            Toast toast = new Toast(ctx);
            toast.setView(view);
            toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CharSequence text(int resId) {
        Context ctx = app();
        return ctx == null ? null : ctx.getText(resId);
    }

    public static void show(CharSequence text) {
        toast(null, text, Toast.LENGTH_SHORT, 0);
    }

    public static void show(int resId) {
        show(text(resId));
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShort(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void showShort(int resId) {
        show(text(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(text(resId));
    }

    public static void showShortRes(int resId) {
        show(text(resId));
    }

    public static void showStringRes(int resId) {
        show(text(resId));
    }

    public static void showTextRes(int resId) {
        show(text(resId));
    }

    /** Shows text for the duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void showWithDuration(Context context, CharSequence text, int duration) {
        toast(context, text, duration, 0);
    }

    /** Shows text; the type (a style of the original) does not change the look here. */
    public static void showWithType(Context context, CharSequence text, int type) {
        toast(context, text, Toast.LENGTH_SHORT, 0);
    }

    /** Shows text inside the given layout (in its first TextView). */
    public static void showWithLayout(Context context, CharSequence text, int layoutRes, int duration) {
        toast(context, text, duration, layoutRes);
    }
}
