package com.meltetor.sports.sdty.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 83: a player's detail asks for the player's info; an answer without data is shown as an
 * error (code -1), never as an empty player.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketBallPlayerDetailVMTest {

    @Test
    public void playerInfoIsAskedForAndAnEmptyAnswerIsAnError() throws Exception {
        BasketBallPlayerDetailVM vm = new BasketBallPlayerDetailVM(RuntimeEnvironment.getApplication());
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            vm.loadPlayerInfo("23", true);
            assertTrue(Waits.until(() -> vm.playerInfo.getValue() != null));
            assertTrue(server.requests.get(0).contains("23"));
        }
        assertTrue(vm.playerInfo.getValue().isSuccess());

        BasketBallPlayerDetailVM empty = new BasketBallPlayerDetailVM(RuntimeEnvironment.getApplication());
        try (LocalServer server = new LocalServer("{\"code\":200}")) {
            TestDomain.pointAt(server.host());
            empty.loadPlayerInfo("23", true);
            assertTrue(Waits.until(() -> empty.playerInfo.getValue() != null));
        }
        assertFalse(empty.playerInfo.getValue().isSuccess());
        assertEquals(-1, empty.playerInfo.getValue().getCode());
    }
}
