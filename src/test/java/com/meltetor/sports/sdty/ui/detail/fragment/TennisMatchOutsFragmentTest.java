/*
 * Three tests drive TennisMatchOutsFragment against a local server. The first feeds one game of
 * set 1 and, after forcing a 1080-wide layout of the list, reads the game score, the two serve
 * markers and a point of the pair. The second recreates the activity and checks the host's name
 * still shows. The third answers every request with one body holding both a set score and the
 * statistics, then scrolls each part into view and checks that it is sized, readable and level
 * with the serve marker.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The tennis events tab asks for the match's games and lists the first set: the game score,
 * who served and the points; the set scores (each side's name and serve marker on its line) and the statistics above
 * the games, their labels readable, are reached by scrolling.
 */
@RunWith(RobolectricTestRunner.class)
public class TennisMatchOutsFragmentTest {

    /**
     * Returns the view's top in window coordinates, so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void firstSetGamesAreListed() throws Exception {
        // Data is keyed by set number as a string; set 1 holds one game scored 3 to 2 with serving
        // 2 and a single point pair 15 to 30.
        String body = "{\"code\":200,\"data\":{\"1\":[{\"score\":{\"homeScore\":3,\"awayScore\":2,\"serving\":2},"
                + "\"points\":[{\"homePoint\":\"15\",\"awayPoint\":\"30\"}]}]}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            MatchItemBean match = new MatchItemBean();
            match.setMatchId(4401);
            match.setMatchStatusCode(3);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            TennisMatchOutsFragment fragment = TennisMatchOutsFragment.newInstance(match);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(server.awaitRequest("matchId=4401"));
            // The adapter's data is waited on, not the rows, because the rows are only bound by
            // the explicit measure and layout below.
            assertTrue(Waits.until(() -> fragment.adapter.getData().size() == 1));
            // Measuring at exactly 1080 wide and at most 1920 tall, then laying out, makes
            // getChildAt(0) return a bound row without waiting for a frame.
            fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            fragment.recyclerView.layout(0, 0, 1080, 1920);
            View row = fragment.recyclerView.getChildAt(0);
            assertEquals("3", ((TextView) row.findViewById(R.id.qBv)).getText().toString());
            assertEquals("2", ((TextView) row.findViewById(R.id.qB4)).getText().toString());
            // With serving 2, qBp is expected VISIBLE and qBg INVISIBLE; INVISIBLE still keeps its
            // space in the row.
            assertEquals(View.VISIBLE, row.findViewById(R.id.qBp).getVisibility());
            assertEquals(View.INVISIBLE, row.findViewById(R.id.qBg).getVisibility());
            // The child at index 2 of qBo must carry the away point of the pair, 30.
            assertEquals("30", ((TextView) ((android.view.ViewGroup) row.findViewById(R.id.qBo)).getChildAt(2)).getText().toString());
        }
    }

    @Test
    public void playersStayShownAfterARotation() throws Exception {
        // An empty data object is enough: the check is on the host name from the match, not on
        // anything loaded.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            MatchItemBean match = new MatchItemBean();
            match.setMatchId(4404);
            match.setHostTeamName("Ann");
            // The controller is kept so recreate can run the destroy and create cycle of a
            // configuration change on this screen.
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            screen.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, TennisMatchOutsFragment.newInstance(match), "outs").commitNow();

            // The fragment restored after recreate is found by the tag outs and must still hold
            // the match for Ann to show.
            AppCompatActivity again = screen.recreate().get();
            assertTrue(Screen.shows(again.getSupportFragmentManager().findFragmentByTag("outs").getView(), "Ann"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setScoresAndStatisticsAreReachedByScrolling() throws Exception {
        // The three requests share one address: a set score with the current game, and the statistics.
        String body = "{\"code\":200,\"data\":{\"current\":{\"side\":1},\"period1\":{\"team1\":6,\"team2\":4},"
                + "\"hostFirstServeRate\":60,\"guestFirstServeRate\":40,\"hostBreakSuccessRate\":50,\"guestBreakSuccessRate\":25}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            MatchItemBean match = new MatchItemBean();
            match.setMatchId(4402);
            match.setHostTeamName("Ann");
            match.setMatchStatusCode(3);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            TennisMatchOutsFragment fragment = TennisMatchOutsFragment.newInstance(match);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            View page = fragment.getView();
            TextView breakRate = page.findViewById(R.id.tPo);
            // six is the first child of the second child of t4x; it must read 6, the team1 value
            // of period1.
            TextView six = (TextView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.t4x)).getChildAt(1)).getChildAt(0);
            // The statistics and the set score come in separate answers, in either order: both are waited for.
            assertTrue(Waits.until(() -> "25%".contentEquals(breakRate.getText()) && breakRate.getHeight() > 0
                    && "6".contentEquals(six.getText())));
            // Each of these views is brought on screen with requestRectangleOnScreen, immediate
            // set to true, before it is checked to be sized.
            for (View line : new View[] {page.findViewById(R.id.t4u), page.findViewById(R.id.t4x), breakRate}) {
                line.requestRectangleOnScreen(new Rect(0, 0, line.getWidth(), line.getHeight()), true);
                assertTrue(Screen.sized(line));
            }
            // The table's and the statistics' grey labels read on the page.
            View screen = activity.getWindow().getDecorView();
            // Only t4u's top-left pixel is asked for, since the scrolling above may have moved the
            // page down to breakRate.
            page.findViewById(R.id.t4u).requestRectangleOnScreen(new Rect(0, 0, 1, 1), true);
            assertTrue(Screen.reads(screen, page.findViewById(R.id.t4u)) && Screen.reads(screen, Screen.text(page, "1")));
            // The label 发球得分 is found by its text and scrolled in before its own readability
            // check.
            Screen.text(page, "发球得分").requestRectangleOnScreen(new Rect(0, 0, 1, 1), true);
            assertTrue(Screen.reads(screen, Screen.text(page, "发球得分")));
            // The host serves (side 1): the serve marker and the host's name are seen on the line of the host's set scores.
            for (View onLine : new View[] {page.findViewById(R.id.t4j), page.findViewById(R.id.gJm)}) {
                // Both views must be sized and have vertical centres within half of six's height
                // of six's centre; for a 40 px tall six, a gap of 19 px passes and 20 px fails.
                assertTrue(Screen.sized(onLine) && Math.abs(top(onLine) + onLine.getHeight() / 2 - top(six) - six.getHeight() / 2) < six.getHeight() / 2);
            }
        }
    }
}
