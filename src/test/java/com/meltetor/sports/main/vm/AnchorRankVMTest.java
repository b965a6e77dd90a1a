package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dplib.updata.util.AndroidSpUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.ui.activity.GDDeActivity;
import com.meltetor.sports.main.ui.fragment.AnchorRankFragment;
import com.meltetor.sports.main.ui.fragment.AnchorRankDayWeekFragment;
import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports.sdty.ui.detail.support.Screen;

import org.junit.Before;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The room's rank tab shows the anchor's fan contributions filled up to ten rows; the rankings screen has its tabs, readable on its ground, the popular-anchors one listing the server's anchors. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRankVMTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theRankPageShowsTheContributionsFilledUpToTenRows() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"userId\":\"u1\",\"nickName\":\"Ann\"},{\"userId\":\"u2\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            // The room's rank tab holds the day page first, under the day/week strip.
            AnchorRankFragment fragment = rankPage();
            LiveHost.show(fragment);
            RecyclerView list = fragment.getView().findViewById(R.id.lVs);
            assertTrue(Waits.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10 && list.findViewHolderForAdapterPosition(2) != null));
            assertEquals("u2", ((AnchorContribution) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1)).getUserId());
            assertTrue(server.awaitRequest("anchorId=a3"));
            // A contributor answered without a nickname shows no "null" for it.
            assertTrue(Screen.seen(list.findViewHolderForAdapterPosition(1).itemView, "2  "));
            // A padded seat reads as an empty seat, with no fan count and no follow action.
            View row = list.findViewHolderForAdapterPosition(2).itemView;
            TextView seat = row.findViewById(R.id.main_row_title);
            assertEquals("3  虚位以待", seat.getText().toString());
            assertTrue(seat.isShown() && seat.getWidth() > 0 && seat.getHeight() > 0);
            assertEquals("", ((TextView) row.findViewById(R.id.main_row_value)).getText().toString());
            assertFalse(row.findViewById(R.id.main_row_action).isShown());
            assertFalse(row.hasOnClickListeners());
            assertTrue(fragment.getView().findViewById(R.id.lV1).getHeight() > 0 && list.getHeight() > 0);
        }
    }

    /** The room's day/week strip tells the chosen ranking from the other: the tapped 周榜 and 日榜 in different colours, each readable on the strip. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDayWeekStripShowsWhichRankingIsChosen() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            AnchorRankFragment fragment = rankPage();
            View screen = LiveHost.show(fragment).getWindow().getDecorView();
            View strip = fragment.getView().findViewById(R.id.lV1);
            TextView day = Screen.text(strip, "日榜"), week = Screen.text(strip, "周榜");
            Screen.tap(week);
            assertTrue(week.isSelected() && !day.isSelected() && week.getCurrentTextColor() != day.getCurrentTextColor());
            assertTrue(Screen.reads(screen, day) && Screen.reads(screen, week));
        }
    }

    /** A pull on the room's rank page asks the ranking again and shows it, which ends the pull: a second pull asks once more. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPullOnTheRankPageAsksTheRankingAgain() throws Exception {
        try (RoutedServer server = new RoutedServer(fan("Ann"))) {
            TestDomain.pointAt(server.host());
            AnchorRankFragment fragment = rankPage();
            LiveHost.show(fragment);
            RecyclerView list = fragment.getView().findViewById(R.id.lVs);
            assertTrue(Waits.until(() -> Screen.seen(list, "1  Ann")));
            // Both pages ask on first show, then again on the tab's lazy first resume: count once all are answered.
            assertTrue(Waits.settled());
            long asked = server.requests.stream().filter(r -> r.contains("anchorId=a3")).count();
            server.when("anchorId=a3", fan("Bob"));
            Screen.pullDown(list);
            assertTrue(Waits.until(() -> Screen.seen(list, "1  Bob")));
            server.when("anchorId=a3", fan("Cid"));
            Screen.pullDown(list);
            assertTrue(Waits.until(() -> Screen.seen(list, "1  Cid")));
            assertEquals(asked + 2, server.requests.stream().filter(r -> r.contains("anchorId=a3")).count());
        }
    }

    private static String fan(String name) {
        return "{\"code\":200,\"data\":[{\"userId\":\"u1\",\"nickName\":\"" + name + "\"}]}";
    }

    /** A refused ranking shows the error page in words that read (they were "", 0 px); a tap on them asks again and the answer shows. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedRankShowsTheErrorPage() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            AnchorRankDayWeekFragment fragment = AnchorRankDayWeekFragment.newInstance("a3", 0);
            View screen = LiveHost.show(fragment).getWindow().getDecorView();
            PlaceholderView page = fragment.getView().findViewById(R.id.hM);
            assertTrue(Waits.until(page::isErrorShown));
            TextView words = Screen.text(page, "Load failed");
            assertTrue(words != null && Screen.reads(screen, words));
            server.when("anchorId=a3", fan("Ann"));
            Screen.tap(words);
            RecyclerView list = fragment.getView().findViewById(R.id.lVs);
            assertTrue(Waits.until(() -> Screen.seen(list, "1  Ann") && !page.isShown()));
        }
    }

    @Test
    public void theRankingsScreenShowsTheAnchorAndFansTabs() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"anchorId\":\"1\",\"nickname\":\"Ann\",\"price\":\"9\"},{\"anchorId\":\"2\",\"nickname\":\"Bob\",\"price\":\"8\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            GDDeActivity activity = Robolectric.buildActivity(GDDeActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.view_pager);
            assertTrue(pager.getAdapter().getCount() >= 2);
            // Both tab titles read on the screen's ground (contrast 3 or more), the selected one apart from the other.
            SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
            int ground = ((BitmapDrawable) activity.findViewById(R.id.rl_root).getBackground()).getBitmap().getPixel(0, 0);
            int selected = tabs.getTitleView(0).getCurrentTextColor();
            int other = tabs.getTitleView(1).getCurrentTextColor();
            assertTrue(selected != other && ColorUtils.calculateContrast(selected, ground) >= 3
                    && ColorUtils.calculateContrast(other, ground) >= 3);
            // The popular-anchors tab shows the server's anchors above its empty seats.
            Fragment anchorTab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
            RecyclerView list = anchorTab.getView().findViewById(R.id.main_list_recycler);
            assertTrue(Waits.until(() -> list.getChildCount() >= 2));
            assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.lI4)).getText().toString());
        }
    }

    /** The rich-fans tab (the second) numbers the answered fans from 1: the first three head the list, the rows under them go on from 4 up to 10. */
    @Test
    public void theFansTabNumbersTheRankingFromOne() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"anchorId\":\"1\",\"nickname\":\"Ann\",\"price\":\"9\"},{\"anchorId\":\"2\",\"nickname\":\"Bob\",\"price\":\"8\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            GDDeActivity activity = Robolectric.buildActivity(GDDeActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.view_pager);
            Screen.tap(Screen.text(activity.findViewById(R.id.tab_layout), "壕气达人榜"));
            assertEquals(1, pager.getCurrentItem());
            RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.main_list_recycler);
            assertTrue(Waits.until(() -> Screen.shows(list, "Bob")));
            assertEquals("1", ((TextView) ((View) Screen.text(list, "Ann").getParent()).findViewById(R.id.lIv)).getText().toString());
            assertEquals("2", ((TextView) ((View) Screen.text(list, "Bob").getParent()).findViewById(R.id.lIv)).getText().toString());
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screen.shows(list, "10") && !Screen.shows(list, "11"));
        }
    }

    /** A followed anchor's 已关注 and a not-followed one's 关注 both read on their buttons. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRankingsScreensFollowStatesRead() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"anchorId\":\"1\",\"nickname\":\"Ann\",\"price\":\"9\",\"fansType\":\"1\"},"
                + "{\"anchorId\":\"2\",\"nickname\":\"Bob\",\"price\":\"8\",\"isShow\":\"1\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            GDDeActivity activity = Robolectric.buildActivity(GDDeActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.main_list_recycler);
            assertTrue(Waits.until(() -> Screen.shows(list, "Bob")));
            assertTrue(Screen.reads(list, Screen.text((View) Screen.text(list, "Ann").getParent(), "已关注")));
            assertTrue(Screen.reads(list, Screen.text((View) Screen.text(list, "Bob").getParent(), "关注")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRankingsScreenFollowsAnAnchorAndCloses() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"anchorId\":\"1\",\"nickname\":\"Ann Marie Longname\",\"price\":\"123456\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            GDDeActivity activity = Robolectric.buildActivity(GDDeActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.main_list_recycler);
            assertTrue(Waits.until(() -> list.getChildCount() >= 2));
            // Ann's 关注 reads on its button, and a tap on it asks to follow her.
            TextView follow = Screen.text(list.getChildAt(0), "+关注");
            assertTrue(Screen.reads(list, follow));
            // Each row is one compact line (eight or more fit): her long name ends before her price, the price before
            // the button, both readable on the screen's ground.
            View row = (View) follow.getParent().getParent(), root = activity.findViewById(R.id.rl_root);
            TextView name = row.findViewById(R.id.lI4), price = row.findViewById(R.id.lIp);
            assertTrue(list.getHeight() / row.getHeight() >= 8 && name.getRight() <= price.getLeft()
                    && price.getRight() <= ((View) follow.getParent()).getLeft() && Screen.reads(root, name) && Screen.reads(root, price));
            Screen.tap(follow);
            assertTrue(server.awaitText("{\"userId\":\"1\"}") != null);
            // The close button is seen in the window, and a tap on it closes the screen.
            Screen.tap(activity.findViewById(R.id.iv_close));
            assertTrue(activity.isFinishing());
        }
    }

    /** The room's rank tab for anchor a3, as the room makes it. */
    private static AnchorRankFragment rankPage() {
        LiveRoomParams params = new LiveRoomParams();
        params.setAnchorId("a3");
        return AnchorRankFragment.newInstance(params);
    }
}
