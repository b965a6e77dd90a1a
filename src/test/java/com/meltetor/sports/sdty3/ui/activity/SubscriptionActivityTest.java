package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The team page: the team loads, its matches tab lists a match on one line whose star and detail take taps, and its back button can be seen and tapped. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void theTeamPageShowsTheTeamItsMatchesTakeTheirTapsAndItsBackButtonLeaves() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            server.when("match/vote", "{\"code\":200,\"data\":\"\"}");
            server.when("team/finish/match", "{\"code\":200,\"data\":[{\"matchId\":\"3\",\"status\":3,\"hostName\":\"Team Red\",\"awayName\":\"Blue\"}]}");
            server.when("team/tournament/info", "{\"code\":200,\"data\":{\"id\":7,\"competetionTeamName\":\"Team Red\"}}");
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            SubscriptionActivity.start(caller, 7, MatchEnum.LOL.code);
            Activity activity = Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "Team Red")));
            // The matches tab lists a match with its two teams on one line.
            Screen.tap(Screen.text(root, "比赛"));
            assertTrue(Waits.until(() -> Screen.seen(root, "Blue")));
            View away = Screen.text(root, "Blue");
            assertTrue(((View) away.getParent()).findViewById(R.id.esports_match_host).getTop() == away.getTop());
            // The row's star and 比赛详情 took the taps and did nothing (no request, no page).
            View row = (View) away.getParent().getParent();
            Screen.tap(row.findViewById(R.id.zWo));
            assertTrue(server.awaitRequest("match/vote"));
            // The vote's answer redraws the list: tap 比赛详情 on the row as it stands after that.
            assertTrue(Waits.settled());
            row = (View) Screen.text(root, "Blue").getParent().getParent();
            Screen.tap(row.findViewById(R.id.zWv));
            assertEquals(LiveAnnouncementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Screen.tap(activity.findViewById(R.id.hPf));
            assertTrue(activity.isFinishing());
        } finally {
            LoginManager.logout();
        }
    }

    /** The profile tab lists the team page's rows above the member transfers, and still does once the page is recreated (a turn of the device). */
    @Test
    @Config(qualifiers = "h1600dp")
    public void theProfileTabKeepsTheTeamsRowsWhenThePageIsRecreated() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            server.when("team/tournament/info", "{\"code\":200,\"data\":{\"id\":7,\"competetionTeamName\":\"Team Red\",\"region\":\"LPL\"}}");
            server.when("team/transfers/record", "{\"code\":200,\"data\":[{\"leftText\":\"Ann joined\",\"rightText\":\"2024\"}]}");
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            SubscriptionActivity.start(caller, 7, MatchEnum.LOL.code);
            ActivityController<SubscriptionActivity> page = Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            View root = page.get().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "Team Red")));
            Screen.tap(Screen.text(root, "资料"));
            assertTrue(Waits.until(() -> Screen.seen(root, "LPL") && Screen.seen(root, "Ann joined")));
            // The recreated tab was made without the page's rows: it listed only the transfers.
            page.recreate();
            View again = page.get().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(again, "Team Red")));
            Screen.tap(Screen.text(again, "资料"));
            assertTrue(Waits.until(() -> Screen.seen(again, "Ann joined") && Screen.seen(again, "LPL")));
        }
    }
}
