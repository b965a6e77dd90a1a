package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.base.manager.PCLiveAnimationFragment;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The e-sports match detail (LOL page) asks the server for the match it was opened with and
 * shows a refusal's message; when the match arrives, its pages are set up with the animation above
 * them, and its teams, tabs and pages have room on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnnouncementActivityTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    private static LiveAnnouncementActivity open(String matchId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAnnouncementActivity.class);
        intent.putExtra("matchId", matchId);
        return Robolectric.buildActivity(LiveAnnouncementActivity.class, intent).setup().get();
    }

    @Test
    public void theOpenedMatchIsAskedForAndItsRefusalShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"gone\"}")) {
            TestDomain.pointAt(server.host());
            LiveAnnouncementActivity activity = open("77");
            assertTrue(server.awaitRequest("matchId=77"));
            assertTrue(Waits.until(() -> Screen.shows(activity.findViewById(android.R.id.content), "gone")));
        }
    }

    @Test
    public void arrivedMatchGetsItsAnimation() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":78,\"status\":1,"
                + "\"hostName\":\"Red\",\"awayName\":\"Blue\"}}")) {
            TestDomain.pointAt(server.host());
            LiveAnnouncementActivity activity = open("78");
            assertTrue(Waits.until(() -> {
                Fragment animation = activity.getSupportFragmentManager().findFragmentById(R.id.hQf);
                return animation instanceof PCLiveAnimationFragment;
            }));
            // A phone-size screen: the header and tabs leave the pages room.
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "Red") && Screen.seen(root, "Blue")));
            assertTrue(Screen.sized(activity.findViewById(R.id.h9f)) && activity.findViewById(R.id.hQn).getHeight() > 100);
            // The … button has room, so a finger can open the more menu.
            assertTrue(Screen.sized(activity.findViewById(R.id.hX)));
        }
    }

    /** A going match adds the score header; answered before its first score, it shows no "null" for it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the header's real pixels
    public void aGoingMatchShowsItsScoreHeader() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":79,\"status\":2,"
                + "\"hostName\":\"Red\",\"awayName\":\"Blue\"}}")) {
            TestDomain.pointAt(server.host());
            LiveAnnouncementActivity activity = open("79");
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, " - ")));
            // the live header's names and score (MatchExtHeaderLayout) were white on the page's #FAFAFA (1.04)
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), Screen.text(root, " - ")));
        }
    }
}
