package com.meltetor.sports.sdty.ui.detail.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Waits;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

/**
 * Looks on a screen for text in a shown TextView under a root view (list rows only once laid out), also
 * with room in the window, or for a view of a type; touches views as the user's finger does.
 */
public final class Screen {

    private Screen() {
    }

    public static boolean shows(View root, String text) {
        return holds(root, text, View::isShown);
    }

    /** Like shows, but the TextView also has room: width and height above 0 and inside its window. */
    public static boolean seen(View root, String text) {
        return holds(root, text, Screen::sized);
    }

    private static boolean holds(View root, String text, Predicate<View> visible) {
        if (root instanceof TextView && visible.test(root) && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holds(group.getChildAt(i), text, visible)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view is shown with width and height above 0 and lies at least in part inside its window. */
    public static boolean sized(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] < window.getWidth()
                && at[1] < window.getHeight() && at[0] + view.getWidth() > 0 && at[1] + view.getHeight() > 0;
    }

    /** The first view of the type under root (root included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under root (root included) whose text is the given one, shown or not; null when none. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The text is seen and reads on what root draws behind it (its top-left corner, inside the text view): an opaque
     * ground with contrast 4.5 or more to the text's colour. Needs real pixels (GraphicsMode NATIVE).
     */
    public static boolean reads(View root, TextView text) {
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2], top = new int[2];
        text.getLocationInWindow(at);
        root.getLocationInWindow(top);
        int ground = shot.getPixel(at[0] - top[0] + 1, at[1] - top[1] + 1);
        return sized(text) && Color.alpha(ground) == 0xFF
                && ColorUtils.calculateContrast(text.getCurrentTextColor(), ground) >= 4.5;
    }

    /** A touch at the middle of the view as it lies in its window, then the main looper idles. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the view's parents until the whole view is in its window, then the main looper idles. */
    public static void bringIntoView(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch at the middle of the view, once scrolled to and seen with room. */
    public static void tap(View view) {
        bringIntoView(view);
        assertTrue(sized(view));
        touch(view);
    }

    /**
     * A tap on the area view shows the area picker with its wheel on screen; the second area (中国香港 +852) is picked
     * and the confirm word taken. The picker is returned, closed.
     */
    public static PopupWindow pickSecondArea(View areaView, String confirmWord) {
        tap(areaView);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
        NumberPicker wheel = find(picker.getContentView(), NumberPicker.class);
        assertTrue(sized(wheel));
        wheel.setValue(1);
        tap(text(picker.getContentView(), confirmWord));
        assertTrue(!picker.isShowing());
        return picker;
    }

    /** The list (RecyclerView) that holds the view. */
    public static RecyclerView listOf(View view) {
        View list = view;
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        return (RecyclerView) list;
    }

    /** Two pulls on the list, each asking the server again (a request holding the part) and ending once answered. */
    public static void pullsTwice(LocalServer server, View list, String part) throws InterruptedException {
        for (int pull = 1; pull <= 2; pull++) {
            long asked = server.requests.stream().filter(r -> r.contains(part)).count();
            pullDown(list);
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains(part)).count() > asked
                    && !shows(list.getRootView(), "Refreshing…")));
        }
    }

    /** Root draws some colour inside the view other than the one at its top-left corner. */
    public static boolean inked(View root, View view) {
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                if (shot.getPixel(x, y) != shot.getPixel(at[0], at[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger's drag of 300 px down from 10 px inside the top of the list (or wheel), at its middle. */
    public static void pullDown(View list) {
        drag(list, 10, 30);
    }

    /** A finger's drag of 300 px up from 10 px inside the bottom of the list's part in the window, at its middle. */
    public static void pullUp(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        drag(list, Math.min(list.getHeight(), list.getRootView().getHeight() - at[1]) - 10, -30);
    }

    private static void drag(View list, int from, int step) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        View root = list.getRootView();
        float x = at[0] + list.getWidth() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, at[1] + from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 30 * i, MotionEvent.ACTION_MOVE, x, at[1] + from + step * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(0, 330, MotionEvent.ACTION_UP, x, at[1] + from + step * 10, 0));
    }
}
