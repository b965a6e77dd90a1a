/*
 * Checks an anchor's room from two sides: LiveOfflineVM's next-match request and the
 * MobileLiveInfoFragment info panel. The view-model test serves a refusal and reads the first
 * value published on nextNotice, which must be a failure with code -1 while the request still
 * names the room. The fragment test builds LiveRoomParams, shows the fragment through LiveHost,
 * reads the anchor name at once and waits for the heat from the server to reach its text view.
 */
package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.fragment.MobileLiveInfoFragment;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The room info panel shows the anchor and its heat; an offline room asks for the anchor's next match, any failure leaves the panel with code -1. */
@RunWith(RobolectricTestRunner.class)
public class LiveOfflineVMTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own view model.
     */
    private final LiveOfflineVM vm = new LiveOfflineVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theNextMatchIsAskedForTheRoom() throws Exception {
        // The server says 500, yet the test expects code -1, so the published failure does not
        // carry the server's code.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadNextNotice("r3");
            // Waits for nextNotice to publish a value and returns it.
            LiveDataResult<?> result = Waits.forValue(vm.nextNotice);
            // The request must carry the room id given to loadNextNotice.
            assertTrue(server.awaitRequest("roomId=r3"));
            assertFalse(result.isSuccess());
            assertEquals(-1, result.getCode());
        }
    }

    @Test
    public void theRoomInfoPanelShowsTheAnchorAndItsHeat() throws Exception {
        LiveRoomParams params = new LiveRoomParams();
        // The name is shown straight from the params, while the record id is what the heat request
        // sends as anchorId.
        params.setAnchorName("Nine");
        params.setRoomRecordId("rr9");
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"anchorHot\":\"1234\",\"value\":\"Welcome\"}}")) {
            TestDomain.pointAt(server.host());
            MobileLiveInfoFragment fragment = MobileLiveInfoFragment.newInstance(params);
            LiveHost.show(fragment);
            TextView heat = fragment.getView().findViewById(R.id.l94);
            // q4 is read at once because the name needs no answer; the heat in l94 needs the
            // server's answer and is polled for.
            assertEquals("Nine", ((TextView) fragment.getView().findViewById(R.id.q4)).getText().toString());
            assertTrue(Waits.until(() -> "1234".contentEquals(heat.getText())));
            assertTrue(server.awaitRequest("anchorId=rr9"));
        }
    }
}
