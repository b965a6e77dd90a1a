package com.meltetor.sports.user.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.manager.RouteManager;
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

/**
 * Job 54: the member centre, opened by its route from the "mine" tab, shows the member's points and
 * one gallery card a level, with the task list in its container; its 记录 entry opens the records.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @Test
    public void routeShowsPointsLevelsAndTasks() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"currentLevel\":1,\"currentLevelValue\":150,"
                + "\"privilegeDetails\":[{\"level\":0,\"levelMinValue\":0},{\"level\":1,\"levelMinValue\":100}]}}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/MyMemberActivity");
            Intent started = shadowOf(from).getNextStartedActivity();
            LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, started).setup().get();
            TextView points = activity.findViewById(R.id.user_member_points);
            RecyclerView gallery = activity.findViewById(R.id.user_member_gallery);
            UserTestNet.idleUntil(() -> "150".contentEquals(points.getText()) && gallery.getAdapter() != null);
            assertEquals("150", points.getText().toString());
            assertTrue(gallery.getAdapter().getItemCount() >= 2);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.member_task_container) instanceof MyMemberTaskFragment);
            assertTrue(Screen.seen(activity.getWindow().getDecorView(), "记录"));
            activity.findViewById(R.id.user_member_records).performClick();
            assertEquals(DataAnalyticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
