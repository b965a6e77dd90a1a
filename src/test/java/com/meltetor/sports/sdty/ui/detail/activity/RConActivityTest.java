package com.meltetor.sports.sdty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.threadpool.SingleThreadPool;
import com.meltetor.sports.common.webview.MatchWebView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.adapter.RowCells;
import com.meltetor.sports.sdty.ui.detail.fragment.TennisMatchStatisticsFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.Pushes;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tennis, basketball and baseball matches open the detail screens the application names;
 * the tennis screen loads the match and builds its tabs and header (players in one row, the tabs on the first
 * screen, the title bar's team names clear of its buttons and status), and Animation shows the web animation.
 */
@RunWith(RobolectricTestRunner.class)
public class RConActivityTest {

    private static Intent detailIntent(int matchId, int sportType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterIntent.startMatchActivity(host, matchId, sportType);
        return shadowOf(host).getNextStartedActivity();
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The texts of a row's cells, each after a bar. */
    private static String cells(View row) {
        StringBuilder texts = new StringBuilder();
        for (int id : RowCells.IDS) {
            texts.append('|').append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, as on a phone
    public void tennisMatchOpensItsDetailScreenWithTabs() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}")
                .when("id=9005", "{\"code\":200,\"data\":{\"matchId\":9005,\"sportId\":5,\"matchStatus\":2,"
                        + "\"matchStatusCode\":2,\"hostTeamName\":\"Ann\",\"guestTeamName\":\"Bea\",\"hostTeamFullName\":\"Ann Lee\",\"guestTeamFullName\":\"Bea Roe\",\"hostTeamScore\":2,\"guestTeamScore\":1,\"animUrl\":\"http://127.0.0.1:1/anim\"}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = detailIntent(9005, 5);
            assertEquals(RConActivity.class.getName(), intent.getComponent().getClassName());
            RConActivity activity = Robolectric.buildActivity(RConActivity.class, intent).setup().get();
            assertTrue(server.awaitRequest("id=9005"));
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null && activity.viewPager.getAdapter().getCount() > 0));
            TextView hostName = activity.findViewById(R.id.f50);
            assertEquals("Ann", hostName.getText().toString());
            assertTrue(Screen.sized(hostName));
            // It reads on the header's dark ground: light text.
            assertTrue(Color.luminance(hostName.getCurrentTextColor()) > 0.5f);
            assertEquals("2", ((TextView) activity.findViewById(R.id.f5g)).getText().toString());
            assertEquals("the tab strip shows a tab per page", activity.viewPager.getAdapter().getCount(),
                    ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildCount());
            // The players share one header row, and with real text sizes the tab strip is on the first screen.
            assertEquals(top(hostName), top(activity.findViewById(R.id.f55)));
            assertTrue(top(activity.tabLayout) + activity.tabLayout.getHeight() <= activity.getWindow().getDecorView().getHeight());
            // The title bar's team names lie between the < and … buttons and the centre status, on none of them.
            TextView home = activity.findViewById(R.id.oOj);
            TextView away = activity.findViewById(R.id.oOw);
            assertEquals("Ann Lee", home.getText().toString());
            assertTrue(Screen.sized(home) && Screen.sized(away));
            for (View other : new View[] {activity.findViewById(R.id.oOt), activity.findViewById(R.id.oOh), (View) activity.findViewById(R.id.oOf).getParent()}) {
                assertFalse(Rect.intersects(box(home), box(other)) || Rect.intersects(box(away), box(other)));
            }

            activity.findViewById(R.id.gUu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric measures a WebView but never lays it out: the area is its container.
            MatchWebView web = Screen.find(activity.videoContainer, MatchWebView.class);
            assertTrue("Animation shows the web animation area", Screen.sized(activity.videoContainer)
                    && web.isShown() && web.getMeasuredHeight() > 0);
        }
    }

    @Test
    public void aPointPushKeepsTheSetsInTheHeader() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}")
                .when("id=9007", "{\"code\":200,\"data\":{\"matchId\":9007,\"sportId\":5,\"matchStatus\":2,\"matchStatusCode\":2,"
                        + "\"hostTeamName\":\"Ann\",\"guestTeamName\":\"Bea\",\"hostTeamScore\":1,\"guestTeamScore\":0,\"hostGameScore\":\"0\",\"guestGameScore\":\"0\"}}")) {
            TestDomain.pointAt(server.host());
            RConActivity activity = Robolectric.buildActivity(RConActivity.class, detailIntent(9007, 5)).setup().get();
            TextView hostScore = activity.findViewById(R.id.f5g);
            assertTrue(Waits.until(() -> "1".contentEquals(hostScore.getText())));
            // Ann wins a point (15-0) in a set she leads 1-0: the header keeps the sets.
            Pushes.deliver(5, "{\"dataType\":\"score\",\"matchId\":9007,\"hostTeamScore\":1,\"guestTeamScore\":0,"
                    + "\"hostGameScore\":\"15\",\"guestGameScore\":\"0\",\"side\":1,\"statusCode\":2}");
            // Pushes are read on the push thread, one after the other: once this runs, the score is posted.
            AtomicBoolean read = new AtomicBoolean();
            SingleThreadPool.getInstance().execute(() -> read.set(true));
            assertTrue(Waits.until(read::get));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1", hostScore.getText().toString());
            assertEquals("0", ((TextView) activity.findViewById(R.id.f54)).getText().toString());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refusedTennisStatisticsShowTheEmptyText() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"refused\"}")
                .when("/?id=9006", "{\"code\":200,\"data\":{\"matchId\":9006,\"sportId\":5,\"matchStatusCode\":2}}")) {
            TestDomain.pointAt(server.host());
            RConActivity activity = Robolectric.buildActivity(RConActivity.class, detailIntent(9006, 5)).setup().get();
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null && activity.viewPager.getAdapter().getCount() > 0));
            int tab = 0;
            while (!(((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(tab) instanceof TennisMatchStatisticsFragment)) {
                tab++;
            }
            activity.viewPager.setCurrentItem(tab, false);
            activity.appBar.setExpanded(false, false); // the user scrolls the header away
            // A refused answer shows the page's empty text (it threw inside Rx before).
            assertTrue(Waits.until(() -> Screen.seen(activity.viewPager, "暂无数据")));
            // The set headings above it read on the page.
            TextView allSets = (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tP8)).getChildAt(0)).getChildAt(0);
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), allSets));
        }
    }

    @Test
    public void tennisStatisticsRowsPutHostNameAndGuestOnOneLine() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{}}")
                .when("GET /?matchId=9011", "{\"code\":200,\"data\":[{},{\"hostservedirectscore\":7,\"guestservedirectscore\":3}]}")
                .when("id=9011", "{\"code\":200,\"data\":{\"matchId\":9011,\"sportId\":5,\"matchStatusCode\":2}}")) {
            TestDomain.pointAt(server.host());
            RConActivity activity = Robolectric.buildActivity(RConActivity.class, detailIntent(9011, 5)).setup().get();
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null && activity.viewPager.getAdapter().getCount() > 0));
            int tab = 0;
            while (!(((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(tab) instanceof TennisMatchStatisticsFragment)) {
                tab++;
            }
            activity.viewPager.setCurrentItem(tab, false);
            activity.appBar.setExpanded(false, false);
            assertTrue(Waits.until(() -> Screen.seen(activity.viewPager, "ACE- 直接得分")));
            View name = Screen.text(activity.viewPager, "ACE- 直接得分"), row = (View) name.getParent().getParent();
            View host = row.findViewById(R.id.h14), guest = row.findViewById(R.id.oNy);
            // Host 7 | name | guest 3 on one line (each stood alone on a full-width line, 68 px a statistic), and the
            // shares' bars are drawn (two blank 101 and 43 px frames).
            assertEquals("7", ((TextView) host).getText().toString());
            assertTrue(box(host).right <= box(name).left && box(name).right <= box(guest).left);
            assertTrue(top(host) < top(name) + name.getHeight() && top(guest) < top(name) + name.getHeight());
            assertTrue(row.findViewById(R.id.qBj).getWidth() > 0 && row.findViewById(R.id.qBj).getBackground() != null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void basketballLiveTextsPeriodPickerReads() throws Exception {
        String phrases = "{\"code\":200,\"data\":[{\"id\":12,\"period\":2,\"time\":\"08:15\",\"cnText\":\"Dunk\",\"hostScore\":\"40\",\"guestScore\":\"38\"},"
                + "{\"id\":11,\"period\":1,\"cnText\":\"Tip\"}]}";
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}")
                .when("match/phrases?", phrases)
                .when("match/score?", "{\"code\":200,\"data\":{}}")
                .when("match/static?", "{\"code\":200,\"data\":{}}")
                .when("id=9006", "{\"code\":200,\"data\":{\"matchId\":9006,\"sportId\":2,\"matchStatus\":2,\"matchStatusCode\":2,"
                        + "\"hostTeamName\":\"Lakers\",\"guestTeamName\":\"Bulls\"}}")) {
            TestDomain.pointAt(server.host());
            FansListActivity activity = Robolectric.buildActivity(FansListActivity.class, detailIntent(9006, 2)).setup().get();
            View page = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "Q1") && Screen.seen(page, "Q2")));
            // The latest period is chosen (#B36716 read 4.1 on the page), the other period Color.GRAY (3.4).
            assertTrue(Screen.reads(page, Screen.text(page, "Q2")));
            assertTrue(Screen.reads(page, Screen.text(page, "Q1")));
            // The chosen period's text: its time, the text and the score, guest first (id, time, scores and period
            // filled the five cells, so the text never showed).
            activity.appBar.setExpanded(false, false); // the user scrolls the header away
            assertTrue(Waits.until(() -> Screen.seen(page, "Dunk")));
            View text = Screen.text(page, "Dunk"), row = (View) text.getParent();
            assertEquals("|08:15|Dunk|38|40|", cells(row));
            // The text's cell takes half the row (a fifth, 64 px, with the fifth cell empty).
            assertEquals(row.getWidth() / 2, text.getWidth(), 2);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void basketballStatisticsTabShowsTheAnsweredRows() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{}}")
                .when("match/statistics?", "{\"code\":200,\"data\":[{\"name\":\"篮板\",\"hostValue\":\"40\",\"guestValue\":\"35\"}]}")
                .when("match/phrases?", "{\"code\":200,\"data\":[]}")
                .when("id=9010", "{\"code\":200,\"data\":{\"matchId\":9010,\"sportId\":2,\"matchStatus\":2,\"matchStatusCode\":2,"
                        + "\"hostTeamName\":\"Lakers\",\"guestTeamName\":\"Bulls\"}}")) {
            TestDomain.pointAt(server.host());
            FansListActivity activity = Robolectric.buildActivity(FansListActivity.class, detailIntent(9010, 2)).setup().get();
            View page = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> activity.findViewById(R.id.qP) != null && Screen.sized(activity.findViewById(R.id.qP))));
            assertTrue(server.awaitRequest("match/statistics?"));
            // The header's tabs are built again as the answers come in: tap 统计 once they are all in.
            assertTrue(Waits.settled());
            Screen.tap(activity.findViewById(R.id.qP));
            activity.appBar.setExpanded(false, false); // the user scrolls the header away
            // The answered row: the item and both teams' values (only its item type, "0", showed).
            assertTrue(Waits.until(() -> Screen.seen(page, "篮板") && Screen.seen(page, "40") && Screen.seen(page, "35")));
            assertTrue(Screen.reads(page, Screen.text(page, "篮板")));
            // Only the item and the teams' values, guest first; the heading above names the teams (a fourth cell "0"
            // stood on the row, the item type, and the heading read "4" first).
            View row = (View) Screen.text(page, "篮板").getParent();
            ViewGroup list = (ViewGroup) row.getParent();
            View heading = list.getChildAt(list.indexOfChild(row) - 1);
            assertEquals("|篮板|35|40||", cells(row));
            assertEquals("||Bulls|Lakers||", cells(heading));
            assertTrue(Screen.seen(heading, "Bulls") && Screen.seen(heading, "Lakers"));
            // The three used cells share the row (five 64 px cells left two fifths empty).
            assertEquals(row.getWidth() / 3, Screen.text(row, "篮板").getWidth(), 2);
        }
    }

    /** A refused match shows its error page on a ground its message reads on (it lay on the header's dark blue). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedMatchShowsItsErrorPageOnAGroundItReadsOn() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"refused\"}")) {
            TestDomain.pointAt(server.host());
            RConActivity activity = Robolectric.buildActivity(RConActivity.class, detailIntent(9007, 5)).setup().get();
            PlaceholderView page = activity.findViewById(R.id.hM);
            assertTrue(Waits.until(page::isErrorShown));
            View root = activity.getWindow().getDecorView();
            assertTrue(Screen.reads(root, Screen.find(page, TextView.class)));
            assertTrue(Screen.inked(root, activity.findViewById(R.id.oOt))); // the header's back stays in sight above the page
        }
    }

    @Test
    public void basketballAndBaseballOpenTheirDetailScreens() {
        assertEquals(FansListActivity.class.getName(), detailIntent(1, 2).getComponent().getClassName());
        assertEquals(BaseBMatchActivity.class.getName(), detailIntent(1, 3).getComponent().getClassName());
        Robolectric.buildActivity(FansListActivity.class, detailIntent(9003, 2)).setup();
        Robolectric.buildActivity(BaseBMatchActivity.class, detailIntent(9004, 3)).setup();
    }

    @Test
    public void basketballAndBaseballMatchesBuildTheirTabsOnceLoaded() throws Exception {
        String match = "{\"code\":200,\"data\":{\"matchId\":%d,\"sportId\":%d,\"matchStatusCode\":2,\"hasPlayerStat\":\"1\"}}";
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{}}")
                .when("id=9003", String.format(match, 9003, 2)).when("id=9004", String.format(match, 9004, 3))) {
            TestDomain.pointAt(server.host());
            // The loaded match builds the tabs; they were never built, so the page stayed blank under its header.
            FansListActivity basketball = Robolectric.buildActivity(FansListActivity.class, detailIntent(9003, 2)).setup().get();
            assertTrue(Waits.until(() -> basketball.viewPager.getAdapter() != null && Screen.seen(basketball.tabLayout, "直播")
                    && Screen.sized(basketball.findViewById(R.id.q4))));
            BaseBMatchActivity baseball = Robolectric.buildActivity(BaseBMatchActivity.class, detailIntent(9004, 3)).setup().get();
            assertTrue(Waits.until(() -> baseball.viewPager.getAdapter() != null && Screen.seen(baseball.tabLayout, "直播")));
        }
    }

    @Test
    public void basketballTitleBarNamesTheTeams() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{}}").when("id=9009", "{\"code\":200,\"data\":{\"matchId\":9009,"
                + "\"sportId\":2,\"matchStatusCode\":2,\"hostTeamFullName\":\"Houston Rockets\",\"guestTeamFullName\":\"LA Lakers\"}}")) {
            TestDomain.pointAt(server.host());
            FansListActivity activity = Robolectric.buildActivity(FansListActivity.class, detailIntent(9009, 2)).setup().get();
            // The title bar's team names (they read "0" and "0").
            assertTrue(Waits.until(() -> Screen.seen(activity.findViewById(R.id.oOj), "Houston Rockets")
                    && Screen.seen(activity.findViewById(R.id.oOw), "LA Lakers")));
        }
    }
}
