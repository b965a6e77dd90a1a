package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.tk.UMyMActivity;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The records page opens on the recharge records and lists page 1 as the server answers it,
 * its rows laid out inside the page; a record's detail link opens its order; the recharge and spend rows
 * stand compact, their amounts reading in every status colour.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAnalyticsActivityTest {

    @Test
    public void rechargeRecordsAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DataAnalyticsActivity.start(host, false, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"walletFlowVOIPage\":{\"total\":2,\"records\":"
                + "[{\"payOrderId\":\"R1\",\"amount\":\"30\",\"status\":\"2\"},{\"payOrderId\":\"R2\",\"amount\":\"50\",\"status\":\"2\"}]}}}")) {
            UserTestNet.pointAt(server);
            DataAnalyticsActivity activity = Robolectric.buildActivity(DataAnalyticsActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.user_record_list);
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            View row = list.getChildAt(0);
            Rect seen = new Rect();
            assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(seen) && list.getGlobalVisibleRect(seen) && seen.height() == list.getHeight());
            assertTrue(server.awaitRequest("pageNum=1"));
            // The wallet button shows an image.
            assertTrue(((ImageView) activity.findViewById(R.id.sUo)).getDrawable() != null);
        }
    }

    private static final String RECORDS = "{\"code\":200,\"data\":{\"walletFlowVOIPage\":{\"total\":2,\"records\":"
            + "[{\"payOrderId\":\"R1\",\"businessName\":\"Gold\",\"payType\":\"WeChat\",\"amount\":\"30\",\"status\":\"2\"},"
            + "{\"payOrderId\":\"R2\",\"businessName\":\"Gems\",\"amount\":\"50\",\"status\":\"1\"}]},"
            + "\"total\":2,\"records\":[{\"amount\":\"-30\",\"createTime\":\"2024-01-02 10:00\",\"flowTypeName\":\"Gift\",\"status\":\"3\"},"
            + "{\"amount\":\"-5\",\"createTime\":\"2024-01-03 10:00\",\"flowTypeName\":\"Tip\",\"status\":\"2\"}]}}";

    /** The records page as the wallet opens it, on the recharge tab, its two rows listed. */
    private static DataAnalyticsActivity openRecords() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DataAnalyticsActivity.start(host, false, 0);
        DataAnalyticsActivity activity = Robolectric.buildActivity(DataAnalyticsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.user_record_list);
        UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return activity;
    }

    /** Taps the 消费 tab and gives back its list once its two rows are laid out. */
    private static RecyclerView spendList(DataAnalyticsActivity activity) throws Exception {
        Screen.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.x42)).getChildAt(0)).getChildAt(1));
        UserTestNet.idleUntil(() -> Screen.text(activity.findViewById(R.id.x2), "Gift") != null);
        // The pager slides to the tab as frames are drawn.
        View root = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return Screen.listOf(Screen.text(activity.findViewById(R.id.x2), "Gift"));
    }

    @Test
    public void aRechargeRecordsDetailLinkOpensItsOrder() throws Exception {
        try (LocalServer server = new LocalServer(RECORDS)) {
            UserTestNet.pointAt(server);
            DataAnalyticsActivity activity = openRecords();
            RecyclerView list = activity.findViewById(R.id.user_record_list);
            Screen.tap(list.getChildAt(1).findViewById(R.id.xNm));
            Intent order = shadowOf(activity).getNextStartedActivity();
            assertEquals(UMyMActivity.class.getName(), order.getComponent().getClassName());
            assertEquals("R2", order.getStringExtra("payOrderId"));
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rechargeAndSpendRowsStandCompact() throws Exception {
        try (LocalServer server = new LocalServer(RECORDS)) {
            UserTestNet.pointAt(server);
            DataAnalyticsActivity activity = openRecords();
            View recharge = ((RecyclerView) activity.findViewById(R.id.user_record_list)).getChildAt(0);
            // Name, amount, time, pay way, status and order number in three short lines (were seven lines, 129 px).
            assertTrue(Screen.seen(recharge, "Gold") && Screen.seen(recharge, "+30") && Screen.seen(recharge, "R1"));
            assertTrue(recharge.getHeight() + " px", recharge.getHeight() <= 80);
            View spend = spendList(activity).getChildAt(0);
            // Logo, type, time, amount and status in one row (were five lines, 99 px).
            assertTrue(Screen.seen(spend, "Gift") && Screen.seen(spend, "-30") && Screen.seen(spend, "失败"));
            assertTrue(spend.getHeight() + " px", spend.getHeight() <= 50);
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordAmountsReadInTheirStatusColours() throws Exception {
        try (LocalServer server = new LocalServer(RECORDS)) {
            UserTestNet.pointAt(server);
            DataAnalyticsActivity activity = openRecords();
            View root = activity.getWindow().getDecorView();
            // 成功 green #77C48F and 支付中 amber #FEAE2B (were 2.00 and 1.78 on the page's #FAFAFA).
            assertTrue(Screen.reads(root, Screen.text(root, "+30")));
            assertTrue(Screen.reads(root, Screen.text(root, "+50")));
            spendList(activity);
            // 失败 red #E43232 (was 4.19).
            assertTrue(Screen.reads(root, Screen.text(activity.findViewById(R.id.x2), "-30")));
        }
    }
}
