package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 53: the invite page asks the server for its summary and shows the withdrawn commission in
 * whole yuan (cents divided by 100, fraction dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteVMTest {

    @Test
    public void withdrawnCommissionIsShownInYuan() throws Exception {
        InviteVM vm = new InviteVM(RuntimeEnvironment.getApplication());
        List<LiveDataResult<String>> results = new ArrayList<>();
        vm.moneyResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"alreadyMoney\":12345,\"totalCount\":3}}")) {
            UserTestNet.pointAt(server);
            vm.loadAlreadyMoney();
            UserTestNet.idleUntil(() -> !results.isEmpty());
        }
        assertEquals("123", results.get(0).getData());
    }
}
