package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.user.data.WalTabList;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 49: the wallet asks the server for its recharge channels and keeps only those opened for
 * the Android client; a failed recharge-switch request hides recharge and remembers it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletVMTest {

    private final WalletVM vm = new WalletVM(RuntimeEnvironment.getApplication());

    @Test
    public void rechargeChannelsOfOtherClientsAreLeftOut() throws Exception {
        List<LiveDataResult<List<WalTabList>>> tabs = new ArrayList<>();
        vm.walTabResult.observeForever(tabs::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"channelId\":\"WX_APP\",\"openClient\":\"1,2\","
                + "\"moneyList\":\"10,50\"},{\"channelId\":\"KJ_H5\",\"openClient\":\"2\"}]}")) {
            UserTestNet.pointAt(server);
            vm.loadWalTabs();
            UserTestNet.idleUntil(() -> !tabs.isEmpty());
        }
        List<WalTabList> shown = tabs.get(0).getData();
        assertEquals(1, shown.size());
        assertEquals("WX_APP", shown.get(0).getChannelId());
        assertEquals("50", shown.get(0).replayMoneyList().get(1).getMoney());
    }

    @Test
    public void failedSwitchRequestHidesRecharge() throws Exception {
        List<LiveDataResult<Boolean>> flags = new ArrayList<>();
        vm.showRechargeResult.observeForever(flags::add);
        SpUtil.put("SP_ShowRecharge", true);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"down\"}")) {
            UserTestNet.pointAt(server);
            vm.loadShowRechargeFlag();
            UserTestNet.idleUntil(() -> !flags.isEmpty());
        }
        assertFalse(flags.get(0).getData());
        assertFalse(SpUtil.getBoolean("SP_ShowRecharge", true));
    }
}
