package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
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
 * Job 47: the favourites page, opened by its route from the "mine" tab, lists the favourite news
 * the server answers, under its title bar and tabs, the rows on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AliBActivityTest {

    @Test
    public void favouriteNewsAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/USER/UserCollectionList").withInt("type", 1).withLong("userId", 8L).navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"id\":\"n1\",\"title\":\"Cup final\"},"
                + "{\"id\":\"n2\",\"title\":\"Derby\"}]}}")) {
            UserTestNet.pointAt(server);
            AliBActivity activity = Robolectric.buildActivity(AliBActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.user_collection_list);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(server.awaitRequest("-news/app/personal/favorites"));
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Screen.seen(root, "我的收藏") && Screen.seen(root, "头条") && Screen.seen(root, "Cup final"));
            Rect seen = new Rect();
            assertTrue(list.getChildAt(0).getGlobalVisibleRect(seen) && seen.height() > 100);
            // A row's 取消收藏 is seen, and a touch on it takes the row off the list.
            assertTrue(Screen.seen(list.getChildAt(0), "取消收藏"));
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
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"id\":\"n1\",\"title\":\"Cup final\","
                + "\"createdDate\":\"2024-03-01 10:00:00\"}]}}")) {
            UserTestNet.pointAt(server);
            AliBActivity activity = Robolectric.buildActivity(AliBActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView list = activity.findViewById(R.id.user_collection_list);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            // The date row is its date's height, and the favourite under it is seen high in the window.
            View header = list.getChildAt(0);
            assertTrue(Screen.seen(header, "2024-03-01 / 星期五") && header.getHeight() == header.findViewById(R.id.xQy).getHeight());
            int[] at = new int[2];
            Screen.text(list, "Cup final").getLocationInWindow(at);
            assertTrue(Screen.seen(list, "Cup final") && at[1] < 150);
        }
    }
}
