/*
 * Drives the activity centre against a LocalServer built with a canned answer body. Each test
 * points the app's network at that server, builds ReactionPanelActivity, and waits until the list
 * adapter holds the two answered banners. The first test then checks the request and the banner's
 * layout. The second taps two banners and compares the address handed to WebActivity for a link
 * outside the stored H5 domain with one inside it.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity centre lists the activity banners the server answers for its position; a banner takes the
 * row's width and, before its image loads, shows as a plain block.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactionPanelActivityTest {

    @Test
    public void activityBannersAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"title\":\"Cup\"},{\"title\":\"Quiz\"}]}")) {
            UserTestNet.pointAt(server);
            ReactionPanelActivity activity = Robolectric.buildActivity(ReactionPanelActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.xW1);
            // Loading is asynchronous, so the test idles until the adapter holds both entries;
            // asserting straight after setup would see an empty list.
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            // The sent query has to carry position=16 exactly as written here.
            assertTrue(server.awaitRequest("position=16"));
            View banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.x5m);
            assertTrue(Screen.sized(banner) && banner.getBackground() != null);
            // A banner as wide as the RecyclerView and at least 100 px tall fills its row and
            // keeps a visible block before any image is drawn.
            assertEquals(list.getWidth(), banner.getWidth());
            assertTrue(banner.getHeight() >= 100);
        }
    }

    @Test
    public void bannerOfAnotherSiteGetsNoSessionTokenWhileTheAppsOwnPageDoes() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"title\":\"Cup\",\"link\":\"https://partner.example/cup\"},"
                + "{\"title\":\"Gift\",\"link\":\"https://h5.example/gift\"}]}")) {
            UserTestNet.pointAt(server);
            // The stored static domain and the token set on the next line decide the outcome: the
            // second link starts with this domain and the first does not.
            SpUtil.putString("KEY_H5_STATIC_DOMAIN", "https://h5.example");
            LoginManager.setToken("session-1");
            ReactionPanelActivity activity = Robolectric.buildActivity(ReactionPanelActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.xW1);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            // getNextStartedActivity removes the intent from Robolectric's record, so each click
            // is followed by exactly one read, in click order.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            String url = shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.KEY_WEB_URL);
            assertTrue(url.startsWith("https://partner.example/cup"));
            assertFalse(url.contains("session-1"));
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.KEY_WEB_URL).contains("token=session-1"));
        }
    }
}
