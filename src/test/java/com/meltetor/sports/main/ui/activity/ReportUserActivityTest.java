package com.meltetor.sports.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.fragment.AnchorInfoNewFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.data.LiveVideoParams;
import com.meltetor.sports1.app.SportsApplication;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The video screen plays the video of the params it was started with, shows the anchor info and asks for the room advertising. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserActivityTest {

    @Test
    @Config(application = SportsApplication.class) // ARouter opens the anchor info's pages
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playsTheVideoAndShowsTheAnchorInfo() throws Exception {
        try (LocalServer server = new RoutedServer("{\"code\":200,\"data\":null}")
                .when("?anchorId=a77 ", "{\"code\":200,\"data\":[{\"matchId\":\"1\",\"status\":\"4\",\"hostTeamName\":\"Reds\"}]}")) {
            TestDomain.pointAt(server.host());
            LiveVideoParams params = new LiveVideoParams();
            params.setAnchorId("a77");
            params.setUserId("u77");
            params.setPlayUrl("//video.invalid/v77.mp4");
            // As the program starts it from a list screen: ReportUserActivity.start puts the params under "params".
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ReportUserActivity.start(caller, params);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            ReportUserActivity activity = Robolectric.buildActivity(ReportUserActivity.class, intent).setup().get();
            DKVideoView video = activity.findViewById(R.id.oIb);

            // The scheme-less address is completed (plain http in the dev environment) and played muted.
            assertEquals("http://video.invalid/v77.mp4", video.getmUrl());
            assertTrue(video.isMute());
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fI) instanceof AnchorInfoNewFragment);
            // The video shows without an advertisement, and the anchor info's tab strip and pages have room under it.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(video.getHeight() > 0 && video.isShown());
            assertTrue(activity.findViewById(R.id.tab_layout).getHeight() > 0 && activity.findViewById(R.id.view_pager).getHeight() > 0);
            // Its reservations page shows a whole compact row under the date at the list's top, nothing over them.
            View pages = activity.findViewById(R.id.view_pager);
            assertTrue(Waits.until(() -> Screen.seen(pages, "Reds")));
            View row = (View) Screen.text(pages, "Reds").getParent();
            assertTrue(row.getBottom() <= ((View) row.getParent()).getHeight() && !pages.findViewById(R.id.z5).isShown());
            // The room advertising (AdvertisingVM, position 4) is asked for at the local base URL.
            assertTrue(server.awaitRequest("position=4"));
        }
    }

    @Test
    @Config(application = SportsApplication.class)
    public void playsAnRtmpStreamAsGiven() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":null}")) {
            TestDomain.pointAt(server.host());
            LiveVideoParams params = new LiveVideoParams();
            params.setAnchorId("a78");
            params.setPlayUrl("rtmp://video.invalid/live/78");
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ReportUserActivity.start(caller, params);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            ReportUserActivity activity = Robolectric.buildActivity(ReportUserActivity.class, intent).setup().get();
            DKVideoView video = activity.findViewById(R.id.oIb);
            assertEquals("rtmp://video.invalid/live/78", video.getmUrl());
        }
    }
}
