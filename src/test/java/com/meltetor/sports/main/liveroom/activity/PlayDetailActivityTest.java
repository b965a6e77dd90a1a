package com.meltetor.sports.main.liveroom.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.fragment.LiveOfflineFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the live room LiveLauncher opens asks for the anchor's room and lays its panels out from the answer. */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailActivityTest {

    static final String ROOM = "{\"code\":200,\"data\":{\"anchorId\":\"9\",\"chatId\":\"c9\",\"roomId\":\"r9\",\"roomRecordId\":\"1\","
            + "\"matchId\":\"0\",\"sportId\":\"1\",\"liveTitle\":\"Room Nine\",\"hotCount\":\"12\","
            + "\"anchorDetail\":{\"userId\":\"u9\",\"nickname\":\"Anchor Nine\",\"fans\":\"3\",\"fansType\":\"0\",\"roomId\":\"r9\"}}}";

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theRoomDetailFillsThePanels() throws Exception {
        try (LocalServer server = new LocalServer(ROOM)) {
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            LiveLauncher.startLive(caller, new LiveParams("9"));
            Intent intent = shadowOf(caller).getNextStartedActivity();
            PlayDetailActivity activity = (PlayDetailActivity) Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            assertTrue(server.awaitRequest("anchorId=9"));
            assertTrue(Waits.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.o0j) instanceof LiveOfflineFragment));
        }
    }
}
