package com.meltetor.sports.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list pages: each asks for its first page when it first shows, finds its placeholder by id
 * and loads more again once a pull down has reloaded it (jobs 44) and lays its list out in a FrameLayout (job 25).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRcvFragmentTest {

    @After
    public void signOut() {
        LoginManager.logout();
    }

    @Test
    public void messagePagesLoadWhenTheyShowAndFillTheirList() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        String page = "{\"code\":200,\"msg\":\"\",\"data\":{\"records\":[{\"id\":\"1\",\"userId\":\"7\",\"nickName\":\"Ann\",\"title\":\"Hi\",\"type\":1,\"mediaType\":1}],\"total\":1}}";
        try (RoutedServer server = new RoutedServer(page).when("pageNum=2", page.replaceAll("\\[.*]", "[]"))) {
            TestDomain.pointAt(server.host());
            ShortVideoFeedActivity activity = Robolectric.buildActivity(ShortVideoFeedActivity.class).setup().get();
            MyMessageFragment likes = first(activity, MyMessageFragment.class);

            assertTrue(Waits.until(() -> likes.mAdapter.getData().size() == 1));
            assertNotNull(likes.getPlaceholderView());
            // Pulled up past the last page, then pulled down: the reloaded list loads more again on a pull up.
            Screen.pullUp(likes.recyclerView);
            assertTrue(Waits.until(() -> Screen.shows(likes.getView(), "No more data")));
            server.when("pageNum=2", page.replace("Hi", "Bye"));
            Screen.pullDown(likes.recyclerView);
            assertTrue(Waits.until(() -> !Screen.shows(likes.getView(), "Refreshing…") && !Screen.shows(likes.getView(), "No more data")));
            Screen.pullUp(likes.recyclerView);
            assertTrue(Waits.until(() -> Screen.seen(likes.recyclerView, "Bye")));
        }
    }

    @Test
    public void aMessageShowsMyReplyAndOneWithoutHasNoEmptyReplyLine() throws Exception {
        String page = "{\"code\":200,\"msg\":\"\",\"data\":{\"records\":[{\"id\":\"1\",\"userId\":\"7\",\"nickName\":\"Ann\",\"title\":\"Hi\",\"meReply\":\"Mine\"},"
                + "{\"id\":\"2\",\"userId\":\"8\",\"nickName\":\"Bob\",\"title\":\"Yo\"}],\"total\":2}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            ShortVideoFeedActivity activity = Robolectric.buildActivity(ShortVideoFeedActivity.class).setup().get();
            MyMessageFragment likes = first(activity, MyMessageFragment.class);
            assertTrue(Waits.until(() -> likes.recyclerView.getChildCount() == 2));
            // My reply (xJ0) is seen under Ann's message; Bob's, with none, has no empty reply line.
            assertTrue(Screen.seen(likes.recyclerView.getChildAt(0), "Mine"));
            assertFalse(likes.recyclerView.getChildAt(1).findViewById(com.meltetor.sports.user.R.id.xJ0).isShown());
        }
    }

    @Test
    public void searchTabsLoadTheKeywordTheyWereOpenedWith() throws Exception {
        String result = "{\"code\":200,\"msg\":\"\",\"data\":{\"teamList\":[{\"sportId\":\"1\",\"teamId\":\"9\",\"teamName\":\"Lions\"}]}}";
        try (LocalServer server = new LocalServer(result)) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlaybackActivity.class).putExtra("search", "Lions");
            LivePlaybackActivity activity = Robolectric.buildActivity(LivePlaybackActivity.class, intent).setup().get();
            LiveSearchResultTeamFragment teams = first(activity, LiveSearchResultTeamFragment.class);

            assertTrue(Waits.until(() -> teams.mAdapter.getData().size() == 1));
            assertTrue(Screen.sized(activity.findViewById(com.meltetor.sports.main.R.id.oUb)));
        }
    }

    private static <F extends Fragment> F first(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
