/*
 * Checks an activity started with a "user_id" extra of 42, whose ViewPager oTx holds two fragment
 * pages. One test inspects the pager's adapter right after create(). The others first point
 * UserTestNet at a LocalServer, then open the page through open() and reach each tab's view
 * through pageView() to wait on what the fragments render. The server must be in place before
 * open(), because the requests go out once the page opens.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.sdty2.view.ui.home.MaterialConsumeFragment;
import com.meltetor.sports.sdty2.view.ui.home.MaterialSubscribeFragment;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The own-material page holds the subscribed and the consumed list from their routes, both
 * for the user id it was started with, and each lists the rows of its answer; a refusal shows the error page;
 * the lists take the room under the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSupportActivityTest {

    @Test
    public void routesGiveBothListsForTheUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactSupportActivity.class).putExtra("user_id", 42L);
        // Only create() runs, so the adapter and the fragments' arguments are checked without
        // starting, resuming or laying out the page, and without any server.
        ContactSupportActivity activity = Robolectric.buildActivity(ContactSupportActivity.class, intent).create().get();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.oTx)).getAdapter();

        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof MaterialSubscribeFragment);
        assertTrue(adapter.getItem(1) instanceof MaterialConsumeFragment);
        // The long extra 42 reaches the second page's Serializable "params" argument as the string
        // "42".
        MaterialParams params = (MaterialParams) adapter.getItem(1).getArguments().getSerializable("params");
        assertEquals("42", params.getUserId());
    }

    @Test
    public void bothListsShowTheAnswersRowsAndARefusalShowsTheErrorPage() throws Exception {
        // Both rows carry userId 42, and the one body answers both tabs' requests, so each list's
        // count should settle at 2.
        String rows = "{\"code\":200,\"data\":[{\"id\":\"1\",\"userId\":\"42\",\"title\":\"Tip one\",\"authorVo\":{\"nickName\":\"Ann\"}},"
                + "{\"id\":\"2\",\"userId\":\"42\",\"title\":\"Tip two\",\"authorVo\":{\"nickName\":\"Bob\"}}]}";
        try (LocalServer server = new LocalServer(rows)) {
            UserTestNet.pointAt(server);
            ViewPager pager = open().findViewById(R.id.oTx);
            for (int tab = 0; tab < 2; tab++) {
                // The tab is selected before its view is fetched, and Waits.until polls because
                // the rows arrive asynchronously.
                pager.setCurrentItem(tab);
                RecyclerView list = pageView(pager, tab).findViewById(R.id.x0);
                assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 2));
            }
        }
        // A fresh page against a server that answers code 500; its first tab should show the
        // R.string.t2 text instead of rows.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"refused\"}")) {
            UserTestNet.pointAt(server);
            ViewPager pager = open().findViewById(R.id.oTx);
            View page = pageView(pager, 0);
            assertTrue(Waits.until(() -> Screen.shows(page, page.getContext().getString(R.string.t2))));
        }
    }

    private static ContactSupportActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactSupportActivity.class).putExtra("user_id", 42L);
        return Robolectric.buildActivity(ContactSupportActivity.class, intent).setup().get();
    }

    /**
     * Takes the tab's fragment from the adapter and returns its view, which is null until that
     * view exists, so it is called only after open() has set the page up.
     */
    private static View pageView(ViewPager pager, int tab) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTakeTheRoomUnderTheTabs() throws Exception {
        // Builds six rows, Tip 1 to Tip 6, with a comma before every row but the first, giving
        // {...Tip 1...},{...Tip 2...} and so on.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"userId\":\"42\",\"title\":\"Tip ").append(i)
                    .append("\",\"authorVo\":{\"nickName\":\"Ann\"}}");
        }
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[" + rows + "]}")) {
            UserTestNet.pointAt(server);
            ViewPager pager = open().findViewById(R.id.oTx);
            View page = pageView(pager, 0);
            assertTrue(Waits.until(() -> Screen.shows(page, "Tip 1")));
            // The pager reaches the window's foot (it stood 200 px high, 204 px blank under it): the third tip is seen.
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            // With the h470dp qualifier at the default mdpi density, the window is 470 px tall, so
            // the pager's top in the window plus its height must come to exactly 470.
            assertEquals(470, at[1] + pager.getHeight());
            assertTrue(Screen.seen(page, "Tip 3"));
        }
    }
}
