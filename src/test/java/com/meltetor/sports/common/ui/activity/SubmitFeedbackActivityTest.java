/*
 * Checks that navigating to the "/INFORMATION/SubmitFeedbackActivity" route with IMG_ARRAY and
 * IMG_INDEX starts SubmitFeedbackActivity, and that the activity opens on that index with a
 * one-based counter.
 */
package com.meltetor.sports.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The image preview route opens the image pager on the image its callers pass. */
@RunWith(RobolectricTestRunner.class)
public class SubmitFeedbackActivityTest {

    @Test
    public void previewRouteOpensOnGivenImage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/INFORMATION/SubmitFeedbackActivity")
                .withStringArrayList("IMG_ARRAY", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png")))
                .withInt("IMG_INDEX", 1)
                .withBoolean("HIDDEN_SHARE", true)
                .navigation(from);
        // Robolectric records the started intent instead of launching it, and the test then builds
        // the activity from that intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(SubmitFeedbackActivity.class.getName(), started.getComponent().getClassName());

        SubmitFeedbackActivity preview = Robolectric.buildActivity(SubmitFeedbackActivity.class, started).setup().get();
        assertEquals(1, preview.viewPager.getCurrentItem());
        // IMG_INDEX 1 of three images reads "2/3".
        assertEquals("2/3", preview.pageIndicator.getText().toString());
    }
}
