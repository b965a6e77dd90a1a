/*
 * Drives the short-video player HelpFeedbackActivity. openPlayer hands two MicroVideo items to
 * MicroVideoParams and starts the player with a params map. Each test then works on the first row
 * of list eUv. The like tests store a user through LoginManager, serve a refusal or a plain 200,
 * and expect the like view oXy to stay unselected or to become selected with a changed centre
 * pixel. The comments test taps o80 and reads the dialog's list. The After hook clears the user
 * and tears down the player.
 */
package com.meltetor.sports.micro_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.micro_video.activity.HelpFeedbackActivity;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.micro_video.util.MicroVideoParams;
import com.meltetor.sports1.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The short-video player opened from a list shows the list's videos, at the tapped one; a
 * like the server refuses is not shown as done.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackActivityTest {

    /** The player opened by the test; destroyed after it, so an answer arriving late lays out no leftover window. */
    private static org.robolectric.android.controller.ActivityController<HelpFeedbackActivity> player;

    /**
     * Runs after every test, passed or failed, so the next test starts with no user and no open
     * player.
     */
    @After
    public void logOut() {
        // Passing null clears the stored user.
        LoginManager.saveUserInfo(null);
        // Steps down in lifecycle order: pause, stop, then destroy.
        if (player != null) player.pause().stop().destroy();
        player = null;
    }

    private static HelpFeedbackActivity openPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Gson builds the beans from JSON, filling only the fields listed.
        MicroVideo first = gson.fromJson("{\"id\":\"1\",\"title\":\"Goal\",\"user\":{\"nickname\":\"Ann\"}}", MicroVideo.class);
        MicroVideo second = gson.fromJson("{\"id\":\"2\",\"title\":\"Save\",\"user\":{\"nickname\":\"Bo\"}}", MicroVideo.class);
        // The videos travel through MicroVideoParams rather than the intent, so this must run
        // before the activity is built.
        MicroVideoParams.setVideoList(Arrays.asList(first, second));
        Intent intent = new Intent(app, HelpFeedbackActivity.class)
                .putExtra("params", new HashMap<>(MicroVideoParams.buildParams("1", "", "", "1", "20", "true", "false", "1")));
        // Kept in the static field so logOut can tear it down.
        player = Robolectric.buildActivity(HelpFeedbackActivity.class, intent).setup();
        return player.get();
    }

    @Test
    public void playerShowsTheHandedOverVideos() {
        RecyclerView list = openPlayer().findViewById(R.id.eUv);
        // Both handed-over videos become rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void refusedLikeIsNotShownAsDone() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(12L);
        // Stores a user with uid 12 before the player opens.
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"not allowed\"}")) {
            TestDomain.pointAt(server.host());
            RecyclerView list = openPlayer().findViewById(R.id.eUv);
            // The like view of the first row.
            View like = list.getChildAt(0).findViewById(R.id.oXy);
            like.performClick();
            // The server's msg is shown as a toast.
            assertTrue(Waits.until(() -> "not allowed".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(like.isSelected());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAcceptedLikeShowsOnTheLikeImage() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(12L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200}")) {
            TestDomain.pointAt(server.host());
            RecyclerView list = openPlayer().findViewById(R.id.eUv);
            View like = list.getChildAt(0).findViewById(R.id.oXy);
            // The centre pixel before the tap, kept for comparison once the like is accepted.
            int before = middle(like);
            like.performClick();
            // Polls until the accepted like marks the view selected.
            assertTrue(Waits.until(like::isSelected));
            // the like image was one red square (#E53935) liked or not
            assertNotEquals(before, middle(like));
        }
    }

    /**
     * Draws the view into a bitmap of its own size and returns the ARGB pixel at its centre; a
     * 60x40 view gives the pixel at (30, 20). The view must be laid out, since a width or height
     * of 0 makes createBitmap throw.
     */
    private static int middle(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void commentsOfTheVideoAreListed() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(12L);
        LoginManager.saveUserInfo(user);
        // Two comments; each dialog line joins nickname and reply with a full-width colon.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"nickName\":\"Cy\",\"meReply\":\"nice\"},"
                + "{\"nickName\":\"Di\",\"meReply\":\"wow\"}]}")) {
            TestDomain.pointAt(server.host());
            RecyclerView list = openPlayer().findViewById(R.id.eUv);
            // o80 on the first row opens the comments dialog.
            list.getChildAt(0).findViewById(R.id.o80).performClick();
            assertTrue(Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            android.widget.ListView lines = ShadowAlertDialog.getLatestAlertDialog().getListView();
            assertEquals(2, lines.getAdapter().getCount());
            // Item 1 is the second comment, so the server's order is kept.
            assertEquals("Di：wow", lines.getAdapter().getItem(1).toString());
        }
    }
}
