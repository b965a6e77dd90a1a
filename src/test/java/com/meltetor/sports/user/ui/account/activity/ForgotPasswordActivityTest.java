package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's home page asks the server for that user's profile by id and shows the name and
 * counts it answers, the name and follow count on screen above the tabs and pages; a tap on the
 * follow count opens the follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void profileOfTheUserIsShown() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForgotPasswordActivity.start(host, "42");
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"nickname\":\"Cat\",\"focusCount\":7,\"fansCount\":9}}")) {
            UserTestNet.pointAt(server);
            ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
            TextView name = activity.findViewById(R.id.xO0);
            UserTestNet.idleUntil(() -> "Cat".contentEquals(name.getText()));
            assertEquals("Cat", name.getText().toString());
            assertEquals("9", ((TextView) activity.findViewById(R.id.x4u)).getText().toString());
            assertTrue(server.awaitRequest("GET /42"));
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Screen.seen(root, "Cat") && Screen.seen(root, "7") && Screen.sized(activity.findViewById(R.id.x42))
                    && Screen.sized(activity.findViewById(R.id.x4)));
            // Back and close, both 24dp in the title bar, have images to see.
            assertNotNull(((ImageView) activity.findViewById(R.id.x41)).getDrawable());
            assertNotNull(((ImageView) activity.findViewById(R.id.hPf)).getDrawable());
            UserInfo user = new UserInfo();
            user.setUid(1L);
            LoginManager.saveUserInfo(user);
            activity.findViewById(R.id.lVy).performClick();
            assertEquals(ULogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opened without a user id, the page stands and asks for no profile (it threw unboxing the null id). */
    @Test
    public void aPageWithoutAUserIdOpens() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no\"}")) {
            UserTestNet.pointAt(server);
            ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
            assertNotNull(((ImageView) activity.findViewById(R.id.x41)).getDrawable());
            assertTrue(server.requests.stream().noneMatch(r -> r.contains("/null")));
        }
    }
}
