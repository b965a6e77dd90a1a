/*
 * Starts the nickname page through start() with a UserInfo named Tom, against a server whose only
 * answer is code 500. It checks the name shown in the SuperTextView xY8 and counts the page's
 * requests, leaving out the start-up sync. Then it types a name holding a space and confirms that
 * the warning appears while the count stays at one.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.widget.SuperTextView;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The nickname page shows the nickname handed to it, asks the server whether the name may
 * be changed, and refuses a name with a space before sending anything.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNicknameActivityTest {

    @Test
    public void showsTheNicknameAndRefusesASpace() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no\"}")) {
            UserTestNet.pointAt(server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UserInfo info = new UserInfo();
            info.setNickName("Tom");
            EditNicknameActivity.start(host, info);
            EditNicknameActivity activity = Robolectric.buildActivity(EditNicknameActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();

            assertEquals("Tom", ((SuperTextView) activity.findViewById(R.id.xY8)).getRightTextView().getText().toString());
            assertTrue(activity.findViewById(R.id.xY8).getHeight() > 0);
            // START_UP_SYNC requests are left out so that the count holds only the page's own; the
            // wait ends once the first of them arrives.
            UserTestNet.idleUntil(() -> server.countWithout(LocalServer.START_UP_SYNC) > 0);
            assertEquals(1, server.countWithout(LocalServer.START_UP_SYNC));

            ((EditText) activity.findViewById(R.id.xYx)).setText("To m");
            activity.findViewById(R.id.xYv).performClick();
            assertTrue(((TextView) activity.findViewById(R.id.xYp)).getText().toString()
                    .contains(activity.getString(R.string.wo)));
            // The count is still one after the click, so "To m" was refused on the device before
            // any request was sent.
            assertEquals(1, server.countWithout(LocalServer.START_UP_SYNC));
        }
    }
}
