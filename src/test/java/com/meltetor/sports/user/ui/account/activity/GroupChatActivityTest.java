/*
 * Robolectric tests for the message screens, each run against a canned HTTP server. Where a screen
 * needs a signed-in user, a test saves one through LoginManager. It then opens a LocalServer (one
 * fixed answer) or a RoutedServer (answers picked by request text), calls UserTestNet.pointAt, and
 * only then builds the activity. Network answers arrive asynchronously, so each test waits with
 * UserTestNet.idleUntil for a list to reach its count before asserting. The layout tests fix a
 * 320×470 dp window with native graphics, so views get real positions and heights, and
 * try-with-resources closes each server when its test ends.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The message groups page lists the groups of the signed-in user from the whole answer, and
 * a delete the server confirms takes the row away; a group's likes open as their own list; the messages
 * screen's reply and system tabs list their answers, its pages taking the room under the tabs; a group stands in
 * one compact row.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

    /**
     * Checks that the list holds both groups, that the title bar sits above the list, and that one
     * delete leaves a single row plus a toast.
     */
    @Test
    public void groupsShowAndAConfirmedDeleteRemovesOne() throws Exception {
        // Uid 3 is saved before the activity is built, so the groups screen finds a signed-in
        // user.
        UserInfo user = new UserInfo();
        user.setUid(3L);
        LoginManager.saveUserInfo(user);
        // A LocalServer has a single body, so the later delete call gets this same answer too; its
        // code 200 is what lets the row go.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":1,\"title\":\"Likes\"},{\"id\":2,\"title\":\"Replies\"}]}")) {
            UserTestNet.pointAt(server);
            GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.x0);
            // The server answers asynchronously, so the looper is idled until both rows are bound;
            // the assertEquals that follows repeats the check so a mismatch shows the real count.
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            // The title bar (its back button) keeps its room above the list, however long the list grows.
            int[] bar = new int[2];
            int[] rows = new int[2];
            activity.findViewById(R.id.hF).getLocationInWindow(bar);
            list.getLocationInWindow(rows);
            // The bar must have a real size and a top above the list's top; a bar of zero size
            // would pass the position check alone.
            assertTrue(Screen.sized(activity.findViewById(R.id.hF)) && bar[1] < rows[1]);
            // A group row's action reads 查看.
            assertTrue(Screen.seen(list.getChildAt(0), "查看"));

            // Called directly rather than through a row's control; the values 1 and 0 line up with
            // the first canned group's id and index.
            activity.deleteMessage(1, 0);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(1, list.getAdapter().getItemCount());
            // The latest toast must be the screen's string cp, shown after the server's answer.
            assertEquals(activity.getString(R.string.cp), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * MDetActivity.start runs from a plain host so the test can capture the Intent it builds and
     * launch MDetActivity with those extras.
     */
    @Test
    public void likesOfAGroupAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MDetActivity.start(host, "Likes", 2, 3L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Until another route is added, every request gets the two-row likes answer.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"type\":2,\"title\":\"Ann liked\"},{\"type\":2,\"title\":\"Bob liked\"}]}")) {
            UserTestNet.pointAt(server);
            MDetActivity activity = Robolectric.buildActivity(MDetActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.list_message);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            // A pull down on the list refreshes it.
            server.when("", "{\"code\":200,\"data\":[{\"type\":2,\"title\":\"Ann liked\"},{\"type\":2,\"title\":\"Bob liked\"},{\"type\":2,\"title\":\"Cy liked\"}]}");
            Screen.pullDown(list);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 3);
            assertEquals(3, list.getAdapter().getItemCount());
        }
    }

    /**
     * The reply tab pages through records while the system tab takes a plain list, so both routes
     * are needed.
     */
    @Test
    public void messageTabsListRepliesAndSystemMessages() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(3L);
        LoginManager.saveUserInfo(user);
        // Requests containing "pageNum=" get the paged form (records plus total); every other
        // request gets the two system entries.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"id\":\"s1\",\"title\":\"Notice\"},{\"id\":\"s2\",\"title\":\"Update\"}]}")
                .when("pageNum=", "{\"code\":200,\"data\":{\"records\":[{\"id\":\"m1\",\"userId\":\"5\",\"nickName\":\"Ann\","
                + "\"createTime\":\"2024-01-02 10:00:00\"},{\"id\":\"m2\",\"userId\":\"6\",\"nickName\":\"Bob\",\"createTime\":\"2024-01-02 11:00:00\"}],\"total\":2}}")) {
            UserTestNet.pointAt(server);
            ShortVideoFeedActivity activity = Robolectric.buildActivity(ShortVideoFeedActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // The reply list is found by type inside the view of the pager's first page fragment.
            RecyclerView replies = Screen.find(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView(), RecyclerView.class);
            UserTestNet.idleUntil(() -> replies.getAdapter().getItemCount() == 2);
            assertEquals(2, replies.getAdapter().getItemCount());
            // A tap on a reply opens the post it answers.
            replies.getLayoutManager().findViewByPosition(0).findViewById(R.id.xJh).performClick();
            // The started activity carries the tapped record's id "m1" under NEWS_ID, so row 0
            // maps to the first record.
            assertEquals("m1", shadowOf(activity).getNextStartedActivity().getStringExtra("NEWS_ID"));

            // Selecting page 2, the system tab, makes the pager create and lay out that fragment
            // before its list is looked up.
            pager.setCurrentItem(2);
            RecyclerView system = Screen.find(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView(), RecyclerView.class);
            UserTestNet.idleUntil(() -> system.getAdapter().getItemCount() == 2);
            assertEquals(2, system.getAdapter().getItemCount());
        }
    }

    /**
     * At Robolectric's default density one dp is one pixel, so the 470 dp window is 470 px high,
     * the figure asserted below.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messagePagesFillTheWindowBelowTheTabs() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(3L);
        LoginManager.saveUserInfo(user);
        // Builds six records m1…m6 titled "Post 1"…"Post 6", with a comma before each one but the
        // first, so that more rows exist than the top of the window can show.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":\"m").append(i).append("\",\"userId\":\"5\",\"nickName\":\"Ann").append(i)
                    .append("\",\"replyMe\":\"nice\",\"title\":\"Post ").append(i).append("\",\"createTime\":\"2024-01-02 10:00:00\"}");
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("pageNum=", "{\"code\":200,\"data\":{\"records\":[" + rows + "],\"total\":6}}")) {
            UserTestNet.pointAt(server);
            ShortVideoFeedActivity activity = Robolectric.buildActivity(ShortVideoFeedActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // Passing false moves to page 1 without animation, so its layout is final when the
            // list is read.
            pager.setCurrentItem(1, false);
            RecyclerView replies = Screen.find(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView(), RecyclerView.class);
            // All six rows must be bound before any visibility check.
            UserTestNet.idleUntil(() -> replies.getAdapter().getItemCount() == 6);
            // The pager reaches the window's foot (it stood 200 px high, 204 px blank under it), so the fifth reply is seen.
            assertTrue(Waits.until(() -> Screen.seen(replies, "Post 5")));
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            // Top plus height gives the pager's bottom edge; it must equal 470, the window's foot.
            assertEquals(470, at[1] + pager.getHeight());
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupStandsInOneCompactRow() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(3L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":1,\"title\":\"Likes\",\"content\":\"Ann liked you\",\"type\":2},"
                + "{\"id\":2,\"title\":\"Replies\",\"content\":\"Bob replied\",\"type\":1}]}")) {
            UserTestNet.pointAt(server);
            GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.x0);
            // Waits on laid-out children, not the adapter count, because the row height read below
            // needs a measured view.
            UserTestNet.idleUntil(() -> list.getChildCount() == 2);
            View row = list.getChildAt(0);
            // Icon, title, content and its 查看 in one row (every view stood on its own full-width line, 117 px).
            assertTrue(Screen.seen(row, "Likes") && Screen.seen(row, "Ann liked you") && Screen.seen(row, "查看"));
            // The failure message carries the measured height; 60 px is the ceiling for a single
            // compact row.
            assertTrue(row.getHeight() + " px", row.getHeight() <= 60);
        }
    }

    /** A system-message group's day heads its group, above the first row's icon (it stood between icon and text). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSystemMessagesDayStandsAboveItsGroup() throws Exception {
        // A bare host activity gives start something to launch from; its started intent is
        // captured below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MDetActivity.start(host, "System", 1, 3L);
        // Two type-1 entries with different differText values, so the second row has its own day
        // heading to measure.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"type\":1,\"content\":\"Report handled\",\"differText\":\"今天\"},"
                + "{\"type\":1,\"content\":\"From yesterday\",\"differText\":\"昨天\"}]}")) {
            UserTestNet.pointAt(server);
            MDetActivity activity = Robolectric.buildActivity(MDetActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView list = activity.findViewById(R.id.list_message);
            // Waiting for the second entry's text makes sure row 1 is laid out before it is
            // measured.
            UserTestNet.idleUntil(() -> Screen.seen(list, "From yesterday"));
            View row = list.getChildAt(1);
            int[] day = new int[2], icon = new int[2];
            Screen.text(row, "昨天").getLocationInWindow(day);
            row.findViewById(R.id.f1w).getLocationInWindow(icon);
            // The day text's bottom (top plus height) must not pass the icon's top, so the heading
            // lies wholly above the icon.
            assertTrue(Screen.seen(row, "昨天") && day[1] + Screen.text(row, "昨天").getHeight() <= icon[1]);
        }
    }

    /** A refresh whose answer fails to parse takes the old rows away under its message (they stayed). */
    @Test
    public void aRefreshThatFailsToParseLeavesNoOldRows() throws Exception {
        // Both requests need a signed-in user, so uid 3 is saved first.
        UserInfo user = new UserInfo();
        user.setUid(3L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"id\":1,\"title\":\"Likes\"},{\"id\":2,\"title\":\"Replies\"}]}")) {
            UserTestNet.pointAt(server);
            GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.x0);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            // "data" is now an object where the list expects an array, so the refreshed answer
            // cannot be read as groups.
            server.when("", "{\"code\":200,\"data\":{\"id\":1}}");
            Screen.pullDown(list);
            // The count must fall to zero; waiting for it makes the test fail if the two old rows
            // stay.
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 0);
            assertEquals(0, list.getAdapter().getItemCount());
            // View hM must show string pw, the message the screen gives when an answer cannot be
            // read.
            assertTrue(Screen.seen(activity.findViewById(R.id.hM), activity.getString(R.string.pw)));
        }
    }
}
