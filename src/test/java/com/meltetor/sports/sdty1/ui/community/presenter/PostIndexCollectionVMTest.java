/*
 * Opens ThemeSelectActivity at a page index and checks what the list shows, what its taps send and
 * which activity they start. Index 0 is the collected news page and index 1 the favourite posts
 * page. Each test runs against a LocalServer or RoutedServer that TestDomain points the app at.
 * Tests that remove, like or check admin rights sign a user in through LoginManager and sign out
 * in finally. The first removal test also installs an RxJava error handler and resets it
 * afterwards. PostIndexCollectionVM.formatDate is also called directly to check the group header
 * text.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.helper.PersonalInfoHelper;
import com.meltetor.sports.sdty1.ui.community.view.CommunityHotFragmentNew;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.ui.community.view.PostIndexCollectionFragment;
import com.meltetor.sports.sdty1.ui.community.view.ThemeSelectActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The featured page lists the collected news and the favourite posts that come page by page
 * from the cached domain, grouped under "date / weekday" headers, today's under "今天"; removing a
 * favourite that is not the last drops only it, and a like counts up; a refused answer shows the
 * server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class PostIndexCollectionVMTest {

    /**
     * Two items dated the same day, 2024-03-04, the first with itemType 1. The news page shows
     * their titles and the favourites page their contents.
     */
    private static final String TWO = "{\"code\":200,\"data\":[{\"id\":\"1\",\"itemType\":1,\"title\":\"News one\",\"content\":\"Post one\","
            + "\"postDate\":\"2024-03-04 10:00:00\"},{\"id\":\"2\",\"title\":\"News two\",\"content\":\"Post two\","
            + "\"postDate\":\"2024-03-04 11:00:00\"}]}";

    /**
     * INDEXT picks the page. The view with id zO is returned, and the tests use it as the pager's
     * root.
     */
    private static View openPage(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeSelectActivity.class).putExtra("INDEXT", index);
        return Robolectric.buildActivity(ThemeSelectActivity.class, intent).setup().get().findViewById(R.id.zO);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void collectedNewsAndFavouritePostsAreListed() throws Exception {
        try (LocalServer server = new LocalServer(TWO)) {
            TestDomain.pointAt(server.host());
            View news = openPage(0);
            assertTrue(Waits.until(() -> Screen.shows(news, "News one") && Screen.shows(news, "News two")));
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.shows(posts, "Post one") && Screen.shows(posts, "Post two")));
            // The server must have been asked for the first page.
            assertTrue(server.awaitRequest("pageNum=1"));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void removingAFavouriteThatIsNotTheLastDropsIt() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>(); // errors nothing handles close the app
        // Only OnErrorNotImplementedException is recorded, which RxJava raises when a subscription
        // has no error callback. Any such error fails the test.
        RxJavaPlugins.setErrorHandler(e -> { if (e instanceof OnErrorNotImplementedException) crashes.add(e); });
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        // By default the server lists posts 1 and 2, with 31 likes on post 2. removeConcerns/1
        // answers the removal and any POST answers the like.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"postId\":\"1\",\"content\":\"Post one\"},"
                + "{\"postId\":\"2\",\"content\":\"Post two\",\"likeCount\":31}]}").when("removeConcerns/1", "{\"code\":200}")
                .when("POST ", "{\"code\":200,\"data\":\"ok\"}")) {
            TestDomain.pointAt(server.host());
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.shows(posts, "Post one") && Screen.shows(posts, "Post two")));
            Fragment page = ((FragmentActivity) posts.getContext()).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PostIndexCollectionFragment).findFirst().get();
            RecyclerView list = page.getView().findViewById(R.id.x0);
            // Clicking lMn on the first row asks to remove post 1.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lMn).performClick();
            assertTrue(Waits.until(() -> !Screen.shows(posts, "Post one")));
            // Post two and its count of 31 must survive post one's removal with no unhandled
            // error.
            assertTrue(Screen.shows(posts, "Post two") && Screen.shows(posts, "31") && crashes.isEmpty());
            ((View) list.findViewById(R.id.sdty1_like_count).getParent()).performClick();
            // Idling a second of main looper time lets delayed work run before the like's POST is
            // looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(Waits.until(() -> server.texts.stream().anyMatch(t -> t.startsWith("POST ") && t.contains("postId=2"))));
            // 31 + 1 is the count after the accepted like.
            assertTrue(Screen.shows(posts, "32"));
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            LoginManager.logout();
        }
    }

    /** A favourite listed twice (pages that overlap) goes with both rows, and the next favourite stays. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void removingAFavouriteListedTwiceDropsBothRowsAndKeepsTheNext() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        // Post 1 is listed twice, then post 2, as overlapping pages would give.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"postId\":\"1\",\"content\":\"Post one\"},"
                + "{\"postId\":\"1\",\"content\":\"Post one\"},{\"postId\":\"2\",\"content\":\"Post two\"}]}")
                .when("removeConcerns/1", "{\"code\":200}")) {
            TestDomain.pointAt(server.host());
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.shows(posts, "Post one") && Screen.shows(posts, "Post two")));
            Fragment page = ((FragmentActivity) posts.getContext()).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PostIndexCollectionFragment).findFirst().get();
            RecyclerView list = page.getView().findViewById(R.id.x0);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lMn).performClick();
            // The removal request must reach the server before the rows are checked.
            assertTrue(server.awaitRequest("removeConcerns/1"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Both copies of post 1 must go while post 2 stays.
            assertTrue(Waits.until(() -> !Screen.shows(posts, "Post one") && Screen.shows(posts, "Post two")));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void favouritesStartRightUnderTheTabs() throws Exception {
        try (LocalServer server = new LocalServer(TWO)) {
            TestDomain.pointAt(server.host());
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.seen(posts, "Post one")));
            // The list lies at the pager's top (nine empty row views above it took 114 px).
            int[] pager = new int[2], list = new int[2];
            posts.getLocationInWindow(pager);
            posts.findViewById(R.id.hS).getLocationInWindow(list);
            assertEquals(pager[1], list[1]);
        }
    }

    @Test
    public void aTapOnAShortPostsTextOpensThePost() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"postId\":\"1\",\"content\":\"Post one\"}]}")) {
            TestDomain.pointAt(server.host());
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.seen(posts, "Post one")));
            // The author avatar takes 32dp square, whatever the size of its picture.
            View avatar = ((View) posts.findViewById(R.id.lB7).getParent()).findViewById(R.id.oNg);
            // 32dp converted to px. At the default density of 1.0 that is 32 px.
            assertTrue(Screen.sized(avatar) && avatar.getWidth() == Math.round(32 * avatar.getResources().getDisplayMetrics().density));
            Screen.tap(Screen.text(posts, "Post one"));
            Intent open = shadowOf((FragmentActivity) posts.getContext()).getNextStartedActivity();
            // open is null when nothing was started, and then the check fails on null rather than
            // with a NullPointerException.
            assertEquals("1", open == null ? null : open.getStringExtra("topicId"));
        }
    }

    @Test
    public void refusedFavouritesShowTheServersMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"favourites down\"}")) {
            TestDomain.pointAt(server.host());
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.shows(posts, "favourites down")));
        }
    }

    @Test
    public void groupHeadersNameTheWeekdayOrToday() {
        // The view model is built on the application alone, and formatDate needs nothing loaded.
        PostIndexCollectionVM vm = new PostIndexCollectionVM(RuntimeEnvironment.getApplication());
        // 2024-03-04 is a Monday and 2024-03-10 a Sunday, so the headers name 星期一 and 星期日.
        assertEquals("2024-03-04 / 星期一", vm.formatDate("2024-03-04 10:00:00"));
        assertEquals("2024-03-10 / 星期日", vm.formatDate("2024-03-10 23:59:59"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A date equal to today's, with any time, gets 今天 in place of the weekday.
        assertEquals(today + " / 今天", vm.formatDate(today + " 08:00:00"));
        // A date without a time comes back unchanged, and null gives an empty string.
        assertEquals("2024-03-04", vm.formatDate("2024-03-04"));
        assertEquals("", vm.formatDate(null));
    }

    /** A news admin (flag asked when the community feed was visited) sees 屏蔽 on a favourite; it reads on the row (#999999 read 2.8). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewsAdminsBlockLinkReads() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        // Requests containing "userId=7 ", trailing space included, are answered with isNewsAdmin
        // 1. Every other request gets TWO.
        try (RoutedServer server = new RoutedServer(TWO).when("userId=7 ", "{\"code\":200,\"data\":{\"isNewsAdmin\":1}}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity feed = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // Visiting the community feed is what asks for the admin flag, which
            // PersonalInfoHelper then holds for the favourites page.
            feed.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommunityHotFragmentNew.newInstance()).commitNow();
            assertTrue(Waits.until(() -> PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin() == 1));
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.seen(posts, "屏蔽")));
            assertTrue(Screen.reads(posts.getRootView(), Screen.text(posts, "屏蔽")));
        } finally {
            LoginManager.logout();
            // init(null) resets the helper, so the admin flag does not carry into later tests.
            PersonalInfoHelper.getInstance().init(null);
        }
    }
}
