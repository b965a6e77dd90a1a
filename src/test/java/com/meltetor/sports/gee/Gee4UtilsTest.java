/*
 * Two paths through the captcha step: a send-code tap on the login screen, checked against the
 * requests a local server records, and Gee4Utils driven directly, checked against a list its
 * listener fills. Each case reaches the dialog through ShadowDialog's latest dialog, so the dialog
 * must be open before a button is pressed. Main-looper work is run with idle before any result is
 * read.
 */
package com.meltetor.sports.gee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The captcha step before an SMS code. Its confirm sends the result to the server's check and then
 * the code request; its cancel reports a failure with code -1; after release nothing more is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class Gee4UtilsTest {

    @Test
    public void aSendCodeTapReachesTheServerAfterTheCaptchaIsConfirmed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"ok\"}")) {
            // Set before the activity is built, so the requests the activity makes go to this
            // case's local server.
            TestDomain.pointAt(server.host());
            CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.zIh)).setText("13800000000");
            // The idle that follows runs the posted main-looper work, so the captcha dialog exists
            // when it is fetched below.
            activity.findViewById(R.id.xYu).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The server's check, then the code request (it carries the area number).
            assertTrue(Waits.until(() -> server.texts.stream().anyMatch(t -> t.contains("lotNumber"))
                    && server.texts.stream().anyMatch(t -> t.startsWith("POST / ") && t.contains("\"86\""))));
        }
    }

    @Test
    public void aCancelledCaptchaReachesTheListenerAsAFailureUntilReleased() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        // Each outcome becomes one string in call order, so the list shows both which callbacks
        // came and how many.
        Gee4Utils gee = new Gee4Utils(activity, new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFailed(int code, String msg) {
                outcomes.add("failed " + code);
            }
        });

        // The first start opens the dialog, and its negative button is the cancel that is expected
        // to arrive as code -1.
        gee.startVerification();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed -1"), outcomes);

        // The second start is released before the looper runs; the size still being one shows
        // nothing from it reached the listener.
        gee.startVerification();
        gee.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
    }
}
