/*
 * Tests setting the login password on UMesActivity. open builds the activity from the intent that
 * UMesActivity.start records on a host for a user with a mobile number and code "86". submit fills
 * the password and its confirmation, then clicks submit. A valid matching pair must reach the
 * server and show the server's refusal message as a toast; a short pair or a mismatched pair must
 * send nothing.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting the login password on UMesActivity, started the way start() starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class UMesActivityTest {

    private static UMesActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo info = new UserInfo();
        info.setMobile("13800000000");
        UMesActivity.start(host, info, "86");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(UMesActivity.class, intent).setup().get();
    }

    private static void submit(UMesActivity activity, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.xU7)).setText(password);
        ((EditText) activity.findViewById(R.id.xUg)).setText(confirm);
        activity.findViewById(R.id.xYv).performClick();
    }

    @Test
    public void validPasswordRequestsATokenAndShowsItsError() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no\"}")) {
            UserTestNet.pointAt(server);
            UMesActivity activity = open();
            submit(activity, "abc12345", "abc12345");
            // Any request line containing HTTP matches, so this proves only that some request was
            // sent.
            assertTrue(server.awaitRequest("HTTP"));
            // The toast appears after the answer is handled, so the test idles until one exists.
            UserTestNet.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("no", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shortOrMismatchedPasswordSendsNothing() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200}")) {
            UserTestNet.pointAt(server);
            UMesActivity activity = open();
            // Five characters is the short case and a one-character difference is the mismatch
            // case, both submitted to the same activity.
            submit(activity, "abc12", "abc12");
            submit(activity, "abc12345", "abc12346");
            // No request other than the start-up sync may arrive after either submit.
            assertFalse(server.awaitRequestWithout(LocalServer.START_UP_SYNC));
        }
    }
}
