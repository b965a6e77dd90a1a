/*
 * Robolectric tests drive the odds screens against local servers that answer by request path. The
 * screens covered are the index fragment in a bare AppCompatActivity, the table activity started
 * by a tapped company, the history activity with its company picker, and FootRActivity's company
 * lists. Each test points TestDomain at its server before building any screen, then waits on views
 * or on recorded requests. openIndexTab and openTableOfSecondCompany are shared setup; the second
 * relies on ODDS listing its two companies in order. Each server sits in try-with-resources, so it
 * closes when its test ends.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.widget.picker.OptionPickerView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.CompanyWheel;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.detail.fragment.CompanyListFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.detail.vm.CustomizationVM;
import com.meltetor.sports.sdty.ui.match.dialog.IndexCompanySelectDialog;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The index tab lists the companies' odds (a drag down on a scrolled list scrolls it back) and opens the
 * all-company table of a tapped one, whose odds-type tabs switch the type; one company's
 * history lists its past matches and picks another company; the odds-company screen lists the companies the
 * backend gives by name; tapping one adds it to my companies, which are kept, names and all, for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class FootRActivityTest {

    /**
     * Two odds rows for match 9001, bookId 3 first and bookId 8 second; tapping list position 1
     * therefore opens bookId 8, which is why the tests await "bookId=8".
     */
    private static final String ODDS = "[{\"matchId\":\"9001\",\"bookId\":\"3\",\"bookName\":\"Crown\",\"typeId\":\"1\",\"value0ForType1\":\"0.9\",\"valueForType1\":\"0.95\"},"
            + "{\"matchId\":\"9001\",\"bookId\":\"8\",\"bookName\":\"Macau\",\"typeId\":\"1\",\"value0ForType1\":\"0.8\",\"valueForType1\":\"0.85\"}]";

    /**
     * Match id 9001 matches the ODDS rows, so the list shows them once index/list answers.
     */
    private static IndexFragment openIndexTab() {
        IndexParams params = new IndexParams();
        params.setMatchId("9001");
        params.setMatchType(1);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IndexFragment fragment = IndexFragment.newInstance(params, null);
        // commitNow runs the transaction at once, so the fragment's view and child fragments exist
        // when callers read them on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Opens the index tab, waits for its companies and taps the second: the all-company table it starts. */
    private static TeSerActivity openTableOfSecondCompany() throws Exception {
        IndexFragment fragment = openIndexTab();
        // The first child fragment holds the odds list; the wait passes only once both company
        // names are drawn.
        Fragment first = fragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(Waits.until(() -> Screen.shows(first.getView(), "Crow*") && Screen.shows(first.getView(), "Maca*")));
        ListView list = first.getView().findViewById(R.id.sdty_list);
        // Position 1 is the second row, Macau with bookId 8; the id argument is passed as 1 as
        // well.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The click starts an activity on the host; building TeSerActivity from that intent
        // carries the tapped company's extras.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(TeSerActivity.class, intent).setup().get();
    }

    @Test
    public void indexTabListsTheOddsAndOpensTheAllCompanyTable() throws Exception {
        // Paths matching no when() get the default empty list; index/list and index/detail both
        // get the two ODDS rows.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("index/list", "{\"code\":200,\"data\":{\"001\":" + ODDS + "}}")
                .when("index/detail", "{\"code\":200,\"data\":" + ODDS + "}")) {
            TestDomain.pointAt(server.host());
            TeSerActivity table = openTableOfSecondCompany();
            // The detail request names the tapped company, so bookId=8 proves the tap passed the
            // second row's id.
            assertTrue(server.awaitRequest("bookId=8"));
            // Two rows laid out, one per ODDS entry that index/detail returns.
            assertTrue(Rows.laidOut(table.findViewById(R.id.x0), 2));
            // The table's heading shows the tapped company's name.
            assertTrue(Screen.shows(table.findViewById(R.id.gV7), "Maca*"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void allCompanyTableSwitchesTheOddsTypeByATabTap() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("index/list", "{\"code\":200,\"data\":{\"001\":" + ODDS + "}}")
                .when("index/detail", "{\"code\":200,\"data\":" + ODDS + "}")) {
            TestDomain.pointAt(server.host());
            TeSerActivity table = openTableOfSecondCompany();
            // Both the request for the tapped company and the two rows must be in before the tabs
            // are checked.
            assertTrue(server.awaitRequest("bookId=8") && Rows.laidOut(table.findViewById(R.id.x0), 2));
            // The odds-type tabs stand in their row (it was empty) and 角球 reads; a tap on it picks it and asks again.
            ViewGroup tabs = table.findViewById(R.id.g72);
            TextView corners = Screen.text(tabs, "角球");
            assertTrue(tabs.getChildCount() == 4 && Screen.seen(tabs, "角球") && Screen.reads(table.getWindow().getDecorView(), corners));
            // Counts detail requests before the tap, so the wait below passes only on a new
            // request sent after it.
            long asked = server.requests.stream().filter(r -> r.contains("index/detail")).count();
            Screen.tap(corners);
            // The tapped tab is selected and the first tab no longer is.
            assertTrue(corners.isSelected() && !tabs.getChildAt(0).isSelected());
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains("index/detail")).count() > asked));
        }
    }

    @Test
    public void indexTabSwitchesToHalfTimeOddsByATap() throws Exception {
        // One body answers every path, so the index list gets ODDS without routing.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"001\":" + ODDS + "}}")) {
            TestDomain.pointAt(server.host());
            IndexFragment fragment = openIndexTab();
            View first = fragment.getChildFragmentManager().getFragments().get(0).getView();
            // The first load asks with isHalf=0, the full-time odds.
            assertTrue(Waits.until(() -> Screen.shows(first, "Crow*")) && server.awaitRequest("isHalf=0"));
            // With the odds shown, the full-time / half-time switch is seen with its words; a tap on 半场 asks for the half-time odds.
            assertTrue(Screen.seen(fragment.getView(), "全场") && Screen.seen(fragment.getView(), "半场"));
            Screen.tap(fragment.getView().findViewById(R.id.g5));
            // After the tap the request repeats with isHalf=1.
            assertTrue(server.awaitRequest("isHalf=1"));
        }
    }

    @Test
    public void aDragDownOnAScrolledOddsListScrollsItBackInsteadOfRefreshing() throws Exception {
        // Drops the closing ']' of ODDS so 30 more rows can be appended; the body at the next
        // lines closes the array again with "]}}".
        StringBuilder odds = new StringBuilder(ODDS.substring(0, ODDS.length() - 1));
        for (int i = 0; i < 30; i++) {
            odds.append(",{\"matchId\":\"9001\",\"bookId\":\"").append(20 + i).append("\",\"bookName\":\"B\",\"typeId\":\"1\"}");
        }
        // The 2 ODDS rows plus 30 added ones give 32, the count the wait below expects.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("index/list", "{\"code\":200,\"data\":{\"001\":" + odds + "]}}")) {
            TestDomain.pointAt(server.host());
            IndexFragment fragment = openIndexTab();
            ListView list = fragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.sdty_list);
            assertTrue(Waits.until(() -> list.getCount() == 32));
            // Scrolls so row 20 is at the top; idling the main looper lets that layout run before
            // the drag.
            list.setSelection(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.pullDown(list);
            // No refresh indicator appears for a drag on a scrolled list.
            assertFalse(Screen.shows(fragment.getView(), "Refreshing…"));
            shadowOf(Looper.getMainLooper()).idle();
            // After the looper runs, the list has scrolled back above row 20.
            assertTrue(list.getFirstVisiblePosition() < 20);
        }
    }

    @Test
    public void refusedOddsShowTheErrorPages() throws Exception {
        // index/list succeeds so the table can be opened, while every other path, index/detail
        // included, gets code 500 with "busy".
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"busy\"}")
                .when("index/list", "{\"code\":200,\"data\":{\"001\":" + ODDS + "}}")) {
            TestDomain.pointAt(server.host());
            TeSerActivity table = openTableOfSecondCompany();
            // The table's placeholder must both show and carry the server's message.
            assertTrue(Waits.until(() -> "busy".contentEquals(table.getPlaceholderView().getMessageText())
                    && table.getPlaceholderView().isShowing()));
        }
        // This server refuses every path, including index/list, so both the index tab and the
        // company list fail.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            IndexFragment fragment = openIndexTab();
            assertTrue(Waits.until(() -> fragment.getPlaceholderView().isErrorShown()));
            // FootRActivity's company list shows the same refusal text.
            FootRActivity customise = Robolectric.buildActivity(FootRActivity.class).setup().get();
            View companies = ((CompanyListFragment) customise.getCompanyListController()).getView();
            assertTrue(Waits.until(() -> Screen.shows(companies, "busy")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void companyHistoryListsPastMatchesAndPicksAnotherCompany() throws Exception {
        // Two past matches, so the history list is expected to lay out two rows.
        String body = "{\"code\":200,\"data\":[{\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\"},"
                + "{\"hostTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            IndexParams params = new IndexParams();
            params.setMatchId("9001");
            params.setMatchType(1);
            params.setIndexType(1);
            params.setBookId("3");
            params.setBookName("Crown");
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The picker gets two companies, Crown (3) and Macau (8); the intent this start sends
            // is read back below to build the history screen.
            StreamQualitySettingsActivity.start(host, params,
                    Arrays.asList(new CompanyWheel("Crown", "3"), new CompanyWheel("Macau", "8")), "All");
            StreamQualitySettingsActivity history = Robolectric.buildActivity(StreamQualitySettingsActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            // Two rows, one per past match in the answer.
            assertTrue(Rows.laidOut(history.findViewById(R.id.x0), 2));
            assertTrue(Screen.shows(history.findViewById(R.id.x0), "Lions"));

            ViewGroup head = history.findViewById(R.id.gVt);
            ((ViewGroup) head.getChildAt(0)).getChildAt(0).performClick();
            // Pending transactions run now so the picker dialog can be found by its class-name
            // tag.
            history.getSupportFragmentManager().executePendingTransactions();
            IndexCompanySelectDialog dialog = (IndexCompanySelectDialog) history.getSupportFragmentManager()
                    .findFragmentByTag(IndexCompanySelectDialog.class.getSimpleName());
            ((OptionPickerView<?>) dialog.getView().findViewById(R.id.eFt)).setOpt1SelectedPosition(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screen.seen(dialog.getView(), "取消") && Screen.seen(dialog.getView(), "确定"));
            // Its window is transparent: the picker brings its own ground, on which 取消/确定 read.
            assertTrue(Screen.reads(dialog.getView(), dialog.getView().findViewById(R.id.eF4))
                    && Screen.reads(dialog.getView(), dialog.getView().findViewById(R.id.eFp)));
            // Confirming sends a new history request for bookId 8 and puts Macau in the head.
            Screen.tap(dialog.getView().findViewById(R.id.eFp));
            assertTrue(server.awaitRequest("bookId=8"));
            assertTrue(Screen.shows(head, "Macau"));
        }
    }

    @Test
    public void companyPickerStillOpensAfterARotation() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            IndexParams params = new IndexParams();
            params.setMatchId("9002");
            params.setIndexType(1);
            params.setBookId("3");
            params.setBookName("Crown");
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            StreamQualitySettingsActivity.start(host, params,
                    Arrays.asList(new CompanyWheel("Crown", "3"), new CompanyWheel("Macau", "8")), "All");
            ActivityController<StreamQualitySettingsActivity> screen = Robolectric.buildActivity(
                    StreamQualitySettingsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            // recreate destroys and rebuilds the activity as a rotation does; the picker is opened
            // on the new instance.
            StreamQualitySettingsActivity history = screen.recreate().get();

            ViewGroup head = history.findViewById(R.id.gVt);
            ((ViewGroup) head.getChildAt(0)).getChildAt(0).performClick();
            history.getSupportFragmentManager().executePendingTransactions();
            // The dialog is found in the rebuilt activity's fragment manager.
            assertTrue(history.getSupportFragmentManager()
                    .findFragmentByTag(IndexCompanySelectDialog.class.getSimpleName()) != null);
        }
    }

    @Test
    public void tappedCompanyJoinsMyCompanies() throws Exception {
        // Two companies are offered; position 1 is Macau.
        String body = "{\"code\":200,\"data\":[{\"bookId\":\"3\",\"bookName\":\"Crown\"},{\"bookId\":\"8\",\"bookName\":\"Macau\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            FootRActivity activity = Robolectric.buildActivity(FootRActivity.class).setup().get();

            CompanyListFragment companies = (CompanyListFragment) activity.getCompanyListController();
            View list = companies.getView();
            assertTrue(Waits.until(() -> Screen.shows(list, "Crown") && Screen.shows(list, "Macau")));
            RecyclerView recycler = list.findViewById(R.id.sdty_recycler);
            assertTrue(Rows.laidOut(recycler, 2));
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
            // Calls the adapter's item listener directly, with no view, for position 1.
            adapter.getOnItemClickListener().onItemClick(adapter, null, 1);

            // One tap adds exactly one company to my companies.
            assertEquals(1, activity.getMyCompanyController().getData().size());
            // The my-companies area has a size and its list shows Macau.
            assertTrue(Screen.sized(activity.findViewById(R.id.mS4)) && Waits.until(() -> Screen.seen(activity.findViewById(R.id.g77), "Macau")));
            // loadMyCompanies reads the saved list back, so Macau's name was stored, not only
            // shown.
            assertEquals("Macau", CustomizationVM.loadMyCompanies().get(0).getBookName());
        }
    }
}
