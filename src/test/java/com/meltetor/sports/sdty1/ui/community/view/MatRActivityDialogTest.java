/*
 * Opens the post detail activity for a topic id against local servers and checks what it draws
 * from the answer. The author and like count come from data.parent, and the comments come from
 * data.son.list. The tests also cover the server's message on a refusal and how the page answers
 * taps, pulls, a LiveEventBus count event and the collect button. Some tests build the activity
 * from a hand-made intent with topicId, and others go through openPost, which uses
 * MatRActivityDialog.start. withReply supplies post 42 with one reply, and RoutedServer.when
 * changes the answer to first-page requests between pulls.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.event.InforCommentCountEvent;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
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

/**
 * The post detail asks the cached domain for the post and its comments and shows the author
 * and the like count in its bars; a refused answer shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MatRActivityDialogTest {

    @Test
    public void postAuthorAndLikesAreShown() throws Exception {
        // The post sits under data.parent. No son block is given, so only the bars are checked.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"parent\":{\"id\":\"42\",\"userId\":\"7\","
                + "\"nickname\":\"writer\",\"likeCount\":3,\"content\":\"hello\"}}}")) {
            TestDomain.pointAt(server.host());
            // The topicId extra carries "42", the same id as the post in the body.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatRActivityDialog.class).putExtra("topicId", "42");
            MatRActivityDialog activity = Robolectric.buildActivity(MatRActivityDialog.class, intent).setup().get();

            TextView nickname = activity.findViewById(R.id.eXs);
            // Waiting for the nickname makes sure the answer has been drawn before the like count
            // fX is read as "3".
            assertTrue(Waits.until(() -> "writer".equals(nickname.getText().toString())));
            assertEquals("3", ((TextView) activity.findViewById(R.id.fX)).getText().toString());
        }
    }

    @Test
    public void refusedPostShowsTheServersMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"post gone\"}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatRActivityDialog.class).putExtra("topicId", "43");
            MatRActivityDialog activity = Robolectric.buildActivity(MatRActivityDialog.class, intent).setup().get();
            View root = activity.findViewById(android.R.id.content);
            // The refusal's msg text must appear somewhere under the content root.
            assertTrue(Waits.until(() -> Screen.shows(root, "post gone")));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void commentsOfThePostAreListed() throws Exception {
        // totalPage is 1 with two replies. The tall screen lets both rows be laid out, so
        // Screen.shows can find them.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"parent\":{\"id\":\"42\",\"userId\":\"7\","
                + "\"nickname\":\"writer\",\"content\":\"hello\"},\"son\":{\"totalPage\":1,\"list\":["
                + "{\"id\":1,\"nickname\":\"a\",\"content\":\"first reply\"},{\"id\":2,\"nickname\":\"b\",\"content\":\"second reply\"}]}}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatRActivityDialog.class).putExtra("topicId", "42");
            View root = Robolectric.buildActivity(MatRActivityDialog.class, intent).setup().get().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(root, "first reply") && Screen.shows(root, "second reply")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCommentsAvatarAndLikeAnswerTapsAndItsWordsRead() throws Exception {
        // Logging out first makes the later like tap take the guest path.
        LoginManager.logout();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"parent\":{\"id\":\"42\",\"userId\":\"7\","
                + "\"content\":\"hello\"},\"son\":{\"totalPage\":1,\"list\":[{\"id\":1,\"userId\":\"8\",\"nickname\":\"a\","
                + "\"content\":\"first reply\",\"likeCount\":1}]}}}")) {
            TestDomain.pointAt(server.host());
            // As a community row opens it.
            MatRActivityDialog activity = openPost();
            View page = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "first reply")));
            // The first comment is taken from child index 2 of the recycler.
            View comment = ((RecyclerView) activity.findViewById(R.id.sdty1_recycler)).getChildAt(2);
            // 回复 and the like count read on the page (#3B7CF6 read 3.7, #E94B4B 3.6 on #FAFAFA); so does the comment bar's hint.
            assertTrue(Screen.reads(page, Screen.text(comment, "回复")) && Screen.reads(page, Screen.text(comment, "1"))
                    && Screen.reads(page, Screen.text(page, activity.getString(R.string.q_))));
            // The avatar opens the commenter's page; a guest's like asks for a login (both taps did nothing).
            Screen.tap(comment.findViewById(R.id.fY5));
            // The avatar fY5 must start an activity that carries the commenter's userId "8", not
            // the author's "7".
            assertEquals("8", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
            Screen.tap(Screen.text(comment, "1"));
            // For a guest, the like tap must start some activity. Only that an activity was
            // started is checked.
            assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLikedCommentsLikeIsToldFromAnUnlikedOne() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"parent\":{\"id\":\"42\",\"userId\":\"7\","
                + "\"content\":\"hello\"},\"son\":{\"totalPage\":1,\"list\":[{\"id\":1,\"userId\":\"8\",\"nickname\":\"a\","
                + "\"content\":\"first reply\",\"likeCount\":4,\"isLike\":true},{\"id\":2,\"userId\":\"9\",\"nickname\":\"b\","
                + "\"content\":\"second reply\",\"likeCount\":9}]}}}")) {
            TestDomain.pointAt(server.host());
            MatRActivityDialog activity = openPost();
            View page = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "4") && Screen.seen(page, "9")));
            TextView liked = Screen.text(page, "4"), notLiked = Screen.text(page, "9");
            // both counts were #C62828, liked or not
            assertTrue(liked.isSelected() && Screen.reads(page, liked) && Screen.reads(page, notLiked));
            // The two counts must also differ in text colour.
            assertTrue(liked.getCurrentTextColor() != notLiked.getCurrentTextColor());
        }
    }

    /** A pull asks the post and its first comments again; once that answer shows, a second pull asks again. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachAnsweredPullLeavesThePostReadyForTheNext() throws Exception {
        try (RoutedServer server = new RoutedServer(withReply("first reply"))) {
            TestDomain.pointAt(server.host());
            MatRActivityDialog activity = openPost();
            View page = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "first reply")));
            for (String reply : new String[]{"second reply", "third reply"}) {
                // First-page requests are counted before each pull, so the check below can demand
                // exactly one new request per pull.
                long asked = server.requests.stream().filter(r -> r.contains("pageNum=1")).count();
                // First-page requests now get a body with this pass's reply text, so seeing that
                // text proves the pull's answer was drawn.
                server.when("pageNum=1", withReply(reply));
                Screen.pullDown(activity.findViewById(R.id.sdty1_recycler));
                assertTrue(reply, Waits.until(() -> Screen.seen(page, reply)));
                // Exactly one new first-page request per pull; a second request sent by one pull
                // makes this fail.
                assertEquals(asked + 1, server.requests.stream().filter(r -> r.contains("pageNum=1")).count());
            }
        }
    }

    /** A refused pull keeps the post's rows; its message is drawn on a ground over them (it was drawn across the comments). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedPullReadsOverTheKeptComments() throws Exception {
        try (RoutedServer server = new RoutedServer(withReply("first reply"))) {
            TestDomain.pointAt(server.host());
            MatRActivityDialog activity = openPost();
            View page = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "first reply")));
            View reply = Screen.text(page, "first reply");
            // From here on, first-page requests are refused with "post refused".
            server.when("pageNum=1", "{\"code\":500,\"msg\":\"post refused\"}");
            Screen.pullDown(activity.findViewById(R.id.sdty1_recycler));
            assertTrue(Waits.until(() -> Screen.shows(page, "post refused") && !Screen.shows(page, "Refreshing…")));
            // The kept reply must no longer show as drawn ink, while the refusal message must read
            // on the page.
            assertTrue(!Screen.inked(page, reply) && Screen.reads(page, Screen.text(page, "post refused")));
        }
    }

    @Test
    public void aCommentCountEventUpdatesItsCommentRow() throws Exception {
        try (LocalServer server = new LocalServer(withReply("first reply"))) {
            TestDomain.pointAt(server.host());
            MatRActivityDialog activity = openPost();
            assertTrue(Waits.until(() -> Screen.seen(activity.getWindow().getDecorView(), "first reply")));
            // The event's 1 matches the reply id in withReply, and 5 is the count the row must
            // show.
            LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).post(new InforCommentCountEvent(1, 5, null));
            TextView count = ((RecyclerView) activity.findViewById(R.id.sdty1_recycler)).getChildAt(2).findViewById(R.id.fU9);
            // The expected text is the string m4, then "5", then the string mp.
            String text = activity.getString(R.string.m4) + "5" + activity.getString(R.string.mp);
            assertTrue(Waits.until(() -> text.contentEquals(count.getText())));
        }
    }

    @Test
    public void aTextOnlyPostIsCollectedFromTheBottomBar() throws Exception {
        // uid 8 is logged in so the collect tap sends its request. Logging out in finally clears
        // it for later tests.
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer(withReply("first reply"))) {
            TestDomain.pointAt(server.host());
            MatRActivityDialog activity = openPost();
            View page = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "first reply")));
            Screen.text(page, "收藏").performClick();
            // The collect request must contain favorites/42, the post's id.
            assertTrue(server.awaitRequest("favorites/42"));
        } finally {
            LoginManager.logout();
        }
    }

    private static String withReply(String reply) {
        // Post 42 by user 7 with a single reply by user 8 whose text is the argument; totalPage is
        // 1.
        return "{\"code\":200,\"data\":{\"parent\":{\"id\":\"42\",\"userId\":\"7\",\"content\":\"hello\"},"
                + "\"son\":{\"totalPage\":1,\"list\":[{\"id\":1,\"userId\":\"8\",\"nickname\":\"a\",\"content\":\"" + reply + "\"}]}}}";
    }

    /** Opens post 42 as a community row opens it. */
    private static MatRActivityDialog openPost() {
        // start is called on a plain activity, and the intent it fires builds the detail activity.
        // The extras are therefore exactly what start puts in.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MatRActivityDialog.start(from, "42");
        return Robolectric.buildActivity(MatRActivityDialog.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
