/*
 * Checks that ImageViewPagerActivity opens on the image index from POSITION with a one-based
 * "n/total" counter that follows page changes, and that a save whose download fails shows no
 * toast.
 */
package com.meltetor.sports.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import com.meltetor.sports.common.support.CommonTestApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The image viewer pages through the images it is given, starting at the one asked for, and its
 * counter follows the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class ImageViewPagerActivityTest {

    @Test
    public void opensAtTheGivenImageAndCountsThePages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class);
        intent.putStringArrayListExtra("IMAGE_URLS", new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png", "http://127.0.0.1:9/c.png")));
        // Index 1 is the second of the three URLs.
        intent.putExtra("POSITION", 1);
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.h8);
        TextView counter = activity.findViewById(R.id.hJ);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: item 1 of 3 reads "2/3".
        assertEquals("2/3", counter.getText().toString());

        // The counter is read right after, so it must update during setCurrentItem itself.
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void aSaveThatFailsDoesNotSayTheImageWasSaved() throws Exception {
        // Granted up front so a missing permission cannot be why no toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class);
        intent.putStringArrayListExtra("IMAGE_URLS", new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.png")));
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();

        activity.findViewById(R.id.hN).performClick();
        // The download (refused: nothing listens on port 9) has ended once the task queue runs the next task.
        CountDownLatch ended = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this task runs only after the
        // tasks queued before it, the download among them, have ended.
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        assertTrue(ended.await(30, TimeUnit.SECONDS));
        // Runs whatever the ended task posted to the main thread before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
