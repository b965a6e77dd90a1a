package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports.baselib.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wallet's recharge tab lists only the recharge channels opened for the Android client,
 * with the amounts of the first one: the amounts list
 * lies inside the tab, its rows laid out; the chosen channel's name and an amount's price read on their tiles,
 * chosen or not.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Test
    public void androidChannelsAndTheirAmountsAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(host, 42L, 10.0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"channelId\":\"WX_APP\",\"showName\":\"WeChat\",\"openClient\":\"1,2\","
                + "\"moneyList\":\"10,50\"},{\"channelId\":\"KJ_H5\",\"openClient\":\"2\"}]}")) {
            UserTestNet.pointAt(server);
            CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
            RecyclerView channels = activity.findViewById(R.id.sUb);
            RecyclerView amounts = activity.findViewById(R.id.sUs);
            UserTestNet.idleUntil(() -> amounts.getAdapter().getItemCount() == 2);
            assertEquals(1, channels.getAdapter().getItemCount());
            assertEquals(2, amounts.getAdapter().getItemCount());
            View row = amounts.getChildAt(0);
            Rect seen = new Rect();
            assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(seen) && amounts.getGlobalVisibleRect(seen) && seen.height() == amounts.getHeight());
            assertTrue(activity.findViewById(R.id.xTw).getHeight() > 0 && activity.findViewById(R.id.xTt).getHeight() > 0);
            assertTrue(Screen.seen(activity.getWindow().getDecorView(), "支付") && Screen.seen(activity.getWindow().getDecorView(), "兑换"));
            // The channel tile's ground (z5x) lies behind its name.
            Rect tile = new Rect(), name = new Rect();
            channels.getChildAt(0).findViewById(R.id.z5x).getGlobalVisibleRect(tile);
            channels.getChildAt(0).findViewById(R.id.sVo).getGlobalVisibleRect(name);
            assertTrue(name.height() > 0 && tile.contains(name));
            // The agreement link reads its word, and a touch on it opens the agreement's page.
            Screen.tap(activity.findViewById(R.id.sU2));
            assertTrue(Screen.seen(activity.getWindow().getDecorView(), "充值服务协议"));
            assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void channelNameAndPricesReadOnTheirTiles() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(host, 42L, 10.0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"channelId\":\"WX_APP\",\"showName\":\"WeChat\",\"openClient\":\"1,2\","
                + "\"moneyList\":\"10,50\"}]}")) {
            UserTestNet.pointAt(server);
            CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
            RecyclerView amounts = activity.findViewById(R.id.sUs);
            UserTestNet.idleUntil(() -> amounts.getChildCount() == 2);
            View root = activity.getWindow().getDecorView();
            // The chosen channel's name #67B6FF (was 1.94 on its tile o5y) and a price #9BA7BD (was 2.15 on oi8).
            assertTrue(Screen.reads(root, Screen.text(root, "WeChat")));
            assertTrue(Screen.reads(root, Screen.text(root, "￥10")));
            // A tapped amount is chosen: its figure and price turn #67B6FF.
            Screen.tap(amounts.getChildAt(0));
            assertTrue(Screen.reads(root, Screen.text(root, "10")));
            assertTrue(Screen.reads(root, Screen.text(root, "￥10")));
        }
    }
}
