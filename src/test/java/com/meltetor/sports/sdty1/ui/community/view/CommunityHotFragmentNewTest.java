/*
 * Exercises the hot community feed fragment against local servers. Each server answers with one
 * fixed body, or, once RoutedServer.when is used, with a body picked by a text found in the
 * request. Most tests add the fragment to a fresh AppCompatActivity through open(), wait for the
 * list to fill, and then check the adapter data, the drawn screen through Screen helpers, or the
 * requests the server recorded. LoginManager keeps its user across tests, so every test that saves
 * a user logs out in finally, and the vote test logs out before it starts. posts() builds paged
 * bodies, and asked() counts fresh first-page requests for the pull tests.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.helper.PersonalInfoHelper;
import com.meltetor.sports.sdty1.widget.VoteLayout;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot community feed asks the cached domain for posts, hot circles and best posts and lists
 * the circles and best posts ahead of the posts, each post with its like and comment counts and a share that
 * opens the share chooser; a like sends
 * its request and counts up; a refused answer (online) shows the empty page; a vote option tapped logged out
 * opens the log-in and, once logged in, goes out with the option's id, its refusal shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityHotFragmentNewTest {

    /**
     * commitNow adds the fragment synchronously, so its view already exists when this returns and
     * callers can read getView() at once.
     */
    private static CommunityHotFragmentNew open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommunityHotFragmentNew fragment = CommunityHotFragmentNew.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The tall h1600dp screen lets the headers and both posts be laid out together, so their texts
     * and share buttons can be found and clicked.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void feedListsHeadersThenPosts() throws Exception {
        // This one body answers every request the fragment makes.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":1,\"content\":\"first\"},{\"id\":2,\"content\":\"second\"}]}")) {
            TestDomain.pointAt(server.host());
            CommunityHotFragmentNew fragment = open();

            // Four items are expected: header entries of types 0 and 1 first, the post "first" at
            // index 2, and an item of type 2 at index 3. The size is waited for because the
            // answers arrive asynchronously.
            assertTrue(Waits.until(() -> fragment.adapter.getData().size() == 4));
            List<?> items = fragment.adapter.getData();
            assertEquals(0, ((MultiItemEntity) items.get(0)).getItemType());
            assertEquals(1, ((MultiItemEntity) items.get(1)).getItemType());
            assertEquals("first", ((CommunityPost) items.get(2)).getContent());
            assertEquals(2, ((MultiItemEntity) items.get(3)).getItemType());
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "first") && Screen.shows(fragment.getView(), "second")));
            ArrayList<View> share = new ArrayList<>();
            fragment.getView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
            // The first share view found must pass Screen.sized before it is clicked. The started
            // intent is checked by its action alone.
            assertTrue(Screen.sized(share.get(0)));
            share.get(0).performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(fragment.requireActivity()).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void refusedFeedShowsTheEmptyPage() throws Exception {
        // Code 500 with a message stands for a refused answer. The fragment must then show its
        // empty page, whose text is the string resource lh.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"feed down\"}")) {
            TestDomain.pointAt(server.host());
            View root = open().getView();
            assertTrue(Waits.until(() -> Screen.shows(root, root.getContext().getString(R.string.lh))));
        }
    }

    /**
     * A user with uid 7 is saved before the fragment opens, so the like is sent for a logged-in
     * user.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void likeSendsItsRequestAndCountsUp() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        // The feed gets one post with 31 likes and 12 comments. Any request beginning "POST " gets
        // the ok answer, and the like relies on that.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"id\":5,\"content\":\"liked\",\"likeCount\":31,\"sonNum\":12}]}")
                .when("POST ", "{\"code\":200,\"data\":\"ok\"}")) {
            TestDomain.pointAt(server.host());
            View root = open().getView();
            assertTrue(Waits.until(() -> Screen.shows(root, "31") && Screen.shows(root, "12")));
            root.findViewById(R.id.o85).performClick();
            // Idling the main looper for one second lets any delayed work queued by the like click
            // run before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The like must go out as a POST that names postId=5.
            assertTrue(Waits.until(() -> server.texts.stream().anyMatch(t -> t.startsWith("POST ") && t.contains("postId=5"))));
            TextView count = root.findViewById(R.id.sdty1_like_count);
            // The count must go from 31 to 32, and the count view must keep a non-zero width and
            // height.
            assertTrue(Screen.shows(root, "32") && count.getWidth() > 0 && count.getHeight() > 0);
        } finally {
            // Logging out in finally keeps uid 7 from reaching later tests, even when an assertion
            // fails.
            LoginManager.logout();
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loggedOutVoteLogsInThenSendsTheOptionAndShowsARefusal() throws Exception {
        LoginManager.logout(); // other tests may leave a user signed in
        // The post carries a vote with two options, v1 "OptA" and v2 "OptC". Every POST is refused
        // with "vote closed", which must reach the user as a toast.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"id\":6,\"content\":\"poll\",\"vote\":"
                + "{\"voteTitle\":\"Pick\",\"optionList\":[{\"id\":\"v1\",\"content\":\"OptA\"},{\"id\":\"v2\",\"content\":\"OptC\"}]}}]}")
                .when("POST ", "{\"code\":500,\"msg\":\"vote closed\"}")) {
            TestDomain.pointAt(server.host());
            CommunityHotFragmentNew fragment = open();
            View root = fragment.getView();
            assertTrue(Waits.until(() -> Screen.seen(root, "OptC")));
            ArrayList<View> found = new ArrayList<>();
            // The option text is looked up inside the VoteLayout, so the click lands on the option
            // and not on another view with the same text.
            Screen.find(root, VoteLayout.class).findViewsWithText(found, "OptC", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(Screen.reads(root.getRootView(), (TextView) found.get(0)));
            found.get(0).performClick();
            ShadowActivity host = shadowOf(fragment.requireActivity());
            // While logged out, the tap must start CompMatchHonorActivity for a result instead of
            // voting.
            ShadowActivity.IntentForResult login = host.getNextStartedActivityForResult();
            assertEquals(CompMatchHonorActivity.class.getName(), login.intent.getComponent().getClassName());

            // The user is saved before the result is delivered, so the pending vote finds someone
            // logged in when it goes on.
            UserInfo user = new UserInfo();
            user.setUid(7L);
            LoginManager.saveUserInfo(user);
            host.receiveResult(login.intent, Activity.RESULT_OK, null);
            // awaitText returns the request text containing "option=". It is URL-decoded before
            // matching and must name post 6 and the tapped option's id v2, not v1.
            String vote = URLDecoder.decode(server.awaitText("option="), "UTF-8");
            assertTrue(vote.contains("postId=6") && vote.contains("\"id\":\"v2\""));
            // String.valueOf turns a missing toast text into "null", so the wait keeps polling
            // instead of throwing.
            assertTrue(Waits.until(() -> "vote closed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostRowShowsItsAuthorAvatarAndCircle() throws Exception {
        // The avatar url is a loopback address this server does not serve. The check below only
        // needs the avatar to hold some drawable.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"9\",\"content\":\"Post one\",\"nickname\":\"Ann\","
                + "\"headImgUrl\":\"http://127.0.0.1:9/a.png\",\"circleName\":\"Reds\"}]}")) {
            TestDomain.pointAt(server.host());
            View root = open().getView();
            assertTrue(Waits.until(() -> Screen.shows(root, "Post one")));
            // The row is taken as the parent of lB7, so the author, avatar and circle lookups stay
            // within that one post's row.
            View row = (View) root.findViewById(R.id.lB7).getParent();
            // The author line (its name reads on the row) and the circle tag are filled from the post.
            ImageView avatar = row.findViewById(R.id.oNg);
            assertTrue(Screen.seen(row, "Ann") && Screen.reads(root.getRootView(), Screen.text(row, "Ann")) && Screen.seen(row, "Reds"));
            // The avatar must be laid out with a size and hold a drawable.
            assertTrue(Screen.sized(avatar) && avatar.getDrawable() != null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLikedPostsLikeIsToldApartAndItsCommentCountHasAPicture() throws Exception {
        // Two posts: one is liked with 31 likes and sonNum 4, the other is plain with 27 likes.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"9\",\"content\":\"Liked one\",\"likeCount\":31,"
                + "\"isLike\":true,\"sonNum\":4},{\"id\":\"10\",\"content\":\"Plain one\",\"likeCount\":27}]}")) {
            TestDomain.pointAt(server.host());
            View root = open().getView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Liked one") && Screen.seen(root, "Plain one")));
            // the like image was one orange square liked or not, beside a #333333 count either way
            View liked = (View) Screen.text(root, "31").getParent();
            // The pixel at the centre of each like icon is compared. Differing colours are how a
            // liked post is told from a plain one.
            assertTrue(centre(liked.findViewById(R.id.sdty1_like_icon)) != centre(((View) Screen.text(root, "27").getParent()).findViewById(R.id.sdty1_like_icon)));
            // the comment count stood bare against the like ("4" then the like image at x 8)
            TextView comment = Screen.text((View) liked.getParent(), "4");
            // The comment count "4" must be laid out and carry a start compound drawable.
            assertTrue(Screen.sized(comment) && comment.getCompoundDrawablesRelative()[0] != null);
        }
    }

    /**
     * Draws the view into a bitmap of its own size and returns the pixel at its middle; a 48x48
     * view gives the pixel at (24, 24). A view with zero width or height makes createBitmap throw,
     * so the view must be laid out first.
     */
    private static int centre(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** A news admin's post rows carry 屏蔽 (the admin flag is asked on a first visit, applied on the next); it reads on the row (#999999 read 2.8). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewsAdminsBlockLinkReads() throws Exception {
        // uid 7 matches the "userId=7" route, which answers isNewsAdmin 1 for the profile request.
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"id\":\"9\",\"content\":\"Post one\"}]}")
                .when("userId=7", "{\"code\":200,\"data\":{\"isNewsAdmin\":1}}")) {
            TestDomain.pointAt(server.host());
            // The first open only sends the profile request. The test waits until
            // PersonalInfoHelper holds the admin flag, then opens a second fragment that reads it.
            open();
            assertTrue(Waits.until(() -> PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin() == 1));
            View root = open().getView();
            assertTrue(Waits.until(() -> Screen.seen(root, "屏蔽")));
            assertTrue(Screen.reads(root.getRootView(), Screen.text(root, "屏蔽")));
        } finally {
            // Both the login and the helper's cached profile are reset, so the admin flag does not
            // reach later tests.
            LoginManager.logout();
            PersonalInfoHelper.getInstance().init(null);
        }
    }

    /** As the news page's community tab holds the feed: two pulls each ask page 1 again and end; then drags up ask page 2 and, once it shows, page 3, each once. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachAnsweredPageLeavesTheFeedReadyForTheNext() throws Exception {
        // Requests that match no route get an empty list, and each pageNum route answers 20 posts
        // for its page. The trailing space keeps "pageNum=1 " from also matching a request such as
        // "pageNum=12".
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("pageNum=1 ", posts(1)).when("pageNum=2 ", posts(2)).when("pageNum=3 ", posts(3))) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The feed is reached through CommunityHomeFragment here rather than open(), so its
            // list is found by the id eB0 from the content root.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommunityHomeFragment.newInstance()).commitNow();
            View root = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.seen(root, "P1-0")));
            RecyclerView list = root.findViewById(R.id.eB0);
            Screen.pullsTwice(server, list, "pageNum=1 ");
            for (int page = 2; page <= 3; page++) {
                String asked = "pageNum=" + page + " ";
                // Pulling up is repeated inside the wait because one drag may land before the list
                // is ready to load more. The loop stops as soon as the page has been asked for.
                assertTrue(asked, Waits.until(() -> {
                    Screen.pullUp(list);
                    return server.requests.stream().anyMatch(r -> r.contains(asked));
                }));
                String row = "P" + page + "-";
                // posts() names a page's rows P<page>-0 to P<page>-19, so any one of them seen
                // means that page was drawn.
                assertTrue(row, Waits.until(() -> {
                    Screen.pullUp(list);
                    return java.util.stream.IntStream.range(0, 20).anyMatch(i -> Screen.seen(root, row + i));
                }));
                // However many drags were made, each page must be asked for exactly once. A
                // repeated load of the same page makes this count 2.
                assertEquals(1, server.requests.stream().filter(r -> r.contains(asked)).count());
            }
        }
    }

    /** A refused pull ends too: the header leaves "Refreshing…", the empty page shows and another pull asks again. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedPullEnds() throws Exception {
        // Requests carrying fromCache=true get a page of posts, and every other request is
        // refused. The cached rows therefore show first, and the fresh pull then fails.
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"feed down\"}").when("fromCache=true", posts(1))) {
            TestDomain.pointAt(server.host());
            View root = open().getView();
            assertTrue(Waits.until(() -> Screen.seen(root, "P1-0")));
            Screen.pullDown(root.findViewById(R.id.eB0));
            // asked counts fresh first-page requests, so 1 here means this pull sent exactly one.
            assertTrue(Waits.until(() -> asked(server) == 1 && Screen.shows(root, root.getContext().getString(R.string.lh))
                    && !Screen.shows(root.getRootView(), "Refreshing…")));
            // another pull on the empty page asks again (the refusal switched the pull off)
            Screen.pullDown(root.findViewById(R.id.eB0));
            // The count of 2 shows the second pull really sent a new request, and the header must
            // leave its refreshing text again.
            assertTrue(Waits.until(() -> asked(server) == 2 && !Screen.shows(root.getRootView(), "Refreshing…")));
        }
    }

    /** A pull refused while offline shows the error page alone, not drawn across the posts the feed keeps. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullRefusedOfflineShowsItsPageAlone() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"feed down\"}").when("fromCache=true", posts(1))) {
            TestDomain.pointAt(server.host());
            View root = open().getView();
            assertTrue(Waits.until(() -> Screen.seen(root, "P1-0")));
            View old = Screen.text(root, "P1-0");
            // The old row must be drawn before the network goes away, so the last check has
            // something to lose.
            assertTrue(Screen.inked(root.getRootView(), old));
            // Setting no active network makes the connectivity checks see the device as offline
            // before the pull.
            shadowOf((ConnectivityManager) root.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Screen.pullDown(root.findViewById(R.id.eB0));
            assertTrue(Waits.until(() -> Screen.shows(root, "feed down") && !Screen.shows(root.getRootView(), "Refreshing…")));
            // After the offline refusal, the kept row must no longer be drawn on screen.
            assertFalse(Screen.inked(root.getRootView(), old));
        }
    }

    /**
     * Counts the recorded requests that ask for page 1 with fromCache=false. The trailing space
     * keeps pages such as 10 out of the count.
     */
    private static long asked(LocalServer server) {
        return server.requests.stream().filter(r -> r.contains("fromCache=false") && r.contains("pageNum=1 ")).count();
    }

    /**
     * Builds a body of 20 posts whose ids are page*100+i and whose texts are P<page>-<i>. For
     * example, page 2 gives ids 200 to 219 and texts P2-0 to P2-19.
     */
    private static String posts(int page) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // A comma goes before every entry except the first, so the array stays valid JSON.
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"").append(page * 100 + i).append("\",\"content\":\"P").append(page).append('-').append(i).append("\"}");
        }
        return "{\"code\":200,\"data\":[" + rows + "]}";
    }
}
