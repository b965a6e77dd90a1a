/*
 * Checks that loadShowRechargeFlag, on a code 500 answer, posts a false flag and writes false
 * under the SP_ShowRecharge key. The key is seeded to true first, so a stored false can only come
 * from this call.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertFalse;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A failed recharge-switch request hides recharge and remembers it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletVMTest {

    private final WalletVM vm = new WalletVM(RuntimeEnvironment.getApplication());

    @Test
    public void failedSwitchRequestHidesRecharge() throws Exception {
        List<LiveDataResult<Boolean>> flags = new ArrayList<>();
        vm.showRechargeResult.observeForever(flags::add);
        SpUtil.put("SP_ShowRecharge", true);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"down\"}")) {
            UserTestNet.pointAt(server);
            vm.loadShowRechargeFlag();
            // The server stays open until the first flag arrives, so the request is answered
            // before the try block closes it.
            UserTestNet.idleUntil(() -> !flags.isEmpty());
        }
        assertFalse(flags.get(0).getData());
        // With a default of true, a missing key would also fail this check; only a stored false
        // passes.
        assertFalse(SpUtil.getBoolean("SP_ShowRecharge", true));
    }
}
