/*
 * Opens the member centre the way the app does: a user is saved through LoginManager, RouteManager
 * navigates from a plain host activity, and the intent it starts is used to build
 * LiveRoomActivity, while UserTestNet points requests at a local server. The first test checks the
 * points, the level gallery, the task fragment and the records entry. The second drives the task
 * tabs on a small 320 by 470 dp window. The third swipes the level gallery and measures the
 * contrast of a level not yet reached, as it is really drawn.
 */
package com.meltetor.sports.user.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.core.graphics.ColorUtils;
import android.view.MotionEvent;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.activity.DataAnalyticsActivity;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports.user.ui.member.fragment.MyMemberTaskFragment;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The member centre, opened by its route from the "mine" tab, shows the member's points and
 * one gallery card a level, with the task list in its container; its 记录 entry opens the records.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @Test
    public void routeShowsPointsLevelsAndTasks() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        // The member answer has 150 points at level 1 and two levels, so the gallery must hold at
        // least two cards.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"currentLevel\":1,\"currentLevelValue\":150,"
                + "\"privilegeDetails\":[{\"level\":0,\"levelMinValue\":0},{\"level\":1,\"levelMinValue\":100}]}}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/MyMemberActivity");
            Intent started = shadowOf(from).getNextStartedActivity();
            LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, started).setup().get();
            TextView points = activity.findViewById(R.id.user_member_points);
            RecyclerView gallery = activity.findViewById(R.id.user_member_gallery);
            // The points text and the gallery adapter are only filled once the answer is handled,
            // so the wait needs both before anything is asserted.
            UserTestNet.idleUntil(() -> "150".contentEquals(points.getText()) && gallery.getAdapter() != null);
            assertEquals("150", points.getText().toString());
            assertTrue(gallery.getAdapter().getItemCount() >= 2);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.member_task_container) instanceof MyMemberTaskFragment);
            assertTrue(Screen.seen(activity.getWindow().getDecorView(), "记录"));
            activity.findViewById(R.id.user_member_records).performClick();
            // The records entry must start DataAnalyticsActivity, which is read back as the next
            // intent started from the activity's shadow.
            assertEquals(DataAnalyticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The page scrolls to its tasks below the levels and rights (they lay at y 495, 0 px high, under the 470 px window),
     * a tap on the second group's tab lists its tasks, and the completed tasks' entry has its word (a blank 18 px line).
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTasksAreReachedAndTheSecondGroupsTabListsItsTasks() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        // One task template whose # is replaced by a name to build the first-task list and the
        // daily list; each task is 1 of 3 done, worth 15.
        String task = "{\"taskName\":\"#\",\"taskDesc\":\"Watch a live room\",\"value\":15,\"finishCount\":1,\"totalCount\":3}";
        // RoutedServer answers paths containing unfinished/task or finished/task with their own
        // bodies, and every other request with the level answer.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"currentLevel\":1,\"currentLevelValue\":150}}")
                .when("unfinished/task", "{\"code\":200,\"data\":{\"firstTaskDetailList\":[" + task.replace("#", "Bind a phone")
                        + "],\"dailyTaskDetailList\":[" + task.replace("#", "Watch a match") + "]}}")
                .when("finished/task", "{\"code\":200,\"data\":[{\"taskName\":\"Signed in\",\"finishTime\":\"2026-12-01\",\"value\":5}]}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/MyMemberActivity");
            LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            // Signed in comes only from the completed-task answer and 每日任务 is the second group's
            // tab, so both requests have been handled before any tap.
            UserTestNet.idleUntil(() -> Screen.shows(root, "Signed in") && Screen.shows(root, "每日任务"));
            Screen.tap(Screen.text(root, "每日任务"));
            // The picked tab reads on the page (#1A73E8 on #FAFAFA, 4.3).
            assertTrue(Screen.reads(root, Screen.text(root, "每日任务")));
            Screen.tap(Screen.text(root, "Watch a match"));
            Screen.tap(Screen.text(root, "已完成任务"));
        }
    }

    /**
     * A swipe on the level cards to a level not reached yet shows that level, its card told apart by a lighter text that
     * still reads 4.5 or more on the page (#333333 at alpha 0.6 drew #838383, 3.6 on #FAFAFA).
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLevelNotReachedShowsOnACardThatReads() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        // Level 1 with 150 points lies between 100 and the next level's 300, and there are three
        // levels, so a V2 card exists beyond the current one.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"currentLevel\":1,\"currentLevelValue\":150,"
                + "\"currentLevelMinValue\":100,\"nextLevelMinValue\":300,\"remainValue\":150,\"privilegeDetails\":[{\"level\":0,"
                + "\"levelMinValue\":0},{\"level\":1,\"levelMinValue\":100},{\"level\":2,\"levelMinValue\":300}]}}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/MyMemberActivity");
            LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            RecyclerView gallery = activity.findViewById(R.id.user_member_gallery);
            // V1 showing means the level answer has reached the gallery and its cards are laid
            // out.
            UserTestNet.idleUntil(() -> Screen.seen(gallery, "V1"));
            int[] at = new int[2];
            gallery.getLocationInWindow(at);
            // The touch lands 20 px below the gallery's top in window coordinates, so the swipe
            // stays on the cards.
            float y = at[1] + 20;
            // The swipe starts at x 300, and each of ten moves, 300 ms apart, steps 25 px left
            // (275, 250 and so on down to 50), where the finger lifts at 3300 ms: 250 px in all.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(0, 300 * i, MotionEvent.ACTION_MOVE, 300 - 25 * i, y, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(0, 3300, MotionEvent.ACTION_UP, 50, y, 0));
            // Two seconds of main-looper time let any scroll that follows the swipe finish before
            // V2 is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            TextView level = Screen.text(gallery, "V2");
            assertTrue(level != null && Screen.sized(level));
            // The whole window is drawn into a bitmap so that the colour behind the label can be
            // read from real pixels.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            level.getLocationInWindow(at);
            // The pixel one in from the label's top-left corner is taken as the ground the text is
            // drawn on.
            int ground = shot.getPixel(at[0] + 1, at[1] + 1);
            View card = (View) level.getParent();
            // blendARGB mixes the ground and the text colour by the card's alpha, giving the
            // colour the faded text actually shows: at alpha 1 the text colour is used unchanged,
            // and at alpha 0 only the ground shows.
            int drawn = ColorUtils.blendARGB(ground, level.getCurrentTextColor(), card.getAlpha());
            double contrast = ColorUtils.calculateContrast(drawn, ground);
            // The contrast is the failure message; the card must be faded below full alpha, and
            // its text must still reach 4.5.
            assertTrue(contrast + "", card.getAlpha() < 1f && contrast >= 4.5);
        }
    }
}
