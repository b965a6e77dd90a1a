/*
 * Tests the follows screens in three setups. ULogActivity is opened through its start helper for
 * user "99". The followed-anchors fragment is hosted alone in an AppCompatActivity. ComNewActivity
 * is opened for saved user 42. Each test points the app at a LocalServer, or at a RoutedServer
 * whose when() rule is replaced mid-test, waits for the list to fill, then checks request
 * parameters, placeholder visibility, row layout or what a tap changes. Two tests log out in
 * finally. The experts helper finds its list by adapter type.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.AttentionExpertAdapter;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports.user.ui.account.fragment.AccountAttentionRcvFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The follows page of a user opens on the followed users and lists the page the server
 * answers for that user, its rows laid out inside the page; the followed-anchors list shows the
 * anchors the server answers, its rows not covered by the empty placeholder; my followed anchors
 * (ComNewActivity) show their count and the live strip's title above the list, whose row has room, and a
 * tap on a row's follow button follows the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class ULogActivityTest {

    @Test
    public void followedUsersOfTheUserAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The start arguments go into the recorded intent; the request check below expects
        // focusUserId=99 together with type=2.
        ULogActivity.start(host, 1, 0, "99");
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"userId\":\"5\",\"nickname\":\"Ann\","
                + "\"isAttention\":true},{\"userId\":\"6\",\"nickname\":\"Bob\"}],\"total\":2}}")) {
            UserTestNet.pointAt(server);
            ULogActivity activity = Robolectric.buildActivity(ULogActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.xSu);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            assertNotNull(((ImageView) activity.findViewById(R.id.xM)).getDrawable());
            View row = list.getChildAt(0);
            Rect seen = new Rect();
            // getGlobalVisibleRect fills seen twice, and the list's call overwrites the row's, so
            // the height compared is the list's visible height, which must equal its full height.
            assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(seen) && list.getGlobalVisibleRect(seen) && seen.height() == list.getHeight());
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("focusUserId=99") && r.contains("type=2")));
        }
    }

    /** A pull, then a scroll of the list before the answer, leaves the list whole (the emptied rows were never told, an index crash). */
    @Test
    public void aScrollWhileAPullIsAnsweredKeepsTheList() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Twenty rows give the 600 px scroll content to move through.
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"userId\":\"").append(i).append("\",\"nickname\":\"User").append(i).append("\"}");
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ULogActivity.start(host, 1, 0, "99");
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[" + rows + "],\"total\":20}}")) {
            UserTestNet.pointAt(server);
            ULogActivity activity = Robolectric.buildActivity(ULogActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView list = activity.findViewById(R.id.xSu);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 20);
            // The pull starts a second request, and the scroll happens before its answer is
            // handled.
            Screen.pullDown(list);
            list.scrollBy(0, 600);
            // More than one request shows the pull went out; the same 20-row answer must leave 20
            // items.
            UserTestNet.idleUntil(() -> server.requests.size() > 1 && list.getAdapter().getItemCount() == 20);
            assertEquals(20, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void followedAnchorsAreListedUncovered() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(42L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"anchorId\":\"7\",\"userId\":\"7\",\"nickName\":\"Ann\","
                + "\"isLive\":\"1\",\"follow\":true},{\"anchorId\":\"8\",\"userId\":\"8\",\"nickName\":\"Bob\",\"follow\":true}]}")) {
            UserTestNet.pointAt(server);
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            AccountAttentionRcvFragment fragment = new AccountAttentionRcvFragment();
            // commitNow attaches the fragment synchronously, so getView is not null on the next
            // line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = Screen.find(fragment.getView(), RecyclerView.class);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            // userFromId=42 ties the query to the uid saved above.
            assertTrue(server.awaitRequest("userFromId=42"));
            assertFalse(Screen.find(fragment.getView(), PlaceholderView.class).isShown());
        }
    }

    @Test
    public void myFollowedAnchorsShowTheirCountAndLiveStripAboveTheList() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(42L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"userId\":\"5\",\"nickname\":\"Ann\","
                + "\"anchorId\":\"5\",\"nickName\":\"Ann\"}],\"total\":1}}")) {
            UserTestNet.pointAt(server);
            ComNewActivity activity = Robolectric.buildActivity(ComNewActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 1);
            View root = activity.findViewById(android.R.id.content);
            // The heading must show a count of 1 for the one-row answer.
            assertTrue(Screen.seen(root, "我的关注(1)") && Screen.seen(root, "正在直播") && Screen.seen(root, "Ann"));
            assertTrue(Screen.sized(list.getChildAt(0)));
            // The live strip's anchor reads 进入直播间, the way into the room.
            assertTrue(Waits.until(() -> Screen.seen(root, "进入直播间")));

            // Clicking oTt on the first row must raise the heading's count from 1 to 2.
            list.getChildAt(0).findViewById(R.id.oTt).performClick();
            UserTestNet.idleUntil(() -> Screen.seen(root, "我的关注(2)"));
            assertTrue("a tap on the row's follow button follows the anchor", Screen.seen(root, "我的关注(2)"));
        }
    }

    /** An empty answer on my followed anchors shows the empty page in words that read, not an error page with none. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noFollowedAnchorsShowTheEmptyPageInWords() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(42L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[],\"total\":0}}")) {
            UserTestNet.pointAt(server);
            ComNewActivity activity = Robolectric.buildActivity(ComNewActivity.class).setup().get();
            PlaceholderView page = activity.findViewById(R.id.placeholder_view);
            // The expected text comes from R.string.no_data, so the check follows the resource.
            String empty = activity.getString(R.string.no_data);
            assertTrue(Waits.until(() -> Screen.seen(page, empty)));
            // isErrorShown being false separates the empty state from an error state showing the
            // same view.
            assertTrue(!page.isErrorShown() && Screen.reads(activity.getWindow().getDecorView(), Screen.text(page, empty)));
        } finally {
            // Logs out even when an assertion fails, so user 42 does not carry into other tests.
            LoginManager.logout();
        }
    }

    /** After a refused first answer my followed anchors' list keeps its room (its container wrapped it to 0 px): a pull asks once more and the rows show. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullOnMyRefusedFollowedAnchorsAsksOnceAndItsRowsShow() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(42L);
        LoginManager.saveUserInfo(user);
        // Any request containing focusUserId=42 gets a 500 with a message; every other request
        // gets an empty list.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"list\":[]}}")
                .when("focusUserId=42", "{\"code\":500,\"msg\":\"follows down\"}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/ComNewActivity");
            ComNewActivity activity = Robolectric.buildActivity(ComNewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // The refusal's message must reach the screen.
            assertTrue(Waits.until(() -> Screen.shows(root, "follows down")));
            assertTrue(Screen.sized(list) && Screen.sized((View) list.getParent()));
            // Replacing the rule before the pull makes the next request for this user succeed with
            // one row.
            server.when("focusUserId=42", "{\"code\":200,\"data\":{\"list\":[{\"userId\":\"5\",\"anchorId\":\"5\",\"nickname\":\"Ann\"}],\"total\":1}}");
            Screen.pullDown(list);
            assertTrue(Waits.until(() -> Screen.seen(list, "Ann")));
            // Exactly two matching requests: the refused first load and the single pull.
            assertEquals(2, server.requests.stream().filter(r -> r.contains("focusUserId=42")).count());
        } finally {
            LoginManager.logout();
        }
    }

    /**
     * The experts tab (the second of the follows) lists each followed expert in one compact row: head, name with
     * streak and week record, and 关注 on the same row (the row stacked its seven views one a line, 146 px).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followedExpertsAreCompactRowsWithTheFollowButtonBesideTheName() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ULogActivity.start(host, 1, 0, "99");
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"userId\":\"5\",\"nickname\":\"Ann\","
                + "\"continuousRed\":3,\"weekCount\":7,\"weekWinCount\":5,\"isAttention\":true},{\"userId\":\"6\",\"nickname\":\"Bob\"}],\"total\":2}}")) {
            UserTestNet.pointAt(server);
            ULogActivity activity = Robolectric.buildActivity(ULogActivity.class, intent).setup().get();
            // Tapping the R.string.r4 tab in x5p switches to the experts tab, whose requests carry
            // type=3.
            Screen.tap(Screen.text(activity.findViewById(R.id.x5p), activity.getString(R.string.r4)));
            UserTestNet.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("type=3")));
            // The experts list is searched for through the whole window by its adapter type.
            RecyclerView list = experts(activity.getWindow().getDecorView());
            UserTestNet.idleUntil(() -> list.getChildCount() == 2);
            // The tap turns the pager to the tab; its smooth scroll steps on drawn frames, so one is drawn when it ends.
            ViewPager pager = activity.findViewById(R.id.x59);
            assertEquals(1, pager.getCurrentItem());
            // The main looper runs a second ahead and computeScroll is called so the pager's
            // scroll completes before positions are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getChildAt(0);
            int[] name = new int[2], follow = new int[2];
            Screen.text(row, "Ann").getLocationInWindow(name);
            row.findViewById(R.id.fV).getLocationInWindow(follow);
            // 64 px is the ceiling on a compact row's height.
            assertTrue(Screen.seen(row, "Ann") && Screen.seen(row, "已关注") && row.getHeight() <= 64
                    && Screen.reads(activity.getWindow().getDecorView(), Screen.text(row, "Ann")));
            // The follow button's top must sit less than 24 px below the name's top and to its
            // right, so both share a line.
            assertTrue(follow[1] < name[1] + 24 && follow[0] > name[0]);
        }
    }

    /**
     * Depth-first search for the first RecyclerView with an AttentionExpertAdapter, returning null
     * when there is none; for a view that is not a ViewGroup the loop condition fails at once.
     */
    private static RecyclerView experts(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AttentionExpertAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = experts(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
