/*
 * Checks that CommonMatchVM.vote posts its match id and side to the match index endpoint of the
 * cached domain and that the reply's value reaches gameIndex.
 */
package com.meltetor.sports.common.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A vote for a side of a match sends the side to the match index, whose answer reaches gameIndex. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class CommonMatchVMTest {

    @Test
    public void aVoteSendsTheSideToTheMatchIndex() throws Exception {
        // An OAID stored before the request is made.
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"ok\"}")) {
            TestDomain.pointAt(server.host());
            CommonMatchVM vm = new CommonMatchVM(RuntimeEnvironment.getApplication());
            vm.vote("5", 2);
            // Waits for gameIndex to hold a value; 2 is the side passed to vote.
            assertEquals(Integer.valueOf(2), Waits.forValue(vm.gameIndex).getData());
            String sent = server.awaitText("/data/api/v1/match/index");
            assertNotNull(sent);
            // The match id goes in the JSON as the string "5", and the side as the bare number 2.
            assertTrue(sent.contains("\"matchId\":\"5\"") && sent.contains("\"type\":2"));
        }
    }
}
