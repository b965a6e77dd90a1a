/*
 * Drives the chat fragment's gift flow against a RoutedServer that answers POST requests with a
 * refusal and every other request with a list of two gifts. The gift button opens a dialog that
 * lists the gift names, picking Car and tapping 赠送 sends it, and the refusal's message appears as
 * a toast. room() builds the room params that the chat tests in this package share, and find()
 * searches a view tree depth-first for a text view whose text matches exactly.
 */
package com.meltetor.sports.main.liveroom.vm;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.fragment.LiveChatFragment;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The room's chat tab shows the server's gifts; a gift sent from it that the server refuses shows why. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatVMTest {

    @Before
    public void setUp() {
        LiveHost.cacheDeviceId();
        LiveHost.logIn(7L);
    }

    /**
     * Package-private so that LiveChatMuteVMTest builds the same room; only the anchor user id
     * differs: "u9" here is not the logged-in user 7, while the mute test passes "7".
     */
    static LiveRoomParams room(String anchorUserId) {
        LiveRoomParams params = new LiveRoomParams();
        params.setAnchorId("9");
        params.setAnchorUserId(anchorUserId);
        params.setChatId("c9");
        params.setRoomId("r9");
        params.setLiveUUID("room9");
        return params;
    }

    @Test
    public void theGiftPanelShowsTheServersGiftsAndARefusedGiftShowsWhy() throws Exception {
        String gifts = "{\"code\":200,\"data\":[{\"id\":\"g1\",\"name\":\"Rose\",\"type\":1},{\"id\":\"g2\",\"name\":\"Car\",\"type\":1}]}";
        // Routing by method keeps the loading of the gift list and the sending of a gift apart:
        // only the send is refused.
        try (RoutedServer server = new RoutedServer(gifts).when("POST", "{\"code\":500,\"msg\":\"not enough\"}")) {
            TestDomain.pointAt(server.host());
            LiveChatFragment fragment = LiveChatFragment.newInstance(room("u9"));
            LiveHost.show(fragment);
            fragment.getView().findViewById(R.id.main_chat_gift).performClick();
            // The gift panel opens as a dialog outside the fragment's views, so its window's decor
            // view is the root that gets searched.
            ViewGroup panel = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(Waits.until(() -> find(panel, "Car") != null));
            assertTrue(find(panel, "Rose") != null);

            // A gift must be selected before 赠送 is tapped, or the send has no gift to send.
            find(panel, "Car").performClick();
            find(panel, "赠送").performClick();
            assertTrue(Waits.until(() -> "not enough".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
    }

    /** The first view under root showing the text. */
    static View find(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches too; a
        // text view containing more than the given text does not match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search is pre-order and follows child order, returning the first match; visibility
        // and size are not checked.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
