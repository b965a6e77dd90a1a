package com.meltetor.sports.sdty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The expert certification screen asks the cached domain for the review and shows its status
 * (1: passed, with the button to update the data) in place of the form; its rules page lays its group
 * out below the title bar; its send-code button reads on its grounds before a send (tapped for real), while counting down and after;
 * a send after a refused one counts down from 60 again.
 */
@RunWith(RobolectricTestRunner.class)
public class MemChQActivityTest {

    @Test
    public void reviewStatusReplacesTheForm() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"reviewStatus\":1}}")) {
            TestDomain.pointAt(server.host());
            MemChQActivity activity = Robolectric.buildActivity(MemChQActivity.class).setup().get();
            View status = activity.findViewById(R.id.zI5);
            assertTrue(Waits.until(() -> status.getVisibility() == View.VISIBLE));
            assertEquals(activity.getString(R.string.tn), ((TextView) activity.findViewById(R.id.oQg)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.z5v).getVisibility());
            assertFalse(activity.findViewById(R.id.zIi).isShown());
        }
    }

    @Test
    public void rulesPageSitsBelowTheTitleBar() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"reviewStatus\":1}}")) {
            TestDomain.pointAt(server.host());
            MemChQActivity from = Robolectric.buildActivity(MemChQActivity.class).setup().get();
            LiveRManLiActivity.launch(from);
            Intent started = shadowOf(from).getNextStartedActivity();
            LiveRManLiActivity rules = Robolectric.buildActivity(LiveRManLiActivity.class, started).setup().get();
            assertTrue(((FrameLayout.LayoutParams) rules.findViewById(R.id.eY).getLayoutParams()).topMargin > 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ground's real pixels
    public void sendCodeButtonReadsCountingDownAndAfter() throws Exception {
        LoginManager.logout();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":null}")) {
            TestDomain.pointAt(server.host());
            MemChQActivity activity = Robolectric.buildActivity(MemChQActivity.class).setup().get();
            assertTrue(Waits.until(() -> activity.findViewById(R.id.lVb).getVisibility() == View.VISIBLE));
            ((TextView) activity.findViewById(R.id.zIh)).setText("13800000000");
            TextView send = activity.findViewById(R.id.zIq);
            // The button shows its word on its ground before any send, and a real tap on it sends (behind the captcha's confirm).
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), send));
            Screen.tap(send);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(Waits.until(() -> !send.isEnabled())); // the answer comes on a network thread
            View page = activity.getWindow().getDecorView();
            // Counting down (grey on oiv), then sendable again (orange on oi7).
            assertTrue(!send.isEnabled() && Screen.reads(page, send));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(send.isEnabled() && Screen.reads(page, send));
        }
    }

    @Test
    public void areaTextsOpenThePickerAndThePickedCodeIsShown() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(5L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":null}")) {
            TestDomain.pointAt(server.host());
            MemChQActivity activity = Robolectric.buildActivity(MemChQActivity.class).setup().get();
            View page = activity.getWindow().getDecorView();
            // Nothing submitted yet: once the answer is in, the form shows the area the code starts with (中国 +86).
            assertTrue(Waits.until(() -> !server.requests.isEmpty()) && Waits.settled());
            assertTrue(Screen.seen(page, "中国") && Screen.seen(page, "+86"));
            // The confirm word (as on the other area pickers) takes the pick.
            PopupWindow picker = Screen.pickSecondArea(activity.findViewById(R.id.hT), activity.getString(R.string.ly)); // 中国香港 +852
            assertTrue(Screen.seen(page, "+852") && Screen.seen(page, "中国香港"));
            // The code text opens it again.
            Screen.tap(activity.findViewById(R.id.zIm));
            assertTrue(picker.isShowing());
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void aSendAfterARefusedOneCountsFromSixty() throws Exception {
        LoginManager.logout();
        // the first send, the POST after its captcha's check, is refused
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":null}") {
            @Override
            protected String bodyFor(String line) {
                return line.startsWith("POST ") && requests.stream().filter(r -> r.startsWith("POST ")).count() == 2
                        ? "{\"code\":500,\"msg\":\"no code\"}" : super.bodyFor(line);
            }
        }) {
            TestDomain.pointAt(server.host());
            MemChQActivity activity = Robolectric.buildActivity(MemChQActivity.class).setup().get();
            assertTrue(Waits.until(() -> activity.findViewById(R.id.lVb).getVisibility() == View.VISIBLE));
            ((TextView) activity.findViewById(R.id.zIh)).setText("13800000000");
            TextView send = activity.findViewById(R.id.zIq);
            Screen.tap(send);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // the refusal stops the count (it had shown 60) and the button can send again
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.startsWith("POST ")).count() == 2 && send.isEnabled()));
            assertEquals(activity.getString(R.string.t_), send.getText().toString());
            Screen.tap(send);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // the count shows once the captcha's check is answered; the clock stands still, so this is its first tick
            assertTrue(Waits.until(() -> send.getText().toString().endsWith(activity.getString(R.string.tp))));
            assertEquals("60" + activity.getString(R.string.tp), send.getText().toString());
        }
    }
}
