/*
 * Drives the live-records screen under Robolectric. Each test logs in a user through LiveHost,
 * starts a LocalServer holding one canned answer, points TestDomain at it, and opens
 * LiveRecordActivity by its ARouter route. Nothing after open() starts a request, so the server
 * must be pointed at first: the screen fetches its first page while it is being set up. The first
 * test waits for the adapter to hold the served rows and checks what a row draws. The second
 * serves a refusal and waits for the placeholder's error state.
 */
package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.activity.LiveRecordActivity;
import com.meltetor.sports.baselib.data.live.data.itemdata.TheHornItem;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The records route lists the user's horns from the first page; a refused first page shows the error page. */
@RunWith(RobolectricTestRunner.class)
public class HornVMTest {

    /**
     * Seeds the same device id under UPDATA_TAG_OAID in AndroidSpUtils before every test, so each
     * test starts from one stored value.
     */
    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theRecordsRouteListsTheUsersHorns() throws Exception {
        // Logs in user 7 before the screen opens, so the records request is made as that user.
        LiveHost.logIn(7L);
        // Two horns: the first has a send time and the second has only content, which lets the
        // test check both order and a timed row.
        String page = "{\"code\":200,\"data\":{\"total\":2,\"list\":[{\"content\":\"Go!\",\"createTime\":\"2024-05-01 20:00\"},{\"content\":\"Goal!\"}]}}";
        // try-with-resources closes the server when the block ends, even when an assertion fails.
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            RecyclerView list = open().findViewById(R.id.recycler_view);
            // Polls until the adapter holds both items; the count of two matches the two list
            // entries.
            assertTrue(Waits.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
            // Index 1 is the second served entry, so this proves the server's order is kept.
            assertEquals("Goal!", ((TheHornItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1)).getContent());
            // A row shows the horn and when it was sent, with no blank picture box (a grey 36x36 square stood beside each).
            assertTrue(Waits.until(() -> Screen.seen(list, "2024-05-01 20:00")));
            // Row 0 is the entry with the send time; its logo view still exists in the layout but
            // must not be shown.
            assertFalse(list.getChildAt(0).findViewById(R.id.main_row_logo).isShown());
        }
    }

    @Test
    public void aRefusedFirstPageShowsTheErrorPage() throws Exception {
        LiveHost.logIn(7L);
        // A code-500 answer is the refusal; its msg is not checked.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            PlaceholderView page = open().findViewById(R.id.placeholder_view);
            // A height above zero means the error page was laid out, not only flagged.
            assertTrue(Waits.until(() -> page.isErrorShown() && page.getHeight() > 0));
            // The refused call must still have asked for page 1.
            assertTrue(server.awaitRequest("pageNum=1"));
        }
    }

    /** Opens the records page by its route, as the account page does. */
    private static LiveRecordActivity open() {
        // A plain, fully set-up Activity serves as the caller that ARouter starts the target from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/LIVE/LiveRecordActivity").navigation(caller);
        // Robolectric records the intent the route started instead of launching it, so it is read
        // back here with whatever extras the route added.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The recorded intent builds the real activity through create, start and resume.
        return Robolectric.buildActivity(LiveRecordActivity.class, intent).setup().get();
    }
}
