/*
 * Adds TennisMatchStatisticsFragment for a match between Ann and Bea under the tag stats,
 * recreates the activity as a rotation would, and checks that the restored fragment, found again
 * by that tag, still shows both names.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tennis statistics tab keeps its match, the players' names on show, when its screen is recreated. */
@RunWith(RobolectricTestRunner.class)
public class TennisMatchStatisticsFragmentTest {

    @Test
    public void playersStayShownAfterARotation() throws Exception {
        // The answer is an empty list, so the names checked come from the match passed to
        // newInstance, not from the backend.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            MatchItemBean match = new MatchItemBean();
            match.setMatchId(4403);
            match.setHostTeamName("Ann");
            match.setGuestTeamName("Bea");
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            screen.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, TennisMatchStatisticsFragment.newInstance(match), "stats").commitNow();

            // recreate builds a new activity instance, in which the fragment manager restores the
            // fragment rather than the test adding it again.
            AppCompatActivity again = screen.recreate().get();
            // The cast depends on the tag stats having been given when the fragment was first
            // added.
            TennisMatchStatisticsFragment fragment = (TennisMatchStatisticsFragment) again.getSupportFragmentManager().findFragmentByTag("stats");
            assertTrue(Screen.shows(fragment.getView(), "Ann") && Screen.shows(fragment.getView(), "Bea"));
        }
    }
}
