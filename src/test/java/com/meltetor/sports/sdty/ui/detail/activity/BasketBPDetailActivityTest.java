/*
 * Each test points the app's domain at a local server with canned JSON, builds the screen or
 * fragment with Robolectric from an intent carrying matchId, and polls with Waits.until because
 * answers are applied only after background requests return. A RoutedServer pairs request
 * fragments with bodies through when, next to a default body, while a LocalServer gives one body
 * to every request. Where a click posts work, such as showing a popup or starting an activity, the
 * main looper is idled so that work runs before it is checked.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.common.webview.MatchWebView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballMatchOutsFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.dialog.GroupMemberListActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Pushes;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A football match opens the football detail screen the application names, which asks the
 * backend for the match and shows its teams, score and tabs, and Animation its web animation; a refused answer
 * shows the error page; its member button lists the league's other matches; its events tab lists the events by
 * minute; a score push updates the score.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketBPDetailActivityTest {

    @Test
    public void footballMatchOpensTheDetailScreenAndLoadsTheMatch() throws Exception {
        // The match itself is routed by id=9001; the default body, whose data is a bare number, is
        // the answer for the screen's other requests.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}")
                .when("id=9001", "{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\"}}")) {
            TestDomain.pointAt(server.host());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Sport 1 is expected to route to this detail class, and the same intent then builds
            // the activity so its extras, the match id among them, reach it.
            RouterIntent.startMatchActivity(host, 9001, 1);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(BasketBPDetailActivity.class.getName(), intent.getComponent().getClassName());

            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class, intent).setup().get();
            assertEquals(9001, activity.getMatchId());
            // awaitRequest proves the detail request was sent; the header is then polled because
            // its text is set only after the answer is parsed.
            assertTrue(server.awaitRequest("9001"));
            TextView hostName = activity.findViewById(R.id.f50);
            assertTrue(Waits.until(() -> "Reds".contentEquals(hostName.getText())));
            assertEquals("Blues", ((TextView) activity.findViewById(R.id.f55)).getText().toString());
            // The … popup wraps its follow and report entries, with no empty area below them.
            activity.findViewById(R.id.oOh).performClick();
            // The click posts the popup's display to the main looper, and idling it makes the
            // latest popup window available to read.
            shadowOf(Looper.getMainLooper()).idle();
            View more = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(more.findViewById(R.id.e5).getHeight(), more.getHeight());
            assertTrue(Screen.sized(more.findViewById(R.id.fY)) && Screen.sized(more.findViewById(R.id.fU)));
            // View.performClick returns true only when a click listener is attached, so this
            // checks that fU answers a tap.
            assertTrue(more.findViewById(R.id.fU).performClick());
        }
    }

    @Test
    public void theLeaguesOtherMatchesOpenFromTheMemberButton() throws Exception {
        // Only the detail body carries leagueId, as the string "12", so a request with leagueId=12
        // can only follow from the loaded detail; its answer holds one other match, 9002.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}")
                .when("leagueId=12", "{\"code\":200,\"msg\":\"\",\"data\":{\"matches\":[{\"matchId\":9002,\"sportType\":1,"
                        + "\"status\":1,\"leagueId\":12,\"hostTeamName\":\"Hawks\",\"guestTeamName\":\"Owls\"}]}}")
                .when("id=9001", "{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"leagueId\":\"12\",\"leagueName\":\"Premier\","
                        + "\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\"}}")) {
            TestDomain.pointAt(server.host());
            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class,
                    new Intent().putExtra("matchId", 9001)).setup().get();
            assertTrue(server.awaitRequest("leagueId=12"));
            // A value in relateMatchMessage marks the league answer as delivered; the idle then
            // lets its observers update the member button.
            assertTrue(Waits.until(() -> activity.detailVM.relateMatchMessage.getValue() != null));
            shadowOf(Looper.getMainLooper()).idle();
            // The league's other match came: the member button opens the list of them (it stayed off, the list empty).
            View member = activity.findViewById(R.id.oOx);
            assertTrue(member.isEnabled());
            assertTrue(member.performClick());
            // The started intent builds GroupMemberListActivity, so the rows it shows come from
            // the extras the click put there.
            Intent list = shadowOf(activity).getNextStartedActivity();
            assertEquals(GroupMemberListActivity.class.getName(), list.getComponent().getClassName());
            GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, list).setup().get();
            View rows = members.findViewById(R.id.x0);
            assertTrue(Waits.until(() -> Screen.seen(rows, "Hawks") && Screen.seen(rows, "Owls")));
        }
    }

    @Test
    public void eventsTabListsTheEventsByMinute() throws Exception {
        // occurTime is in seconds: 754 / 60 is 12 with 34 left over, so the first event is
        // expected under 12'; 3000 gives minute 50.
        String body = "{\"code\":200,\"data\":{\"events\":[{\"eventId\":1,\"occurTime\":754,\"content\":\"Goal by Reds\","
                + "\"statusName\":\"上半场\",\"scores\":\"1-0\"},{\"eventId\":2,\"occurTime\":3000,\"content\":\"Yellow card\","
                + "\"statusName\":\"下半场\",\"scores\":\"1-0\"}]}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // A MatchItemBean holding only matchId is enough for the fragment to ask for events
            // with matchId=9001.
            MatchItemBean match = new Gson().fromJson("{\"matchId\":9001}", MatchItemBean.class);
            FootballMatchOutsFragment fragment = FootballMatchOutsFragment.newInstance(match);
            // commitNow adds the fragment at once, so its view exists when getView is read below
            // and its request has been started.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(server.awaitRequest("matchId=9001"));
            View page = fragment.getView();
            assertTrue(Waits.until(() -> Screen.shows(page, "Yellow card")));
            assertTrue(Screen.shows(page, "12'") && Screen.shows(page, "Goal by Reds") && Screen.shows(page, "1-0"));
        }
    }

    @Test
    public void theLoadedMatchFillsTheHeaderScoreAndTabsEvenWithoutAnUpdateCount() throws Exception {
        // One body for every request: the update count cannot be read from it.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"matchStatus\":2,"
                + "\"hostTeamScore\":2,\"guestTeamScore\":1,\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\",\"animUrl\":\"http://127.0.0.1:1/anim\"}}")) {
            // The body carries scores 2 and 1 and an animUrl, so the header, scores and web
            // animation are all checked against this one answer.
            TestDomain.pointAt(server.host());
            Intent intent = new Intent().putExtra("matchId", 9001);
            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class, intent).setup().get();
            TextView hostName = activity.findViewById(R.id.f50);
            assertTrue(Waits.until(() -> "Reds".contentEquals(hostName.getText())));
            // f5g and f54 are read as the home and away scores, 2 and 1 from the body.
            assertEquals("2", ((TextView) activity.findViewById(R.id.f5g)).getText().toString());
            assertEquals("1", ((TextView) activity.findViewById(R.id.f54)).getText().toString());
            // More than one page in the adapter shows the tabs were built from the loaded match.
            assertTrue(activity.viewPager.getAdapter().getCount() > 1);
            assertTrue(Screen.sized(hostName));
            // The toolbar's home name keeps clear of its centre (the survey share and status).
            View toolbarName = activity.findViewById(R.id.oOj);
            // The right edge of oOj must not pass the left edge of the view that holds oOq.
            assertTrue(toolbarName.getRight() <= ((View) activity.findViewById(R.id.oOq).getParent()).getLeft());

            activity.findViewById(R.id.gUu).performClick();
            // Idling runs the work posted by the gUu click before the web view is looked up inside
            // videoContainer.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric measures a WebView but never lays it out: the area is its container.
            MatchWebView web = Screen.find(activity.videoContainer, MatchWebView.class);
            assertTrue("Animation shows the web animation area", Screen.sized(activity.videoContainer)
                    && web.isShown() && web.getMeasuredHeight() > 0);
        }
    }

    @Test
    public void aScorePushUpdatesTheOpenMatchsScore() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"matchStatus\":2,"
                + "\"hostTeamScore\":2,\"guestTeamScore\":1,\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\"}}")) {
            TestDomain.pointAt(server.host());
            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class,
                    new Intent().putExtra("matchId", 9001)).setup().get();
            TextView hostScore = activity.findViewById(R.id.f5g);
            // The initial 2 is awaited first, so a later 3 can only come from the push.
            assertTrue(Waits.until(() -> "2".contentEquals(hostScore.getText())));

            // The push raises the home score to 3 in both its normal-time and total fields,
            // leaving the away score at 1.
            Pushes.deliver(1, "{\"dataType\":\"score\",\"matchId\":9001,\"sportId\":1,\"hostTeamNormalTimeScore\":3,"
                    + "\"guestTeamNormalTimeScore\":1,\"hostTeamScore\":3,\"guestTeamScore\":1}");
            assertTrue(Waits.until(() -> "3".contentEquals(hostScore.getText())));
            // The score view must keep a size after its text changes.
            assertTrue(Screen.sized(hostScore));
        }
    }

    @Test
    public void theLoadCompletesWhenTheUpdateCountIsRefused() throws Exception {
        // Requests that miss the id=9001 route, the update count among them, are refused with code
        // 500 while the match itself still loads.
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"busy\"}")
                .when("id=9001", "{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\"}}")) {
            TestDomain.pointAt(server.host());
            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class,
                    new Intent().putExtra("matchId", 9001)).setup().get();
            TextView hostName = activity.findViewById(R.id.f50);
            assertTrue(Waits.until(() -> "Reds".contentEquals(hostName.getText())));
            // loadCompleted must still get a value although the update count was refused.
            assertTrue(Waits.until(() -> activity.detailVM.loadCompleted.getValue() != null));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the toolbar's real pixels
    public void aLiveMatchsBlinkingMinuteMarkReadsOnTheToolbar() throws Exception {
        // matchStatusCode 6 with timePlayed 1200 gives a match in play, so the toolbar shows the
        // minute mark.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":9001,\"sportId\":1,\"matchStatus\":2,"
                + "\"matchStatusCode\":6,\"timePlayed\":1200,\"hostTeamFullName\":\"Reds\",\"guestTeamFullName\":\"Blues\"}}")) {
            TestDomain.pointAt(server.host());
            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class,
                    new Intent().putExtra("matchId", 9001)).setup().get();
            TextView mark = activity.findViewById(R.id.oOb);
            // The mark is shown only once the live match is applied, so it is awaited before its
            // colours are compared.
            assertTrue(Waits.until(mark::isShown));
            // The ' after the minute (21) drew in the default black on the blue bar.
            assertTrue(Screen.reads(activity.findViewById(R.id.z2u), mark));
        }
    }

    @Test
    public void refusedMatchShowsTheErrorPage() throws Exception {
        // Every request, the match detail included, is refused, so the screen has no match to
        // show.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class,
                    new Intent().putExtra("matchId", 9001)).setup().get();
            // The placeholder's error state is polled because the refusal is handled only after
            // the background request returns.
            assertTrue(Waits.until(() -> activity.getPlaceholderView().isErrorShown()));
        }
    }
}
