/*
 * Exercises list fragments inside their real host activities against local HTTP servers:
 * MyMessageFragment in ShortVideoFeedActivity and LiveSearchResultTeamFragment in
 * LivePlaybackActivity. Each test points the app at its server with TestDomain before building the
 * activity, then polls with Waits.until because replies arrive off the test thread. Tests that
 * need a signed-in user save a UserInfo with uid 7, and signOut clears that login after every test
 * so it does not carry into the next. The helper first picks a fragment by class from the
 * activity's support fragment manager.
 */
package com.meltetor.sports.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.search.activity.LivePlaybackActivity;
import com.meltetor.sports.main.search.fragment.LiveSearchResultTeamFragment;
import com.meltetor.sports.user.ui.account.activity.ShortVideoFeedActivity;
import com.meltetor.sports.user.ui.account.fragment.MyMessageFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list pages: each asks for its first page when it first shows, finds its placeholder by id
 * and loads more again once a pull down has reloaded it, its 评论/回复 tab draws replies as replies, and it
 * lays its list out in a FrameLayout.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRcvFragmentTest {

    @After
    public void signOut() {
        // Runs after every test, including tests that never signed in.
        LoginManager.logout();
    }

    @Test
    public void messagePagesLoadWhenTheyShowAndFillTheirList() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        // A page with one record and a total of 1.
        String page = "{\"code\":200,\"msg\":\"\",\"data\":{\"records\":[{\"id\":\"1\",\"userId\":\"7\",\"nickName\":\"Ann\",\"title\":\"Hi\",\"type\":1,\"mediaType\":1}],\"total\":1}}";
        // The greedy pattern runs from the first [ to the last ], so page 2 is the same reply with
        // an empty records array.
        try (RoutedServer server = new RoutedServer(page).when("pageNum=2", page.replaceAll("\\[.*]", "[]"))) {
            TestDomain.pointAt(server.host());
            ShortVideoFeedActivity activity = Robolectric.buildActivity(ShortVideoFeedActivity.class).setup().get();
            // The first MyMessageFragment in the manager's list is the one checked.
            MyMessageFragment likes = first(activity, MyMessageFragment.class);

            assertTrue(Waits.until(() -> likes.mAdapter.getData().size() == 1));
            assertNotNull(likes.getPlaceholderView());
            // Pulled up past the last page, then pulled down: the reloaded list loads more again on a pull up.
            Screen.pullUp(likes.recyclerView);
            // The empty page 2 ends the list, so its footer shows No more data.
            assertTrue(Waits.until(() -> Screen.shows(likes.getView(), "No more data")));
            // From now on page 2 carries Bye instead of Hi, so a later page-2 fetch can be told
            // apart.
            server.when("pageNum=2", page.replace("Hi", "Bye"));
            Screen.pullDown(likes.recyclerView);
            // Waits until the reload has finished and the end-of-list footer is gone.
            assertTrue(Waits.until(() -> !Screen.shows(likes.getView(), "Refreshing…") && !Screen.shows(likes.getView(), "No more data")));
            Screen.pullUp(likes.recyclerView);
            // Bye can only appear if the reloaded list fetched page 2 again.
            assertTrue(Waits.until(() -> Screen.seen(likes.recyclerView, "Bye")));
        }
    }

    @Test
    public void aMessageShowsMyReplyAndOneWithoutHasNoEmptyReplyLine() throws Exception {
        // Two records: Ann's carries meReply and Bob's has none.
        String page = "{\"code\":200,\"msg\":\"\",\"data\":{\"records\":[{\"id\":\"1\",\"userId\":\"7\",\"nickName\":\"Ann\",\"title\":\"Hi\",\"meReply\":\"Mine\"},"
                + "{\"id\":\"2\",\"userId\":\"8\",\"nickName\":\"Bob\",\"title\":\"Yo\"}],\"total\":2}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            ShortVideoFeedActivity activity = Robolectric.buildActivity(ShortVideoFeedActivity.class).setup().get();
            MyMessageFragment likes = first(activity, MyMessageFragment.class);
            // Waits until both rows are laid out as children, so getChildAt(0) and getChildAt(1)
            // exist.
            assertTrue(Waits.until(() -> likes.recyclerView.getChildCount() == 2));
            // My reply (xJ0) is seen under Ann's message; Bob's, with none, has no empty reply line.
            assertTrue(Screen.seen(likes.recyclerView.getChildAt(0), "Mine"));
            // isShown is false if the reply view or any of its parents is not visible.
            assertFalse(likes.recyclerView.getChildAt(1).findViewById(com.meltetor.sports.user.R.id.xJ0).isShown());
        }
    }

    @Test
    public void theCommentTabShowsRepliesAsRepliesAndMyOwnMessageOnItsLine() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        // Bob (uid 8) and Ann (uid 7, the signed-in user) each carry replyMe text.
        String page = "{\"code\":200,\"msg\":\"\",\"data\":{\"records\":[{\"id\":\"1\",\"userId\":\"8\",\"nickName\":\"Bob\",\"title\":\"Hi\",\"replyMe\":\"Nice goal\"},"
                + "{\"id\":\"2\",\"userId\":\"7\",\"nickName\":\"Ann\",\"title\":\"Yo\",\"replyMe\":\"Thanks\"}],\"total\":2}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            ShortVideoFeedActivity activity = Robolectric.buildActivity(ShortVideoFeedActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            Screen.tap(Screen.text(root, "评论/回复"));
            ViewPager pager = activity.findViewById(com.meltetor.sports.user.R.id.viewPager);
            // The adapter's item at position 1 is taken as the comment tab.
            MyMessageFragment comments = (MyMessageFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
            assertTrue(Waits.until(() -> comments.recyclerView.getChildCount() == 2));
            // A frame drawn a second after the tap: the pager has slid to the tab.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Draws the whole window once into an offscreen bitmap, so every view has gone through
            // a drawing pass before the text is checked.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            // Bob's reply reads as a reply with its text; my own message is my name and my text on its line.
            assertTrue(Screen.seen(comments.recyclerView.getChildAt(0), "Bob 回复我: Nice goal"));
            // Ann's uid matches the signed-in user, so her row is expected to be her name and her
            // text.
            assertTrue(Screen.seen(comments.recyclerView.getChildAt(1), "Ann Thanks"));
        }
    }

    @Test
    public void searchTabsLoadTheKeywordTheyWereOpenedWith() throws Exception {
        // One team in teamList, which should give the adapter one item.
        String result = "{\"code\":200,\"msg\":\"\",\"data\":{\"teamList\":[{\"sportId\":\"1\",\"teamId\":\"9\",\"teamName\":\"Lions\"}]}}";
        try (LocalServer server = new LocalServer(result)) {
            TestDomain.pointAt(server.host());
            // The keyword reaches the search activity as the "search" extra.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlaybackActivity.class).putExtra("search", "Lions");
            LivePlaybackActivity activity = Robolectric.buildActivity(LivePlaybackActivity.class, intent).setup().get();
            LiveSearchResultTeamFragment teams = first(activity, LiveSearchResultTeamFragment.class);

            assertTrue(Waits.until(() -> teams.mAdapter.getData().size() == 1));
            assertTrue(Screen.sized(activity.findViewById(com.meltetor.sports.main.R.id.oUb)));
        }
    }

    @Test
    public void aNewKeywordIsAskedAgainByTheTeamTab() throws Exception {
        // An empty team list is enough here, because only the requests are checked.
        try (LocalServer server = new LocalServer("{\"code\":200,\"msg\":\"\",\"data\":{\"teamList\":[]}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlaybackActivity.class).putExtra("search", "Lions");
            LivePlaybackActivity activity = Robolectric.buildActivity(LivePlaybackActivity.class, intent).setup().get();
            // The keyword from the Intent goes out with type=8 before any typing.
            assertTrue(Waits.until(() -> server.requests.stream().anyMatch(r -> r.contains("keyword=Lions&type=8"))));
            EditText input = activity.findViewById(com.meltetor.sports.main.R.id.oUf);
            input.setText("Tigers");
            // Acts as the keyboard's search key after the text has been replaced.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(Waits.until(() -> server.requests.stream().anyMatch(r -> r.contains("keyword=Tigers&type=8"))));
        }
    }

    /**
     * Returns the first fragment of the given class, or null. Only fragments in the activity's own
     * support manager are searched, not child fragments.
     */
    private static <F extends Fragment> F first(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
