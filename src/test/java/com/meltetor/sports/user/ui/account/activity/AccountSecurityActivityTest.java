package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 39: the settings screen stores touch sound and touch vibration, and turning one on turns the
 * other off; the settings stack gives them room.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Test
    public void touchSoundAndVibrationExcludeEachOther() {
        AndroidSpUtils.putBoolean("KEY_TOUCH_SOUND", false);
        AndroidSpUtils.putBoolean("KEY_TOUCH_SHOCK", true);
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        CheckBox sound = activity.findViewById(R.id.xSf);
        CheckBox shock = activity.findViewById(R.id.xSs);
        assertTrue(shock.isChecked());
        assertTrue(shock.getHeight() > 0 && activity.findViewById(R.id.xW8).getHeight() > 0);

        sound.setChecked(true);

        assertTrue(AndroidSpUtils.getBoolean("KEY_TOUCH_SOUND", false));
        assertFalse(shock.isChecked());
        assertFalse(AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", true));
    }

    /** The rows say what they do, and a tap on the cache size, inside its row, reaches the clear-cache code. */
    @Test
    public void rowsHaveWordsAndTheCacheSizeSitsInItsRow() throws Exception {
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView size = activity.findViewById(R.id.xW8);
        assertTrue(Waits.until(() -> size.length() > 0) && Screen.seen(root, "清除缓存") && Screen.seen(root, "通知设置"));
        tap(size);
        assertEquals(activity.getString(R.string.wf), ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.xSs));
        assertTrue(Screen.seen(root, "触摸震动") && AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false));
    }

    /** A touch at the middle of the view, once scrolled to, as the user's finger gives it. */
    private static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(Screen.sized(view));
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
