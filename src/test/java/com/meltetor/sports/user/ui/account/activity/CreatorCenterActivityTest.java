/*
 * Signs in a user with uid 12, builds the creator centre against a LocalServer with one fixed
 * answer, and waits on its PlaceholderView hM and the contact text xOj. A code 200 body whose data
 * holds one item with value "qq 10086" must hide the placeholder and show that value. A code 500
 * body must put the placeholder in its error state showing the msg text.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The creator centre reads the user's creator status from the whole answer and shows the
 * contract contact the config answer carries; a refused status answer shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatorCenterActivityTest {

    /**
     * Runs before each test so that the page opens with a signed-in user of uid 12.
     */
    @Before
    public void signIn() {
        UserInfo user = new UserInfo();
        user.setUid(12L);
        LoginManager.saveUserInfo(user);
    }

    @Test
    public void statusAndContactAreShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"value\":\"qq 10086\"}]}")) {
            UserTestNet.pointAt(server);
            CreatorCenterActivity activity = Robolectric.buildActivity(CreatorCenterActivity.class).setup().get();
            PlaceholderView page = activity.findViewById(R.id.hM);
            TextView contact = activity.findViewById(R.id.xOj);
            // Both conditions are waited on together, because each only holds once the
            // asynchronous answers have arrived and been shown.
            UserTestNet.idleUntil(() -> page.getVisibility() == View.GONE && "qq 10086".contentEquals(contact.getText()));
            assertEquals(View.GONE, page.getVisibility());
            assertEquals("qq 10086", contact.getText().toString());
        }
    }

    @Test
    public void refusedStatusShowsTheMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"not a creator\"}")) {
            UserTestNet.pointAt(server);
            CreatorCenterActivity activity = Robolectric.buildActivity(CreatorCenterActivity.class).setup().get();
            PlaceholderView page = activity.findViewById(R.id.hM);
            // Waits until the error state shows; the message must then be the server's msg, word
            // for word.
            UserTestNet.idleUntil(page::isErrorShown);
            assertTrue(page.isErrorShown());
            assertEquals("not a creator", page.getMessageText().toString());
        }
    }
}
