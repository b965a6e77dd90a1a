/*
 * Checks that RechargeVM, given an answer whose walletFlowVOIPage holds an empty records array,
 * posts a first result on recordsResult that ends paging with code 101 and the no-data message.
 * The observer is attached before loading so that first posting is not missed.
 */
package com.meltetor.sports.user.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.WallRechargeData;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty first page of recharge records ends paging with "no data" (code 101).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeVMTest {

    private final RechargeVM vm = new RechargeVM(RuntimeEnvironment.getApplication());
    private final List<LiveDataResult<List<WallRechargeData.RecordsBean>>> results = new ArrayList<>();

    @Test
    public void emptyFirstPageEndsWithNoData() throws Exception {
        // Each posting is appended in order, so index 0 is the answer to this one load.
        vm.recordsResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"walletFlowVOIPage\":{\"records\":[]}}}")) {
            UserTestNet.pointAt(server);
            // Passing true starts loading from the first page, so the empty array is the answer to
            // that first page.
            vm.loadRecharge(true);
            UserTestNet.idleUntil(() -> !results.isEmpty());
        }
        assertTrue(results.get(0).isEnd());
        assertEquals(101, results.get(0).getCode());
        assertEquals("暂无数据", results.get(0).getMessage());
    }
}
