package com.meltetor.sports.main.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.main.R;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The room's guessing tab asks the server for the match whose odds it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class LiveGsFragmentTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    /** The live room's guessing tab for match 55, in a host activity with the app's theme. */
    private static AppCompatActivity showGuessingTab() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LiveGsFragment.newInstance("55")).commitNow();
        return activity;
    }

    @Test
    public void theGuessingTabAsksForItsMatch() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            showGuessingTab();
            assertTrue(Waits.until(() -> server.requests.stream().anyMatch(r -> r != null && r.contains("matchId=55"))));
        }
    }

    /**
     * The odds rows of the match's three plays all lie whole in the 320x470 window: a play is one compact row, its
     * teams on one line with the handicap between them and its odds side by side (each row stacked its 19 views one
     * a line, 343 px, so only the first play was seen).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyPlaysOddsRowLiesInTheWindowWithTheTeamsOnOneLine() throws Exception {
        String odds = "{\"typeId\":\"#\",\"ovalue\":\"0.5\",\"valueForType1\":\"1.8\",\"valueForType2\":\"3.2\",\"valueForTypeX\":\"3.1\"}";
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":55,\"sportId\":1,\"matchStatus\":1,"
                + "\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\"}}")
                .when("index/list", "{\"code\":200,\"data\":{\"1\":[" + odds.replace("#", "1") + "],\"2\":[" + odds.replace("#", "2")
                        + "],\"3\":[" + odds.replace("#", "3") + "]}}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = showGuessingTab();
            RecyclerView list = activity.findViewById(R.id.rv_gs_index);
            assertTrue(Waits.until(() -> list.getChildCount() == 3));
            View last = list.getChildAt(2);
            int[] at = new int[2];
            last.getLocationInWindow(at);
            assertTrue(Screen.seen(last, "大") && at[1] + last.getHeight() <= activity.getWindow().getDecorView().getHeight());
            int[] home = new int[2], guest = new int[2];
            Screen.text(last, "Reds").getLocationInWindow(home);
            Screen.text(last, "Blues").getLocationInWindow(guest);
            assertTrue(home[1] == guest[1] && home[0] < guest[0]);
        }
    }
}
