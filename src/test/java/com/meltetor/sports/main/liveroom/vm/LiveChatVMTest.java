package com.meltetor.sports.main.liveroom.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.live.GiftPointLive;
import com.meltetor.sports.baselib.entity.GiftType;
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

/** Job 14: a gift is sent to the server; a refusal reaches the chat tagged with the gift's currency. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class LiveChatVMTest {

    private final LiveChatVM vm = new LiveChatVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void aRefusedGiftReachesTheChatWithItsCurrency() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"not enough\"}")) {
            TestDomain.pointAt(server.host());
            vm.sendGift(3, "chat1", "user1", "anchor1", "1", GiftType.type_qiuzuan);
            LiveDataResult<GiftPointLive> result = Waits.forValue(vm.giftPointResult);
            assertTrue(server.awaitRequest("POST"));
            assertFalse(result.isSuccess());
            assertEquals("not enough", result.getMessage());
            assertEquals(GiftType.type_qiuzuan, result.getExtra());
        }
    }
}
