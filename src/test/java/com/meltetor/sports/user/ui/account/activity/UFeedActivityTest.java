/*
 * Checks account deletion end to end. A saved user, a typed SMS code and a click on submit lead to
 * confirmation in the dialog, found by its label. The test then waits until LoginManager reports
 * signed out and checks that a POST reached the server. The private click helper walks the view
 * tree depth-first and clicks the first TextView whose text equals the wanted label.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deleting the account sends the typed SMS code once the user confirms, and the deletion the
 * server accepts signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class UFeedActivityTest {

    @Test
    public void confirmedDeletionSignsOut() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(5L);
        user.setMobile("13800000000");
        // The test starts signed in, so the later sign-out can only come from the accepted
        // deletion.
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"ok\"}")) {
            UserTestNet.pointAt(server);
            UFeedActivity activity = Robolectric.buildActivity(UFeedActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.zI)).setText("123456");
            activity.findViewById(R.id.xYv).performClick();
            // The confirm button is located by the text of R.string.wj inside the latest dialog's
            // decor view.
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.wj));
            UserTestNet.idleUntil(() -> !LoginManager.isLogin());
            assertTrue(server.awaitRequest("POST /"));
            assertFalse(LoginManager.isLogin());
        }
    }

    /**
     * Returns the performClick result of the first exact text match; if performClick returns
     * false, the parent moves on to the match's siblings, and the result is false when nothing in
     * the subtree matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
