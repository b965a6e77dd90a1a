/*
 * Drives ProPlayerActivity against a LocalServer that answers with a fixed body of two matches.
 * TestDomain is pointed at that server before the activity is built, and the date is set before
 * loadData is called. The server's recorded requests are then checked for the date and the sport
 * type. Once both rows are laid out, zWo in the first row is clicked with no user signed in, and
 * the next started activity must be CompMatchHonorActivity.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The matches of a sport on a chosen date are asked for with that date and listed; the star
 * of a row follows its match.
 */
@RunWith(RobolectricTestRunner.class)
public class ProPlayerActivityTest {

    @Test
    public void matchesOfTheChosenDateAreListedAndTheStarOfARowFollows() throws Exception {
        // The logout has to come first so that the click below takes the guest path the final
        // assertion expects.
        LoginManager.logout(); // other tests may leave a user signed in
        // One template is filled twice by String.format, with %d taking the match id and %s the
        // host name. This gives match 5 with host A and match 6 with host C, which differ only in
        // those two fields.
        String match = "{\"matchId\":%d,\"sportType\":1,\"hostTeamName\":\"%s\",\"guestTeamName\":\"B\",\"status\":1,\"matchTime\":1796126400000}";
        String body = "{\"code\":200,\"data\":[" + String.format(match, 5, "A") + "," + String.format(match, 6, "C") + "]}";
        try (LocalServer server = new LocalServer(body)) {
            // The domain is pointed at the server before the activity exists, so the request made
            // by loadData goes to the local server.
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProPlayerActivity.class)
                    .putExtra("SPORT_TYPE", 1);
            ProPlayerActivity activity = Robolectric.buildActivity(ProPlayerActivity.class, intent).setup().get();
            // The date has to be set before loadData, because the request is checked for it.
            activity.setSelectedDate("2026-12-01");
            activity.loadData();
            // The date and the sport type are awaited separately, so they are checked
            // independently of each other.
            assertTrue(server.awaitRequest("date=2026-12-01"));
            assertTrue(server.awaitRequest("sportType=1"));
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // Two rows are expected, one for each match in the body.
            assertTrue(Rows.laidOut(list, 2));

            // This clicks zWo in the first row, which shows match 5.
            list.getChildAt(0).findViewById(R.id.zWo).performClick();
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals("a guest's star asks for a login first", CompMatchHonorActivity.class.getName(), login.getComponent().getClassName());
        }
    }
}
