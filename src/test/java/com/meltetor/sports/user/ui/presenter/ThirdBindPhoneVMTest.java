/*
 * Checks the failure path of ThirdBindPhoneVM.bindPhone. The server answers every request with
 * code 500 and no msg. The call must still send a POST and post a failed result carrying the
 * fallback 绑定失败 text. The third-party data has only its type set, and the observer is attached
 * before the call.
 */
package com.meltetor.sports.user.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.ThirdLoginData;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding a phone after a third-party sign-in sends the phone, code and third-party data;
 * a refusal without a message shows the failed-binding text.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdBindPhoneVMTest {

    @Test
    public void refusalWithoutMessageShowsFailedBinding() throws Exception {
        ThirdBindPhoneVM vm = new ThirdBindPhoneVM(RuntimeEnvironment.getApplication());
        List<LiveDataResult<UserInfo>> results = new ArrayList<>();
        vm.bindResult.observeForever(results::add);
        ThirdLoginData third = new ThirdLoginData();
        // Only the third-party type is filled in; the rest of ThirdLoginData keeps its defaults.
        third.setThirdType("8");
        try (LocalServer server = new LocalServer("{\"code\":500}")) {
            UserTestNet.pointAt(server);
            // The arguments are phone, code, an empty third argument, then the third-party data.
            vm.bindPhone("13800000000", "123456", "", third);
            UserTestNet.idleUntil(() -> !results.isEmpty());
            // LocalServer keeps request lines, so this matches a POST to any path.
            assertTrue(server.awaitRequest("POST /"));
        }
        assertFalse(results.get(0).isSuccess());
        assertEquals("绑定失败", results.get(0).getMessage());
    }
}
