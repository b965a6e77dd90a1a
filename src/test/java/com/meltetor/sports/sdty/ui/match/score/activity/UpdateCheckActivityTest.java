package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 84: the match-database search button's route opens the screen that shows MatchSearchFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckActivityTest {

    @Test
    public void searchRouteShowsTheMatchSearch() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/SCORE/UpdateCheckActivity").navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(UpdateCheckActivity.class.getName(), started.getComponent().getClassName());

        UpdateCheckActivity screen = Robolectric.buildActivity(UpdateCheckActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.sdty1_container) instanceof MatchSearchFragment);
    }
}
