package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 51: the records page opens on the recharge records and lists page 1 as the server answers it,
 * its rows laid out inside the page.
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
}
