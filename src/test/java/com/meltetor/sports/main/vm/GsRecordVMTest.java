/*
 * Tests the record view model through its fragments, which LiveHost hosts against a local stub
 * server, and directly through its refreshResult and moreResult LiveData. The UI tests check a
 * row's text, layout and legibility, then the request body that a tap sends. The direct tests
 * observe forever and collect every emitted result into a list. They assert on what arrived after
 * the server has closed. For paging, the tests show that loadMoreRecords returns false and sends
 * nothing before a first page, and that a failed second page reaches moreResult and leaves
 * refreshResult alone.
 */
package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.baselib.data.live.data.entity.BtingInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.fragment.ExchangeFragment;
import com.meltetor.sports.main.ui.fragment.GsRecordFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.PageList;

/** The record page lists the server's bets (no "null" for missing team names), the exchange page its limits; a failed record request reaches the list. */
@RunWith(RobolectricTestRunner.class)
public class GsRecordVMTest {

    /**
     * A new test instance for each test gives each test a fresh view model.
     */
    private final GsRecordVM vm = new GsRecordVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        // A cached OAID keeps the request headers away from the analytics SDK.
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, as in the row on a phone
    public void theRecordPageListsTheServersBets() throws Exception {
        LiveHost.logIn(7L);
        // The first bet's match has only a time, and the second has long host and guest names plus
        // canCancel true for the 取消 checks.
        String page = "{\"code\":200,\"data\":{\"total\":2,\"list\":[{\"bttingNo\":\"B1\",\"match\":{\"matchTime\":\"2026-12-19 18:00:00\"}},{\"bttingNo\":\"B2\","
                + "\"canCancel\":true,\"match\":{\"hostTeamName\":\"Manchester United\",\"guestTeamName\":\"Wolverhampton Wanderers\","
                + "\"matchTime\":\"2026-12-20 20:00:00\"}}]}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            GsRecordFragment fragment = GsRecordFragment.newInstance();
            LiveHost.show(fragment);
            // The bets list inside the hosted fragment.
            RecyclerView list = fragment.getView().findViewById(R.id.lOy);
            // Waits until the adapter has bound position 1, the second bet.
            assertTrue(Waits.until(() -> list.findViewHolderForAdapterPosition(1) != null));
            // The row shows its match, not the entity's toString.
            View row = list.findViewHolderForAdapterPosition(1).itemView;
            TextView match = row.findViewById(R.id.main_row_value);
            // The line is host, " VS ", guest, two spaces, then the match time.
            assertEquals("Manchester United VS Wolverhampton Wanderers  2026-12-20 20:00:00", match.getText().toString());
            assertTrue(Screen.sized(match));
            // A match without team names shows no "null" for them.
            assertTrue(Screen.seen(list.findViewHolderForAdapterPosition(0).itemView, " VS   2026-12-19 18:00:00"));
            // With long team names the number and 取消 still show, and a tap on 取消 cancels that bet.
            assertTrue(Screen.seen(row, "B2") && Screen.seen(row, "取消"));
            TextView cancel = row.findViewById(R.id.main_row_action);
            // One line shows that the long team names did not squeeze 取消 into wrapping.
            assertEquals(1, cancel.getLineCount());
            // The match line and 取消 read on the page.
            View screen = fragment.getActivity().getWindow().getDecorView();
            assertTrue("match line", Screen.reads(screen, match));
            assertTrue("取消", Screen.reads(screen, cancel));
            cancel.performClick();
            // The cancel request body carries the bet's number as its id.
            assertTrue(Waits.until(() -> server.texts.stream().anyMatch(t -> t.contains("{\"id\":\"B2\"}"))));
            // The period tabs and the list have room on the page.
            assertTrue(fragment.getView().findViewById(R.id.lO4).getHeight() > 0 && list.getHeight() > 0);
        }
    }

    @Test
    public void anAnswerWithoutAListIsAnEmptyPage() throws Exception {
        LiveHost.logIn(7L);
        // Code 200 with total 0 and no list at all must still give the empty state.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"total\":0}}")) {
            TestDomain.pointAt(server.host());
            GsRecordFragment fragment = GsRecordFragment.newInstance();
            LiveHost.show(fragment);
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "暂无数据")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theExchangePageShowsTheServersLimits() throws Exception {
        LiveHost.logIn(7L);
        // allowedTimes 5 and remainTimes 3 show as "5/3", allowed before remaining.
        String limit = "{\"code\":200,\"data\":{\"allowedTimes\":\"5\",\"remainTimes\":\"3\",\"allowedAmount\":\"100\",\"remainAmount\":\"40\"}}";
        try (LocalServer server = new LocalServer(limit)) {
            TestDomain.pointAt(server.host());
            ExchangeFragment fragment = ExchangeFragment.newInstance();
            LiveHost.show(fragment);
            TextView times = fragment.getView().findViewById(R.id.lGn);
            assertTrue(Waits.until(() -> "5/3".contentEquals(times.getText())));
            assertTrue(times.getHeight() > 0 && times.isShown());
            // The tickets card's caption reads on the page (#999999 read 2.8 on white).
            assertTrue(Screen.reads(fragment.getView().getRootView(), Screen.text(fragment.getView(), "余票")));
            // The tickets' count (#F24947 read 3.6 on white) reads on the page.
            assertTrue(Screen.reads(fragment.getView().getRootView(), fragment.getView().findViewById(R.id.amount_card_third_text)));
            // The submit carries its word; a tap with an amount sends the exchange.
            assertTrue(Screen.seen(fragment.getView(), "兑换") && Screen.seen(fragment.getView(), "全部"));
            // Types an amount of 30 before the submit tap, so the exchange has something to send.
            fragment.getView().<TextView>findViewById(R.id.lGm).setText("30");
            fragment.getView().findViewById(R.id.lG0).performClick();
            // The exchange body carries the typed amount as honorPointsText "30".
            assertTrue(Waits.until(() -> server.texts.stream().anyMatch(t -> t.contains("\"honorPointsText\":\"30\""))));
        }
    }

    @Test
    public void aFailedRecordRequestReachesTheList() throws Exception {
        List<LiveDataResult<PageList<BtingInfo>>> results = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every emission is recorded for the rest of
        // the test.
        vm.refreshResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            // Asks page 1 for user 7, which the server refuses with code 500 and message "busy".
            vm.refreshRecords(7, "1");
            // Only waits; the failure is asserted once the server has closed.
            Waits.until(() -> !results.isEmpty());
            assertTrue(server.awaitRequest("pageNum=1"));
        }
        assertFalse(results.get(0).isSuccess());
    }

    @Test
    public void noMorePagesBeforeAFirstPageArrived() throws Exception {
        // The empty data object holds no page, so no first page has arrived.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            // false before any first page, with nothing sent.
            assertFalse(vm.loadMoreRecords(7, "1"));
            // until returns false only when the wait runs out, so no request with startTime= was
            // sent.
            assertFalse(Waits.until(() -> server.requests.stream().anyMatch(r -> r.contains("startTime="))));
        }
    }

    /** Opened signed out, the exchange page shows the server's rate (the rate's observer read the missing user's balance: NullPointerException). */
    @Test
    public void theExchangePageOpenedSignedOutShowsTheRate() throws Exception {
        // Signed out, so no user balance exists when the rate arrives.
        LoginManager.logout();
        // exchangeRate 10 shows as "10:1".
        String limit = "{\"code\":200,\"data\":{\"allowedTimes\":\"5\",\"remainTimes\":\"3\",\"exchangeRate\":\"10\"}}";
        try (LocalServer server = new LocalServer(limit)) {
            TestDomain.pointAt(server.host());
            ExchangeFragment fragment = ExchangeFragment.newInstance();
            LiveHost.show(fragment);
            TextView caption = fragment.getView().findViewById(R.id.lG4);
            assertTrue(Waits.until(() -> "10:1".contentEquals(caption.getText())));
        }
    }

    @Test
    public void aFailedNextPageReachesTheNextPageNotTheList() throws Exception {
        List<LiveDataResult<PageList<BtingInfo>>> refreshed = new ArrayList<>();
        List<LiveDataResult<PageList<BtingInfo>>> more = new ArrayList<>();
        vm.refreshResult.observeForever(refreshed::add);
        vm.moreResult.observeForever(more::add);
        // total 6 with pages 2 leaves a second page, so loadMoreRecords returns true.
        String first = "{\"code\":200,\"data\":{\"total\":6,\"pages\":2,\"list\":[{\"bttingNo\":\"B1\"}]}}";
        // Only the pageNum=2 request is refused; the first page loads normally.
        try (RoutedServer server = new RoutedServer(first).when("pageNum=2", "{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.refreshRecords(7, "1");
            assertTrue(Waits.until(() -> refreshed.size() == 1));
            // true here because the first page reported that a second one exists.
            assertTrue(vm.loadMoreRecords(7, "1"));
            assertTrue(Waits.until(() -> more.size() == 1));
        }
        // The failure arrives on moreResult.
        assertFalse(more.get(0).isSuccess());
        // refreshResult still holds only its first result, so the failed page did not replace the
        // list.
        assertEquals(1, refreshed.size());
    }
}
