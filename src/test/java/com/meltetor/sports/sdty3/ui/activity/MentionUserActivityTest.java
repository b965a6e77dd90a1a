/*
 * Drives MentionUserActivity against a RoutedServer that answers the match request with the
 * constructor's body and answers named paths with their own bodies. Each test launches the page
 * the way the program does: a plain caller activity calls MentionUserActivity.start, and the
 * intent Robolectric recorded as started is used to build the page. The test then waits for a tab
 * label, taps it, and waits for that tab's request to be answered and drawn. The layout test
 * compares window y positions from the y helper to check that related texts share a line.
 */
package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The data tab of a KOG match shows the teams' head-to-head record and its matches in the window. */
@RunWith(RobolectricTestRunner.class)
public class MentionUserActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dataTabShowsTheRecordAndItsMatchOnALineEach() throws Exception {
        // The cached device id is written before any request; both tests repeat it because this
        // class has no @Before.
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":81,\"status\":3,\"hostName\":\"Red\","
                + "\"awayName\":\"Blue\",\"hostId\":\"5\",\"awayId\":\"6\"}}")
                .when("kog/both/team/battle", "{\"code\":200,\"data\":{\"hostAwayHis\":{\"winCount\":\"3\",\"loseCount\":\"2\","
                        + "\"wRate\":\"60%\",\"hisData\":[{\"matchId\":\"90\",\"matchTime\":\"05-01 18:00\",\"leagueId\":\"1\","
                        + "\"leagueName\":\"KPL\",\"bo\":\"5\",\"homeTeamName\":\"Wolves\",\"awayTeamName\":\"Hero\","
                        + "\"homeTeamScore\":4,\"awayTeamScore\":1}]}}}")) {
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            MentionUserActivity.start(caller, "81");
            // getNextStartedActivity takes the intent that start() fired, so the page gets exactly
            // the extras the program's launcher puts on it.
            Activity activity = Robolectric.buildActivity(MentionUserActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "数据")));
            Screen.tap(Screen.text(root, "数据"));
            assertTrue(Waits.until(() -> Screen.shows(root, "Wolves")));
            // The host's record and the match each take a line in the window (a field stood a line at full width:
            // the rows 317 px high, the record's team at y 499 and the match below the 470 px window).
            TextView team = Screen.text(root, "60%");
            // Two texts count as one line when their tops differ by less than one text height; for
            // example, tops 499 and 510 with a 40 px view pass, while 499 and 816 fail.
            assertTrue(Screen.seen(root, "60%") && Math.abs(y(Screen.text(root, "3")) - y(team)) < team.getHeight());
            TextView host = Screen.text(root, "Wolves");
            assertTrue(Screen.seen(root, "Wolves") && Math.abs(y(Screen.text(root, "Hero")) - y(host)) < host.getHeight());
            assertTrue(Screen.reads(root, host));
        }
    }

    @Test
    public void leagueTabListsTheTeamsOfAGroupWithoutRounds() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        // The two schedule entries share a stage and a group and carry no round field, so the tab
        // must list them without one.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":81,\"status\":3,\"hostName\":\"Red\","
                + "\"awayName\":\"Blue\",\"leagueId\":\"9\"}}")
                .when("kog/tournament/schedule", "{\"code\":200,\"data\":[{\"stageId\":\"1\",\"groupId\":\"2\",\"teamName\":\"Wolves\"},"
                        + "{\"stageId\":\"1\",\"groupId\":\"2\",\"teamName\":\"Hero\"}]}")) {
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            MentionUserActivity.start(caller, "81");
            Activity activity = Robolectric.buildActivity(MentionUserActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "联赛")));
            Screen.tap(Screen.text(root, "联赛"));
            // Both teams are listed (their null round ids threw in the sort and the tab showed an error).
            assertTrue(Waits.until(() -> Screen.shows(root, "Wolves") && Screen.shows(root, "Hero")));
        }
    }

    /**
     * Returns the view's top in window coordinates, index 1 of the pair getLocationInWindow fills,
     * so values from views under different parents in one window can be compared.
     */
    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
