/*
 * Tests the player detail view model and the LMulGuestActivity screen that uses it, with fake
 * servers that TestDomain points the app at. loadPlayerInfo posts its result into the playerInfo
 * LiveData, and the tests poll that value with Waits.until instead of observing it. The screen
 * tests open LMulGuestActivity with playerId and isBasketball extras and read its ViewPager. The
 * page at index 1 is a BasketballPlayerMatchFragment, whose matches follow the season handed to
 * switchSeason. RoutedServer answers with its default body unless a rule's text appears in the
 * request, so the default serves the player info.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.fragment.BasketballPlayerMatchFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.dialog.TeamSeasonSelectDialog;
import com.meltetor.sports.sdty.ui.match.score.basketball.LMulGuestActivity;
import com.meltetor.sports1.app.support.ShadowNumberPickerTexts;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A player's detail asks for the player's info; an answer without data is shown as an
 * error (code -1), never as an empty player. The detail screen shows the player's profile, his career
 * by season under named columns and, for the season picked, his matches with the result and his line;
 * a football player's overview adds his transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketBallPlayerDetailVMTest {

    @Test
    public void playerInfoIsAskedForAndAnEmptyAnswerIsAnError() throws Exception {
        // Each case uses a fresh view model, so the value read in the second case cannot be left
        // over from the first.
        BasketBallPlayerDetailVM vm = new BasketBallPlayerDetailVM(RuntimeEnvironment.getApplication());
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            vm.loadPlayerInfo("23", true);
            // Waits on the LiveData value rather than the request, because the answer is posted
            // asynchronously. The request check that follows only confirms the id 23 was sent.
            assertTrue(Waits.until(() -> vm.playerInfo.getValue() != null));
            assertTrue(server.awaitRequest("23"));
        }
        // This is read after the server has closed; the value was already posted, so closing does
        // not change it.
        assertTrue(vm.playerInfo.getValue().isSuccess());

        BasketBallPlayerDetailVM empty = new BasketBallPlayerDetailVM(RuntimeEnvironment.getApplication());
        // A 200 code with no data key at all. The view model has to turn it into a failure with
        // code -1, not a success with empty data.
        try (LocalServer server = new LocalServer("{\"code\":200}")) {
            TestDomain.pointAt(server.host());
            empty.loadPlayerInfo("23", true);
            assertTrue(Waits.until(() -> empty.playerInfo.getValue() != null));
        }
        assertFalse(empty.playerInfo.getValue().isSuccess());
        assertEquals(-1, empty.playerInfo.getValue().getCode());
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void profileAndTheSeasonsMatchesAreShown() throws Exception {
        String matches = "{\"code\":200,\"data\":[{\"leagueName\":\"NBA\",\"hostTeamName\":\"Rockets\",\"hostTeamScore\":\"101\","
                + "\"guestTeamScore\":\"99\",\"guestTeamName\":\"Lakers\",\"minutesPlayed\":\"36\",\"points\":\"30\",\"rebounds\":\"10\","
                + "\"assists\":\"5\"},{\"leagueName\":\"NBA\",\"points\":\"12\",\"rebounds\":\"8\",\"assists\":\"2\"}]}";
        // The default body is the player info. matchDate=2025 serves two matches, and statType=1
        // serves the career, whose second season carries only its name.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"cnPlayerName\":\"Yao\",\"birthdate\":\"1980-09-12\","
                + "\"bodyHeightOrBodyWeight\":\"226cm/141kg\",\"teamId\":\"57\"}}").when("matchDate=2025", matches)
                .when("statType=1", "{\"code\":200,\"data\":[{\"season\":\"2008-2009\",\"teamName\":\"Rockets\",\"matches\":\"77\","
                        + "\"minutesPlayed\":\"33.6\",\"points\":\"19.7\",\"rebounds\":\"9.9\",\"assists\":\"1.8\"},{\"season\":\"2007-2008\"}]}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMulGuestActivity.class)
                    .putExtra("playerId", "23").putExtra("isBasketball", true);
            LMulGuestActivity activity = Robolectric.buildActivity(LMulGuestActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.zO);
            assertTrue(Waits.until(() -> Screen.shows(pager, "226cm/141kg")));
            assertTrue(Screen.sized(activity.findViewById(R.id.eSy)) && Screen.sized(activity.findViewById(R.id.zP1)) && Screen.sized(pager));
            assertTrue(Screen.shows(pager, "1980-09-12"));
            // 2007-2008 is the last career row, so seeing it means the whole career list has been
            // bound.
            assertTrue(Waits.until(() -> Screen.shows(pager, "2007-2008")));
            assertTrue(Screen.shows(pager, "得分/篮板/助攻") && Screen.shows(pager, "33.6") && Screen.shows(pager, "19.7/9.9/1.8"));

            // The season as the screen passes it on when the player's seasons arrive.
            BasketballPlayerMatchFragment matchPage = (BasketballPlayerMatchFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
            // Season year 2025 makes the fragment ask with matchDate=2025, which is the rule
            // holding the two matches.
            matchPage.switchSeason(new Gson().fromJson("{\"year\":\"2025\"}", MatchLibTeamSeason.class));
            View page = matchPage.getView();
            // The second match shows only 12/8/2, that is points, rebounds and assists. The first
            // shows host name, host score-guest score, guest name, plus its own line and 36
            // minutes.
            assertTrue(Waits.until(() -> Screen.shows(page, "12/8/2")));
            assertTrue(Screen.shows(page, "Rockets 101-99 Lakers") && Screen.shows(page, "30/10/5") && Screen.shows(page, "36"));
        }
    }

    @Test
    @Config(qualifiers = "h1500dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void footballOverviewShowsCareerAndTransfers() throws Exception {
        // Info, ability and transfers are all asked with the player id alone: one body serves them.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"birthdate\":\"1987-06-24\",\"att\":\"90\","
                + "\"list\":[{\"startTime\":\"2021-08-10 00:00:00\",\"transferTeamCnAlias\":\"Barcelona\",\"typeName\":\"Free\"},"
                + "{\"startTime\":\"2023-07-15 00:00:00\",\"transferTeamCnAlias\":\"PSG\",\"transferFee\":\"5.0\",\"transferFeeUnit\":\"M\"}]}}")
                .when("statType=1", "{\"code\":200,\"data\":[{\"season\":\"2022-2023\",\"teamName\":\"PSG\",\"matches\":\"32\","
                        + "\"goals\":\"16\",\"assists\":\"16\"},{},{},{},{},{\"season\":\"2017-2018\"}]}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMulGuestActivity.class)
                    .putExtra("playerId", "30").putExtra("isBasketball", false);
            // isBasketball false opens the same activity for a football player, so the career
            // carries goals (进球) and the overview carries transfers.
            ViewPager pager = Robolectric.buildActivity(LMulGuestActivity.class, intent).setup().get().findViewById(R.id.zO);
            assertTrue(Waits.until(() -> Screen.shows(pager, "2022-2023") && Screen.shows(pager, "2023-07-15")));
            assertTrue(Screen.shows(pager, "进球") && Screen.shows(pager, "32") && Screen.shows(pager, "PSG") && Screen.shows(pager, "5.0M"));
            // The four empty objects pad the career to six seasons, so the sixth, 2017-2018, is
            // the one left out while the table is folded.
            assertTrue(Screen.shows(pager, "2021-08-10") && Screen.shows(pager, "Free") && !Screen.shows(pager, "2017-2018"));
            assertTrue(Screen.seen(pager, "展开/收起")); // the career table's expand button
            // The career folds after 5 seasons; its expand button (the code's colours) reads on its ground both ways.
            TextView expand = pager.findViewById(R.id.expand_tview);
            // The first tap unfolds the table and shows the sixth season; the second folds it away
            // again. The button must read after each tap.
            Screen.tap(expand);
            assertTrue(Screen.shows(pager, "2017-2018") && Screen.reads(pager.getRootView(), expand));
            Screen.tap(expand);
            assertTrue(!Screen.shows(pager, "2017-2018") && Screen.reads(pager.getRootView(), expand));
        }
    }

    @Test
    @Config(shadows = ShadowNumberPickerTexts.class)
    public void aRefusedSeasonLeavesNoneOfTheLastSeasonsMatches() throws Exception {
        // matchDate=2025 returns one match and matchDate=2024 returns a 500 with a message.
        // Everything else gets the player info.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"cnPlayerName\":\"Yao\",\"teamId\":\"57\"}}")
                .when("matchDate=2025", "{\"code\":200,\"data\":[{\"leagueName\":\"NBA\",\"points\":\"30\",\"rebounds\":\"10\",\"assists\":\"5\"}]}")
                .when("matchDate=2024", "{\"code\":500,\"msg\":\"Season closed\"}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMulGuestActivity.class)
                    .putExtra("playerId", "23").putExtra("isBasketball", true);
            LMulGuestActivity activity = Robolectric.buildActivity(LMulGuestActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.zO);
            // A pager adapter marks that the screen has finished its first setup; the seasons rule
            // is added only after that point.
            assertTrue(Waits.until(() -> pager.getAdapter() != null));
            // The seasons ask has the info's very line (blank paths), so the screen's own call is made again for them.
            server.when("cleanCache=true", "{\"code\":200,\"data\":[{\"year\":\"2025\"},{\"year\":\"2024\"}]}");
            // This call is expected to carry cleanCache=true and so meet the rule just added,
            // which lists 2025 before 2024.
            activity.getViewModel(BasketBallPlayerDetailVM.class).loadTeamSeasons("23", true);
            // Opens the matches page by tapping its title, 比赛, inside the tab view.
            Screen.tap(Screen.text(activity.findViewById(R.id.eSy), "比赛"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the pager's slide to the page, ended at a frame
            View root = activity.getWindow().getDecorView();
            // Drawing the decor view once into a bitmap the size of the window runs a full draw
            // pass over the settled layout before the rows are checked.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            // 30/10/5 is 2025's only match, shown as points, rebounds and assists.
            assertTrue(Waits.until(() -> Screen.seen(pager, "30/10/5")));

            Screen.tap(activity.findViewById(R.id.gU0));
            // The season dialog is found afterwards by its fragment tag, TeamSeasonSelectDialog.
            TeamSeasonSelectDialog dialog = (TeamSeasonSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("TeamSeasonSelectDialog");
            // One drag up the wheel moves it from 2025 to 2024, the next season listed. The
            // confirm tap then asks with matchDate=2024, which the server refuses.
            Screen.pullUp(Screen.find(dialog.getView(), NumberPicker.class));
            Screen.tap(dialog.getView().findViewById(R.id.eFp));
            // Season closed is the message carried by the 500 answer, so seeing it shows the
            // refusal reached the page.
            assertTrue(Waits.until(() -> Screen.seen(pager, "Season closed")));
            // 2025's match was under it; a drag up the list shows what it still holds.
            Screen.pullUp(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.sdty_recycler));
            // After the drag, 2025's 30/10/5 must be absent from the whole pager, not just
            // scrolled out of view.
            assertFalse(Screen.seen(pager, "30/10/5"));
        }
    }
}
