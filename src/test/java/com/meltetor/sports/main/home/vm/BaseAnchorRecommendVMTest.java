/*
 * Some cases show AnchorRecommendFragment in a host and read its lists once a RoutedServer
 * answers. Others call the view model's loadMoreRecommend directly and read recommendListData.
 * RoutedServer gives a when rule's body to requests containing its text and the first body to all
 * others, so one server answers banner, live page and hot matches together. Waits polls for
 * asynchronous answers, and idling the main looper moves posted and delayed work forward.
 */
package com.meltetor.sports.main.home.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.home.fragment.AnchorRecommendFragment;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.liveroom.activity.PlayDetailActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.time.Duration;

import rxhttp.wrapper.entity.PageList;

/** The feed lists the live anchors of the server; more recommended anchors are asked page by page; a failed page reaches the feed. */
@RunWith(RobolectricTestRunner.class)
public class BaseAnchorRecommendVMTest {

    /**
     * Used only by the load-more cases; the fragment cases read the fragment's own views instead.
     */
    private final BaseAnchorRecommendVM vm = new BaseAnchorRecommendVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theFeedListsTheLiveAnchorsOfTheServer() throws Exception {
        // A totalPage of 1 leaves no further live page, and the two anchors are the list the feed
        // must hold.
        String page = "{\"code\":200,\"data\":{\"totalPage\":1,\"totalCount\":2,\"total\":2,\"list\":"
                + LiveHost.anchors("Ann", "Bob") + "}}";
        // A banner and the hot matches (the fallback answer) fill the header above the list.
        String hot = "{\"code\":200,\"data\":[{\"matchId\":\"m1\",\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\"}]}";
        try (RoutedServer server = new RoutedServer(hot).when("banner", "{\"code\":200,\"data\":[{\"title\":\"Promo\"}]}").when("pageSize", page)) {
            TestDomain.pointAt(server.host());
            AnchorRecommendFragment fragment = AnchorRecommendFragment.newInstance();
            LiveHost.show(fragment);
            RecyclerView list = fragment.getView().findViewById(R.id.x0);
            RecyclerView header = fragment.getView().findViewById(R.id.lTs);
            // getData counts the adapter's items, not laid-out rows, so this waits for the
            // server's answer alone.
            assertTrue(Waits.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
            // Bob at index 1 shows the server's order is kept.
            assertEquals("Bob", ((AnchorInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1)).getNickName());
            // The header leaves the list room: both show their rows.
            assertTrue(Waits.until(() -> list.getChildCount() > 0 && header.getChildCount() == 2));
            // A positive height and isShown on both first rows show neither view covers the other.
            assertTrue(list.getChildAt(0).getHeight() > 0 && list.getChildAt(0).isShown() && header.getChildAt(0).isShown());
            // The live tab is the first: the followed/recommended grid does not cover the list.
            assertFalse(fragment.getView().findViewById(R.id.l59).isShown());
        }
    }

    @Test
    public void theNextRecommendPageIsAskedAndItsErrorReachesTheFeed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"later\"}")) {
            TestDomain.pointAt(server.host());
            // Nothing has been loaded by this view model, yet its first load-more asks for page
            // two, as the request checked below shows.
            vm.loadMoreRecommend();
            LiveDataResult<PageList<AnchorInfo>> result = Waits.forValue(vm.recommendListData);
            assertTrue(server.awaitRequest("current=2"));
            assertFalse(result.isSuccess());
            assertEquals("later", result.getMessage());
        }
    }

    @Test
    public void anAnchorFromTheImJoinsTheLiveAnchorsAlreadyListed() throws Exception {
        String page = "{\"code\":200,\"data\":{\"totalPage\":1,\"totalCount\":2,\"total\":2,\"list\":"
                + LiveHost.anchors("Ann", "Bob") + "}}";
        // Every request but the live page gets an empty data array, so only Ann and Bob are listed
        // before Cid arrives.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("pageSize", page)) {
            TestDomain.pointAt(server.host());
            AnchorRecommendFragment fragment = AnchorRecommendFragment.newInstance();
            LiveHost.show(fragment);
            RecyclerView list = fragment.getView().findViewById(R.id.x0);
            assertTrue(Waits.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
            // A third anchor with its own id, a name and a hot value, posted on the event key the
            // feed is checked against.
            AnchorInfo cid = new AnchorInfo();
            cid.setAnchorId("3");
            cid.setNickName("Cid");
            cid.setAnchorHot("1");
            LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).post(cid);
            // The batch is merged 2 s later: Ann and Bob stay beside Cid.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Three items after the looper has passed the 2 s delay show Cid was merged while Ann
            // and Bob stayed.
            assertTrue(Waits.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3));
        }
    }

    @Test
    public void aFailedRecommendPageIsAskedAgainByTheNextLoadMore() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"later\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadMoreRecommend();
            assertFalse(Waits.forValue(vm.recommendListData).isSuccess());
            vm.loadMoreRecommend();
            // Exactly two page requests, one per load-more; the failed page is not asked again on
            // its own.
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains("current=")).count() == 2));
            // The second request still names page 2, so a failure leaves the page number where it
            // was.
            assertTrue(server.requests.stream().filter(r -> r.contains("current=")).skip(1).findFirst().get().contains("current=2"));
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aLiveRandomAnchorOpensItsLiveRoomFromTheRegisterDialog() throws Exception {
        // The register dialog is a guest's, so a user left signed in by an earlier case is signed
        // out first.
        LoginManager.logout();
        // The default body answers the random-anchor request; an isLive of 1 marks the anchor as
        // live.
        String random = "{\"code\":200,\"data\":{\"anchorId\":\"77\",\"isLive\":1,\"title\":\"Live\"}}";
        try (RoutedServer server = new RoutedServer(random).when("banner", "{\"code\":200,\"data\":[]}")
                .when("pageSize", "{\"code\":200,\"data\":{\"totalPage\":1,\"list\":[]}}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = LiveHost.show(AnchorRecommendFragment.newInstance());
            // The dialog appears only after the fragment's requests are answered, so the wait
            // polls until it is showing.
            assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            // The confirm button is the second child of the first view in the dialog's content
            // frame.
            View sure = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            // Measured and shown on the 320x470 dp screen set by the qualifiers, so the button is
            // still reachable there.
            assertTrue(sure.getWidth() > 0 && sure.getHeight() > 0 && sure.isShown());
            sure.performClick();
            // getNextStartedActivity reads the intent the click started without running that
            // activity.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // isLive 1: the live room, not the replay page.
            assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
