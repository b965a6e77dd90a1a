/*
 * Opens the basketball settings the way the app does, through ScoreUtils.startSportActivity with
 * sport 2, then checks the options on the sheet that a tap opens. The stored preference
 * b_language_basket is set to 1 first, so one language shows as chosen when the sheet opens.
 * Native graphics give real pixels for the readability checks.
 */
package com.meltetor.sports.sdty.ui.match.score.basketball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.ScoreUtils;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The basketball score settings (opened for sport type 2): a setting's sheet of options. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLanguageSheetsOptionsRead() throws Exception {
        // The preference is written before the home activity or the settings screen is built.
        SpUtil.putInt("b_language_basket", 1);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            ScoreUtils.startSportActivity(2, home);
            // startSportActivity leaves its Intent on the home activity's shadow, and building
            // GeneralSettingsActivity from that Intent runs the screen.
            Activity settings = Robolectric.buildActivity(GeneralSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            Screen.tap(settings.findViewById(R.id.hQw));
            // The sheet opened by the tap is taken as the most recent dialog, and its decor view
            // is the ground each option is read against.
            Dialog sheet = ShadowDialog.getLatestDialog();
            View page = sheet.getWindow().getDecorView();
            // The chosen language (#B36716 read 4.3 on the sheet's white) and the others read.
            for (String option : new String[]{"中文简体", "中文繁体", "English"}) {
                // The option text is passed as the assertion message, so a failure names the
                // language that did not read.
                assertTrue(option, Screen.reads(page, Screen.text(page, option)));
            }
        }
    }
}
