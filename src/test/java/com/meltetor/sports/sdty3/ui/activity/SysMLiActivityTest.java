/*
 * Tests SysMLiActivity, opened through start or startWithBattle from a plain caller, against
 * RoutedServer stubs whose constructor body is match 80 with a per-test status, plus routes for
 * the map, event and battle paths. Most tests wait for a tab label, tap it, and check what the tab
 * drew: a map row with a placeholder score, an event line that is not ellipsized and spans most of
 * its row, or the no-data text. Two tests cover other paths: MatLActivity reading its matches from
 * TempDataHolder, and a back press after the stored float-window prompt flag is set.
 */
package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty3.ui.dialog.MatLActivity;
import com.meltetor.sports.utils.TempDataHolder;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The map tab of a CS match lists its maps; a map not yet played shows no "null" for its score. */
@RunWith(RobolectricTestRunner.class)
public class SysMLiActivityTest {

    /**
     * A 1600 dp tall screen gives the map list room below the page header, so its row can be seen.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void theMapTabListsAMapNotYetPlayed() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":80,\"status\":2,\"hostName\":\"Red\",\"awayName\":\"Blue\"}}")) {
            // The map entry carries only a map name and a team, with no score fields, so the row
            // has no score to show.
            server.when("map/bp", "{\"code\":200,\"data\":[{\"mapName\":\"Nuke\",\"teamName\":\"Blue\"}]}");
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            SysMLiActivity.start(caller, "80");
            SysMLiActivity activity = Robolectric.buildActivity(SysMLiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "地图")));
            Screen.tap(Screen.text(root, "地图"));
            assertTrue(Waits.until(() -> Screen.seen(root, "Nuke")));
            // The placeholder is looked up only inside the Nuke row's parent, so a " - " elsewhere
            // on the page cannot satisfy it.
            assertTrue(Screen.seen((View) Screen.text(root, "Nuke").getParent(), " - "));
        }
    }

    @Test
    public void aLogLineTakesTheRowsRoom() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":80,\"status\":3,\"hostName\":\"Red\",\"awayName\":\"Blue\"}}")) {
            server.when("match/event", "{\"code\":200,\"data\":[{\"time\":\"12:31\",\"content\":\"Zed killed Ahri on B\"}]}");
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            SysMLiActivity.start(caller, "80");
            SysMLiActivity activity = Robolectric.buildActivity(SysMLiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "日志")));
            Screen.tap(Screen.text(root, "日志"));
            assertTrue(Waits.until(() -> Screen.seen(root, "Zed killed Ahri on B")));
            // a log line had half the row (123 of 296 px; an unused column held the other half) and was cut
            TextView line = Screen.text(root, "Zed killed Ahri on B");
            // getEllipsisCount(0) is the number of characters cut from the first layout line, so 0
            // means it shows whole; it needs the TextView laid out, since getLayout is null before
            // layout.
            assertEquals(0, line.getLayout().getEllipsisCount(0));
            // Integer arithmetic: with a 296 px row, the line must be wider than 197 px (592 / 3 =
            // 197).
            assertTrue(line.getWidth() > ((View) line.getParent()).getWidth() * 2 / 3);
        }
    }

    @Test
    public void aMatchWithItsStartTimeShowsItsTeams() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        // The server gives the start time in milliseconds.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":80,\"status\":1,\"hostName\":\"Red\",\"awayName\":\"Blue\",\"matchTime\":1700000000000}}")) {
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            SysMLiActivity.start(caller, "80");
            SysMLiActivity activity = Robolectric.buildActivity(SysMLiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = activity.findViewById(android.R.id.content);
            // Passing means the page got past the millisecond start time and went on to draw both
            // teams.
            assertTrue(Waits.until(() -> Screen.seen(root, "Red") && Screen.seen(root, "Blue")));
        }
    }

    @Test
    public void aBattleWithoutItsSummaryEndsTheOutsTabOnNoData() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":80,\"status\":3,\"hostName\":\"Red\",\"awayName\":\"Blue\"}}")) {
            server.when("csgo/match/battles", "{\"code\":500,\"msg\":\"no battle\"}");
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // startWithBattle passes battle id 7 along with the match id; only csgo/match/battles
            // is routed to a refusal, and every other path answers with the constructor's body.
            SysMLiActivity.startWithBattle(caller, "80", "7");
            SysMLiActivity activity = Robolectric.buildActivity(SysMLiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "赛况")));
            Screen.tap(Screen.text(root, "赛况"));
            // The failed summary asks no players and the tab says 暂无数据 (a null player request failed the tab with its error).
            assertTrue(Waits.settled());
            // Asserting only after settled means the text is checked once pending requests have
            // ended, not during a state that passes before the tab finishes.
            assertTrue(Waits.until(() -> Screen.seen(root, "暂无数据")));
        }
    }

    @Test
    public void theMatchSheetOpensWithoutAMatchInfoWhenItsFirstMatchHasNoLogo() throws Exception {
        // TempDataHolder is filled before MatLActivity is built; the single match has no logo
        // field, which is the case this test opens on.
        TempDataHolder.setData("[{\"matchId\":\"81\",\"matchType\":1,\"hostName\":\"Red\",\"awayName\":\"Blue\"}]");
        // It opens on its match (the logo fell back to the missing match info and the sheet threw).
        View root = Robolectric.buildActivity(MatLActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(Waits.until(() -> Screen.shows(root, "Red")));
    }

    @Test
    public void backClosesThePageOnceTheFloatPromptWasShown() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        // The flag is set before launch and reset in finally, so later tests in the same process
        // start with it false.
        SpUtil.putBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":80,\"status\":1,\"hostName\":\"Red\",\"awayName\":\"Blue\"}}")) {
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            SysMLiActivity.start(caller, "80");
            SysMLiActivity activity = Robolectric.buildActivity(SysMLiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "Red")));
            Thread.sleep(650); // past the 600 ms guard after opening (wall time)
            // onBackPressed is called directly; isFinishing then shows that the press closed the
            // page.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the stored prompt flag never leaks into other
            // tests.
            SpUtil.putBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT", false);
        }
    }
}
