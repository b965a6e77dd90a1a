/*
 * Exercises the settings activity directly with Robolectric. The first test seeds both touch flags
 * in AndroidSpUtils before the activity is built, so the checkboxes start from stored values. It
 * then checks that turning sound on stores it and clears vibration, both in the view and in
 * storage. The second test saves a signed-in user and runs in a 320 by 470 dp window with native
 * graphics. It checks the row texts, the toast from the cache-size tap, the stored vibration flag
 * and that the logout entry reads on screen, and it logs out in a finally block so the user does
 * not carry into later tests.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen stores touch sound and touch vibration, and turning one on turns the
 * other off; the settings stack gives them room.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Test
    public void touchSoundAndVibrationExcludeEachOther() {
        // The flags are seeded opposite to their end state, so each assertion after the toggle
        // shows a change.
        AndroidSpUtils.putBoolean("KEY_TOUCH_SOUND", false);
        AndroidSpUtils.putBoolean("KEY_TOUCH_SHOCK", true);
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        CheckBox sound = activity.findViewById(R.id.xSf);
        CheckBox shock = activity.findViewById(R.id.xSs);
        assertTrue(shock.isChecked());
        // Both heights above zero show the vibration row and the cache size were laid out.
        assertTrue(shock.getHeight() > 0 && activity.findViewById(R.id.xW8).getHeight() > 0);

        // Changing the checkbox runs its listener, which the assertions below show writing the
        // sound flag and unchecking the vibration box.
        sound.setChecked(true);

        assertTrue(AndroidSpUtils.getBoolean("KEY_TOUCH_SOUND", false));
        assertFalse(shock.isChecked());
        assertFalse(AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", true));
    }

    /**
     * The rows say what they do, and a tap on the cache size, inside its row, reaches the clear-cache code; signed in,
     * 退出登录 reads on the screen (#E53935, 4.0).
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowsHaveWordsAndTheCacheSizeSitsInItsRow() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try {
            AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            TextView size = activity.findViewById(R.id.xW8);
            // Waits until the cache size has text, since it is filled in after setup, and then
            // checks the row labels.
            assertTrue(Waits.until(() -> size.length() > 0) && Screen.seen(root, "清除缓存") && Screen.seen(root, "通知设置"));
            Screen.tap(size);
            // The latest toast matching string wf shows the tap reached the handler behind the
            // cache size.
            assertEquals(activity.getString(R.string.wf), ShadowToast.getTextOfLatestToast());
            Screen.tap(activity.findViewById(R.id.xSs));
            // After the tap, KEY_TOUCH_SHOCK is read back with a default of false, so only a
            // stored true passes.
            assertTrue(Screen.seen(root, "触摸震动") && AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false));
            TextView logout = activity.findViewById(R.id.q54);
            // The window is short, so the logout entry is brought into view before checking that
            // it reads on screen.
            Screen.bringIntoView(logout);
            assertTrue(Screen.reads(root, logout));
        } finally {
            // Removes the saved user whether or not an assertion failed.
            LoginManager.logout();
        }
    }

}
