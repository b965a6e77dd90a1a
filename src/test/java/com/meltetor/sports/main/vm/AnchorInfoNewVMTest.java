package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.fragment.AnchorInfoNewFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.SportsApplication;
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

/** The anchor profile of a room is asked for that room; its error reaches the profile; the anchor tab shows the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AnchorInfoNewVMTest {

    private final AnchorInfoNewVM vm = new AnchorInfoNewVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theRoomsProfileIsAskedAndItsErrorShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no room\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadDetail("a1", "r7");
            LiveDataResult<?> result = Waits.forValue(vm.getDetailData());
            assertTrue(server.awaitRequest("roomId=r7"));
            assertFalse(result.isSuccess());
            assertEquals("no room", result.getMessage());
        }
    }

    /** A pull on the anchor tab asks its profile and reservations again and shows them, which ends the pull: a second pull asks once more. */
    @Test
    @Config(application = SportsApplication.class, qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPullOnTheAnchorTabReloadsItsReservations() throws Exception {
        String detail = "{\"code\":200,\"data\":{\"systemDesc\":\"Live at 8\",\"anchorDetail\":{\"userId\":\"u9\",\"nickname\":\"Ann\"}}}";
        try (RoutedServer server = new RoutedServer(detail).when("?anchorId=a9 ", reservation("Reds"))) {
            TestDomain.pointAt(server.host());
            AnchorInfoNewFragment fragment = AnchorInfoNewFragment.newInstance("u9", "a9");
            LiveHost.show(fragment);
            View pages = fragment.getView().findViewById(R.id.view_pager);
            assertTrue(Waits.until(() -> Screen.seen(pages, "Reds")));
            long profiles = server.requests.stream().filter(r -> r.contains("liveId")).count();
            server.when("?anchorId=a9 ", reservation("Blues"));
            Screen.pullDown(pages);
            assertTrue(Waits.until(() -> Screen.seen(pages, "Blues")));
            server.when("?anchorId=a9 ", reservation("Greens"));
            Screen.pullDown(pages);
            assertTrue(Waits.until(() -> Screen.seen(pages, "Greens")));
            assertEquals(profiles + 2, server.requests.stream().filter(r -> r.contains("liveId")).count());
        }
    }

    /** Once the 预告 page has shown its empty page, a pull answered with rows shows them and the empty page goes. */
    @Test
    @Config(application = SportsApplication.class, qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullAnsweredWithReservationsHidesTheEmptyPage() throws Exception {
        String detail = "{\"code\":200,\"data\":{\"anchorDetail\":{\"userId\":\"u9\",\"nickname\":\"Ann\"}}}";
        try (RoutedServer server = new RoutedServer(detail).when("?anchorId=a9 ", "{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            AnchorInfoNewFragment fragment = AnchorInfoNewFragment.newInstance("u9", "a9");
            LiveHost.show(fragment);
            View pages = fragment.getView().findViewById(R.id.view_pager);
            assertTrue(Waits.until(() -> Screen.seen(pages, "暂无预告\n看看其他内容吧~")));
            server.when("?anchorId=a9 ", reservation("Reds"));
            Screen.pullDown(pages);
            // The rows came under the empty page, which stayed on top.
            assertTrue(Waits.until(() -> Screen.seen(pages, "Reds") && !Screen.shows(pages, "暂无预告\n看看其他内容吧~")));
        }
    }

    private static String reservation(String host) {
        return "{\"code\":200,\"data\":[{\"matchId\":\"1\",\"status\":\"4\",\"hostTeamName\":\"" + host + "\"}]}";
    }

    @Test
    @Config(application = SportsApplication.class) // ARouter opens the pages
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAnchorTabShowsTheProfileWithRoomForItsPages() throws Exception {
        // Signed out, as the follow tap below expects (an earlier test may have left a user signed in).
        LoginManager.logout();
        String detail = "{\"code\":200,\"data\":{\"systemDesc\":\"Live at 8\",\"anchorDetail\":{\"userId\":\"u9\",\"nickname\":\"Ann\"}}}";
        try (LocalServer server = new RoutedServer(detail).when("?anchorId=a9 ", "{\"code\":200,\"data\":[{\"matchId\":\"1\",\"status\":\"4\",\"hostTeamName\":\"Reds\"}]}")) {
            TestDomain.pointAt(server.host());
            AnchorInfoNewFragment fragment = AnchorInfoNewFragment.newInstance("u9", "a9");
            LiveHost.show(fragment);
            TextView notice = fragment.getView().findViewById(R.id.tv_anchor_notice);
            assertTrue(Waits.until(() -> "Live at 8".contentEquals(notice.getText())));
            assertTrue(notice.getHeight() > 0 && notice.isShown());
            assertTrue(fragment.getView().findViewById(R.id.view_pager).getHeight() > 0);
            // The cancelled match's 预约 (the code's white) reads on loa in the reservations page.
            View pages = fragment.getView().findViewById(R.id.view_pager);
            assertTrue(Waits.until(() -> Screen.seen(pages, "Reds")));
            TextView reserve = pages.findViewById(R.id.i5);
            assertTrue(Screen.seen(reserve, "预约") && Screen.reads(pages, reserve));
            // The follow button reads 关注; signed out, a tap on it asks for the log-in.
            View follow = fragment.getView().findViewById(R.id.layout_follow);
            assertTrue(Screen.seen(follow, "关注"));
            follow.performClick();
            assertNotNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
        }
    }
}
