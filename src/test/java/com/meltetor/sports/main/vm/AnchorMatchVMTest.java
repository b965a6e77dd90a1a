package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.home.fragment.AnchorLiveFragment;
import com.meltetor.sports.main.home.fragment.PopularFragment;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.fragment.AnchorMatchFrament;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The match-type and popular tabs list their anchors from the server; one finished part is enough to show a match-type tab. */
@RunWith(RobolectricTestRunner.class)
public class AnchorMatchVMTest {

    private final AnchorMatchVM vm = new AnchorMatchVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theMatchTypeTabListsItsAnchors() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":" + LiveHost.anchors("Ann", "Bob") + "}")) {
            TestDomain.pointAt(server.host());
            AnchorMatchFrament fragment = AnchorMatchFrament.newInstance("9", "Football");
            LiveHost.show(fragment);
            RecyclerView list = fragment.getView().findViewById(R.id.x0);
            assertTrue(Waits.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
            // The list has room under the header: its rows are laid out and shown.
            assertTrue(Waits.until(() -> list.getChildCount() > 0));
            assertTrue(list.getHeight() > 0 && list.getChildAt(0).getHeight() > 0 && list.getChildAt(0).isShown());
            assertTrue(server.awaitRequest("matchType=9"));
        }
    }

    @Test
    public void thePopularTabShowsTheFirstAnchorInTheCardAndTheRestInTheGrid() throws Exception {
        String page = "{\"code\":200,\"data\":{\"totalPage\":1,\"totalCount\":3,\"list\":" + LiveHost.anchors("Ann", "Bob", "Cid") + "}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            AnchorLiveFragment fragment = AnchorLiveFragment.Companion.newInstance("t1", false, "Hot");
            LiveHost.show(fragment);
            TextView card = fragment.getView().findViewById(R.id.lV7);
            RecyclerView grid = fragment.getView().findViewById(R.id.lVg);
            assertTrue(Waits.until(() -> "Ann".contentEquals(card.getText())));
            assertEquals(2, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
            // The card and the grid have room on the page: the grid lays its rows out.
            assertTrue(Waits.until(() -> grid.getChildCount() > 0));
            assertTrue(card.getHeight() > 0 && grid.getHeight() > 0 && grid.getChildAt(0).isShown());
            assertTrue(server.awaitRequest("tournamentId=t1"));
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMarkedAnchorShowsItsMarkInTheTopEndCornerOfItsCover() throws Exception {
        String marked = LiveHost.anchors("Ann", "Bob", "Cid").replace("\"nickName\":\"Bob\"",
                "\"nickName\":\"Bob\",\"isGsing\":1,\"mark\":{\"img\":\"http://img.invalid/m.png\",\"place\":1}");
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"totalPage\":1,\"totalCount\":3,\"list\":" + marked + "}}")) {
            TestDomain.pointAt(server.host());
            AnchorLiveFragment fragment = AnchorLiveFragment.Companion.newInstance("t1", false, "Hot");
            LiveHost.show(fragment);
            RecyclerView grid = fragment.getView().findViewById(R.id.lVg);
            // The mark's corner rules need a RelativeLayout round the cover (the card was one LinearLayout: ClassCastException).
            assertTrue(Waits.until(() -> grid.getChildCount() == 2));
            View cover = grid.getChildAt(0).findViewById(R.id.aP);
            View mark = grid.getChildAt(0).findViewById(R.id.hUm);
            int[] c = new int[2];
            int[] m = new int[2];
            cover.getLocationInWindow(c);
            mark.getLocationInWindow(m);
            // The cover has room (was 8x8 px) and the mark lies in its top-end corner.
            assertTrue(cover.getWidth() + "x" + cover.getHeight(), Screen.sized(cover) && cover.getHeight() >= 80);
            assertTrue(Screen.sized(mark) && m[1] == c[1] && m[0] + mark.getWidth() == c[0] + cover.getWidth());
            // The card without a mark keeps its cover and texts, none of them hidden.
            assertTrue(Screen.sized(grid.getChildAt(1).findViewById(R.id.aP)) && Screen.seen(grid.getChildAt(1), "Match 3"));
            // The answered guessing flag (isGsing 1) shows 竞猜 on that card alone (AnchorInfo held it as an int, which "1".equals never matched).
            assertTrue(Screen.seen(grid.getChildAt(0), "竞猜") && !Screen.seen(grid.getChildAt(1), "竞猜"));
        }
    }

    /** A refused live tab's message reads on the ground its page is given (dark grey on the stand-in magenta read at 1.7:1). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedLiveTabShowsItsMessageReadable() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            AnchorLiveFragment fragment = AnchorLiveFragment.Companion.newInstance("t1", false, "Hot");
            LiveHost.show(fragment);
            View root = fragment.getView();
            assertTrue(Waits.until(() -> Screen.seen(root, "busy") && fragment.getPlaceholderView().getBackground() != null));
            assertTrue(Screen.reads(root, Screen.text(root, "busy")));
        }
    }

    @Test
    public void thePopularPageWithoutGroupsShowsItsEmptyPage() throws Exception {
        PopularFragment fragment = PopularFragment.newInstance(new ArrayList<>());
        LiveHost.show(fragment);
        // The empty page has room above the pager.
        assertTrue(Waits.until(() -> Screen.sized(fragment.getView().findViewById(R.id.hM))));
    }

    @Test
    public void theTabIsShownThoughItsMatchListFailed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.setMatchType("9");
            vm.load();
            LiveDataResult<?> result = Waits.forValue(vm.resultLiveData);
            assertTrue(server.awaitRequest("matchType=9"));
            assertTrue(result.isSuccess());
        }
    }

    /** A failed reload of the shown tab's match list reaches the tab, which keeps its rows under the message (a success with the old rows was published instead). */
    @Test
    public void aFailedReloadOfTheMatchListIsShownAboveTheRows() throws Exception {
        AnchorMatchFrament fragment = AnchorMatchFrament.newInstance("9", "Football");
        RecyclerView list;
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":" + LiveHost.anchors("Ann", "Bob") + "}")) {
            TestDomain.pointAt(server.host());
            LiveHost.show(fragment);
            list = fragment.getView().findViewById(R.id.x0);
            assertTrue(Waits.until(() -> list.getChildCount() == 2));
        }
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
            assertTrue(server.awaitRequest("matchType=9"));
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "网络出了小差，连接失败~")));
            assertTrue(Screen.seen(list, "Ann") && Screen.seen(list, "Bob"));
        }
    }
}
