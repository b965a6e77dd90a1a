/*
 * Tests for MyProfileActivity, each run against a local HTTP server. Every test points the test
 * domain at that server, starts the activity with an intent carrying a material id, and polls with
 * Waits until the answer shows up on screen. LocalServer sends one body for every request.
 * RoutedServer sends a default body and lets when() swap in another body for requests that match a
 * piece of text. Tests that log in through LoginManager log out in finally, so later tests start
 * logged out.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialDetailParams;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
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
import org.robolectric.annotation.GraphicsMode;

/**
 * The material detail is asked for by its id at the cached domain and its title shown, the
 * paid reason of an unbought tip staying locked; the hot experts sit side by side in their strip; a refusal shows the server's message on the error
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    /**
     * Wraps the id in a MaterialDetailParams under the extra key "params", the only field set. For
     * example, detailOf("77") makes the activity ask with "id=77", which the first test waits to
     * see.
     */
    private static Intent detailOf(String id) {
        MaterialDetailParams params = new MaterialDetailParams();
        params.setId(id);
        return new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("params", params);
    }

    @Test
    public void detailTitleIsShown() throws Exception {
        // Every detail body here carries a one-entry matchList with a sportId and an authorVo with
        // a userId, next to the fields each test checks.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"id\":\"77\",\"title\":\"Tip A\","
                + "\"matchList\":[{\"sportId\":\"1\"}],\"authorVo\":{\"userId\":\"3\"}}}")) {
            TestDomain.pointAt(server.host());
            MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, detailOf("77")).setup().get();
            // Confirms the id went out in the query before the title is read; the title is then
            // polled because the answer lands on a network thread.
            assertTrue(server.awaitRequest("id=77"));
            TextView title = activity.findViewById(R.id.wQ);
            assertTrue(Waits.until(() -> "Tip A".equals(title.getText().toString())));
        }
    }

    @Test
    public void unboughtTipKeepsItsReasonLocked() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"id\":\"79\",\"title\":\"Tip B\","
                + "\"reason\":\"Paid reason\",\"price\":\"10\",\"purchase\":false,"
                + "\"matchList\":[{\"sportId\":\"1\"}],\"authorVo\":{\"userId\":\"3\"}}}")) {
            TestDomain.pointAt(server.host());
            // visible() attaches the window, so the isShown checks below reflect the real
            // visibility of the views and their parents.
            MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, detailOf("79")).setup().visible().get();
            TextView reason = activity.findViewById(R.id.fF);
            // Waiting for the reason's text proves the answer was applied; only then does the
            // hidden reason mean "locked" rather than "not loaded yet".
            assertTrue(Waits.until(() -> "Paid reason".equals(reason.getText().toString())));
            assertFalse(reason.isShown());
            // With price 10 and purchase false, the view fBv, not the reason, is the one on
            // screen.
            assertTrue(activity.findViewById(R.id.fBv).isShown());
        }
    }

    /** A logged-in tap on buy of a tip answered without a wallet leaves the page up (it crashed). */
    @Test
    public void buyWithoutAWalletKeepsThePage() throws Exception {
        // Saves a user with uid 5, so the buy tap takes the logged-in path.
        com.meltetor.sports.baselib.data.UserInfo user = new com.meltetor.sports.baselib.data.UserInfo();
        user.setUid(5L);
        com.meltetor.sports.common.manager.LoginManager.saveUserInfo(user);
        // The body has a price but none of the other fields, so the buy tap meets an answer with
        // no wallet data.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"id\":\"85\",\"title\":\"Tip G\",\"price\":\"10\","
                + "\"matchList\":[{\"sportId\":\"1\"}],\"authorVo\":{\"userId\":\"3\"}}}")) {
            TestDomain.pointAt(server.host());
            MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, detailOf("85")).setup().get();
            TextView title = activity.findViewById(R.id.wQ);
            // The tap waits for the title, so it acts on a loaded detail.
            assertTrue(Waits.until(() -> "Tip G".equals(title.getText().toString())));
            activity.findViewById(R.id.z51).performClick();
            assertFalse(activity.isFinishing());
        } finally {
            com.meltetor.sports.common.manager.LoginManager.logout();
        }
    }

    @Test
    public void refusalShowsTheServerMessage() throws Exception {
        // A code of 500 is a refusal even though the HTTP exchange succeeds, and msg is the text
        // the error page must repeat.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, detailOf("78")).setup().get();
            PlaceholderView page = activity.findViewById(R.id.hM);
            assertTrue(Waits.until(page::isErrorShown));
            assertEquals("busy", page.getMessageText().toString());
        }
    }

    /** A log-out elsewhere asks the detail again; its refusal shows the error page alone, not drawn across the kept detail. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedReloadShowsItsPageAlone() throws Exception {
        // The default body is a normal detail; the refusal is routed in only after the first load
        // has been drawn.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"84\",\"title\":\"Tip F\","
                + "\"matchList\":[{\"sportId\":\"1\"}],\"authorVo\":{\"userId\":\"3\"}}}")) {
            TestDomain.pointAt(server.host());
            View root = Robolectric.buildActivity(MyProfileActivity.class, detailOf("84")).setup().visible().get().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Tip F")));
            View old = Screen.text(root, "Tip F");
            // Screen.inked needs the NATIVE graphics mode to see real pixels. The title must be
            // drawn before the reload and gone after it.
            assertTrue(Screen.inked(root, old));
            server.when("id=84", "{\"code\":500,\"msg\":\"busy\"}");
            // Posting on the log-out key is what makes the open screen ask for the detail again.
            LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
            // Every screen still open (earlier tests' too) hears the log-out and asks again, each answered in turn:
            // wait (up to 40 s) for this screen's ask to reach the server, then for its answer on screen.
            java.util.function.BooleanSupplier askedAgain = () -> server.requests.stream().filter(r -> r.contains("?id=84 ")).count() == 2;
            // The second Waits.until runs only if the first gives up, which doubles the time
            // allowed.
            assertTrue(Waits.until(askedAgain) || Waits.until(askedAgain));
            assertTrue(Waits.until(() -> Screen.seen(root, "busy")));
            assertFalse(Screen.inked(root, old));
        }
    }

    @Test
    public void hotExpertsShareTheStrip() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"userId\":\"8\",\"nickname\":\"Hot A\"},"
                + "{\"userId\":\"9\",\"nickname\":\"Hot B\"}]}")) {
            // Only the detail request gets the tip; every other request, the hot-expert list among
            // them, gets the default body of two experts.
            server.when("/?id=80", "{\"code\":200,\"data\":{\"id\":\"80\",\"title\":\"Tip C\","
                    + "\"matchList\":[{\"sportId\":\"1\"}],\"authorVo\":{\"userId\":\"3\"}}}");
            TestDomain.pointAt(server.host());
            // fB2 is the strip; both names must appear inside it, not just somewhere on the page.
            View experts = Robolectric.buildActivity(MyProfileActivity.class, detailOf("80")).setup().visible().get().findViewById(R.id.fB2);
            assertTrue(Waits.until(() -> Screen.shows(experts, "Hot A") && Screen.shows(experts, "Hot B")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTipsMatchLeagueAndTimeRead() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"id\":\"81\",\"title\":\"Tip D\","
                + "\"matchList\":[{\"sportId\":\"1\",\"leagueName\":\"EPL\",\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\"}],"
                + "\"authorVo\":{\"userId\":\"3\"}}}")) {
            TestDomain.pointAt(server.host());
            View root = Robolectric.buildActivity(MyProfileActivity.class, detailOf("81")).setup().visible().get().getWindow().getDecorView();
            // The host and guest names are joined with two spaces on each side of VS, and the
            // league text carries two trailing spaces, so both lookups need those exact strings.
            assertTrue(Waits.until(() -> Screen.seen(root, "Reds  VS  Blues")));
            assertTrue(Screen.reads(root, Screen.text(root, "EPL  "))); // #999999 read 2.73 on the #FAFAFA page
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBuyersSheetShowsABuyerALine() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"id\":\"83\",\"title\":\"Tip E\","
                + "\"matchList\":[{\"sportId\":\"1\"}],\"authorVo\":{\"userId\":\"3\"}}}")) {
            TestDomain.pointAt(server.host());
            MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, detailOf("83")).setup().visible().get();
            // The buyers' sheet as the buyers line opens it, with the buyers the page was answered.
            java.util.List<com.meltetor.sports.sdty2.model.entity.MaterialBuy> buyers = new java.util.ArrayList<>();
            for (String name : new String[]{"Buyer A", "Buyer B"}) {
                com.meltetor.sports.sdty2.model.entity.MaterialBuy buyer = new com.meltetor.sports.sdty2.model.entity.MaterialBuy();
                // The fields are set by name through reflection, so renaming nickName, price or
                // createdDate in MaterialBuy breaks this test at run time, not at compile time.
                org.robolectric.util.ReflectionHelpers.setField(buyer, "nickName", name);
                org.robolectric.util.ReflectionHelpers.setField(buyer, "price", "18");
                org.robolectric.util.ReflectionHelpers.setField(buyer, "createdDate", "05-01 18:00");
                buyers.add(buyer);
            }
            com.meltetor.sports.sdty2.view.widget.MaterialDetailPayDetailDialog dialog = new com.meltetor.sports.sdty2.view.widget.MaterialDetailPayDetailDialog(activity);
            // The sheet is shown first and filled after, the same order the page uses when a
            // buyers line is tapped.
            dialog.show();
            dialog.setData(buyers, "2");
            View sheet = dialog.getWindow().getDecorView();
            // The test waits on the second buyer, which tells it the list is fully bound.
            assertTrue(Waits.until(() -> Screen.shows(sheet, "Buyer B")));
            // The sheet spans the window and a buyer's name, time and price share a line (the sheet was 106 px wide,
            // a buyer 81 px of lines: time, name, price).
            assertEquals(activity.getWindow().getDecorView().getWidth(), sheet.getWidth());
            TextView name = Screen.text(sheet, "Buyer A");
            for (String field : new String[]{"18", "05-01 18:00"}) {
                // Two views share a line when their tops differ by less than the name's height.
                // With the name at 400 and 40 high, a price at 420 passes; a price on the next
                // line at 440 fails.
                assertTrue(Math.abs(top(Screen.text(sheet, field)) - top(name)) < name.getHeight());
            }
        }
    }

    /**
     * Returns the view's y in window coordinates, index 1 of the pair getLocationInWindow fills,
     * so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
