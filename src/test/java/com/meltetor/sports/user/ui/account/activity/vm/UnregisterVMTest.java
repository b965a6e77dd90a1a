/*
 * Checks UnregisterVM's failure path. Results posted to unregisterResult are collected into a
 * list, and the local server answers with code 600 and no msg. After unregister, the test waits
 * for the first result and confirms that a POST arrived. It then expects that result to be
 * unsuccessful and to carry the text of the string resource.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A refused account deletion without a message shows the generic failure text.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisterVMTest {

    private final UnregisterVM vm = new UnregisterVM(RuntimeEnvironment.getApplication());

    @Test
    public void refusedDeletionShowsTheFallbackText() throws Exception {
        List<LiveDataResult<String>> results = new ArrayList<>();
        // observeForever keeps the observer active without a lifecycle owner, so each posted
        // result is appended in posting order.
        vm.unregisterResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":600}")) {
            UserTestNet.pointAt(server);
            vm.unregister("123456");
            UserTestNet.idleUntil(() -> !results.isEmpty());
            assertTrue(server.awaitRequest("POST /"));
        }
        assertFalse(results.get(0).isSuccess());
        assertEquals(AppUtils.getStringById(R.string.pw), results.get(0).getMessage());
    }
}
