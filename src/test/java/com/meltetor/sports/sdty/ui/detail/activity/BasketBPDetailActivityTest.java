package com.meltetor.sports.sdty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 68: a football match opens the football detail screen the application names, which asks the
 * backend for the match and shows its teams.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketBPDetailActivityTest {

    @Test
    public void footballMatchOpensTheDetailScreenAndLoadsTheMatch() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}")
                .when("id=9001", "{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\"}}")) {
            TestDomain.pointAt(server.host());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RouterIntent.startMatchActivity(host, 9001, 1);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(BasketBPDetailActivity.class.getName(), intent.getComponent().getClassName());

            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class, intent).setup().get();
            assertEquals(9001, activity.getMatchId());
            assertTrue(server.awaitRequest("9001"));
            TextView hostName = activity.findViewById(R.id.f50);
            assertTrue(Waits.until(() -> "Reds".contentEquals(hostName.getText())));
            assertEquals("Blues", ((TextView) activity.findViewById(R.id.f55)).getText().toString());
        }
    }
}
