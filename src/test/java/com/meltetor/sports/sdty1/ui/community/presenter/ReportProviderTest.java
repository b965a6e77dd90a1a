/*
 * Drives the report flow against a local server that answers with a fixed JSON body. One test gets
 * the report provider from its ARouter path and attaches it to an activity. It waits for the
 * reason request, opens the tip-off dialog, clicks the first reason row, and then expects a POST
 * and a toast. The other test builds a NewsCommentBlockProvider and checks that both loaded
 * reasons appear in its popup. Each test points TestDomain at its own server before building
 * anything, so the screen's requests go to that server.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.routerApi.IReportProvider;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.ui.community.view.NewsCommentBlockProvider;
import com.meltetor.sports.sdty1.widget.TipOffDialog;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The report provider the routes hand out loads the reasons from the cached domain, shows them,
 * and a picked reason is posted as a report whose success the user is told of; the comment report
 * popup lists the reasons it loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportProviderTest {

    /**
     * Runs after every test, whether it passed or failed, so the uid that pickedReasonIsReported
     * saves does not reach later tests.
     */
    @After
    public void logOut() {
        LoginManager.saveUserInfo(null);
    }

    @Test
    public void pickedReasonIsReported() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(12L);
        LoginManager.saveUserInfo(user);
        // The test relies on this single body for both the reason GET and the report POST. It
        // holds one reason, so the dialog has exactly one row to click.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"1\",\"reason\":\"spam\"}]}")) {
            // This must come before the activity and provider are built, or their requests would
            // go to another host.
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // Taking the provider from the route also checks the route itself: a wrong path shows
            // up as a failed cast or as a null provider at attach.
            IReportProvider provider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
            provider.attach(activity);
            // attach is what sends the reason GET. Waiting for it here lets the reasons load
            // before showReport is asked.
            assertTrue(server.awaitRequest("GET /"));

            // showReport is called again on each pass of the wait, because the reasons arrive
            // asynchronously. The loop ends once the latest dialog is a TipOffDialog.
            assertTrue(Waits.until(() -> {
                provider.showReport("42", 3);
                return ShadowDialog.getLatestDialog() instanceof TipOffDialog;
            }));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            // The content frame holds one container whose first child is the first reason row,
            // here "spam". Clicking it must dismiss the dialog and send the report.
            ViewGroup rows = (ViewGroup) dialog.findViewById(android.R.id.content);
            ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
            assertFalse(dialog.isShowing());
            // Only the arrival of the POST is checked, not its body.
            assertTrue(server.awaitRequest("POST /"));
            // The answer to the POST is handled asynchronously, so the toast is waited for. Its
            // text must equal the string resource mq.
            assertTrue(Waits.until(() -> activity.getString(R.string.mq).equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void commentReportPopupListsTheReasons() throws Exception {
        // Two reasons are in the body, so a popup that listed only one of them would fail the last
        // check.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"1\",\"reason\":\"spam\"},"
                + "{\"id\":\"2\",\"reason\":\"abuse\"}]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            NewsCommentBlockProvider provider = new NewsCommentBlockProvider(activity, activity, 1);
            View anchor = activity.findViewById(android.R.id.content);
            // There is no attach step here. showReportPopup is retried until the shadow
            // application records a popup window.
            assertTrue(Waits.until(() -> {
                provider.showReportPopup(null, null, anchor, "u");
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }));
            View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The popup's content may fill in after it opens, so both reason texts are waited for
            // as well.
            assertTrue(Waits.until(() -> Screen.shows(content, "spam") && Screen.shows(content, "abuse")));
        }
    }
}
