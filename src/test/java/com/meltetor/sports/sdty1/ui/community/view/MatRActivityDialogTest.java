package com.meltetor.sports.sdty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 90: the post detail asks the cached domain for the post and its comments and shows the author
 * and the like count in its bars; a refused answer shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MatRActivityDialogTest {

    @Test
    public void postAuthorAndLikesAreShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"parent\":{\"id\":\"42\",\"userId\":\"7\","
                + "\"nickname\":\"writer\",\"likeCount\":3,\"content\":\"hello\"}}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatRActivityDialog.class).putExtra("topicId", "42");
            MatRActivityDialog activity = Robolectric.buildActivity(MatRActivityDialog.class, intent).setup().get();

            TextView nickname = activity.findViewById(R.id.eXs);
            assertTrue(Waits.until(() -> "writer".equals(nickname.getText().toString())));
            assertEquals("3", ((TextView) activity.findViewById(R.id.fX)).getText().toString());
        }
    }

    @Test
    public void refusedPostShowsTheServersMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"post gone\"}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatRActivityDialog.class).putExtra("topicId", "43");
            MatRActivityDialog activity = Robolectric.buildActivity(MatRActivityDialog.class, intent).setup().get();
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(root, "post gone")));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void commentsOfThePostAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"parent\":{\"id\":\"42\",\"userId\":\"7\","
                + "\"nickname\":\"writer\",\"content\":\"hello\"},\"son\":{\"totalPage\":1,\"list\":["
                + "{\"id\":1,\"nickname\":\"a\",\"content\":\"first reply\"},{\"id\":2,\"nickname\":\"b\",\"content\":\"second reply\"}]}}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatRActivityDialog.class).putExtra("topicId", "42");
            View root = Robolectric.buildActivity(MatRActivityDialog.class, intent).setup().get().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(root, "first reply") && Screen.shows(root, "second reply")));
        }
    }
}
