package com.meltetor.sports.sdty.ui.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.shinebutton.ShineButton;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Searching matches switches from the history page to the result page, keeps the word in
 * the search history (SP) and sends the search, the found matches under their date header and the search
 * box keeping its room; the history page lists the hot tournaments.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallWindowPlayActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the date header's real pixels
    public void searchShowsResultsAndIsKeptInHistory() throws Exception {
        StringBuilder found = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            found.append(i == 1 ? "" : ",").append("{\"matchId\":\"").append(i).append("\",\"sportType\":\"1\",\"hostTeamName\":\"Real\","
                    + "\"guestTeamName\":\"B\",\"matchTime\":\"1700000000000\",\"status\":\"1\"}");
        }
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchList\":[" + found + "]}}")) {
            TestDomain.pointAt(server.host());
            SmallWindowPlayActivity activity = Robolectric.buildActivity(SmallWindowPlayActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.oUf)).setText("Real");
            activity.findViewById(R.id.oU1).performClick();
            assertTrue(Waits.until(() -> {
                Fragment result = activity.getSupportFragmentManager().findFragmentByTag("TAG_02");
                return result != null && !result.isHidden();
            }));
            assertTrue(Waits.until(() -> SpUtil.getString("KEY_SEARCH_MATCH_HISTORY__", "").contains("Real")));
            assertTrue(server.awaitRequest("Real"));
            // The found matches take the room below the box, which keeps its size for a new word.
            RecyclerView list = activity.findViewById(R.id.x0);
            assertTrue(Waits.until(() -> list.getChildCount() > 0 && Screen.sized(list)));
            // The sticky date header is drawn in the band above the first match: its date's text pixels are there.
            Bitmap shot = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
            list.draw(new Canvas(shot));
            int inked = 0;
            for (int y = 0; y < list.getChildAt(0).getTop(); y++) {
                for (int x = 0; x < shot.getWidth(); x++) {
                    inked += Color.alpha(shot.getPixel(x, y)) > 0 ? 1 : 0;
                }
            }
            assertTrue(inked > 0); // none when the header was a LinearLayout cast to TextView (the date never set)
            assertTrue(Screen.sized(activity.findViewById(R.id.oUf)));
            Fragment history = activity.getSupportFragmentManager().findFragmentByTag("TAG_01");
            assertNotNull(history);
            assertTrue(history.isHidden());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aGuestsTapOnAFoundFootballMatchsStarAsksForALogin() throws Exception {
        LoginManager.logout(); // other tests may leave a user signed in
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchList\":[{\"matchId\":\"1\",\"sportType\":\"1\","
                + "\"hostTeamName\":\"Real\",\"guestTeamName\":\"B\",\"matchTime\":\"1700000000000\",\"status\":\"1\"}]}}")) {
            TestDomain.pointAt(server.host());
            SmallWindowPlayActivity activity = Robolectric.buildActivity(SmallWindowPlayActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.oUf)).setText("Real");
            activity.findViewById(R.id.oU1).performClick();
            assertTrue(Waits.until(() -> activity.findViewById(R.id.x0) != null));
            RecyclerView list = activity.findViewById(R.id.x0);
            assertTrue(Waits.until(() -> list.getChildCount() > 0 && Screen.sized(list.getChildAt(0).findViewById(R.id.sb_focus))));
            // The football row hands its star (sb_focus) to the page, which acted on the other sports' star id alone.
            Screen.tap(list.getChildAt(0).findViewById(R.id.sb_focus));
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertNotNull("the star's tap opened nothing", login);
            assertEquals(CompMatchHonorActivity.class.getName(), login.getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes and the pixels under the texts
    public void foundMatchesAreCompactRowsOfHostScoreAndGuest() throws Exception {
        try (LocalServer server = new LocalServer(found(1, 2, 2, 2, 5, 1, 3, 1, 1, 1, 2, 1))) {
            RecyclerView list = search(server);
            // All six matches lie in the window, each row at most 90 px (a football row took 317 px, one view per line).
            assertEquals(6, list.getChildCount());
            for (int i = 0; i < 6; i++) {
                assertTrue(Screen.sized(list.getChildAt(i)) && list.getChildAt(i).getHeight() <= 90);
            }
            // Football, then basketball: host name, host score, guest score, guest name from left to right, each readable.
            View football = list.getChildAt(0);
            inLine(list, football, R.id.tv_host_name, R.id.tv_right_score, R.id.tv_left_score, R.id.tv_guest_name);
            inLine(list, list.getChildAt(1), R.id.tNt, R.id.tNf, R.id.tNb, R.id.tNj);
            assertTrue(Screen.reads(list, football.findViewById(R.id.tv_league)) && Screen.reads(list, football.findViewById(R.id.tv_match_status)));
            // The tennis row's star (the handler sets only its selected state) shows its image at a finger's size.
            ShineButton star = list.getChildAt(2).findViewById(R.id.zWo);
            assertTrue(star.getDrawable() != null && star.getWidth() >= 20 && star.getWidth() <= 40 && star.getHeight() >= 20);
        }
    }

    @Test
    public void foundLiveMatchesShowTheServersScores() throws Exception {
        try (LocalServer server = new LocalServer(found(1, 2, 2, 2))) {
            RecyclerView list = search(server);
            // hostTeamScore 2, guestTeamScore 1: both rows showed 0 - 0 (the search entity dropped the scores).
            assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_right_score)).getText().toString());
            assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_left_score)).getText().toString());
            assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.tNf)).getText().toString());
            assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tNb)).getText().toString());
        }
    }

    /** The search's answer: one match per pair of sport type and status, all 2 - 1. */
    private static String found(int... sportAndStatus) {
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < sportAndStatus.length; i += 2) {
            found.append(i == 0 ? "" : ",").append("{\"matchId\":\"").append(i + 1).append("\",\"sportType\":\"").append(sportAndStatus[i])
                    .append("\",\"status\":\"").append(sportAndStatus[i + 1]).append("\",\"leagueName\":\"EPL\",\"hostTeamName\":\"Real\","
                    + "\"guestTeamName\":\"Betis\",\"hostTeamScore\":2,\"guestTeamScore\":1,\"matchTime\":\"1700000000000\"}");
        }
        return "{\"code\":200,\"data\":{\"matchList\":[" + found + "]}}";
    }

    /** Searches "Real" as the user does; the result list once it shows rows. */
    private static RecyclerView search(LocalServer server) throws Exception {
        TestDomain.pointAt(server.host());
        SmallWindowPlayActivity activity = Robolectric.buildActivity(SmallWindowPlayActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.oUf)).setText("Real");
        activity.findViewById(R.id.oU1).performClick();
        assertTrue(Waits.until(() -> activity.findViewById(R.id.x0) != null));
        RecyclerView list = activity.findViewById(R.id.x0);
        assertTrue(Waits.until(() -> list.getChildCount() > 0 && Screen.sized(list)));
        return list;
    }

    /** The row's texts lie from left to right without overlapping, each reading on its ground. */
    private static void inLine(View list, View row, int... ids) {
        int end = 0;
        for (int id : ids) {
            TextView text = row.findViewById(id);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            assertTrue(at[0] >= end && Screen.reads(list, text));
            end = at[0] + text.getWidth();
        }
    }

    @Test
    public void historyPageListsTheHotTournaments() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[\"EPL\",\"Liga\",\"Serie\"]}")) {
            TestDomain.pointAt(server.host());
            SmallWindowPlayActivity activity = Robolectric.buildActivity(SmallWindowPlayActivity.class).setup().get();
            RecyclerView hot = activity.findViewById(R.id.oIt);
            assertTrue(Waits.until(() -> hot.getChildCount() == 3));
            assertEquals("EPL", ((TextView) hot.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void aLongHotTournamentTappedFillsTheBoxAsFarAsItHasRoom() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[\"Borussia Moenchengladbach\"]}")) {
            TestDomain.pointAt(server.host());
            SmallWindowPlayActivity activity = Robolectric.buildActivity(SmallWindowPlayActivity.class).setup().get();
            RecyclerView hot = activity.findViewById(R.id.oIt);
            assertTrue(Waits.until(() -> hot.getChildCount() == 1));
            // The box keeps 12 letters, the caret after them (it was set past them: an index error).
            Screen.tap(hot.getChildAt(0));
            EditText box = activity.findViewById(R.id.oUf);
            assertEquals("Borussia Moe", box.getText().toString());
            assertEquals(12, box.getSelectionStart());
        }
    }
}
