/*
 * Drives the search screen end to end against a RoutedServer. An ARouter navigation from a bare
 * Activity yields the launch Intent, and Robolectric then uses that Intent to build
 * UpdateCheckActivity. The server answers every request with an empty list unless the request
 * contains key=Liga, so only the typed keyword can produce a result row. The checks run in order:
 * the route's target class, the history fragment under tag TAG_01, then the results after the
 * search click.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchSearchHistoryFragment;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The match-database search button's route opens the search box over the history page; a
 * typed keyword shows its results.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckActivityTest {

    @Test
    public void searchRouteShowsHistoryThenTheTypedKeywordsResults() throws Exception {
        // The default body lets the history page's own requests succeed with nothing in them. The
        // key=Liga rule holds the one result, so La Liga appearing shows the typed keyword reached
        // the request.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("key=Liga", "{\"code\":200,\"data\":[{\"tintName\":\"La Liga\",\"sportId\":\"1\"}]}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/SCORE/UpdateCheckActivity").navigation(from);
            // Under Robolectric the navigation only records the Intent on the starting activity's
            // shadow. It is read here and replayed into buildActivity below.
            Intent started = shadowOf(from).getNextStartedActivity();
            assertEquals(UpdateCheckActivity.class.getName(), started.getComponent().getClassName());

            UpdateCheckActivity screen = Robolectric.buildActivity(UpdateCheckActivity.class, started).setup().get();
            // Idling the main looper lets pending fragment transactions commit before the fragment
            // manager is queried by tag.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getSupportFragmentManager().findFragmentByTag("TAG_01") instanceof MatchSearchHistoryFragment);
            ((EditText) screen.findViewById(R.id.oUf)).setText("Liga");
            screen.findViewById(R.id.oU1).performClick();
            assertTrue(Waits.until(() -> Screen.shows(screen.findViewById(R.id.h1), "La Liga")));
            RecyclerView results = screen.findViewById(R.id.x0);
            // A first child with nonzero width and height shows the result row was laid out on
            // screen, not only bound.
            assertTrue(results.getChildAt(0).getWidth() > 0 && results.getChildAt(0).getHeight() > 0);
        }
    }
}
