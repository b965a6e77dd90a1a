/*
 * Exercises MaterialPublishPresenterVM directly, along with the match-choosing screen
 * AppVersionActivity and the writing screen ThBiPhActivity under Robolectric. Each test starts a
 * LocalServer or RoutedServer with canned JSON and points TestDomain at it. It then either calls a
 * view-model method and waits on its LiveData, or builds a screen from the Intent its caller
 * started and polls with Waits.until for text to appear. The author tests store a user before
 * opening the screen and log out in finally, so later tests start signed out. Their RoutedServer
 * answers lines containing userId= with an author profile and every other line with the match
 * list.
 */
package com.meltetor.sports.sdty2.model.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty2.model.entity.MaterialMatchSelectParams;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishMatchViewModel;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishRule;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports.sdty2.view.ui.activity.AppVersionActivity;
import com.meltetor.sports.sdty2.view.ui.activity.ThBiPhActivity;

import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The matches picked for a new material are fetched one request each; a match without
 * odds is left out, and a refused rule request reaches the screen with the server's code; the screen
 * for choosing a match lists the matches of the cached domain, and the writing screen offers each price of the rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class MaterialPublishPresenterVMTest {

    /**
     * Polls at most 200 times, 25 ms apart, idling the main looper on each pass so posted values
     * are delivered. It returns null if nothing was posted within about five seconds.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    /**
     * Asks for matches 11 and 12 from a server that gives both the same answer, checks that one
     * request per id went out, and returns the posted list. That list can be null if nothing was
     * posted.
     */
    private static List<MaterialPublishMatchViewModel> matches(String answer) throws Exception {
        try (LocalServer server = new LocalServer(answer)) {
            TestDomain.pointAt(server.host());
            MaterialPublishPresenterVM vm = new MaterialPublishPresenterVM(RuntimeEnvironment.getApplication());
            vm.getMatchInfo(Arrays.asList("11", "12"));
            LiveDataResult<List<MaterialPublishMatchViewModel>> result = await(vm.matchInfoData);
            // The space after each id in the match string ends the value, so a request for an id
            // such as 110 would not be counted as 11.
            assertEquals(2, server.requests.stream().filter(r -> r.contains("matchId=11 ") || r.contains("matchId=12 ")).count());
            return result.getData();
        }
    }

    @Test
    public void matchesWithoutOddsAreLeftOut() throws Exception {
        // Each of the two requests gets a match with one odds entry, so both matches are kept and
        // the list has size 2.
        assertEquals(2, matches("{\"code\":200,\"data\":{\"match\":{\"matchId\":\"11\"},"
                + "\"ods\":[{\"companyId\":\"1\",\"playType\":\"1\"}]}}").size());
        // The same answer with an empty ods array drops both matches, which leaves an empty list
        // rather than null.
        assertTrue(matches("{\"code\":200,\"data\":{\"match\":{\"matchId\":\"11\"},\"ods\":[]}}").isEmpty());
    }

    @Test
    public void refusedRuleReachesTheScreen() throws Exception {
        // Code 4001 reaches the result unchanged together with its message, unlike the home filter
        // failure, which the other view model reports as -1.
        try (LocalServer server = new LocalServer("{\"code\":4001,\"msg\":\"closed\"}")) {
            TestDomain.pointAt(server.host());
            MaterialPublishPresenterVM vm = new MaterialPublishPresenterVM(RuntimeEnvironment.getApplication());
            vm.getPublishRule();
            LiveDataResult<MaterialPublishRule> result = await(vm.publishRuleResponse);
            assertFalse(result.isSuccess());
            assertEquals(4001, result.getCode());
            assertEquals("closed", result.getMessage());
        }
    }

    @Test
    public void twoMatchesToChooseFitTheWindowEachHostBeforeItsGuest() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"matchId\":\"1\",\"hostTeamName\":\"Reds\","
                + "\"guestTeamName\":\"Blues\"},{\"matchId\":\"2\",\"hostTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\"}]}")) {
            TestDomain.pointAt(server.host());
            // A plain Activity acts as the caller so that start can run. Robolectric records the
            // Intent instead of launching it, and getNextStartedActivity hands that Intent to
            // buildActivity so the screen receives the extras that start set.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AppVersionActivity.start(from, new MaterialMatchSelectParams());
            View root = Robolectric.buildActivity(AppVersionActivity.class, shadowOf(from).getNextStartedActivity()).setup().get().getWindow().getDecorView();
            // a match took 171 px, nine lines one under another, the guest above the host: Lions lay below the window
            assertTrue(Waits.until(() -> Screen.seen(root, "Lions") && Screen.seen(root, "Tigers")));
            int[] host = new int[2], guest = new int[2];
            Screen.text(root, "Lions").getLocationInWindow(host);
            Screen.text(root, "Tigers").getLocationInWindow(guest);
            // Equal y and smaller x mean the host name sits on the same line as the guest name, to
            // its left.
            assertTrue(host[1] == guest[1] && host[0] < guest[0]);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anAuthorPicksAMatchByItsChoiceMark() throws Exception {
        // Storing a user with uid 8 matches the id 8 that the userId= route returns with
        // isProphecyAuthor 1.
        com.meltetor.sports.baselib.data.UserInfo user = new com.meltetor.sports.baselib.data.UserInfo();
        user.setUid(8L);
        com.meltetor.sports.common.manager.LoginManager.saveUserInfo(user);
        try (com.meltetor.sports.sdty.ui.detail.support.RoutedServer server = new com.meltetor.sports.sdty.ui.detail.support.RoutedServer(
                "{\"code\":200,\"data\":[{\"matchId\":\"1\",\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\"}]}")
                .when("userId=", "{\"code\":200,\"data\":{\"id\":\"8\",\"isProphecyAuthor\":1}}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AppVersionActivity.start(from, new MaterialMatchSelectParams());
            AppVersionActivity activity = Robolectric.buildActivity(AppVersionActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Reds")));
            assertTrue(Waits.until(() -> activity.getViewModel(MaterialMatchSelectVM.class).materialUserData.getValue() != null)); // the author state is in
            activity.findViewById(R.id.eYo).performClick(); // an author: the matches become choosable
            // The wait ends once isMaterialPublished is true after the click. The idle below then
            // runs the pending main-looper work before the row views are looked up.
            assertTrue(Waits.until(activity::isMaterialPublished));
            shadowOf(Looper.getMainLooper()).idle();
            // the choice mark fIg was shown but an empty 0x0 ImageView, so no match could be chosen
            View choice = ((View) Screen.text(root, "Reds").getParent().getParent()).findViewById(R.id.fIg);
            assertTrue(Screen.sized(choice));
            Screen.tap(choice);
            // The lambda finds the row again on each poll instead of keeping the earlier view, and
            // then checks the mark's selected state.
            assertTrue(Waits.until(() -> ((View) Screen.text(root, "Reds").getParent().getParent()).findViewById(R.id.fIg).isSelected()));
        } finally {
            com.meltetor.sports.common.manager.LoginManager.logout();
        }
    }

    /**
     * The tall h1600dp screen keeps both rows in view at once, so both can be found and tapped.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void bothOfTwoPickedMatchesReachThePublishScreen() throws Exception {
        com.meltetor.sports.baselib.data.UserInfo user = new com.meltetor.sports.baselib.data.UserInfo();
        user.setUid(8L);
        com.meltetor.sports.common.manager.LoginManager.saveUserInfo(user);
        try (com.meltetor.sports.sdty.ui.detail.support.RoutedServer server = new com.meltetor.sports.sdty.ui.detail.support.RoutedServer(
                "{\"code\":200,\"data\":[{\"matchId\":\"1\",\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\"},"
                        + "{\"matchId\":\"2\",\"hostTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\"}]}")
                .when("userId=", "{\"code\":200,\"data\":{\"id\":\"8\",\"isProphecyAuthor\":1}}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AppVersionActivity.start(from, new MaterialMatchSelectParams());
            AppVersionActivity activity = Robolectric.buildActivity(AppVersionActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Reds") && Screen.seen(root, "Lions")));
            assertTrue(Waits.until(() -> activity.getViewModel(MaterialMatchSelectVM.class).materialUserData.getValue() != null));
            activity.findViewById(R.id.eYo).performClick();
            assertTrue(Waits.until(activity::isMaterialPublished));
            shadowOf(Looper.getMainLooper()).idle();
            Screen.tap(((View) Screen.text(root, "Reds").getParent().getParent()).findViewById(R.id.fIg));
            Screen.tap(((View) Screen.text(root, "Lions").getParent().getParent()).findViewById(R.id.fIg));
            // With two matches chosen, the button label reads 发布有料 2场. Tapping it starts the
            // writing screen, which is built from the recorded Intent so that it can send its
            // requests.
            Screen.tap(Screen.text(root, "发布有料 2场"));
            Robolectric.buildActivity(ThBiPhActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            // the publish screen asks for both picked matches
            assertTrue(server.awaitRequest("matchId=1 ") && server.awaitRequest("matchId=2 "));
        } finally {
            // Runs even when an assertion fails, so the stored user never leaks into later tests.
            com.meltetor.sports.common.manager.LoginManager.logout();
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void matchesToChooseAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"matchId\":\"1\",\"hostTeamName\":\"Reds\","
                + "\"guestTeamName\":\"Blues\"},{\"matchId\":\"2\",\"hostTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\"}]}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AppVersionActivity.start(from, new MaterialMatchSelectParams());
            Intent started = shadowOf(from).getNextStartedActivity();
            // Searching under android.R.id.content leaves out the window decor, so only the
            // screen's own views are checked.
            View root = Robolectric.buildActivity(AppVersionActivity.class, started).setup().get().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(root, "Reds") && Screen.shows(root, "Tigers")));
        }
    }

    @Test
    public void everyPriceOfTheRuleIsOffered() throws Exception {
        // The rule has two enabled prices, 0 and 18. The screen must show the 0 price as 免费 and
        // the 18 price as its number.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"prices\":[{\"price\":\"0\",\"enable\":true},"
                + "{\"price\":\"18\",\"type\":\"QZ\",\"enable\":true}]}}")) {
            TestDomain.pointAt(server.host());
            // ThBiPhActivity is built without an Intent, so it loads the rule with no extras.
            View prices = Robolectric.buildActivity(ThBiPhActivity.class).setup().get().findViewById(R.id.sdty2_publish_prices);
            assertTrue(Waits.until(() -> Screen.shows(prices, "免费") && Screen.shows(prices, "18")));
        }
    }
}
