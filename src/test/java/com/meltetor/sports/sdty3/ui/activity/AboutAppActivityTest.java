/*
 * Checks the settings page with two Robolectric tests, each building a fresh AboutAppActivity. The
 * first flips a toggle, reads the stored flag through SpUtil, then builds a second instance to see
 * that flag shown again on creation. The second finds two row labels, taps a value, and inspects
 * the latest dialog ShadowDialog recorded. It then dismisses that picker before tapping another
 * row, so the next dialog it reads is the layout picker.
 */
package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.widget.ScoreEsportSetMatchRemainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The e-sports start-notice toggle is stored and shown again when the settings reopen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AboutAppActivityTest {

    @Test
    public void theStartNoticeToggleIsKept() {
        AboutAppActivity first = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        CompoundButton toggle = first.findViewById(R.id.h02);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The default true passed to getBoolean means this passes only if the click actually wrote
        // false; a missing key would read true.
        assertFalse(SpUtil.getBoolean("MATCH_ESPORT_MATCH_PUSHSTART", true));

        // A new, separate instance has to read the preference back during setup; checking the
        // first activity would only show the toggle's in-memory state.
        AboutAppActivity again = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.h02)).isChecked());
    }

    /** The rows say what they set, and a tap on a value (比赛提醒's 全部比赛), inside its row, opens its picker. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aValueTapOpensItsRowsPicker() {
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(Screen.seen(root, "比赛提醒") && Screen.seen(root, "开赛推送"));
        View value = activity.findViewById(R.id.h0h);
        Screen.tap(value);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreEsportSetMatchRemainDialog && ShadowDialog.getLatestDialog().isShowing());
        // The picked value is told apart from the other choices, each reading on the picker (both were one #8A000000).
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView picked = Screen.text(picker, "全部比赛"), other = Screen.text(picker, "仅收藏");
        assertTrue(picked.getCurrentTextColor() != other.getCurrentTextColor() && Screen.reads(picker, picked) && Screen.reads(picker, other));
        // The first picker is closed before the next tap, so the dialog read on the following line
        // comes from that tap.
        ShadowDialog.getLatestDialog().dismiss();
        Screen.tap(activity.findViewById(R.id.hQm));
        View layouts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // As in the first picker, the two layout choices must be drawn in different text colours.
        assertTrue(Screen.text(layouts, "专业竖版").getCurrentTextColor() != Screen.text(layouts, "传统横版").getCurrentTextColor());
    }
}
