/*
 * Checks that BallTkBuyVM.closeOrder posts a failed result on orderCloseData when the server
 * answers code 500 without a msg. That result's message must be the network-error fallback text.
 * The observer is attached before the call, and the wait ends at the first posted result.
 */
package com.meltetor.sports.user.ui.tk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.OrderCloseEntity;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A failed cancel of an order without a message shows the network-error text.
 */
@RunWith(RobolectricTestRunner.class)
public class BallTkBuyVMTest {

    private final BallTkBuyVM vm = new BallTkBuyVM(RuntimeEnvironment.getApplication());

    @Test
    public void failedCancelWithoutMessageShowsNetworkError() throws Exception {
        List<LiveDataResult<OrderCloseEntity>> closes = new ArrayList<>();
        vm.orderCloseData.observeForever(closes::add);
        try (LocalServer server = new LocalServer("{\"code\":500}")) {
            UserTestNet.pointAt(server);
            // The server returns the same body whatever id is asked, so P1 only has to be some
            // order id.
            vm.closeOrder("P1");
            UserTestNet.idleUntil(() -> !closes.isEmpty());
        }
        assertFalse(closes.get(0).isSuccess());
        assertEquals("网络异常，请稍后再试", closes.get(0).getMessage());
    }
}
