/*
 * Checks the match-database screen reached by the /SCORE/WCoPActivity route. Each test navigates
 * from a bare Activity, replays the captured Intent into Robolectric, and then inspects what the
 * screen hosts. Network answers come from a LocalServer or a RoutedServer, and TestDomain points
 * the app at it before the screen starts. Two tests render with native graphics so their pixel and
 * contrast checks see real colours. One test saves a logged-in user through LoginManager, and the
 * @After method logs out so that login state does not carry into the next test.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.MatchLibFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The H5 "match database" route opens the database home (MatchLibFragment) with the sport it names; its sport tabs
 * show their titles apart from their icons and switch the groups.
 */
@RunWith(RobolectricTestRunner.class)
public class WCoPActivityTest {

    @After
    public void signOut() {
        // This runs after every test, including those that never saved a user, so the uid 42 user
        // from the edit-mode test is not left behind.
        LoginManager.logout();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void databaseRouteShowsTheMatchLibWithItsSport() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The sport travels as an int extra named sportType, and the fragment's arguments are
        // checked below to carry exactly this 2.
        ARouter.getInstance().build("/SCORE/WCoPActivity").withInt("sportType", 2).navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WCoPActivity.class.getName(), started.getComponent().getClassName());

        WCoPActivity screen = Robolectric.buildActivity(WCoPActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.sdty1_container);
        assertTrue(shown instanceof MatchLibFragment);
        assertEquals(2, shown.requireArguments().getInt("sportType"));

        // Each sport tab shows its title under its icon, and a tap on 篮球 asks for its groups.
        ViewGroup sports = screen.findViewById(R.id.uN);
        View title = sports.getChildAt(0).findViewById(R.id.q4);
        // The first child's icon bottom lying at or above its title top means the icon sits wholly
        // above the title, with no overlap.
        assertTrue(Screen.seen(sports, "足球") && sports.getChildAt(0).findViewById(R.id.dQ).getBottom() <= title.getTop());
        // The server is opened only around the click on the second child, so the request awaited
        // is the one that click sends, carrying pageName=2.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            sports.getChildAt(1).performClick();
            assertTrue(server.awaitRequest("pageName=2"));
        }
        // Hot and Recent lie on a light ground; More and My leagues read on the page.
        int ground = ((BitmapDrawable) screen.findViewById(R.id.kW).getBackground()).getBitmap().getPixel(0, 0);
        // Luminance runs from 0 to 1, so above 0.8 counts as a light ground. Only pixel (0,0) of
        // the background bitmap is sampled.
        assertTrue(Color.luminance(ground) > 0.8f);
        // Each of the two views is judged against the window's decor view as its ground.
        for (int id : new int[] {R.id.uJ, R.id.kN}) {
            assertTrue(Screen.reads(screen.getWindow().getDecorView(), screen.findViewById(id)));
        }
    }

    @Test
    public void aTapOnARecentESportsLeagueOpensItsPage() throws Exception {
        // Only requests containing key=1 get the KPL league, which carries sportId and sportType
        // 4. Every other request gets an empty list.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("key=1", "{\"code\":200,\"data\":[{\"id\":8,\"sportId\":4,\"sportType\":4,\"cnAlias\":\"KPL\"}]}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/SCORE/WCoPActivity").withInt("sportType", 1).navigation(from);
            WCoPActivity screen = Robolectric.buildActivity(WCoPActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ViewGroup recent = screen.findViewById(R.id.k2);
            assertTrue(Waits.until(() -> Screen.seen(recent, "KPL")));
            Screen.tap(recent.getChildAt(0));
            // The expected activity is compared as a class-name string rather than through a class
            // reference.
            assertEquals("com.meltetor.sports.sdty3.ui.activity.QrCResActivity",
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLeagueFollowedInEditModeReadsOnItsToggle() throws Exception {
        // Saves a user with uid 42 through LoginManager before the screen is built; the @After
        // logout removes it.
        UserInfo user = new UserInfo();
        user.setUid(42L);
        LoginManager.saveUserInfo(user);
        // Requests containing regionName get one region, Europe, holding one league, Premier. The
        // wait below therefore expects exactly one group.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("regionName", "{\"code\":200,"
                + "\"data\":[{\"cnAlias\":\"Europe\",\"list\":[{\"tournamentId\":5,\"cnAlias\":\"Premier\"}]}]}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/SCORE/WCoPActivity").withInt("sportType", 1).navigation(from);
            WCoPActivity screen = Robolectric.buildActivity(WCoPActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ExpandableListView list = screen.findViewById(R.id.h2);
            View cover = screen.findViewById(R.id.hM);
            // Waits both for the cover view to hide and for the adapter to hold its single group,
            // so the taps that follow do not land before the list is filled.
            assertTrue(Waits.until(() -> !cover.isShown() && list.getExpandableListAdapter().getGroupCount() == 1));

            // My leagues, then its edit button, then the league's toggle: each by a finger.
            Screen.tap(screen.findViewById(R.id.kN));
            Screen.tap(screen.findViewById(R.id.kB));
            // The two drags up the list bring the Premier row among the currently laid-out
            // children, since getChildAt only reaches rows on screen.
            Screen.pullUp(list);
            Screen.pullUp(list);
            TextView toggle = null;
            // Scans only the visible rows. If several show Premier, the last one is kept; if none
            // does, toggle stays null.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (Screen.seen(row, "Premier")) {
                    toggle = row.findViewById(R.id.aJ);
                }
            }
            Screen.tap(toggle);
            // The toggle must be selected, and both it and the other view must read against the
            // decor view once selected.
            assertTrue(toggle.isSelected() && Screen.reads(screen.getWindow().getDecorView(), toggle)
                    && Screen.reads(screen.getWindow().getDecorView(), screen.findViewById(R.id.kF)));
        }
    }
}
