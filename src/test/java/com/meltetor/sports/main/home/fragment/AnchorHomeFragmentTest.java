package com.meltetor.sports.main.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dplib.updata.util.AndroidSpUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.RegisterMoneyActivities;
import com.meltetor.sports.config.anchor.AnchorConfig;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.search.activity.ParentalControlActivity;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.dialog.RegisterMoneyDialog;
import com.meltetor.sports.main.ui.fragment.AnchorMatchFrament;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports1.app.ui.main.ExploreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The live tab of its route asks the server for the anchor groups, shows one page per group and switches between them;
 * on the launcher's first screen the 全部 page shows its banner and hot matches (a going one as a card on one line), a pull
 * at its top reloads it, and a drag up brings its live cards.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorHomeFragmentTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void anchorGroupsFromTheServerBecomePages() throws Exception {
        // The server gives every request but the Tennis page's anchors this body, so the "全部" page also shows the groups as hot matches without anchors.
        String groups = "{\"code\":200,\"data\":[{\"liveGroupId\":\"9\",\"liveGroupName\":\"Football\",\"tournamentId\":\"\"},"
                + "{\"liveGroupId\":\"10\",\"liveGroupName\":\"Tennis\",\"tournamentId\":\"t1\"}]}";
        String page = "{\"code\":200,\"data\":{\"totalPage\":1,\"totalCount\":2,\"list\":" + LiveHost.anchors("Ann", "Bob") + "}}";
        try (LocalServer server = new RoutedServer(groups).when("tournamentId=t1", page)) {
            TestDomain.pointAt(server.host());
            AnchorHomeFragment fragment = (AnchorHomeFragment) ARouter.getInstance().build("/LIVE/NewLiveMainFragment").navigation();
            LiveHost.show(fragment);

            ViewPager pager = fragment.getView().findViewById(R.id.hYw);
            assertTrue(Waits.until(() -> pager.getAdapter() != null));
            int all = AnchorConfig.isAnchorSeptenaryEnabled() ? 1 : 0;
            assertEquals(all + 2, pager.getAdapter().getCount());
            assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(all) instanceof AnchorMatchFrament);
            // The search flipper has room, so its flipped hint shows.
            ViewFlipper search = fragment.getView().findViewById(R.id.l55);
            assertTrue(Screen.sized(search.getCurrentView()));
            // The hint lies in the search box: a touch on it opens the search page.
            int[] at = new int[2];
            search.getLocationInWindow(at);
            View root = search.getRootView();
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 10, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ParentalControlActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
            // The scan button is seen (it was 0x0 with no image); a touch on it asks for the camera.
            Screen.tap(fragment.getView().findViewById(R.id.hYy));
            assertEquals("android.permission.CAMERA", shadowOf(fragment.getActivity()).getLastRequestedPermission().requestedPermissions[0]);
            // Tapping a group tab moves the bottom bar above the tab's content.
            pager.setCurrentItem(all + 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(all + 1, pager.getCurrentItem());
            // The Tennis page has room for its first anchor's card and the grid of the others.
            RecyclerView grid = pager.findViewById(R.id.lVg);
            assertTrue(Waits.until(() -> grid.getChildCount() > 0));
            assertTrue(pager.findViewById(R.id.l7m).getHeight() > 0 && grid.getHeight() > 0 && grid.getChildAt(0).getHeight() > 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSearchBoxsHotWordReadsOnItsGround() throws Exception {
        // The groups and the popular searches are asked at the same path: one body answers both.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"liveGroupId\":\"9\",\"liveGroupName\":\"Football\",\"content\":\"LPL\"}]}")) {
            TestDomain.pointAt(server.host());
            AnchorHomeFragment fragment = (AnchorHomeFragment) ARouter.getInstance().build("/LIVE/NewLiveMainFragment").navigation();
            LiveHost.show(fragment);
            ViewFlipper search = fragment.getView().findViewById(R.id.l55);
            assertTrue(Waits.until(() -> Screen.seen(search, "LPL")));
            // The hot word, in the code's #B6BFCE, reads on the search box's ground (it was 1.8 on the page's #FAFAFA).
            assertTrue(Screen.reads(search.getRootView(), (TextView) search.getCurrentView()));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "pl.droidsonroids.gif")
    public void theLaunchersAllPageShowsHotMatchesAndADragUpBringsTheLiveCards() throws Exception {
        String page = "{\"code\":200,\"data\":{\"totalPage\":1,\"totalCount\":1,\"total\":1,\"list\":" + LiveHost.anchors("Ann") + "}}";
        String hot = "{\"code\":200,\"data\":[{\"matchId\":\"m1\",\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\"},{\"matchId\":\"m2\","
                + "\"status\":\"2\",\"leagueName\":\"Cup\",\"hostTeamName\":\"Lions\",\"hostTeamScore\":\"2\",\"guestTeamName\":\"Tigers\",\"guestTeamScore\":\"1\"}]}";
        try (RoutedServer server = new RoutedServer(hot).when("position=7", "{\"code\":200,\"data\":[{\"title\":\"Ad\"}]}")
                .when("banner", "{\"code\":200,\"data\":[{\"title\":\"Promo\"}]}").when("pageSize", page)) {
            TestDomain.pointAt(server.host());
            View screen = Robolectric.buildActivity(ExploreActivity.class).setup().get().getWindow().getDecorView();
            // The first live page (全部) of the first tab, under the home's ad: its header holds the banner and the hot matches.
            assertTrue(Waits.until(() -> {
                RecyclerView header = screen.findViewById(R.id.lTs);
                return header != null && header.getAdapter().getItemCount() == 2 && Screen.seen(header, "Reds");
            }));
            // The match with no start time shows 未开赛 (the code's #A4D3FF) on o9s, and it reads.
            TextView state = screen.findViewById(R.id.i5);
            assertTrue(Screen.seen(state, "未开赛") && Screen.reads(screen, state));
            // The going match's card shows beside the first one and reads host, score and guest on one line, the names 8 px off the
            // scores, within the list's height.
            assertTrue(Screen.seen(screen, "Lions"));
            TextView host = Screen.text(screen, "Lions"), guest = Screen.text(screen, "Tigers");
            View hostScore = ((View) host.getParent()).findViewById(R.id.i1), guestScore = ((View) host.getParent()).findViewById(R.id.iW);
            View matchCard = (View) host.getParent().getParent();
            assertTrue(host.getTop() == guest.getTop() && hostScore.getTop() == guestScore.getTop()
                    && hostScore.getTop() <= host.getTop() && hostScore.getBottom() >= host.getBottom()
                    && hostScore.getLeft() - host.getRight() >= 8 && guest.getLeft() - guestScore.getRight() >= 8
                    && matchCard.getHeight() <= ((View) matchCard.getParent()).getHeight());
            RecyclerView list = screen.findViewById(R.id.x0);
            assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 1));
            // A finger drags the page up: the header goes, the first card shows whole in the window.
            View header = screen.findViewById(R.id.l54);
            int[] at = new int[2];
            header.getLocationInWindow(at);
            int top = at[1];
            // A pull down at the page's top (the header whole, the list at its top) reloads the page.
            long loads = server.requests.stream().filter(r -> r.contains("pageSize=1000")).count();
            drag(screen, top + 60, 300);
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains("pageSize=1000")).count() > loads
                    && !Screen.shows(screen, "Refreshing…")));
            drag(screen, top + 60, -300);
            assertTrue(Screen.seen(list, "Ann"));
            View pager = screen.findViewById(R.id.hYw), card = list.getChildAt(0);
            card.getLocationInWindow(at);
            assertTrue("the whole card on the page", at[1] >= top && at[1] + card.getHeight() <= top + pager.getHeight());
            // Dragged down, the list at its top brings the header back.
            drag(screen, at[1] + 20, 300);
            header.getLocationInWindow(at);
            assertEquals(top, at[1]);
        }
    }

    @Test
    @Config(instrumentedPackages = "pl.droidsonroids.gif")
    public void aHotMatchCardShowsOneHeadPerAnchor() throws Exception {
        String hot = "{\"code\":200,\"data\":[{\"matchId\":\"m2\",\"status\":\"2\",\"hostTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\","
                + "\"list\":[{\"nickname\":\"Ann\"},{\"nickname\":\"Bob\"}]}]}";
        try (RoutedServer server = new RoutedServer(hot).when("banner", "{\"code\":200,\"data\":[]}")
                .when("pageSize", "{\"code\":200,\"data\":{\"totalPage\":1,\"list\":" + LiveHost.anchors("Ann") + "}}")) {
            TestDomain.pointAt(server.host());
            View screen = Robolectric.buildActivity(ExploreActivity.class).setup().get().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(screen, "Lions")));
            // Two anchors: the card's first two head slots are seen, the third and fourth take no room.
            View card = (View) Screen.text(screen, "Lions").getParent().getParent();
            assertTrue(Screen.sized(card.findViewById(R.id.i)) && Screen.sized(card.findViewById(R.id.iQ)));
            assertTrue(card.findViewById(R.id.i0).getVisibility() == View.GONE && card.findViewById(R.id.iI).getVisibility() == View.GONE);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "pl.droidsonroids.gif")
    public void aDragUpWithTheHeaderWholeFoldsItRatherThanLoadingMoreRecommendedAnchors() throws Exception {
        String page = "{\"code\":200,\"data\":{\"totalPage\":1,\"totalCount\":1,\"list\":" + LiveHost.anchors("Ann") + "}}";
        // The recommended anchors (the hidden grid) have more pages, so the page allows a load-more.
        String recommended = "{\"code\":200,\"data\":{\"totalPage\":3,\"total\":6,\"list\":" + LiveHost.anchors("Cat", "Dan") + "}}";
        String hot = "{\"code\":200,\"data\":[{\"matchId\":\"m1\",\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\"}]}";
        try (RoutedServer server = new RoutedServer(hot).when("banner", "{\"code\":200,\"data\":[{\"title\":\"Promo\"}]}")
                .when("pageSize", page).when("current=", recommended)) {
            TestDomain.pointAt(server.host());
            View screen = Robolectric.buildActivity(ExploreActivity.class).setup().get().getWindow().getDecorView();
            // The pages are built when the home's groups are answered: the list and grid are looked up once they are filled.
            assertTrue(Waits.until(() -> {
                RecyclerView live = screen.findViewById(R.id.x0), grid = screen.findViewById(R.id.l59);
                return live != null && grid != null && live.getAdapter().getItemCount() == 1 && grid.getAdapter().getItemCount() == 3; // its head, Cat, Dan
            }));
            RecyclerView list = screen.findViewById(R.id.x0);
            View header = screen.findViewById(R.id.l54);
            int[] at = new int[2];
            header.getLocationInWindow(at);
            drag(screen, at[1] + 60, -300);
            // The header folds away and the live card comes whole into the window; no second recommended page is asked for.
            View card = list.getChildAt(0);
            card.getLocationInWindow(at);
            assertTrue(Screen.seen(list, "Ann") && at[1] >= 0 && at[1] + card.getHeight() <= screen.getHeight());
            assertTrue(server.requests.stream().noneMatch(r -> r.contains("current=2")));
        }
    }

    @Test
    public void theRookiesMoreSwitchesToTheRookieGroupsPage() throws Exception {
        // Group "14" is the rookie anchors' group (its page shows no rookie row of its own); the rookie rows' 更多 posts an empty
        // switch_tab_event_rookie.
        String groups = "{\"code\":200,\"data\":[{\"liveGroupId\":\"9\",\"liveGroupName\":\"Football\",\"tournamentId\":\"\"},"
                + "{\"liveGroupId\":\"14\",\"liveGroupName\":\"Rookies\",\"tournamentId\":\"\"}]}";
        try (LocalServer server = new RoutedServer(groups)) {
            TestDomain.pointAt(server.host());
            AnchorHomeFragment fragment = (AnchorHomeFragment) ARouter.getInstance().build("/LIVE/NewLiveMainFragment").navigation();
            LiveHost.show(fragment);
            ViewPager pager = fragment.getView().findViewById(R.id.hYw);
            assertTrue(Waits.until(() -> pager.getAdapter() != null));
            int rookies = (AnchorConfig.isAnchorSeptenaryEnabled() ? 1 : 0) + 1;
            assertTrue(pager.getCurrentItem() != rookies);
            LiveEventBus.get("switch_tab_event_rookie", String.class).post("");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rookies, pager.getCurrentItem());
            // The tab strip marks the Rookies tab.
            SlidingTabLayout tabs = fragment.getView().findViewById(R.id.hYn);
            assertEquals(rookies, tabs.getCurrentTab());
            assertEquals("Rookies", tabs.getTitleView(rookies).getText().toString());
        }
    }

    @Test
    public void theRegisterMoneyDialogShowsItsAmount() {
        RegisterMoneyActivities activities = new Gson().fromJson("{\"leastMoney\":\"8\",\"show\":true}", RegisterMoneyActivities.class);
        RegisterMoneyDialog dialog = new RegisterMoneyDialog(Robolectric.buildActivity(Activity.class).setup().get(), activities);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.seen(dialog.getWindow().getDecorView(), "注册领取8.00元现金"));
    }

    /** A finger's drag on the screen from (160, y) by dy px in 300 ms, then the frame a device draws after it (on the host, a layout). */
    private static void drag(View screen, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, 160, y + dy * i / 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 160, y + dy, 0));
        screen.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
