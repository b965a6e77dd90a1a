package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 117: the e-sports start-notice toggle is stored and shown again when the settings reopen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AboutAppActivityTest {

    @Test
    public void theStartNoticeToggleIsKept() {
        AboutAppActivity first = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        CompoundButton toggle = first.findViewById(R.id.h02);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(SpUtil.getBoolean("MATCH_ESPORT_MATCH_PUSHSTART", true));

        AboutAppActivity again = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.h02)).isChecked());
    }
}
