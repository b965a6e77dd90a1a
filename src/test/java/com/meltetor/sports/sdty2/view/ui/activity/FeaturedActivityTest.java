/*
 * Opens FeaturedActivity twice. The first run uses a server answering with a two-item list and
 * checks the rows and where the list sits under the title bar. The second run targets a server
 * that is already closed and checks the error page and an empty adapter. Both runs poll with
 * Waits.until until the rows or the error state appear.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My subscriptions come from the cached domain and are listed; when they can't be fetched
 * the list stays empty and the error page says so; the title bar heads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturedActivityTest {

    @Test
    public void subscriptionsAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"userId\":\"1\",\"nickname\":\"Expert A\"},"
                + "{\"userId\":\"2\",\"nickname\":\"Expert B\"}]}}")) {
            TestDomain.pointAt(server.host());
            FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
            View list = activity.findViewById(R.id.eYb);
            assertTrue(Waits.until(() -> Screen.shows(list, "Expert A") && Screen.shows(list, "Expert B")));
            // the title bar stood under the list and a stray 关注 over it
            int[] bar = new int[2], top = new int[2];
            activity.findViewById(R.id.hF).getLocationInWindow(bar);
            list.getLocationInWindow(top);
            // The list's top must equal the title bar's top plus its height, so the list starts
            // directly below the bar with no gap and no overlap.
            assertEquals(bar[1] + activity.findViewById(R.id.hF).getHeight(), top[1]);
        }
    }

    @Test
    public void unreachableServerShowsTheErrorPage() throws Exception {
        String closed;
        // Opening a server and closing it at once yields a host that no longer answers, so the
        // fetch fails to connect instead of receiving an error body.
        try (LocalServer server = new LocalServer("{}")) {
            closed = server.host();
        }
        TestDomain.pointAt(closed);
        FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        PlaceholderView page = activity.findViewById(R.id.hM);
        assertTrue(Waits.until(page::isErrorShown));
        // The message is compared with the app's string resource, not with literal text.
        assertEquals(activity.getString(R.string.gu), page.getMessageText().toString());
        // The adapter is cast to reach its data list, and the list holding zero items proves the
        // failed fetch added no rows.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.eYb)).getAdapter()).getData().size());
    }
}
