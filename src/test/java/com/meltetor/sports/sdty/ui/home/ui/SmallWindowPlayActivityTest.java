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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.common.utils.SpUtil;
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
 * Job 67: searching matches switches from the history page to the result page, keeps the word in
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
    public void historyPageListsTheHotTournaments() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[\"EPL\",\"Liga\",\"Serie\"]}")) {
            TestDomain.pointAt(server.host());
            SmallWindowPlayActivity activity = Robolectric.buildActivity(SmallWindowPlayActivity.class).setup().get();
            RecyclerView hot = activity.findViewById(R.id.oIt);
            assertTrue(Waits.until(() -> hot.getChildCount() == 3));
            assertEquals("EPL", ((TextView) hot.getChildAt(0)).getText().toString());
        }
    }
}
