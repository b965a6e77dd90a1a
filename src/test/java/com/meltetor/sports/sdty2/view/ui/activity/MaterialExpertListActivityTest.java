/*
 * Opens MaterialExpertListActivity through open, which starts it from a plain caller so it
 * receives the Intent that startWithTab builds, and checks its rows against canned expert pages.
 * RoutedServer matches request text, so pageNum=2 and pageNum=3 get their own pages. One test
 * swaps the pageNum=1 answer partway through by overriding bodyFor. The paging tests find the
 * recycler in the shown tab, drag it with Screen.pullUp and Screen.pullDown, and count recorded
 * requests. These counts prove that each page is asked for once and that no next page follows a
 * failed refresh.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.ui.account.activity.ForgotPasswordActivity;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The expert ranking lists each expert in one short row, its NEW mark and follow button readable; 关注 logs in
 * first when signed out, else follows the expert and shows 已关注; the avatar opens the expert's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialExpertListActivityTest {

    @Test
    public void anExpertRowIsShortWithItsNewMarkAndAReadableFollowButton() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"userId\":5,\"nickname\":\"Expert A\",\"newCount\":1},"
                + "{\"userId\":6,\"nickname\":\"Expert B\",\"isAttention\":true}]}")) {
            TestDomain.pointAt(server.host());
            // Opens the screen on tab 1.
            Activity activity = open(1);
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "Expert B")));
            assertTrue(Screen.seen(root, "NEW"));
            RecyclerView list = Screen.find(root, RecyclerView.class);
            View row = list.getChildAt(0);
            // Expert A, with newCount 1, is the row that shows NEW. The first row must also stay
            // shorter than four times the height of its fV5 view.
            assertTrue(row.getHeight() < 4 * row.findViewById(com.meltetor.sports.sdty1.R.id.fV5).getHeight());
            for (int i = 0; i < 2; i++) {
                // Both rows are checked, the unfollowed Expert A and Expert B with isAttention
                // true, so the button must read in both states.
                TextView follow = ((FollowLayout1) list.getChildAt(i).findViewById(com.meltetor.sports.sdty1.R.id.fV)).getTextView();
                assertTrue(Screen.reads(root, follow));
            }
        }
    }

    @Test
    public void followLogsInFirstThenFollowsAndTheAvatarOpensTheExpertsPage() throws Exception {
        LoginManager.logout(); // other tests may leave a user signed in
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"userId\":5,\"nickname\":\"Expert A\"}]}")
                .when("attention/", "{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            Activity activity = open(0);
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "Expert A")));
            View row = Screen.find(root, RecyclerView.class).getChildAt(0);
            Screen.tap(row.findViewById(com.meltetor.sports.sdty1.R.id.fV));
            assertEquals(CompMatchHonorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            UserInfo user = new UserInfo();
            user.setUid(7L);
            LoginManager.saveUserInfo(user);
            Screen.tap(row.findViewById(com.meltetor.sports.sdty1.R.id.fV));
            // The space after the 5 ensures only userId 5 matches, not an id such as 50.
            assertTrue(server.awaitRequest("attention/5 "));
            assertTrue(Waits.until(() -> Screen.seen(root, "已关注")));
            Screen.tap(Screen.find(root, RecyclerView.class).getChildAt(0).findViewById(com.meltetor.sports.sdty1.R.id.fV0));
            assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            LoginManager.logout();
        }
    }

    /** Drags to the list's end ask page 2 and, once it shows, page 3 (load-more stayed off: no drag asked a page). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void dragsToTheEndAskTheNextPagesOnceEach() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        // Requests carrying pageNum=2 or pageNum=3 get those pages' rows, and every other request
        // gets page 1.
        try (RoutedServer server = new RoutedServer(experts(1)).when("pageNum=2", experts(2)).when("pageNum=3", experts(3))) {
            TestDomain.pointAt(server.host());
            MaterialExpertListActivity activity = open(1);
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "E1-0")));
            // The 榜 tab shown (all four tabs hold the same rows).
            RecyclerView list = shownTab(activity).findViewById(com.meltetor.sports.sdty1.R.id.sdty1_recycler);
            // Each pass drags until its page is requested, then keeps dragging until one of that
            // page's rows, for example E2-0 to E2-19, is seen. It then requires exactly one such
            // request, so drags made while the page was loading sent no duplicate.
            for (int page = 2; page <= 3; page++) {
                String asked = "pageNum=" + page;
                assertTrue(asked, Waits.until(() -> {
                    Screen.pullUp(list);
                    return server.requests.stream().anyMatch(r -> r.contains(asked) && r.contains("type=1"));
                }));
                String row = "E" + page + "-";
                assertTrue(row, Waits.until(() -> {
                    Screen.pullUp(list);
                    return java.util.stream.IntStream.range(0, 20).anyMatch(i -> Screen.seen(root, row + i));
                }));
                assertEquals(1, server.requests.stream().filter(r -> r.contains(asked) && r.contains("type=1")).count());
            }
        }
    }

    /**
     * A pull answered refused, and one answered empty, after rows were shown: the rows go, drags on the page ask no
     * page 2, and a further pull asks page 1 again and shows its rows.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aFailedPullClearsTheRowsAndAsksNoNextPage() throws Exception {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        // bodyFor reads the page-1 answer from this AtomicReference on every request, so the test
        // can swap the answer between pulls and the server sees the new value.
        AtomicReference<String> first = new AtomicReference<>(experts(1));
        try (RoutedServer server = new RoutedServer(experts(1)) {
            @Override
            protected String bodyFor(String line) {
                return line.contains("pageNum=1") ? first.get() : super.bodyFor(line);
            }
        }.when("pageNum=2", experts(2))) {
            TestDomain.pointAt(server.host());
            MaterialExpertListActivity activity = open(1);
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "E1-0")));
            View tab = shownTab(activity);
            RecyclerView list = tab.findViewById(com.meltetor.sports.sdty1.R.id.sdty1_recycler);
            View page = tab.findViewById(com.meltetor.sports.sdty1.R.id.sdty1_placeholder);
            // Two failing answers are tried in turn: code 500 with a message, then code 200 with
            // an empty data array.
            for (String failed : new String[]{"{\"code\":500,\"msg\":\"no\"}", "{\"code\":200,\"data\":[]}"}) {
                first.set(failed);
                // Counting page-1 requests before the pull lets the wait below require a new
                // request, rather than the one that loaded the first rows.
                long asked = server.requests.stream().filter(r -> r.contains("pageNum=1") && r.contains("type=1")).count();
                Screen.pullDown(list);
                assertTrue(failed, Waits.until(() -> server.requests.stream().filter(r -> r.contains("pageNum=1") && r.contains("type=1")).count() > asked
                        && page.isShown() && !Screen.shows(root, "Refreshing…")));
                assertEquals(failed, 0, list.getAdapter().getItemCount());
                assertFalse(failed, Screen.shows(list, "E1-0"));
                // Three drags, with the looper idled after each, give load-more every chance to
                // request page 2. The check at the end of the pass then proves that none did.
                for (int drag = 0; drag < 3; drag++) {
                    Screen.pullUp(list);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Restoring the full page 1 and pulling again brings E1-0 back, which shows the
                // list recovers after each kind of failure.
                first.set(experts(1));
                Screen.pullDown(list);
                assertTrue(failed, Waits.until(() -> Screen.seen(list, "E1-0")));
                assertFalse(failed, server.requests.stream().anyMatch(r -> r.contains("pageNum=2")));
            }
        }
    }

    /** The expert list on the given tab, started as its caller starts it. */
    private static MaterialExpertListActivity open(int tab) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialExpertListActivity.startWithTab(caller, tab);
        return Robolectric.buildActivity(MaterialExpertListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** The shown tab's page (the pager also holds the others). */
    private static View shownTab(MaterialExpertListActivity activity) {
        // get throws if no fragment view is shown, so a missing tab fails the test here.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null
                && f.getView().isShown()).findFirst().get().getView();
    }

    /** A full page of 20 experts, named Epage-row. */
    private static String experts(int page) {
        // The userId is page*100+i, which keeps ids distinct across pages. Page 2, for example,
        // gives ids 200 to 219 and names E2-0 to E2-19.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"userId\":").append(page * 100 + i).append(",\"nickname\":\"E").append(page).append('-').append(i).append("\"}");
        }
        return "{\"code\":200,\"data\":[" + rows + "]}";
    }
}
