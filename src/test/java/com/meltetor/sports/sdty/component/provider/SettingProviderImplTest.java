/*
 * Each test points the app's network domain at a LocalServer holding one canned JSON answer, calls
 * SettingProviderImpl.applySetting with a sport id, then checks SpUtil keys whose suffix follows
 * the sport: sport 2 uses the _basket keys and sport 5 the _tenis keys. The server's recorded
 * requests show whether that sport was asked for at all.
 */
package com.meltetor.sports.sdty.component.provider;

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

/**
 * The /MATCH/setting provider fetches a sport's push items while its push is on and keeps
 * them in SP; with push off it asks nothing and keeps what is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingProviderImplTest {

    @Test
    public void serverItemsAreStoredWhilePushIsOn() throws Exception {
        try (LocalServer server = new LocalServer(
                "{\"code\":200,\"data\":[{\"type\":1,\"value\":0},{\"type\":3,\"value\":0}]}")) {
            TestDomain.pointAt(server.host());
            new SettingProviderImpl().applySetting(2);
            // The stored value is polled for because it appears only after the answer arrives; the
            // answer's item types 1 and 3 are expected stored joined as "1/3".
            assertTrue(Waits.until(() -> "1/3".equals(SpUtil.getString("b_attPushSwitchNum_basket", ""))));
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("sportId=2")));
        }
        // A default of true makes these checks fail if the key was never written.
        assertFalse(SpUtil.getBoolean("b_attPushStarting_basket", true));
        assertFalse(SpUtil.getBoolean("b_attPushFinish_basket", true));
    }

    @Test
    public void pushOffSendsNothing() throws Exception {
        SpUtil.putBoolean("t_attMatchPush_tenis", false);
        SpUtil.putBoolean("t_attPushFinish_tenis", false);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            new SettingProviderImpl().applySetting(5);
            // A request that never comes cannot be polled for, so a fixed pause gives any request
            // time to reach the server before the check.
            Thread.sleep(300);
            assertTrue(server.requests.stream().noneMatch(r -> r.contains("sportId=5")));
        }
        assertEquals("2/3", SpUtil.getString("t_attPushSwitchNum_tenis", ""));
        assertFalse(SpUtil.getBoolean("t_attPushFinish_tenis", true));
    }
}
