/*
 * Runs detail screens against a local server that TestDomain makes the app's domain, each server
 * holding one JSON reply. The route test captures the intent the router starts and builds the
 * screen from it. The share test builds the screen directly, waits for the requests it sends, then
 * follows a tap in the share dialog to its report.
 */
package com.meltetor.sports.sdty1.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.widget.InfoShareDialog;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video article route opens the article screen, which asks the cached domain for the news item
 * by its id and shows its title and video url; reading it is reported for the reward, and its share
 * action opens the share dialog, which reports the share.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationDetailActivityTest {

    @Test
    public void videoRouteLoadsTheArticleAndShowsItsTitle() throws Exception {
        String body = "{\"code\":200,\"msg\":\"\",\"data\":{\"news\":{\"title\":\"Derby report\","
                + "\"content\":\"<p>Full time</p>\",\"videoUrl\":\"http://127.0.0.1/v.mp4\"}}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            // A bare host activity gives the router a context; under Robolectric the start is only
            // recorded, so its shadow can hand back the intent.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/INFORMATION/PHisActivity").withString("NEWS_ID", "4711")
                    .withBoolean("NEWS_TYPE", true).withString("IS_REVIEW", "2").navigation(from);
            Intent started = shadowOf(from).getNextStartedActivity();
            assertEquals(PHisActivity.class.getName(), started.getComponent().getClassName());

            // Building from the captured intent passes on the id, type and review extras the route
            // set.
            PHisActivity screen = Robolectric.buildActivity(PHisActivity.class, started).setup().get();
            assertTrue(server.awaitRequest("4711"));
            TextView title = screen.findViewById(R.id.sdty1_news_title);
            // The reply arrives asynchronously, so the title is polled; contentEquals compares the
            // CharSequence the view holds.
            assertTrue(Waits.until(() -> "Derby report".contentEquals(title.getText())));
            TextView video = screen.findViewById(R.id.sdty1_news_video);
            // Read without polling, after the title has already appeared.
            assertEquals("http://127.0.0.1/v.mp4", video.getText().toString());
        }
    }

    @Test
    public void readingIsReportedAndTheShareDialogReportsTheShare() throws Exception {
        // The reply carries only a title, which is all this test reads.
        try (LocalServer server = new LocalServer("{\"code\":200,\"msg\":\"\",\"data\":{\"news\":{\"title\":\"Match day\"}}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class).putExtra("NEWS_ID", "4712");
            InformationDetailActivity screen = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
            assertTrue(Waits.until(() -> "Match day".contentEquals(((TextView) screen.findViewById(R.id.sdty1_news_title)).getText())));
            assertTrue(server.awaitRequest("newsId=4712"));
            // The reading report is a separate request that carries a ciphertext parameter.
            assertTrue(server.awaitRequest("ciphertext="));

            screen.findViewById(R.id.sdty1_news_share).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof InfoShareDialog);
            RecyclerView targets = dialog.findViewById(R.id.vJ);
            // The share targets are polled rather than counted at once, and all five rows must be
            // there before the first is tapped.
            assertTrue(Waits.until(() -> targets.getChildCount() == 5));
            targets.getChildAt(0).performClick();
            // The trailing space keeps a longer path such as /4712/10 from matching, since a space
            // follows the path in the request line.
            assertTrue(server.awaitRequest("/4712/1 "));
        }
    }
}
