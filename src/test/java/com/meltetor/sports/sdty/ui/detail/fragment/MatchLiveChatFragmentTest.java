package com.meltetor.sports.sdty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The match chat tab, made the way the detail screens make it, asks the backend for the gift
 * list and hands the answer to the gift panel; the room's lines scroll above the input, which keeps its room.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLiveChatFragmentTest {

    @Test
    public void chatTabLoadsTheGiftsFromTheBackend() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"7\",\"name\":\"rose\",\"price\":\"10\"}]}")) {
            TestDomain.pointAt(server.host());
            LiveHttpApi.getCachedGifts().clear(); // gifts an earlier test loaded would answer at once
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchLiveChatFragment fragment = MatchLiveChatFragment.newInstance("3101", new LiveRoomParams());
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // A collection before the answer leaves the fragment its loading dialog, which the gifts hide.
            WeakReference<?> held = fragment.getLoadingDialog();
            for (int i = 0; i < 5 && held.get() != null; i++) {
                System.gc();
            }

            assertTrue(server.awaitRequest("HTTP"));
            assertTrue(Waits.until(() -> fragment.viewModel.giftListData.getValue() != null));
            assertFalse(loading.isShowing());
            List<Gift> gifts = fragment.viewModel.giftListData.getValue();
            assertEquals(1, gifts.size());
            assertEquals("rose", gifts.get(0).getName());
            // The jump-to-top button of the chat reads its word; jump-to-bottom, gone until new lines come, holds its own.
            assertTrue(Screen.shows(fragment.getView(), "回到顶部")
                    && "回到底部".contentEquals(((TextView) fragment.getView().findViewById(R.id.m5s)).getText()));
        }
    }

    @Test
    public void inputStaysBelowAScreenfulOfChatLines() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchLiveChatFragment fragment = MatchLiveChatFragment.newInstance("3101", new LiveRoomParams());
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // Twenty lines of this room, as the chat service posts them.
            for (int i = 1; i <= 20; i++) {
                ChatMsgBody line = new ChatMsgBody();
                line.setMsgType(0);
                line.setSessionId("3101");
                line.setFromAccount("u" + i);
                line.setNickName("fan" + i);
                line.setContent("goal " + i);
                LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).post(line);
            }
            RecyclerView lines = fragment.getView().findViewById(R.id.m58);
            assertTrue(Waits.until(() -> lines.getAdapter().getItemCount() == 20) && Rows.laidOut(lines, 2));
            // The lines scroll above the input, which keeps its room at the bottom.
            EditText input = Screen.find(fragment.getView().findViewById(R.id.m5m), EditText.class);
            assertTrue(Screen.sized(input));
            // The input takes at least a third of its row beside its three buttons (each kept a Button's 88dp minimum: 56 px were left).
            assertTrue(input.getWidth() * 3 >= fragment.getView().findViewById(R.id.m5m).getWidth());
        }
    }

    /** A ticket gift (type 1) from the room's chat floats over the tab: the sender's name reads on the line's ground. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTicketGiftFloatsWithTheSendersNameReadable() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"7\",\"name\":\"rose\",\"price\":\"10\",\"type\":1}]}")) {
            TestDomain.pointAt(server.host());
            LiveHttpApi.getCachedGifts().clear();
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchLiveChatFragment fragment = MatchLiveChatFragment.newInstance("3101", new LiveRoomParams());
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(Waits.until(() -> fragment.viewModel.giftListData.getValue() != null));
            ChatMsgBody gift = new ChatMsgBody(0L, "3101", "u5", "Ann", "", 8, "7", "acc5", "m1", null, 0, "", "", System.currentTimeMillis(), "", "", false, "");
            LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).post(gift);
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root.findViewById(R.id.m59), "Ann")));
            TextView name = root.findViewById(R.id.sdty_chat_name);
            assertTrue(Screen.reads(root, name));
        }
    }
}
