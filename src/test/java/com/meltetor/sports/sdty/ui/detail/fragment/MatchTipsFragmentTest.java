/*
 * Both tests go through open, which points the backend at a local server and adds
 * MatchTipsFragment for match 7301 between Home and Away. One server returns two tips, one per
 * teamType, and the page must show both contents, the 利好 label and the away name. The other
 * returns code 500, and the status view must show its msg, readable on its ground, with the title
 * built from both team names.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The tips tab of a football match asks MatchInfoVM for the match's tips and shows each
 * under the team it is about, as good or bad news; a refused request shows the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTipsFragmentTest {

    /**
     * The backend is redirected before the fragment is created, so its first request reaches this
     * server rather than the real one.
     */
    private static MatchTipsFragment open(LocalServer server) {
        TestDomain.pointAt(server.host());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MatchTipsFragment fragment = MatchTipsFragment.newInstance(7301, "Home", "Away");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void tipsAreShownUnderTheirTeams() throws Exception {
        // The two tips differ in both teamType and tipsType, so one body covers each team and each
        // kind of news.
        String body = "{\"code\":200,\"data\":[{\"teamType\":1,\"tipsType\":1,\"content\":\"Striker is back\"},"
                + "{\"teamType\":2,\"tipsType\":2,\"content\":\"Keeper is out\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            View page = open(server).getView();
            assertTrue(server.awaitRequest("7301"));
            // Waiting on the second tip first means the list has filled before the other texts are
            // checked together.
            assertTrue(Waits.until(() -> Screen.shows(page, "Keeper is out")));
            assertTrue(Screen.shows(page, "Striker is back") && Screen.shows(page, "利好") && Screen.shows(page, "Away"));
        }
    }

    /** The refusal's message reads on the page (contrast 4.5 or more). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refusedTipsRequestShowsTheMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"tips closed\"}")) {
            MatchTipsFragment fragment = open(server);
            TextView status = fragment.getView().findViewById(R.id.sdty_status);
            assertTrue(Waits.until(() -> "tips closed".contentEquals(status.getText())));
            // The test runs with NATIVE graphics, so the views are really drawn for this check
            // against the root view behind the text.
            assertTrue(Screen.reads(status.getRootView(), status));
            // The title is expected as the two names passed to newInstance joined by " VS ", here
            // Home VS Away.
            assertEquals("Home VS Away", ((TextView) fragment.getView().findViewById(R.id.sdty_title)).getText().toString());
        }
    }
}
