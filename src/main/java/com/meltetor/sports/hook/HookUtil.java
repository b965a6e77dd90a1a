/*
 * hookView reaches View's non-public listener holder by reflection and swaps its click listener
 * for a VibrateClickListener. hookCompoundButton reads CompoundButton's private checked-change
 * listener and sets a VibrateCheckedChangeListener around it. Both wrappers call vibrate before
 * the original listener. Because a listener that is already wrapped is detected, repeated hooks
 * don't stack vibrations. Hook after the listener is set, since a listener set later replaces the
 * wrapper.
 */
package com.meltetor.sports.hook;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Wraps a view's own click / checked-change listener so that a tap first gives the touch vibration. */
public class HookUtil {

    /**
     * VibratorManager.INSTANCE.vibrate(). VibratorManager is a Kotlin object that itself calls this class,
     * so it is reached by name to keep the Java side free of a compile-time cycle.
     */
    static void vibrate() {
        try {
            // A reflection failure here becomes an IllegalStateException thrown from inside the
            // tap, unlike hooking failures, which are swallowed.
            Class<?> manager = Class.forName("com.meltetor.sports.manager.VibratorManager");
            Object instance = manager.getField("INSTANCE").get(null);
            manager.getMethod("vibrate").invoke(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same as hookCompoundButton.
     */
    public static void hook(CheckBox checkBox) {
        hookCompoundButton(checkBox);
    }

    /**
     * Same as hookCompoundButton.
     */
    public static void hookCheckedChange(CheckBox checkBox) {
        hookCompoundButton(checkBox);
    }

    /**
     * An argument that is not a View is ignored.
     */
    public static void hookClick(Object view) {
        if (view instanceof View) {
            hookView((View) view);
        }
    }

    public static void hookView(View view) {
        if (view == null) return;
        try {
            // The click listener is kept in the object that the non-public getListenerInfo
            // returns, so both that method and its field are reached by reflection.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            View.OnClickListener origin = (View.OnClickListener) field.get(listenerInfo);
            // A view with no listener is left alone, and a wrapped one is not wrapped again.
            if (origin == null || origin instanceof VibrateClickListener) return;
            field.set(listenerInfo, new VibrateClickListener(origin));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    public static void hookCompoundButton(CompoundButton button) {
        if (button == null) return;
        try {
            Field field = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
            field.setAccessible(true);
            CompoundButton.OnCheckedChangeListener origin = (CompoundButton.OnCheckedChangeListener) field.get(button);
            // Unlike hookView, a null listener is still wrapped, so a box with no listener
            // vibrates on every change.
            if (origin instanceof VibrateCheckedChangeListener) return;
            button.setOnCheckedChangeListener(new VibrateCheckedChangeListener(origin));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    private static final class VibrateClickListener implements View.OnClickListener {
        private final View.OnClickListener origin;

        VibrateClickListener(View.OnClickListener origin) {
            this.origin = origin;
        }

        @Override
        public void onClick(View v) {
            vibrate();
            // The origin is never null here, because hookView only wraps a listener that is
            // present.
            origin.onClick(v);
        }
    }

    private static final class VibrateCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final CompoundButton.OnCheckedChangeListener origin;

        VibrateCheckedChangeListener(CompoundButton.OnCheckedChangeListener origin) {
            this.origin = origin;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            vibrate();
            // The origin can be null when the button had no listener at hook time.
            if (origin != null) {
                origin.onCheckedChanged(buttonView, isChecked);
            }
        }
    }
}
