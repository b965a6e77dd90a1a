package com.meltetor.sports.main.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dplib.updata.util.AndroidSpUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.anchor.LuckyPkgMsg;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.fragment.LiveOfflineFragment;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.dialog.LuckyPkgDialog;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

/** The live room LiveLauncher opens lays its panels out from the answer; a live room has the lucky box and packets. */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailActivityTest {

    static final String ROOM = "{\"code\":200,\"data\":{\"anchorId\":\"9\",\"chatId\":\"c9\",\"roomId\":\"r9\",\"roomRecordId\":\"1\",\"stb\":\"S9\","
            + "\"matchId\":\"0\",\"sportId\":\"1\",\"liveTitle\":\"Room Nine\",\"hotCount\":\"12\",\"cashAdds\":\"http://act.invalid/9\","
            + "\"anchorDetail\":{\"userId\":\"u9\",\"nickname\":\"Anchor Nine\",\"fans\":\"3\",\"fansType\":\"0\",\"roomId\":\"r9\"}}}";

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theRoomDetailFillsThePanels() throws Exception {
        LiveHost.logIn(7L);
        try (LocalServer server = new LocalServer(ROOM)) {
            PlayDetailActivity activity = openRoom(server);
            assertTrue(server.awaitRequest("anchorId=9"));
            assertTrue(Waits.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.o0j) instanceof LiveOfflineFragment));
            // The anchor id line and the tab pages get room on screen.
            assertTrue(Waits.until(() -> shown(activity.findViewById(R.id.o0g), "主播ID:S9") != null));
            View pages = activity.findViewById(R.id.zO);
            assertTrue(pages.isShown() && pages.getHeight() > 0);
            // An activity link (here in every answer) shows the promotion panel's entry with its word; a tap opens
            // the link, its close hides the entry.
            View entry = activity.findViewById(R.id.lPy);
            assertTrue(Waits.until(() -> Screen.seen(entry, "活动")));
            entry.performClick();
            assertEquals("http://act.invalid/9", shadowOf(activity).getNextStartedActivity().getStringExtra("activitiesUrl"));
            assertTrue(Screen.sized(activity.findViewById(R.id.lPu)));
            activity.findViewById(R.id.lPu).performClick();
            assertFalse(entry.isShown());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLiveRoomHasTheLuckyBoxAndThePackets() throws Exception {
        LiveHost.logIn(7L);
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"closed\"}")) {
            server.when("anchorId=9&userId", ROOM.replace("\"liveTitle\"", "\"playAddr\":\"http://video.invalid/9.m3u8\",\"liveTitle\""))
                    .when("?userId=7 ", "{\"code\":200,\"data\":{\"next\":{\"index\":2,\"countdown\":0}}}")
                    .when("?anchorId=9 ", "{\"code\":200,\"data\":[{\"luckyPkgId\":\"p1\",\"nickname\":\"Ann\",\"amount\":\"500\",\"time\":\"5000\"}]}");
            PlayDetailActivity activity = openRoom(server);
            View room = activity.findViewById(android.R.id.content);
            // The box shows and a tap opens it; the server's refusal reaches the user.
            assertTrue(Waits.until(() -> shown(room, "宝箱") != null && shown(room, "红包") != null));
            // The room's white-worded buttons read on their grounds: box, packets, gift and follow.
            assertEquals("[]", Arrays.stream(new String[] {"宝箱", "红包", "礼物", "关注"}).filter(w -> !Screen.reads(room, shown(room, w))).collect(Collectors.toList()).toString());
            // The chat bar's 喇叭记录 keeps to one line, as high as its neighbour 弹幕.
            TextView horns = shown(room, "喇叭记录");
            assertTrue(horns.getLineCount() == 1 && horns.getHeight() == shown(room, "弹幕").getHeight());
            shown(room, "宝箱").performClick();
            assertNotNull(server.awaitText("\"index\":2"));
            assertTrue(Waits.until(() -> "closed".equals(ShadowToast.getTextOfLatestToast())));
            // The packets button lists the anchor's packets: a tap opens one, the form sends one.
            shown(room, "红包").performClick();
            assertTrue(Waits.until(() -> sheet(activity) != null && shown(sheet(activity), "Ann") != null));
            View sheet = sheet(activity);
            // The sheet takes the screen's width, so the form's fields have room.
            assertTrue(sheet.findViewById(R.id.main_lucky_pkg_amount).getWidth() > room.getWidth() / 3);
            ((View) shown(sheet, "Ann").getParent()).performClick();
            assertNotNull(server.awaitText("\"luckyPkgId\":\"p1\""));
            ((EditText) sheet.findViewById(R.id.main_lucky_pkg_amount)).setText("5");
            ((EditText) sheet.findViewById(R.id.main_lucky_pkg_count)).setText("2");
            sheet.findViewById(R.id.main_lucky_pkg_send).performClick();
            assertNotNull(server.awaitText("\"amount\":500"));
            assertTrue(Waits.until(() -> shown(sheet, "closed") != null));
            assertEquals("[]", Arrays.stream(new String[] {"closed", "发送"}).filter(w -> !Screen.reads(sheet, shown(sheet, w))).collect(Collectors.toList()).toString());
            assertTrue("balance", Screen.reads(sheet, sheet.findViewById(R.id.main_lucky_pkg_balance)));
            // Once the server takes it, the same form reports success.
            server.when("POST ", "{\"code\":200,\"data\":\"ok\"}");
            sheet.findViewById(R.id.main_lucky_pkg_send).performClick();
            assertTrue(Waits.until(() -> shown(sheet, "发送成功") != null));
            // A packet message (type 8, as UserReportService posts it) opens the packets again.
            ((LuckyPkgDialog) activity.getSupportFragmentManager().findFragmentByTag("LuckyPkgDialog")).dismiss();
            assertTrue(Waits.until(() -> sheet(activity) == null));
            LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).post(new LuckyPkgMsg());
            assertTrue(Waits.until(() -> sheet(activity) != null && shown(sheet(activity), "Ann") != null));
            // A claimed packet (type 9) reloads the open list.
            server.when("?anchorId=9 ", "{\"code\":200,\"data\":[{\"luckyPkgId\":\"p2\",\"nickname\":\"Bob\",\"amount\":\"300\",\"time\":\"5000\"}]}");
            LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).post(new LuckyPkgMsg());
            assertTrue(Waits.until(() -> shown(sheet(activity), "Bob") != null));
            // An opened box gives way to the box group the server answers next (here none).
            server.when("?userId=7 ", "{\"code\":200,\"data\":{}}");
            shown(room, "宝箱").performClick();
            assertTrue(Waits.until(() -> shown(room, "宝箱") == null));
            // A tap on 关注 that the server takes shows 已关注, which reads on its ground too.
            Screen.touch(shown(room, "关注"));
            assertTrue(Waits.until(() -> shown(room, "已关注") != null));
            assertTrue(Screen.reads(room, shown(room, "已关注")));
        }
    }

    /** The offline panel fills its next-match card (which holds the views the code looks up) over the video area. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOfflinePanelShowsTheAnchorsNextMatch() throws Exception {
        try (RoutedServer server = new RoutedServer(ROOM.replace("\"liveTitle\"", "\"noPlayRecommendList\":[{\"anchorId\":\"5\",\"videoType\":\"2\"},"
                + "{\"anchorId\":\"6\",\"videoType\":\"4\"}],\"liveTitle\""))) {
            server.when("?roomId=9 ", "{\"code\":200,\"data\":{\"tournamentName\":\"Cup\",\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\",\"matchId\":\"m1\"}}");
            PlayDetailActivity activity = openRoom(server);
            View panel = activity.findViewById(R.id.o0j);
            assertTrue(Waits.until(() -> shown(panel, "下一场直播 : Cup") != null));
            assertNotNull(shown(panel, "Reds vs Blues"));
            // The recommended anchors' quality tags 高清 and 蓝光 (the layout's #333) read on luu and lu7.
            TextView hd = shown(panel, "高清"), bluRay = shown(panel, "蓝光");
            assertTrue(Screen.reads(panel, hd) && Screen.reads(panel, bluRay));
        }
    }

    /** A match room shows its match over the chat; a match not yet begun has no score, and no "null" is seen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMatchRoomShowsItsMatchWithoutAScoreBeforeItBegins() throws Exception {
        try (RoutedServer server = new RoutedServer(ROOM.replace("\"matchId\":\"0\"", "\"matchId\":\"m1\""))) {
            server.when("/match/info", "{\"code\":200,\"data\":{\"leagueName\":\"Cup\",\"hostName\":\"Reds\",\"awayName\":\"Blues\",\"status\":1}}");
            PlayDetailActivity activity = openRoom(server);
            View panel = activity.findViewById(R.id.o01);
            assertTrue(Waits.until(() -> shown(panel, "Cup") != null));
            assertNotNull(shown(panel, "Reds   -   Blues"));
            // The league line reads on the panel (#999999 read 2.8 on white).
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), shown(panel, "Cup")));
        }
    }

    /**
     * A tap on an odd in the room's 竞猜 tab opens the bet form with that odd's value (it showed the odd's
     * TextView{…}); the form's texts read on its own ground (#333333 stood on the black player, the type rows on the
     * tab strip), and its close (a 0x0 image once) removes it. The form shows the balance it asks as it opens (nothing
     * asked it once) or a refusal's message (once: a later opening starts blank), and its type rows mark the odd's play
     * type (always 让球 once).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedOddOpensTheBetFormWithItsValueAndItsCloseRemovesIt() throws Exception {
        LiveHost.logIn(7L);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":55,\"sportId\":1,\"matchStatus\":1}}")) {
            server.when("anchorId=9&userId", ROOM.replace("\"matchId\":\"0\"", "\"matchId\":\"55\""))
                    .when("index/list", "{\"code\":200,\"data\":{\"2\":[{\"typeId\":\"2\",\"valueForType1\":\"1.95\",\"valueForType2\":\"3.2\"}]}}");
            PlayDetailActivity activity = openRoom(server);
            View room = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> shown(room, "竞猜") != null));
            Screen.tap(shown(room, "竞猜"));
            // The tap turns the pager; its smooth scroll steps on drawn frames, so one is drawn when it ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((View) activity.findViewById(R.id.zO)).computeScroll();
            assertTrue(Waits.until(() -> shown(room, "1.95") != null));
            // The form asks the balance as it opens (its path is hidden: the bare base URL) and shows it.
            server.when("GET / HTTP", "{\"code\":200,\"data\":{\"balance\":880}}");
            Screen.tap((View) shown(room, "1.95").getParent());
            View form = activity.findViewById(R.id.o0f);
            assertTrue(Waits.until(() -> shown(form, "胜") != null));
            assertTrue(Waits.until(() -> Screen.seen(form.findViewById(R.id.lGh), "880")));
            assertTrue(Screen.reads(room, form.findViewById(R.id.lGh)));
            // The tapped odd is a 胜平负 one: both type rows mark 胜平负 (not 让球), in a colour of its own.
            for (int row : new int[] {R.id.lS7, R.id.lSv}) {
                ViewGroup selector = form.findViewById(row);
                TextView marked = (TextView) selector.getChildAt(1);
                assertTrue(Screen.seen(marked, "胜平负") && marked.isSelected() && !selector.getChildAt(0).isSelected());
                assertTrue(marked.getCurrentTextColor() != ((TextView) selector.getChildAt(0)).getCurrentTextColor()
                        && marked.getCurrentTextColor() != ((TextView) selector.getChildAt(2)).getCurrentTextColor());
            }
            assertTrue(Screen.seen(form.findViewById(R.id.lB0), "1.95"));
            ViewGroup types = form.findViewById(R.id.lS7);
            assertEquals("[]", Arrays.stream(new TextView[] {form.findViewById(R.id.l49), form.findViewById(R.id.lB), form.findViewById(R.id.lB0),
                    (TextView) types.getChildAt(0), (TextView) types.getChildAt(1)}).filter(t -> !Screen.reads(room, t))
                    .map(TextView::getText).collect(Collectors.toList()).toString());
            Screen.tap(form.findViewById(R.id.lSu));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("Gs_Bt"));
            // A refused balance shows the server's message.
            server.when("GET / HTTP", "{\"code\":500,\"msg\":\"balance refused\"}");
            Screen.tap((View) shown(room, "1.95").getParent());
            assertTrue(Waits.until(() -> "balance refused".equals(ShadowToast.getTextOfLatestToast())));
            // Opened again, the form shows the new answer and toasts no refusal of the last opening.
            Screen.tap(activity.findViewById(R.id.lSu));
            int toasts = ShadowToast.shownToastCount();
            server.when("GET / HTTP", "{\"code\":200,\"data\":{\"balance\":880}}");
            Screen.tap((View) shown(room, "1.95").getParent());
            assertTrue(Waits.until(() -> Screen.seen(activity.findViewById(R.id.lGh), "880")));
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            LoginManager.logout();
        }
    }

    /** Opens the room for anchor 9 as LiveLauncher does, answered by the server. */
    @SuppressWarnings("unchecked")
    private static PlayDetailActivity openRoom(LocalServer server) throws Exception {
        TestDomain.pointAt(server.host());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiveLauncher.startLive(caller, new LiveParams("9"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return (PlayDetailActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The window of the room's open packets dialog, or null. */
    private static View sheet(PlayDetailActivity activity) {
        LuckyPkgDialog dialog = (LuckyPkgDialog) activity.getSupportFragmentManager().findFragmentByTag("LuckyPkgDialog");
        return dialog != null && dialog.isShowing() ? dialog.getDialog().getWindow().getDecorView() : null;
    }

    /** The shown text view with this text and room on screen under root, or null. */
    private static TextView shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.isShown() && root.getWidth() > 0 && root.getHeight() > 0 ? (TextView) root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
