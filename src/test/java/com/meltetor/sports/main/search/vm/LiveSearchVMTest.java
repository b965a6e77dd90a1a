/*
 * Drives the live search screens under Robolectric against a local HTTP server. Each network test
 * caches a device id, points the app's domain at the server and opens either the search page
 * (ParentalControlActivity) or the results page (LivePlaybackActivity), then polls until the
 * result tabs' adapters hold the expected rows. searchAnchors opens the results for "Ann" and uses
 * turnTo to switch tabs, tab finds the attached fragment of a class, and found counts that
 * fragment's adapter rows of one type. searchFromTheKeyboard queries again through the Enter key,
 * and the last test drives the vm field directly, collecting its history values in results.
 */
package com.meltetor.sports.main.search.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchAnchor;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchLive;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.activity.PlayDetailActivity;
import com.meltetor.sports.main.search.activity.LivePlaybackActivity;
import com.meltetor.sports.main.search.activity.ParentalControlActivity;
import com.meltetor.sports.main.search.fragment.LiveSearchResultAnchorFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultComplexFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultLiveFragment;
import com.meltetor.sports.main.search.fragment.LiveSearchResultPostFragment;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular;
import com.meltetor.sports.baselib.data.live.data.entity.Teams;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.ui.community.view.MatRActivityDialog;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A search from the search page lists what the server found; the page keeps its history locally under key_live_search_history. */
@RunWith(RobolectricTestRunner.class)
public class LiveSearchVMTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own view model; only
     * brokenStoredHistoryShowsNoHistory uses it.
     */
    private final LiveSearchVM vm = new LiveSearchVM(RuntimeEnvironment.getApplication());
    /**
     * Receives, in order, every value historyData posts once it is observed forever; the test
     * reads only the first.
     */
    private final List<LiveDataResult<List<LiveSearchPopular>>> results = new ArrayList<>();

    /**
     * Follows the whole path from the search page to the results page. The canned answer holds two
     * anchors, two live rooms and one match whose guest team is absent.
     */
    @Test
    public void aSearchFromTheSearchPageListsTheFoundAnchorsAndLiveRooms() throws Exception {
        // Done before any activity starts, so the very first request already finds the cached id.
        LiveHost.cacheDeviceId();
        // The server returns this same body for every request, so each tab counts its own entity
        // type out of one answer: two LiveSearchAnchor rows on the complex tab and two
        // LiveSearchLive rows on the live tab.
        String found = "{\"code\":200,\"data\":{\"anchors\":[{\"anchorId\":\"1\",\"nickname\":\"Ann\"},{\"anchorId\":\"2\",\"nickname\":\"Annie\"}],"
                + "\"liveRooms\":[{\"anchorId\":\"1\",\"nickname\":\"Ann\",\"title\":\"Derby\",\"anchorHot\":\"5\"},{\"anchorId\":\"2\",\"nickname\":\"Annie\",\"title\":\"Final\"}],"
                + "\"matchList\":[{\"matchId\":\"m1\",\"hostTeamName\":\"Ann FC\"}]}}";
        // try-with-resources closes the server even when an assertion fails, so the next test can
        // open its own.
        try (LocalServer server = new LocalServer(found)) {
            // Pointed before the pages are built, so requests made during setup already reach the
            // local server.
            TestDomain.pointAt(server.host());
            ParentalControlActivity searchPage = Robolectric.buildActivity(ParentalControlActivity.class).setup().get();
            // start only fires an intent from the search page and Robolectric does not launch it,
            // so the test takes the intent from the shadow and builds the results activity from
            // it.
            LivePlaybackActivity.start(searchPage, "Ann", 1);
            Intent intent = shadowOf(searchPage).getNextStartedActivity();
            LivePlaybackActivity activity = Robolectric.buildActivity(LivePlaybackActivity.class, intent).setup().get();
            // Passes only once a request containing keyword=Ann has arrived, which shows the word
            // reached the query.
            assertTrue(server.awaitRequest("keyword=Ann"));
            // found returns 0 while the fragment has no view yet, so early polls fail quietly and
            // are retried instead of throwing.
            assertTrue(Waits.until(() -> found(activity, LiveSearchResultComplexFragment.class, LiveSearchAnchor.class) == 2));
            // A found match answered without its guest team shows no "null" for it.
            RecyclerView complex = Screen.find(tab(activity, LiveSearchResultComplexFragment.class).getView(), RecyclerView.class);
            // Scrolls to the last adapter position so the RecyclerView binds the match row and its
            // text can be found.
            complex.scrollToPosition(complex.getAdapter().getItemCount() - 1);
            // The expected text stops at "vs " because hostTeamName is Ann FC and the answer gives
            // no guest team.
            assertTrue(Waits.until(() -> Screen.seen(complex, "Ann FC vs ")));
            // The live tab lays the found rooms out as cards.
            assertTrue(Waits.until(() -> found(activity, LiveSearchResultLiveFragment.class, LiveSearchLive.class) == 2));
            // Two child views means both cards were actually laid out, not merely held in the
            // adapter.
            assertTrue(Waits.until(() -> Screen.find(tab(activity, LiveSearchResultLiveFragment.class).getView(), RecyclerView.class).getChildCount() == 2));
        }
    }

    /** The results page for "Ann" as the search page opens it, turned to its 主播 tab by a tap (a frame drawn so it slides in). */
    private static LivePlaybackActivity searchAnchors() {
        // A new search page is built on each call; it serves only to produce the intent that start
        // sends.
        ParentalControlActivity searchPage = Robolectric.buildActivity(ParentalControlActivity.class).setup().get();
        LivePlaybackActivity.start(searchPage, "Ann", 1);
        LivePlaybackActivity activity = Robolectric.buildActivity(LivePlaybackActivity.class, shadowOf(searchPage).getNextStartedActivity()).setup().get();
        turnTo(activity, "主播");
        return activity;
    }

    /**
     * Taps the tab's label text found inside the R.id.oIg view, lets one second of main-looper
     * time pass, then draws the whole window into an offscreen ARGB_8888 bitmap the size of the
     * decor view.
     */
    private static void turnTo(LivePlaybackActivity activity, String tab) {
        Screen.tap(Screen.text(activity.findViewById(R.id.oIg), tab));
        View screen = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // createBitmap rejects a zero width or height, so this step relies on setup having already
        // laid out the window.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The anchor tab (the second) lays each found anchor out as one compact row: head, name and fans, and 关注 beside them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAnchorTabShowsEachAnchorInOneCompactRow() throws Exception {
        // The two anchors carry fans 3 and 4; only the first row is checked, for "粉丝数 3".
        LiveHost.cacheDeviceId();
        String found = "{\"code\":200,\"data\":{\"anchors\":[{\"anchorId\":\"1\",\"nickname\":\"Ann\",\"fans\":\"3\"},{\"anchorId\":\"2\",\"nickname\":\"Annie\",\"fans\":\"4\"}]}}";
        try (LocalServer server = new LocalServer(found)) {
            TestDomain.pointAt(server.host());
            LivePlaybackActivity activity = searchAnchors();
            assertTrue(Waits.until(() -> found(activity, LiveSearchResultAnchorFragment.class, LiveSearchAnchor.class) == 2));
            RecyclerView list = Screen.find(tab(activity, LiveSearchResultAnchorFragment.class).getView(), RecyclerView.class);
            // Waiting for Annie, the second anchor, ensures both rows are bound before the first
            // row is measured.
            assertTrue(Waits.until(() -> Screen.seen(list, "Annie")));
            // Five rows or more fit the list (a row stood 113 px high, every view on its own full-width line).
            View row = list.getChildAt(0);
            // getLocationInWindow fills each array as [x, y]; only the x values are compared
            // below.
            int[] name = new int[2], follow = new int[2];
            Screen.text(row, "Ann").getLocationInWindow(name);
            Screen.text(row, "关注").getLocationInWindow(follow);
            // For example, a list 600 px high passes with rows up to 120 px high, since 120 × 5 =
            // 600.
            assertTrue(row.getHeight() * 5 <= list.getHeight());
            // 关注 must start to the right of the name's right edge, which holds only when name and
            // button share one line instead of stacking.
            assertTrue(Screen.seen(row, "粉丝数 3") && Screen.seen(row, "关注") && follow[0] > name[0] + Screen.text(row, "Ann").getWidth());
        }
    }

    /** A tap on a found anchor's 关注 opens the log-in screen when signed out; signed in it asks to follow her and her row reads 已关注. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAnchorTabFollowsTheTappedAnchor() throws Exception {
        LiveHost.cacheDeviceId();
        // Starts signed out so that the first tap has to take the log-in path.
        LoginManager.logout();
        // isAttention 0 makes the single row start as not followed, so it shows 关注.
        String found = "{\"code\":200,\"data\":{\"anchors\":[{\"anchorId\":\"7\",\"nickname\":\"Ann\",\"fans\":\"3\",\"isAttention\":\"0\"}]}}";
        try (LocalServer server = new LocalServer(found)) {
            TestDomain.pointAt(server.host());
            LivePlaybackActivity activity = searchAnchors();
            assertTrue(Waits.until(() -> found(activity, LiveSearchResultAnchorFragment.class, LiveSearchAnchor.class) == 1));
            RecyclerView list = Screen.find(tab(activity, LiveSearchResultAnchorFragment.class).getView(), RecyclerView.class);
            assertTrue(Waits.until(() -> Screen.seen(list, "Ann")));
            Screen.tap(Screen.text(list, "关注"));
            // getNextStartedActivity returns null when nothing was started; the ternary turns that
            // case into a failed equality rather than a NullPointerException.
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(CompMatchHonorActivity.class.getName(), login == null ? null : login.getComponent().getClassName());
            // Saves a user with uid 5, so the second tap on the same row takes the signed-in path.
            LiveHost.logIn(5L);
            Screen.tap(Screen.text(list, "关注"));
            // The awaited text carries the anchor's id 7 as userId, so the follow request names
            // the anchor rather than the signed-in uid 5.
            assertTrue(server.awaitText("{\"userId\":\"7\"}") != null);
            assertTrue(Waits.until(() -> Screen.seen(list, "已关注")));
        } finally {
            // Runs in finally, so the saved user cannot carry over into later tests even when an
            // assertion fails.
            LoginManager.logout();
        }
    }

    /**
     * On the results page a new word and the keyboard's search key (Enter on the one-line field) search again; a word
     * with nothing found leaves no row of the earlier word under its empty page (Ann's row stayed under 暂无相关主播).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theResultsPageSearchesANewWordFromTheKeyboard() throws Exception {
        LiveHost.cacheDeviceId();
        // Requests for Bob get an empty anchors list; every other request gets Ann's single row.
        try (LocalServer server = new RoutedServer("{\"code\":200,\"data\":{\"anchors\":[{\"anchorId\":\"1\",\"nickname\":\"Ann\"}]}}")
                .when("keyword=Bob", "{\"code\":200,\"data\":{\"anchors\":[]}}")) {
            TestDomain.pointAt(server.host());
            LivePlaybackActivity activity = searchAnchors();
            assertTrue(Waits.until(() -> found(activity, LiveSearchResultAnchorFragment.class, LiveSearchAnchor.class) == 1));
            searchFromTheKeyboard(activity, "Bob");
            assertTrue(server.awaitRequest("keyword=Bob"));
            RecyclerView list = Screen.find(tab(activity, LiveSearchResultAnchorFragment.class).getView(), RecyclerView.class);
            // Waiting for the empty text ensures Bob's answer has been applied before the list is
            // checked.
            assertTrue(Waits.until(() -> Screen.seen(activity.findViewById(R.id.zO), "暂无相关主播")));
            // Checked once, without waiting, because by this point Bob's empty answer has already
            // replaced the data.
            assertFalse(Screen.seen(list, "Ann"));
        }
    }

    /** A new word the server refuses leaves no team of the earlier word on the 综合 tab. */
    @Test
    public void aRefusedNewWordLeavesNoEarlierTeamOnTheComplexTab() throws Exception {
        LiveHost.cacheDeviceId();
        // Ann gets one Teams row; Bob gets code 500 with msg "no".
        try (LocalServer server = new RoutedServer("{\"code\":200,\"data\":{\"teamList\":[{\"sportId\":\"1\",\"teamId\":\"9\",\"teamName\":\"Lions\"}]}}")
                .when("keyword=Bob", "{\"code\":500,\"msg\":\"no\"}")) {
            TestDomain.pointAt(server.host());
            // Opens the results page directly, with the word under the "search" extra, skipping
            // the search page.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlaybackActivity.class).putExtra("search", "Ann");
            LivePlaybackActivity activity = Robolectric.buildActivity(LivePlaybackActivity.class, intent).setup().get();
            assertTrue(Waits.until(() -> found(activity, LiveSearchResultComplexFragment.class, Teams.class) == 1));
            searchFromTheKeyboard(activity, "Bob");
            assertTrue(server.awaitRequest("keyword=Bob"));
            // Passes only when no Teams row remains, so the refused answer has to clear the
            // earlier data rather than leave it in place.
            assertTrue(Waits.until(() -> found(activity, LiveSearchResultComplexFragment.class, Teams.class) == 0));
        }
    }

    /**
     * Types the word, focuses the field and sends a full Enter press, down then up, then idles the
     * main looper so any work posted by the key handling runs before the caller checks.
     */
    private static void searchFromTheKeyboard(LivePlaybackActivity activity, String word) {
        EditText field = activity.findViewById(R.id.oUf);
        field.setText(word);
        field.requestFocus();
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After a word with nothing found, the next word's rows take touches on the list tabs (主播 here) and on 社区: the
     * empty pages (暂无相关主播, 暂无相关帖子) stayed over them and took every touch.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowsFoundAfterAWordWithNothingFoundOpenOnATouch() throws Exception {
        LiveHost.cacheDeviceId();
        // Every word except Ann gets Cat's anchor and post; Ann gets data with no lists, so the
        // opening search finds nothing on either tab.
        try (LocalServer server = new RoutedServer("{\"code\":200,\"data\":{\"anchors\":[{\"anchorId\":\"7\",\"nickname\":\"Cat\"}],"
                + "\"postList\":[{\"id\":\"42\",\"content\":\"Cat post\"}]}}").when("keyword=Ann", "{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            LivePlaybackActivity activity = searchAnchors();
            // Both empty pages have to be up before the next word is typed: the post tab's
            // PlaceholderView shown, and 暂无相关主播 inside R.id.zO.
            assertTrue(Waits.until(() -> Screen.find(tab(activity, LiveSearchResultPostFragment.class).getView(), PlaceholderView.class).isShown()
                    && Screen.seen(activity.findViewById(R.id.zO), "暂无相关主播")));
            searchFromTheKeyboard(activity, "Cat");
            RecyclerView anchors = Screen.find(tab(activity, LiveSearchResultAnchorFragment.class).getView(), RecyclerView.class);
            assertTrue(Waits.until(() -> Screen.seen(anchors, "Cat")));
            // A search from the keyboard asks each tab twice: touch the row once both answers have redrawn the list.
            assertTrue(Waits.settled());
            Screen.touch(Screen.text(anchors, "Cat"));
            Intent room = shadowOf(activity).getNextStartedActivity();
            // A null intent, meaning the touch never reached the row, fails this equality.
            assertEquals(PlayDetailActivity.class.getName(), room == null ? null : room.getComponent().getClassName());
            // Switches to the 社区 tab the same way searchAnchors reached 主播.
            turnTo(activity, "社区");
            RecyclerView posts = Screen.find(tab(activity, LiveSearchResultPostFragment.class).getView(), RecyclerView.class);
            assertTrue(Waits.until(() -> Screen.seen(posts, "Cat post")));
            Screen.touch(Screen.text(posts, "Cat post"));
            Intent post = shadowOf(activity).getNextStartedActivity();
            assertEquals(MatRActivityDialog.class.getName(), post == null ? null : post.getComponent().getClassName());
        }
    }

    /**
     * Returns the first attached fragment of the class that already has a view, or null; fragments
     * without a view are skipped, so a tab not yet created counts as absent.
     */
    private static Fragment tab(LivePlaybackActivity activity, Class<? extends Fragment> tabClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tabClass.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** How many rows of the type the given tab holds. */
    private static long found(LivePlaybackActivity activity, Class<? extends Fragment> tabClass, Class<?> type) {
        Fragment fragment = tab(activity, tabClass);
        if (fragment != null) {
            RecyclerView list = Screen.find(fragment.getView(), RecyclerView.class);
            // Filtering by type matters because one tab's adapter can mix entity types; the cast
            // assumes the tab's list uses a BaseQuickAdapter.
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().filter(type::isInstance).count();
        }
        // Returns zero when the tab has no view yet, so callers polling with Waits.until keep
        // retrying.
        return 0;
    }

    /** The search page shows the stored history; a touch on 清空 in its header clears it. */
    @Test
    public void storedHistoryIsShownAndCleared() throws Exception {
        // Stores a JSON array of two words under the history key before the page opens.
        SpUtil.putString("key_live_search_history", "[\"LPL\",\"T1\"]");
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            ParentalControlActivity page = Robolectric.buildActivity(ParentalControlActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "T1")) && Screen.seen(root, "清空"));
            Screen.touch(page.findViewById(R.id.oI4));
            // The default "x" makes the check fail if the key is removed, so clearing has to leave
            // an empty string stored under it.
            assertEquals("", SpUtil.getString("key_live_search_history", "x"));
        }
    }

    /** Typed text shows the clear button beside the field with room; a tap on it empties the field. */
    @Test
    public void typedTextShowsTheClearButtonWhoseTapEmptiesTheField() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"content\":\"LPL\"}]}")) {
            TestDomain.pointAt(server.host());
            ParentalControlActivity page = Robolectric.buildActivity(ParentalControlActivity.class).setup().get();
            EditText field = page.findViewById(R.id.oUf);
            field.setText("T1");
            Screen.tap(page.findViewById(R.id.oUb));
            assertEquals("", field.getText().toString());
        }
    }

    /** The hot searches are chips whose words (the colour the adapter sets) read on their ground: contrast 4.5 or more. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotSearchChipsReadOnTheirGround() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"content\":\"LPL\"}]}")) {
            TestDomain.pointAt(server.host());
            ParentalControlActivity page = Robolectric.buildActivity(ParentalControlActivity.class).setup().get();
            assertTrue(Waits.until(() -> Screen.seen(page.findViewById(R.id.oIt), "LPL")));
            // Takes the first chip's text view, under R.id.lNp, from the hot-search list.
            TextView chip = ((RecyclerView) page.findViewById(R.id.oIt)).getChildAt(0).findViewById(R.id.lNp);
            assertTrue(Screen.reads(page.findViewById(android.R.id.content), chip));
        }
    }

    /**
     * A malformed stored value must still produce a result whose data is an empty list; observing
     * before getHistory ensures the first posted value is caught.
     */
    @Test
    public void brokenStoredHistoryShowsNoHistory() throws Exception {
        vm.historyData.observeForever(results::add);
        SpUtil.putString("key_live_search_history", "{not a list");
        vm.getHistory();
        // The outcome of the wait is not asserted; results.get(0) throws by itself if nothing was
        // posted.
        Waits.until(() -> !results.isEmpty());
        assertTrue(results.get(0).getData().isEmpty());
    }
}
