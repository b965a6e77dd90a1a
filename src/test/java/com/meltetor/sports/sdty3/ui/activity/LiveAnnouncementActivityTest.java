package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.base.manager.PCLiveAnimationFragment;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 115: the e-sports match detail (LOL page) asks the server for the match it was opened with, shows its teams
 * and puts the match animation in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnnouncementActivityTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void matchInfoShowsTheTeamsAndTheAnimation() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":\"78\",\"hostName\":\"Red\","
                + "\"awayName\":\"Blue\",\"leagueName\":\"League\"}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAnnouncementActivity.class);
            intent.putExtra("matchId", "78");
            LiveAnnouncementActivity activity = Robolectric.buildActivity(LiveAnnouncementActivity.class, intent).setup().get();
            TextView host = activity.findViewById(R.id.zP);
            assertTrue(Waits.until(() -> "Red".contentEquals(host.getText())));
            assertEquals("Blue", ((TextView) activity.findViewById(R.id.zPq)).getText().toString());
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.hQf) instanceof PCLiveAnimationFragment);
        }
    }

    @Test
    public void theOpenedMatchIsAskedFromTheServer() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"gone\"}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAnnouncementActivity.class);
            intent.putExtra("matchId", "77");
            Robolectric.buildActivity(LiveAnnouncementActivity.class, intent).setup();
            assertTrue(server.awaitRequest("matchId=77"));
        }
    }
}
