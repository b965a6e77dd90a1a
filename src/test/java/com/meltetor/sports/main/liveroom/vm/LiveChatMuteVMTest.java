/*
 * Tests the chat moderation view model in two ways. Through the chat fragment, the logged-in user
 * is also the room's anchor, and tapping a chat row makes the fragment fetch the tapped user's
 * info and show LiveChatAdminDialog. Called directly, a refused mute call publishes a failed
 * LiveDataResult that carries the server's message. Each test starts a LocalServer that gives
 * every request the same JSON body, and points the app's requests at it before anything is loaded.
 */
package com.meltetor.sports.main.liveroom.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dplib.updata.util.AndroidSpUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.fragment.LiveChatFragment;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.widget.LiveChatAdminDialog;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The anchor tapping a chat user in the room's chat tab gets the admin dialog; a refused mute reaches it. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatMuteVMTest {

    /**
     * Only the second test uses this instance, and JUnit makes a new test object for each method,
     * so no state carries over between tests.
     */
    private final LiveChatMuteVM vm = new LiveChatMuteVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theAnchorTappingAChatUserGetsTheAdminDialog() throws Exception {
        LiveHost.logIn(7L);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"userId\":\"8\",\"nickname\":\"Guest\"}}")) {
            TestDomain.pointAt(server.host());
            // room("7") sets the anchor user id to "7", the same id logged in above, so this user
            // counts as the anchor; it also sets room id r9, which the awaited queries contain.
            LiveChatFragment fragment = LiveChatFragment.newInstance(LiveChatVMTest.room("7"));
            LiveHost.show(fragment);
            // The first request carries the logged-in user's id and the room id; awaiting it and
            // then hasCurrentUserInfo ensures the row tap below is not dropped.
            assertTrue(server.awaitRequest("userId=7&roomId=r9"));
            // A tap before the anchor's own chat info has come is dropped (onChatMessage only asks for it again).
            assertTrue(Waits.until(AppUtils.getViewModel(fragment.requireActivity(), LiveChatMuteVM.class)::hasCurrentUserInfo));
            ChatMsgBody message = new ChatMsgBody();
            message.setUserId("8");
            message.setNickName("Guest");
            message.setContent("hello");
            // The bus key is "event_danma" plus the liveUUID "room9" that room() sets; a message
            // posted under any other UUID would not reach this list.
            LiveEventBus.get("event_danma" + "room9", ChatMsgBody.class).post(message);
            RecyclerView list = fragment.getView().findViewById(R.id.main_chat_list);
            assertTrue(Waits.until(() -> list.getChildCount() == 1));

            list.getChildAt(0).performClick();
            assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() instanceof LiveChatAdminDialog));
            // The tap asks for user 8 in room r9; the same fixed answer serves this lookup and the
            // earlier one.
            assertTrue(server.awaitRequest("userId=8&roomId=r9"));
        }
    }

    @Test
    public void aRefusedMuteReachesTheDialog() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":403,\"msg\":\"not admin\"}")) {
            TestDomain.pointAt(server.host());
            // Every request gets the 403 answer, whatever these arguments are.
            vm.mute("c1", "room2", "u8", "10");
            LiveDataResult<String> result = Waits.forValue(vm.actionResultLiveData);
            assertFalse(result.isSuccess());
            // The refusal's msg field becomes the result's message.
            assertEquals("not admin", result.getMessage());
        }
    }
}
