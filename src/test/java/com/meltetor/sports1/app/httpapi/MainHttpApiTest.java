/*
 * Tests MainHttpApi.getFlowConfig against a local server set as the domain. A success answer must
 * be written into SpUtil keys, and a code 500 answer must leave stored values untouched. Both
 * tests first wait for the server to see a GET, so the values are read only after the request went
 * out.
 */
package com.meltetor.sports1.app.httpapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flow config the main screen asks for at start: sent to the cached domain, kept in SP. */
@RunWith(RobolectricTestRunner.class)
public class MainHttpApiTest {

    @Test
    public void flowConfigReachesTheDomainAndIsStored() throws Exception {
        String body = "{\"code\":200,\"data\":{\"clientLiveSourceBandwidthReportOpen\":true,"
                + "\"clientLiveSourceBandwidthReportNaturalMinutes\":5,\"anchorFansCountShow\":1}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            new MainHttpApi().getFlowConfig();
            // Minutes are kept as milliseconds; the fans flag is stored last.
            assertTrue(Waits.until(() -> SpUtil.getBoolean("anchor_fans_count_show", false)));
            assertTrue(server.awaitRequest("GET "));
            // Five natural minutes become 5 × 60 × 1000 = 300000 ms.
            assertEquals(300000, SpUtil.getInt("flow_config_up_Intervals", 0));
            assertTrue(SpUtil.getBoolean("flow_config_switch", false));
        }
    }

    @Test
    public void failedFlowConfigKeepsTheStoredValues() throws Exception {
        // A known value is stored first so that untouched can be told apart from overwritten.
        SpUtil.putInt("flow_config_up_Intervals", 60000);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            new MainHttpApi().getFlowConfig();
            assertTrue(server.awaitRequest("GET"));
            // A failure gives no signal to wait on, so a short sleep lets the answer be handled
            // before checking that nothing changed.
            Thread.sleep(300);
            assertEquals(60000, SpUtil.getInt("flow_config_up_Intervals", 0));
            // The switch must still read the default false after the failed answer.
            assertFalse(SpUtil.getBoolean("flow_config_switch", false));
        }
    }
}
