/*
 * Exercises the log-in screen CompMatchHonorActivity under Robolectric. Some tests check only
 * local behaviour: phone grouping, tab colours, link taps and the agreement tick. Others point the
 * app's domain at a LocalServer or RoutedServer with a fixed answer. They then wait with
 * Waits.until for the screen, a toast, a dialog or LoginManager to reflect that answer. The tests
 * share process-wide state: LoginManager's saved user, the latest toast and dialog, and a guard
 * against repeated taps on the send button. So the order and timing of taps across tests matter.
 */
package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The log-in screen groups the phone number as it is typed and flags a whole number that
 * is no mainland mobile number; a refused log-in shows why; a code sent behind the captcha's confirm logs the
 * user in, and a password log-in refused for another device asks whether to log in again. The send-code button
 * reads on its ground and stays off while its count-down runs.
 */
@RunWith(RobolectricTestRunner.class)
public class CompMatchHonorActivityTest {

    @Test
    public void wholePhoneNumberIsGroupedAndJudged() {
        CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.zIh);
        TextView error = activity.findViewById(R.id.x9o);

        // Setting all 11 digits at once triggers both the 3-4-4 grouping and the judgement. The
        // error is compared with the string resource, not a literal.
        phone.setText("12345678901");
        assertEquals("123 4567 8901", phone.getText().toString());
        assertEquals(activity.getString(R.string.pv), error.getText().toString());

        phone.setText("13800000000");
        assertEquals("138 0000 0000", phone.getText().toString());
        // A valid number must clear the error text to the empty string.
        assertEquals("", error.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ground's real pixels
    public void tabTitlesAreDarkOnTheLightPage() {
        CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.xMj);
        int selected = tabs.getTitleView(tabs.getCurrentTab()).getCurrentTextColor();
        // 1 minus the current index picks the other tab, so this assumes exactly two tabs, indices
        // 0 and 1.
        int other = tabs.getTitleView(1 - tabs.getCurrentTab()).getCurrentTextColor();

        // Luminance below 0.5 on both colours counts as dark text for a light page.
        assertTrue(Color.luminance(selected) < 0.5f && Color.luminance(other) < 0.5f);
        assertNotEquals(selected, other);
        assertTrue(Screen.reads(activity.getWindow().getDecorView(), tabs.getTitleView(1 - tabs.getCurrentTab())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ground's real pixels
    public void sendCodeButtonReadsOnItsGround() {
        CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.zIh)).setText("13800000000");
        // A valid number is typed first, so the button is judged in the state it takes once a
        // number is present.
        assertTrue(Screen.reads(activity.getWindow().getDecorView(), activity.findViewById(R.id.xYu)));
    }

    @Test
    public void backLinksAndAgreementAreSeenAndALinkOpensOnATouch() {
        CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        View page = activity.findViewById(android.R.id.content);
        assertNotNull(((ImageView) activity.findViewById(R.id.xY5)).getDrawable());
        // The form scrolls: its last row, the agreement, is reached, and the links above it read their words.
        activity.findViewById(R.id.oU).requestRectangleOnScreen(new Rect(0, 0, 1, 1), true);
        assertTrue(Screen.seen(page, "隐私政策") && Screen.seen(page, "用户协议") && Screen.seen(page, "我已阅读并同意"));
        Screen.tap(activity.findViewById(R.id.xHg));
        // The link tap must start WebActivity; the shadow returns the intent the activity recorded
        // as started.
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The QQ, WeChat and Weibo log-in icons show images (each its own colour); Huawei's waits for channel F1.
        for (int icon : new int[] {R.id.s7u, R.id.s77, R.id.s7v}) {
            assertTrue(Screen.sized(activity.findViewById(icon)) && ((ImageView) activity.findViewById(icon)).getDrawable() != null);
        }
        assertFalse(activity.findViewById(R.id.s7g).isShown());
    }

    @Test
    public void refusedLogInShowsTheServersMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"wrong password\"}")) {
            TestDomain.pointAt(server.host());
            CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
            TextView error = activity.findViewById(R.id.x9o);
            // The presenter posts the request parameters with the failure; the screen reads them back to show it.
            new ViewModelProvider(activity).get(UserLoginPresenter.class).loginByUsername("13800000000", "secret", "86");

            // The answer arrives asynchronously, so the check waits until the error field equals
            // the server's msg word for word.
            assertTrue(Waits.until(() -> "wrong password".equals(error.getText().toString())));
        }
    }

    @Test
    public void smsCodeSentAfterTheCheckLogsTheUserIn() throws Exception {
        // Signed out first: a user 7 left signed in by an earlier class would meet the wait below without any log-in.
        LoginManager.logout();
        // This one answer is expected for both the send-code request and the log-in request; its
        // uid of 7 is what the last wait looks for.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"uid\":7,\"nickName\":\"fan\",\"token\":\"t\"}}")) {
            TestDomain.pointAt(server.host());
            CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.zIh)).setText("13800000000");
            activity.findViewById(R.id.xYu).performClick();
            // Sending a code first shows a confirm dialog, and its positive button is what goes on
            // to send the request.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // String.valueOf turns a missing toast into the text null, which simply fails to match
            // while the wait continues.
            assertTrue(Waits.until(() -> "验证码发送成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

            ((EditText) activity.findViewById(R.id.zI)).setText("123456");
            ((CheckBox) activity.findViewById(R.id.o7)).setChecked(true);
            activity.findViewById(R.id.xM5).performClick();
            // Comparing through Long.valueOf(7).equals tolerates a null uid and matches the Long
            // the user info returns.
            assertTrue(Waits.until(() -> LoginManager.getUserInfo() != null && Long.valueOf(7).equals(LoginManager.getUserInfo().getUid())));
        }
    }

    @Test
    public void sendCodeButtonStaysOffWhileCountingDown() throws Exception {
        // A code 200 answer with null data is enough for the send to count as done and start the
        // count-down.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":null}")) {
            TestDomain.pointAt(server.host());
            CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.zIh)).setText("13800000000");
            TextView send = activity.findViewById(R.id.xYu);
            send.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Count-down text is digits followed by s, such as 59s; matches requires the whole
            // string in that form.
            assertTrue(Waits.until(() -> send.getText().toString().matches("\\d+s")));
            // Typing the code mid count-down leaves the button off, counting, on its disabled ground.
            ((EditText) activity.findViewById(R.id.zI)).setText("1");
            assertFalse(send.isEnabled());
            assertTrue(send.getText().toString().matches("\\d+s"));
            // The expected colour is fetched through SkinCompatResources, so it is the active
            // skin's value for the disabled text colour.
            assertEquals(SkinCompatResources.getColor(activity, R.color.skin_a8a6a3_66ffffff), send.getCurrentTextColor());
            // Advancing 61 seconds of fake time on the main looper must cover the whole count-down
            // for the button to enable again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(send.isEnabled());
        }
    }

    @Test
    public void passwordLogInRefusedForAnotherDeviceAsksToLogInAgain() throws Exception {
        // The when rule gives the gee/check request its own code 200 answer; other requests get
        // the 132007 answer.
        try (RoutedServer server = new RoutedServer("{\"code\":132007,\"msg\":\"elsewhere\"}").when("gee/check", "{\"code\":200}")) {
            TestDomain.pointAt(server.host());
            CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
            SlidingTabLayout tabs = activity.findViewById(R.id.xMj);
            ((View) tabs.getTitleView(1).getParent()).performClick();
            ((EditText) activity.findViewById(R.id.zIh)).setText("13800000000");
            ((EditText) activity.findViewById(R.id.xMo)).setText("secret1");
            ((CheckBox) activity.findViewById(R.id.o7)).setChecked(true);
            // A password log-in on tab 1 goes through a confirm dialog first; its positive button
            // sends the request that meets the 132007 answer.
            activity.findViewById(R.id.xM5).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The question must come as a CommonDialog, a different dialog type from the
            // AlertDialog just confirmed.
            assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        }
    }

    @Test
    public void afterATabSwitchOneTapOnTheAgreementTicksIt() {
        CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.xMj);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        // The agreement row is tapped, not the box; after the tab switch, this single tap must
        // leave the box ticked.
        activity.findViewById(R.id.oU).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.o7)).isChecked());
    }

    @Test
    public void aCodeAskedForAfterACancelledPasswordCheckIsSent() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":null}")) {
            TestDomain.pointAt(server.host());
            CompMatchHonorActivity activity = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
            SlidingTabLayout tabs = activity.findViewById(R.id.xMj);
            ((View) tabs.getTitleView(1).getParent()).performClick();
            ((EditText) activity.findViewById(R.id.zIh)).setText("13800000000");
            ((EditText) activity.findViewById(R.id.xMo)).setText("secret1");
            ((CheckBox) activity.findViewById(R.id.o7)).setChecked(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the last test's tap guard
            activity.findViewById(R.id.xM5).performClick();
            // Cancelling this confirm is the state under test: the code request that follows must
            // still go through.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

            ((View) tabs.getTitleView(0).getParent()).performClick();
            // With tab 0 selected again, the send-code confirm is accepted and the success toast
            // is awaited.
            activity.findViewById(R.id.xYu).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(Waits.until(() -> "验证码发送成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            // Back last, so the next test's first tap on the send button is not dropped as a repeat.
            activity.findViewById(R.id.xY5).performClick();
        }
    }
}
