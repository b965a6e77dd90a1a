package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
