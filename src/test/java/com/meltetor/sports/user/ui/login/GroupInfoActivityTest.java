package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 32: registering from the log-in screen checks the SMS code, then posts the new account with
 * its nickname and password and logs it in, saving the user the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {

    @Test
    public void registeredAccountIsLoggedIn() throws Exception {
        LoginManager.logout();
        CompMatchHonorActivity login = Robolectric.buildActivity(CompMatchHonorActivity.class).setup().get();
        login.findViewById(R.id.xM0).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"uid\":21,\"nickName\":\"new\",\"registTk\":\"tk\"}}")) {
            UserTestNet.pointAt(server);
            GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
            ((CheckBox) activity.findViewById(R.id.o7)).setChecked(true);
            ((EditText) activity.findViewById(R.id.zIh)).setText("13900000000");
            ((EditText) activity.findViewById(R.id.zI)).setText("123456");
            activity.findViewById(R.id.xH).performClick();
            UserTestNet.idleUntil(() -> activity.findViewById(R.id.xHj).getVisibility() == View.GONE);

            ((EditText) activity.findViewById(R.id.xH0)).setText("new");
            ((EditText) activity.findViewById(R.id.xMo)).setText("pw123456");
            activity.findViewById(R.id.xTw).performClick();
            UserTestNet.idleUntil(() -> LoginManager.isLogin());
        }
        assertTrue(LoginManager.isLogin());
        assertEquals(Long.valueOf(21), LoginManager.getUserInfo().getUid());
    }
}
