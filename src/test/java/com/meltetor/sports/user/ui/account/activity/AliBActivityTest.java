/*
 * Opens the favourites activity through its router path with type 1 and a user id. The intent the
 * router started from a host activity is then built into the real activity, with the cached domain
 * pointed at a local server. The first test checks the listed news, the favourites request path,
 * the page texts, that the first row is fully visible, and that a cancel takes a row off. The
 * second test uses a routed server with separate answers for news, posts and videos. It checks the
 * date header and the first favourite's position, then visits each of the three tabs and checks
 * that its last row lies within the window.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The favourites page, opened by its route from the "mine" tab, lists the favourite news
 * the server answers, under its title bar and tabs, the rows on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AliBActivityTest {

    @Test
    public void favouriteNewsAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras go through the router, so the intent read next carries them as the activity
        // will receive them.
        ARouter.getInstance().build("/USER/UserCollectionList").withInt("type", 1).withLong("userId", 8L).navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"id\":\"n1\",\"title\":\"Cup final\"},"
                + "{\"id\":\"n2\",\"title\":\"Derby\"}]}}")) {
            UserTestNet.pointAt(server);
            AliBActivity activity = Robolectric.buildActivity(AliBActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.user_collection_list);
            // The answer's two list entries give two rows.
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            // Confirms the rows came from the favourites endpoint and not from some other request
            // answered with the same body.
            assertTrue(server.awaitRequest("-news/app/personal/favorites"));
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Screen.seen(root, "我的收藏") && Screen.seen(root, "头条") && Screen.seen(root, "Cup final"));
            Rect seen = new Rect();
            // getGlobalVisibleRect is true if any part shows; the visible height equalling the
            // full height means the row is not clipped.
            assertTrue(list.getChildAt(0).getGlobalVisibleRect(seen) && seen.height() == list.getChildAt(0).getHeight());
            // A row's 取消收藏 is seen, and a touch on it takes the row off the list.
            assertTrue(Screen.seen(list.getChildAt(0), "取消收藏"));
            // Tapping the row's xQv view removes that favourite, leaving one item.
            Screen.tap(list.getChildAt(0).findViewById(R.id.xQv));
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void dateHeaderHoldsTheDateAlone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/USER/UserCollectionList").withInt("type", 1).withLong("userId", 8L).navigation(host);
        // A post template: replacing each # with 1 or 2 yields two posts with distinct ids,
        // contents and months.
        String post = "{\"id\":\"p#\",\"content\":\"Post #\",\"createdDate\":\"2024-0#-01 10:00:00\"}";
        // The default body answers any request matching no rule, which includes the news tab's
        // load; requests containing the two patterns get the post and video lists.
        try (LocalServer server = new RoutedServer("{\"code\":200,\"data\":{\"list\":[{\"id\":\"n1\",\"title\":\"Cup final\","
                + "\"createdDate\":\"2024-03-01 10:00:00\"},{\"id\":\"n2\",\"title\":\"Derby\",\"createdDate\":\"2024-02-01 10:00:00\"}]}}")
                .when("space/favorites", "{\"code\":200,\"data\":{\"list\":[" + post.replace("#", "1") + "," + post.replace("#", "2") + "]}}")
                .when("video/personal", "{\"code\":200,\"data\":{\"list\":[{\"id\":\"v1\",\"title\":\"Clip\"}]}}")) {
            UserTestNet.pointAt(server);
            AliBActivity activity = Robolectric.buildActivity(AliBActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView list = activity.findViewById(R.id.user_collection_list);
            // Two news favourites with different dates yield four items, so the list holds rows
            // beyond the favourites; the first of these is the date header checked next.
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 4);
            // The date row is its date's height, and the favourite under it is seen high in the window.
            View header = list.getChildAt(0);
            // The header's height equalling its date view's height means the header holds nothing
            // taller than the date.
            assertTrue(Screen.seen(header, "2024-03-01 / 星期五") && header.getHeight() == header.findViewById(R.id.xQy).getHeight());
            int[] at = new int[2];
            Screen.text(list, "Cup final").getLocationInWindow(at);
            // 150 pixels is this test's bound for the favourite sitting high in the window.
            assertTrue(Screen.seen(list, "Cup final") && at[1] < 150);
            // The rows of each tab hold what they show (they too copied a news row's 16 views, 287 px with a play icon):
            // each tab's last favourite lies whole in the window.
            ViewPager pager = activity.findViewById(R.id.x91);
            for (int tab = 0; tab < 3; tab++) { // 头条, 贴子, 微视频
                // Passing false switches pages without the slide animation, so the page's views
                // are placed at once.
                pager.setCurrentItem(tab, false);
                RecyclerView rows = ((BaseFragmentStateAdapter) pager.getAdapter()).getItem(tab).getView()
                        .findViewById(R.id.user_collection_list);
                UserTestNet.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
                // findViewByPosition gives null when the last row is not laid out, which the null
                // check in the assertion catches.
                View last = rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1);
                assertTrue(last != null && Screen.sized(last));
                last.getLocationInWindow(at);
                // The row's bottom in window coordinates must not pass the decor view's height.
                assertTrue(at[1] + last.getHeight() <= activity.getWindow().getDecorView().getHeight());
            }
        }
    }
}
