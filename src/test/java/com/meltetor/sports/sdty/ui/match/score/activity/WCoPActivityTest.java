package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.MatchLibFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The H5 "match database" route opens the database home (MatchLibFragment) with the sport it names; its sport tabs
 * show their titles apart from their icons and switch the groups (job 78).
 */
@RunWith(RobolectricTestRunner.class)
public class WCoPActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void databaseRouteShowsTheMatchLibWithItsSport() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/SCORE/WCoPActivity").withInt("sportType", 2).navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WCoPActivity.class.getName(), started.getComponent().getClassName());

        WCoPActivity screen = Robolectric.buildActivity(WCoPActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.sdty1_container);
        assertTrue(shown instanceof MatchLibFragment);
        assertEquals(2, shown.requireArguments().getInt("sportType"));

        // Each sport tab shows its title under its icon, and a tap on 篮球 asks for its groups.
        ViewGroup sports = screen.findViewById(R.id.uN);
        View title = sports.getChildAt(0).findViewById(R.id.q4);
        assertTrue(Screen.seen(sports, "足球") && sports.getChildAt(0).findViewById(R.id.dQ).getBottom() <= title.getTop());
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            sports.getChildAt(1).performClick();
            assertTrue(server.awaitRequest("pageName=2"));
        }
        // Hot and Recent lie on a light ground.
        int ground = ((BitmapDrawable) screen.findViewById(R.id.kW).getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(Color.luminance(ground) > 0.8f);
    }
}
