/*
 * Checks, under Robolectric, that the personalised-push page's checkbox starts from the value
 * stored in SpUtil and that one tap writes the flipped value back under the same key.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The personalised-push page shows the stored switch and a tap stores the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class PubArtActivityTest {

    @Test
    public void switchShowsAndStoresThePreference() {
        // The preference is stored before the activity is built, so the page has to read it during
        // setup; starting from true makes the later click a change to false.
        SpUtil.putBoolean("personalized_push", true);
        ActivityController<PubArtActivity> controller = Robolectric.buildActivity(PubArtActivity.class).setup();
        CheckBox box = controller.get().findViewById(R.id.xPu);
        assertTrue(box.isChecked() && Screen.seen(box, "个性化推送"));

        // CompoundButton.performClick toggles the checked state before the click listeners run, so
        // both the view and the stored value are checked afterwards.
        box.performClick();

        assertFalse(box.isChecked());
        assertFalse(SpUtil.getBoolean("personalized_push"));
    }
}
