package com.meltetor.sports.main.liveroom.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 15: a moderator's tap asks the chat user's info in the room; a refused mute reaches the admin dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class LiveChatMuteVMTest {

    private final LiveChatMuteVM vm = new LiveChatMuteVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theTappedUserIsAskedInTheRoom() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadTargetUserInfo("u8", "room2", "0", "");
            LiveDataResult<?> result = Waits.forValue(vm.targetUserLiveData);
            assertTrue(server.awaitRequest("userId=u8"));
            assertTrue(server.awaitRequest("roomId=room2"));
            assertFalse(result.isSuccess());
        }
    }

    @Test
    public void aRefusedMuteReachesTheDialog() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":403,\"msg\":\"not admin\"}")) {
            TestDomain.pointAt(server.host());
            vm.mute("c1", "room2", "u8", "10");
            LiveDataResult<String> result = Waits.forValue(vm.actionResultLiveData);
            assertFalse(result.isSuccess());
            assertEquals("not admin", result.getMessage());
        }
    }
}
