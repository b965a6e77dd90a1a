package com.meltetor.sports.gee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import com.meltetor.sports.common.support.CommonTestApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 112: the captcha step reports its outcome to the screen's listener. The captcha service cannot be
 * reached here, so the outcome is a failure with code -1; after release nothing more is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class Gee4UtilsTest {

    @Test
    public void aCaptchaFailureReachesTheListenerUntilReleased() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        Gee4Utils.GeeListener listener = new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFailed(int code, String msg) {
                outcomes.add("failed " + code);
            }
        };

        Gee4Utils gee = new Gee4Utils(activity, listener);
        gee.startVerification();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
        assertEquals("failed -1", outcomes.get(0));

        gee.startVerification();
        gee.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
    }
}
