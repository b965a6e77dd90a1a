/*
 * Checks WdConsumerPurseVM's withdrawal path. withdraw is called with fixed arguments, and the
 * local server answers code 200 with a leftAmount. The first result on withdrawResult must carry
 * that amount unchanged, as the string 88.00.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.WdData;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A withdrawal is posted to the server and the amount left reaches the form.
 */
@RunWith(RobolectricTestRunner.class)
public class WdConsumerPurseVMTest {

    private final WdConsumerPurseVM vm = new WdConsumerPurseVM(RuntimeEnvironment.getApplication());
    /**
     * Holds every posted result in order; only the first is inspected.
     */
    private final List<LiveDataResult<WdData>> results = new ArrayList<>();

    @Test
    public void withdrawalAnswerReachesTheForm() throws Exception {
        vm.withdrawResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"leftAmount\":\"88.00\"}}")) {
            UserTestNet.pointAt(server);
            vm.withdraw(1, "hash", "1000", "acc", "name");
            UserTestNet.idleUntil(() -> !results.isEmpty());
            // Confirms the call went out to the server as a POST, not only that some result was
            // posted.
            assertTrue(server.awaitRequest("POST /"));
        }
        assertEquals("88.00", results.get(0).getData().getLeftAmount());
    }
}
