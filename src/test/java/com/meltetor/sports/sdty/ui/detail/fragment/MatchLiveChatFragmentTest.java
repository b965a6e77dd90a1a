package com.meltetor.sports.sdty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Job 71: the match chat tab, made the way the detail screens make it, asks the backend for the gift
 * list and hands the answer to the gift panel.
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
            // Issue 33.5: a collection before the answer leaves the fragment its loading dialog, which the gifts hide.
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
            // The jump-to-top and jump-to-bottom buttons of the chat read their words.
            assertTrue(Screen.shows(fragment.getView(), "回到顶部") && Screen.shows(fragment.getView(), "回到底部"));
        }
    }
}
