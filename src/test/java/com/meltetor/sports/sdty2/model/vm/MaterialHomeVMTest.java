/*
 * Drives MaterialHomeVM against a LocalServer that gives the same fixed JSON body to every
 * request, then reads the result the view model posts to its LiveData. Each test points TestDomain
 * at the server's host before it builds the view model. It then calls one filter method and waits
 * for the posted value with await. The server's recorded request lines show which sport type was
 * asked for.
 */
package com.meltetor.sports.sdty2.model.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty2.model.entity.MaterialFilter;
import com.meltetor.sports.sdty2.model.entity.MaterialFilterGroup;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The league filters of the material home come from the cached domain and arrive fully
 * selected; a failure reaches the screen with code -1 and the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class MaterialHomeVMTest {

    /**
     * Polls at most 200 times, 25 ms apart, so about five seconds, and runs the queued main-looper
     * tasks on each pass so a posted value can land. If nothing was posted it returns null, and
     * the caller then fails on its first use of the result.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    @Test
    public void footballFiltersArriveSelected() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{"
                + "\"all\":[{\"leagueId\":\"1\",\"leagueName\":\"A\"},{\"leagueId\":\"2\",\"leagueName\":\"B\"}],"
                + "\"hot\":[{\"leagueId\":\"3\",\"leagueName\":\"C\"}]}}")) {
            TestDomain.pointAt(server.host());
            MaterialHomeVM vm = new MaterialHomeVM(RuntimeEnvironment.getApplication());
            vm.getFootballFilter();

            LiveDataResult<MaterialFilterGroup> result = await(vm.footballFilterData);
            // Exactly one recorded request carries sportType=1, so the football call makes a
            // single request.
            assertEquals(1, server.requests.stream().filter(r -> r.contains("sportType=1")).count());
            assertTrue(result.isSuccess());
            for (MaterialFilter filter : result.getData().getAll()) {
                assertTrue(filter.isSelected());
                assertTrue(filter.isLastSelected());
            }
            assertTrue(result.getData().getHot().get(0).isSelected());
        }
    }

    @Test
    public void filterFailureReachesTheScreen() throws Exception {
        // The server answers code 500 with msg busy. The assertions below show that the posted
        // failure carries code -1 rather than 500, while the message passes through unchanged.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            MaterialHomeVM vm = new MaterialHomeVM(RuntimeEnvironment.getApplication());
            vm.getBasketballFilter();

            LiveDataResult<MaterialFilterGroup> result = await(vm.basketballFilterData);
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("sportType=2")));
            assertFalse(result.isSuccess());
            assertEquals(-1, result.getCode());
            assertEquals("busy", result.getMessage());
        }
    }
}
