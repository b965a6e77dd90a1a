/*
 * Tests the anchor reservation view model directly, and through the screen that its router path
 * opens, against a local stub server that answers with canned JSON. Each UI test logs a user in,
 * points the app's domain at the server and opens the screen with a showType. It then waits for a
 * tab's RecyclerView to fill before it taps, pulls or draws. It checks both what the server was
 * asked and what the screen shows. The helpers find each tab's list by fragment type and return
 * null until that fragment has a view. They also step the main looper so the pager can settle.
 * Several tests log out in a finally block so the logged-in user does not carry into later tests.
 */
package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.activity.LoginActivity;
import com.meltetor.sports.main.ui.fragment.MyAttentionRcvFragment;
import com.meltetor.sports.main.ui.fragment.MyReservationRcvFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The reservations route lists the user's reserved matches, a tap on one opens it; an anchor's reservable broadcasts are asked for that anchor, a refusal reaches the list. */
@RunWith(RobolectricTestRunner.class)
public class AnchorReservationVMTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh view model built on
     * the Robolectric application.
     */
    private final AnchorReservationVM vm = new AnchorReservationVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        // Stores a device id before every test so that requests built during the test find one
        // already cached.
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void appointmentsAreAskedForTheAnchor() throws Exception {
        // Every request gets code 500 with message "closed", so the refresh can only report a
        // failure, and it must carry that message through.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"closed\"}")) {
            TestDomain.pointAt(server.host());
            // The anchor id must be set before refresh, because the request carries it as the
            // anchorId query parameter that the server check below looks for.
            vm.setAnchorId("a5");
            vm.refresh();
            // Takes the result that refreshData holds once the answer has been handled.
            LiveDataResult<List<AnchorAppointment>> result = Waits.forValue(vm.refreshData);
            // awaitRequest matches on a substring of the request, so this only proves that
            // anchorId=a5 appeared somewhere in it.
            assertTrue(server.awaitRequest("anchorId=a5"));
            assertFalse(result.isSuccess());
            assertEquals("closed", result.getMessage());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReservationsRouteListsTheUsersReservedMatches() throws Exception {
        LiveHost.logIn(7L);
        // The first row has no guest team, and the second has only a date and a host team, so both
        // rows check how missing fields are shown.
        String page = "{\"code\":200,\"data\":{\"total\":2,\"list\":[{\"matchId\":\"9\",\"sportType\":\"1\",\"matchDate\":\"2024-05-01\",\"leagueName\":\"Cup\",\"hostTeamName\":\"Ann FC\"},"
                + "{\"matchDate\":\"2024-05-02\",\"hostTeamName\":\"Bob FC\"}]}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            // Opens the screen as its route does, with showType 1.
            LoginActivity activity = open(1);
            // reservations() is null until the fragment has a view, so the null check must come
            // first inside the wait; the count of 2 shows that both rows were parsed.
            assertTrue(Waits.until(() -> reservations(activity) != null
                    && ((BaseQuickAdapter<?, ?>) reservations(activity).getAdapter()).getData().size() == 2));
            // Adapter order follows the server's list, so index 1 is the second entry.
            assertEquals("Bob FC", ((MatchInfo) ((BaseQuickAdapter<?, ?>) reservations(activity).getAdapter()).getData().get(1)).getHostTeamName());
            // A match answered without its guest team shows no "null" for it.
            assertTrue(Waits.until(() -> Screen.seen(reservations(activity), "Ann FC vs ")));
            // Its league, anchors button and reservation state read on the page.
            View screen = activity.getWindow().getDecorView(), row = reservations(activity).getChildAt(0);
            // Keeps the ids of the league, anchors button and reservation-state views that fail
            // Screen.reads; "[]" means all three passed, and a failure prints the ids that did
            // not.
            assertEquals("[]", Arrays.stream(new int[] {R.id.main_reservation_league, R.id.l1o, R.id.i5})
                    .filter(id -> !Screen.reads(screen, row.findViewById(id))).boxed().collect(Collectors.toList()).toString());
            // A tap on a match opens it (an empty placeholder lay over the list and took the touch).
            Screen.tap(Screen.text(reservations(activity), "Ann FC vs "));
            // The matchId arrives as the string "9" but must reach the match screen as int extra
            // 9; a missing extra gives the default 0 and fails.
            assertEquals(9, shadowOf(activity).getNextStartedActivity().getIntExtra("matchId", 0));
            // The close reads 关闭, and a tap on it closes the screen.
            assertTrue(Screen.seen(activity.findViewById(R.id.iv_close), "关闭"));
            activity.findViewById(R.id.iv_close).performClick();
            // isFinishing turns true once finish has been called, so the close tap is shown to end
            // the screen.
            assertTrue(activity.isFinishing());
        }
    }

    /** A tap on the anchors button of a reserved match with anchors shows its anchors to pick a room from. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAnchorsButtonOfAReservedMatchShowsItsAnchors() throws Exception {
        LiveHost.logIn(7L);
        // One match that carries one anchor with anchorHot 88, so its button reads "1位主播" and the
        // dialog's row shows "热度 88".
        String page = "{\"code\":200,\"data\":{\"total\":1,\"list\":[{\"matchId\":\"9\",\"sportType\":\"1\",\"status\":\"2\",\"hostTeamName\":\"Ann FC\","
                + "\"anchors\":[{\"anchorId\":\"a1\",\"roomStatus\":\"1\",\"anchorHot\":\"88\"}]}]}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            LoginActivity activity = open(1);
            assertTrue(Waits.until(() -> reservations(activity) != null && Screen.seen(reservations(activity), "1位主播")));
            Screen.tap(Screen.text(reservations(activity), "1位主播"));
            // Takes the dialog that the tap on the anchors button opened most recently.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            assertTrue(Waits.until(() -> Screen.shows(dialog.getWindow().getDecorView(), "热度 88")));
        } finally {
            LoginManager.logout();
        }
    }

    /** A pull on either tab asks its first page again and shows the answer, which ends the pull: a second pull asks once more. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPullOnEitherTabAsksItsFirstPageAgain() throws Exception {
        LiveHost.logIn(7L);
        // The server answers by substring: "pageNum=" gets a match page and "userId=7" an anchor
        // list, and anything else gets empty data; a later when() with the same key swaps that
        // key's answer.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("pageNum=", match("Ann FC")).when("userId=7", anchor("Ann"))) {
            TestDomain.pointAt(server.host());
            LoginActivity activity = open(2);
            assertTrue(Waits.until(() -> reservations(activity) != null && Screen.seen(reservations(activity), "Ann FC vs ")));
            // Baseline count of first-page requests, taken after the first load, so the final
            // check counts only the pulls.
            long asked = server.requests.stream().filter(r -> r.contains("pageNum=1")).count();
            // A new host team for the next answer proves that the pull's answer, not the old one,
            // is shown.
            server.when("pageNum=", match("Bob FC"));
            Screen.pullDown(reservations(activity));
            // Waiting for the new team shows that this pull ended before the second pull starts.
            assertTrue(Waits.until(() -> Screen.seen(reservations(activity), "Bob FC vs ")));
            server.when("pageNum=", match("Cid FC"));
            Screen.pullDown(reservations(activity));
            assertTrue(Waits.until(() -> Screen.seen(reservations(activity), "Cid FC vs ")));
            // Exactly two more first-page requests: one for each pull and none extra.
            assertEquals(asked + 2, server.requests.stream().filter(r -> r.contains("pageNum=1")).count());
            // The followed anchors, the second tab, likewise.
            Screen.tap(Screen.text(activity.findViewById(R.id.tab_layout), "我关注的主播"));
            // Runs a second of frames so that the pager slides to the followed tab and its
            // fragment gets a laid-out view.
            frames(activity.getWindow().getDecorView());
            assertTrue(Waits.until(() -> followed(activity) != null && Screen.seen(followed(activity), "Ann")));
            // The list's own requests (the app's start also asks the match follows with userId=7, a second after it opens).
            long followedAsked = server.requests.stream().filter(r -> r.contains("/?userId=7")).count();
            server.when("userId=7", anchor("Bob"));
            Screen.pullDown(followed(activity));
            assertTrue(Waits.until(() -> Screen.seen(followed(activity), "Bob")));
            server.when("userId=7", anchor("Cid"));
            Screen.pullDown(followed(activity));
            assertTrue(Waits.until(() -> Screen.seen(followed(activity), "Cid")));
            // Again one request for each pull on this tab.
            assertEquals(followedAsked + 2, server.requests.stream().filter(r -> r.contains("/?userId=7")).count());
        } finally {
            LoginManager.logout();
        }
    }

    /**
     * A one-row page whose match has only a host team, so its row reads the host followed by " vs
     * ".
     */
    private static String match(String host) {
        return "{\"code\":200,\"data\":{\"total\":1,\"list\":[{\"matchId\":\"9\",\"sportType\":\"1\",\"hostTeamName\":\"" + host + "\"}]}}";
    }

    /**
     * A one-anchor list carrying the given nickname and a fans count of 3.
     */
    private static String anchor(String name) {
        return "{\"code\":200,\"data\":[{\"anchorId\":\"a1\",\"userId\":\"u1\",\"nickName\":\"" + name + "\",\"fansCount\":\"3\"}]}";
    }

    /** The followed-anchors tab (showType 2, the second page) lists the anchors; a tap on an anchor's 关注 asks to follow it. */
    @Test
    public void theFollowedAnchorsTabFollowsAnAnchorOnATapOfItsButton() throws Exception {
        LiveHost.logIn(7L);
        // follow is false, so the row offers to follow this anchor.
        String anchors = "{\"code\":200,\"data\":[{\"anchorId\":\"a1\",\"userId\":\"u1\",\"nickName\":\"Ann\",\"fansCount\":\"3\",\"follow\":false}]}";
        try (LocalServer server = new LocalServer(anchors)) {
            TestDomain.pointAt(server.host());
            LoginActivity activity = open(2);
            Screen.tap(Screen.text(activity.findViewById(R.id.tab_layout), "我关注的主播"));
            // The tab tap moves the pager to index 1, the second page.
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
            frames(activity.getWindow().getDecorView());
            assertTrue(Waits.until(() -> followed(activity) != null && Screen.seen(followed(activity), "Ann")));
            // Taps the view with that id in the first row.
            Screen.tap(followed(activity).getChildAt(0).findViewById(R.id.oTt));
            // The follow request's body must carry the anchor's userId u1.
            assertNotNull(server.awaitText("\"userId\":\"u1\""));
        }
    }

    /** The followed anchors stand one compact row each: head, name and fans, and 关注 beside them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFollowedAnchorsTabShowsEachAnchorInOneCompactRow() throws Exception {
        LiveHost.logIn(7L);
        String anchors = "{\"code\":200,\"data\":[{\"anchorId\":\"a1\",\"userId\":\"u1\",\"nickName\":\"Ann\",\"fansCount\":\"3\"},"
                + "{\"anchorId\":\"a2\",\"userId\":\"u2\",\"nickName\":\"Bob\",\"fansCount\":\"4\"}]}";
        try (LocalServer server = new LocalServer(anchors)) {
            TestDomain.pointAt(server.host());
            LoginActivity activity = open(2);
            Screen.tap(Screen.text(activity.findViewById(R.id.tab_layout), "我关注的主播"));
            frames(activity.getWindow().getDecorView());
            assertTrue(Waits.until(() -> followed(activity) != null && Screen.seen(followed(activity), "Bob")));
            // Five rows or more fit the list (a row stood every view on its own full-width line).
            RecyclerView list = followed(activity);
            View row = list.getChildAt(0);
            // Window x and y for the name and for 关注, which are compared below.
            int[] name = new int[2], follow = new int[2];
            Screen.text(row, "Ann").getLocationInWindow(name);
            Screen.text(row, "关注").getLocationInWindow(follow);
            // Five rows fit in the list only if one row is at most a fifth of the list's height.
            assertTrue(row.getHeight() * 5 <= list.getHeight());
            // 关注 starts to the right of the name's right edge, so both stand on one line side by
            // side.
            assertTrue(Screen.seen(row, "粉丝数 3") && Screen.seen(row, "关注") && follow[0] > name[0] + Screen.text(row, "Ann").getWidth());
        }
    }

    /** A refused pull on the followed anchors keeps their rows but shows its page on a ground of its own, not across them. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedPullOnTheFollowedAnchorsShowsItsPageAlone() throws Exception {
        LiveHost.logIn(7L);
        // The first load of the followed anchors answers with one anchor.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("userId=7", anchor("Ann"))) {
            TestDomain.pointAt(server.host());
            LoginActivity activity = open(2);
            Screen.tap(Screen.text(activity.findViewById(R.id.tab_layout), "我关注的主播"));
            frames(activity.getWindow().getDecorView());
            assertTrue(Waits.until(() -> followed(activity) != null && Screen.seen(followed(activity), "Ann")));
            // Keeps the old row's text view so that, after the refused pull, the test can check it
            // is no longer painted.
            View root = activity.getWindow().getDecorView(), old = Screen.text(followed(activity), "Ann");
            // From here on the followed list's request is refused with code 500.
            server.when("userId=7", "{\"code\":500,\"msg\":\"down\"}");
            Screen.pullDown(followed(activity));
            // Waits until the empty-attention text shows and the refreshing label is gone, that
            // is, until the pull has ended.
            assertTrue(Waits.until(() -> Screen.shows(root, activity.getString(R.string.empty_attention)) && !Screen.shows(root, "Refreshing…")));
            // Screen.inked false: the old row's text is not painted into the screen under the new
            // page.
            assertFalse(Screen.inked(root, old));
        } finally {
            LoginManager.logout();
        }
    }

    /** An offline pull on the reservations keeps their rows (the first-commit handler keeps them) but shows its page on a ground of its own. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOfflinePullOnTheReservationsShowsItsPageAlone() throws Exception {
        LiveHost.logIn(7L);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("pageNum=", match("Ann FC"))) {
            TestDomain.pointAt(server.host());
            LoginActivity activity = open(1);
            assertTrue(Waits.until(() -> reservations(activity) != null && Screen.seen(reservations(activity), "Ann FC vs ")));
            View root = activity.getWindow().getDecorView(), old = Screen.text(reservations(activity), "Ann FC vs ");
            // The reservations request is refused from here on, with message "down".
            server.when("pageNum=", "{\"code\":500,\"msg\":\"down\"}");
            // A null active network makes the device look offline while the pull runs.
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            Screen.pullDown(reservations(activity));
            // The server's message must still reach the page, and the pull must end.
            assertTrue(Waits.until(() -> Screen.shows(root, "down") && !Screen.shows(root, "Refreshing…")));
            assertFalse(Screen.inked(root, old));
        } finally {
            LoginManager.logout();
        }
    }

    /** The reservations screen as its route opens it, with the given showType. */
    private static LoginActivity open(int showType) {
        // A plain activity serves as the caller so ARouter has a context to start from; its shadow
        // records the started intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the route with the showType extra and navigates from the caller.
        ARouter.getInstance().build("/LIVE/LoginActivity").withInt("showType", showType).navigation(caller);
        // Builds the screen from the intent the router started, so it opens with exactly the
        // router's extras.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** A second of the frames a device draws, so the page slides in. */
    private static void frames(View screen) {
        // Moves the main looper on by a second, which runs delayed messages such as the page
        // slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Draws the decor view into an offscreen bitmap of its own size; createBitmap rejects a
        // width or height of zero, so the view must already be laid out.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs whatever the draw pass posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first followed-anchors fragment that has a view, or null before one exists;
     * callers check for null inside their waits.
     */
    private static RecyclerView followed(LoginActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyAttentionRcvFragment && fragment.getView() != null) {
                return Screen.find(fragment.getView(), RecyclerView.class);
            }
        }
        return null;
    }

    /**
     * The same lookup for the reservations fragment, returning null until it has a view.
     */
    private static RecyclerView reservations(LoginActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyReservationRcvFragment && fragment.getView() != null) {
                return Screen.find(fragment.getView(), RecyclerView.class);
            }
        }
        return null;
    }
}
