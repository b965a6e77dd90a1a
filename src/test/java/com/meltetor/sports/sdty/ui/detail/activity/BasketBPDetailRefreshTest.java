/*
 * The test loads a match, posts a match push on LiveEventBus to start the in-play refresh, then
 * advances the main looper's clock past the refresh interval and checks that a re-read reached the
 * header. The two routes answer the first load with Reds and the re-read with Reds FC, so Reds FC
 * on the header can only come from the re-read.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.im.entity.ScoreBean;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.DispatchMatchBean;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * While a match is in play the detail screen re-reads it every 30 seconds, and the fresh
 * match reaches the header through matchDetailLive.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketBPDetailRefreshTest {

    @Test
    public void aMatchInPlayIsReReadAndTheHeaderShowsTheFreshMatch() throws Exception {
        // Requests with matchId=9001 get Reds FC and those with id=9001 get Reds; the default body
        // answers any other request.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}")
                .when("matchId=9001", "{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"matchStatus\":2,\"hostTeamFullName\":\"Reds FC\",\"guestTeamFullName\":\"Blues\"}}")
                .when("id=9001", "{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"matchStatus\":2,\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\"}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent().putExtra("matchId", 9001).putExtra("sportId", 1);
            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class, intent).setup().get();
            TextView hostName = activity.findViewById(R.id.f50);
            // Waiting for Reds first makes sure the initial load is done before the push starts
            // the timer.
            assertTrue(Waits.until(() -> "Reds".contentEquals(hostName.getText())));

            // A push for the match in play starts the refresh timer.
            DispatchMatchBean push = new DispatchMatchBean();
            push.matchId = 9001;
            push.sportId = 1;
            push.matchStatus = 2;
            push.matchStatusCode = 2;
            push.timePlayed = 600;
            push.cornerKicks = new ScoreBean(0, 0, 600);
            // The push names the open match with status 2, the in-play case that starts the
            // refresh timer.
            LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).post(push);
            // Idling 31 seconds of main-looper time runs the timer's tick due 30 seconds after the
            // push, without any real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

            // The re-read is seen as a request carrying matchId=9001, which the first load did not
            // use.
            assertTrue(server.awaitRequest("matchId=9001"));
            assertTrue(Waits.until(() -> "Reds FC".contentEquals(hostName.getText())));
        }
    }
}
