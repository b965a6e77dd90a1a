package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 115: the e-sports match detail (LOL page) asks the server for the match it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnnouncementActivityTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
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
