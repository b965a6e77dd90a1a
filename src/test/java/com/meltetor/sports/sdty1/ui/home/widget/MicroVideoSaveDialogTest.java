/*
 * Checks that the save dialog shows each progress value it is given on its circular bar and cannot
 * be dismissed by a touch outside, with a plain Robolectric activity as its host.
 */
package com.meltetor.sports.sdty1.ui.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meltetor.sports.micro_video.widget.CircleProgressBar;
import com.meltetor.sports.sdty1.R;

import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * While a video is saved, the dialog shows the progress it is given and a tap outside
 * does not close it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class MicroVideoSaveDialogTest {

    @Test
    public void showsSaveProgressAndStaysOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MicroVideoSaveDialog dialog = new MicroVideoSaveDialog(activity);
        dialog.show();
        dialog.setProgress(40);

        // The bar is found by its id e1m and read back through getCurrentProgress, so the test
        // checks the stored value rather than what is drawn.
        CircleProgressBar bar = dialog.findViewById(R.id.e1m);
        assertTrue(dialog.isShowing());
        assertEquals(40, bar.getCurrentProgress());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // A second value, the full 100, shows that the bar follows later updates rather than
        // keeping the first.
        dialog.setProgress(100);
        assertEquals(100, bar.getCurrentProgress());
    }
}
