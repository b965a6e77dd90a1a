package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty1.MatchLibFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 "match database" route opens the database home (MatchLibFragment) with the sport it names.
 */
@RunWith(RobolectricTestRunner.class)
public class WCoPActivityTest {

    @Test
    public void databaseRouteShowsTheMatchLibWithItsSport() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/SCORE/WCoPActivity").withInt("sportType", 2).navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WCoPActivity.class.getName(), started.getComponent().getClassName());

        WCoPActivity screen = Robolectric.buildActivity(WCoPActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.sdty1_container);
        assertTrue(shown instanceof MatchLibFragment);
        assertEquals(2, shown.requireArguments().getInt("sportType"));
    }
}
