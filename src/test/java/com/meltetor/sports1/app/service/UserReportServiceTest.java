/*
 * Starts UserReportService under Robolectric and feeds messages straight into the callbacks
 * PsUtils hands out. It checks the effect each one should have: LiveEventBus events for anchor and
 * live-mode messages, gray-room values in GrayImHelper, and a notice on the front screen for a
 * member status push. Event observers are attached before the service starts. Singletons a test
 * changes are reset in finally blocks so later tests start from defaults.
 */
package com.meltetor.sports1.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.im.GrayImHelper;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.widget.pushView.NoticeManager;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The push-message service: once started it turns push messages into app events. */
@RunWith(RobolectricTestRunner.class)
public class UserReportServiceTest {

    @Test
    public void pushMessagesBecomeAppEvents() throws Exception {
        List<AnchorInfo> anchors = new ArrayList<>();
        List<Boolean> liveMode = new ArrayList<>();
        // Both observers are registered before anything is posted so no event is lost.
        LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).observeForever(anchors::add);
        LiveEventBus.get("KEY_UPDATE_LIVEMODEL_TIP", Boolean.class).observeForever(liveMode::add);

        // The service is created before any callback is used; the checks below expect messages to
        // become events only once it is running.
        Robolectric.buildService(UserReportService.class).create();
        assertTrue(UserReportService.isRunning());

        // A type 1 anchor message with an empty data object is expected to post exactly one
        // AnchorInfo.
        PsUtils.getInstance().getAnchorHotCallback().onAnchorInfoMessage("anchor", "{\"type\":1,\"data\":{}}");
        assertTrue(Waits.until(() -> anchors.size() == 1));

        // A live-mode switch counts only for this app's version and channel.
        String other = "{\"messageType\":\"1\",\"clientType\":\"1\",\"version\":\"" + AppUtils.getVersionName()
                + "\",\"channel\":\"" + AppUtils.getChannel() + "x\"}";
        // The channel is this app's channel with an x appended, so it must not match and nothing
        // may be posted.
        PsUtils.getInstance().getActiveCallback().onActiveMessage("active", other);
        shadowOf(Looper.getMainLooper()).idle();
        // Zero after idling the main looper shows the mismatched message was dropped, not just
        // delayed.
        assertEquals(0, liveMode.size());
        // Here the channel is a comma-separated list, "a," followed by this app's channel, so a
        // match against one list item must count.
        String ours = "{\"messageType\":\"1\",\"clientType\":\"1\",\"version\":\"" + AppUtils.getVersionName()
                + "\",\"channel\":\"a," + AppUtils.getChannel() + "\"}";
        PsUtils.getInstance().getActiveCallback().onActiveMessage("active", ours);
        assertTrue(Waits.until(() -> liveMode.size() == 1));
    }

    @Test
    public void anActiveMessageWithoutAVersionIsIgnored() {
        Robolectric.buildService(UserReportService.class).create();
        // There is no assertion: the test passes if a message with only an enabled field and no
        // version throws nothing.
        PsUtils.getInstance().getActiveCallback().onActiveMessage("active", "{\"enabled\":1}");
    }

    @Test
    public void aGraySwitchMessageSetsTheGrayRoom() {
        Robolectric.buildService(UserReportService.class).create();
        try {
            // Gray value 2 and room 9 must be copied into GrayImHelper as the strings "2" and "9".
            PsUtils.getInstance().getRoomCallback().onImGraySwitchMessage("switch", "{\"grayValue\":\"2\",\"grayRoomId\":\"9\"}");
            assertEquals("2", GrayImHelper.getInstance().getGrayValue());
            assertEquals("9", GrayImHelper.getInstance().getGrayRoomId());
        } finally {
            // Reset to empty values with no rejoin so later tests do not inherit the gray room.
            GrayImHelper.getInstance().setGrayValue("");
            GrayImHelper.getInstance().setGrayRoomId("");
            GrayImHelper.getInstance().setRejoinChatRoom(false);
        }
    }

    /** A status push for the signed-in user shows its notice on the screen in front (it was held against the join time). */
    @Test
    public void aMemberStatusPushForTheUserShowsItsNotice() {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        // Saving user 7 makes the push's userId of 7 match the signed-in user.
        LoginManager.saveUserInfo(user);
        try {
            // A plain activity is set up first so it is the screen in front when the notice
            // appears.
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            Robolectric.buildService(UserReportService.class).create();
            PsUtils.getInstance().getMemberLevelCallback().onMemberMessage("member",
                    "{\"userId\":7,\"level\":1,\"status\":2,\"nickname\":\"Tom\",\"joinTime\":1700000000000}");
            // Idling runs the notice work posted to the main thread. The notice is expected to
            // show the nickname followed by the status, as Tom 2.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screen.seen(screen.findViewById(android.R.id.content), "Tom 2"));
        } finally {
            // The notice is dismissed and the user logged out so neither carries into later tests.
            NoticeManager.getInstance().dismiss();
            LoginManager.logout();
        }
    }
}
