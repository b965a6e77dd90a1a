package com.meltetor.sports.sdty1.ui.personal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.personal.view.community.PersonalPostReleaseFragment;
import com.meltetor.sports.sdty1.ui.personal.vm.InfoPersonalVM;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A personal space asks the cached domain for the user, shows the nickname and opens one zone
 * per enabled switch (news, community, micro-video, material; no anchor zone for a non-anchor); a
 * refused answer shows the error page; a refused like of a post shows its message and counts back;
 * the community zone's publish button shows again once its dragged posts rest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccResetPwActivityTest {

    @Test
    public void userAndZonesAreShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"nickname\":\"Zed\",\"fansCount\":3}}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");

            TextView nickname = activity.findViewById(R.id.e7p);
            assertTrue(Waits.until(() -> "Zed".equals(nickname.getText().toString())));
            ViewPager pager = activity.findViewById(R.id.zO);
            assertEquals(4, pager.getAdapter().getCount());
        }
    }

    @Test
    public void refusedUserShowsTheErrorPage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no user\"}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("8");
            assertTrue(Waits.until(() -> activity.getPlaceholderView().isErrorShown()));
        }
    }

    /** Block, tapped when the user was refused, asks how long to block (it crashed on the missing profile). */
    @Test
    public void blockAfterARefusedUserAsksHowLong() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no user\"}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("9");
            assertTrue(Waits.until(() -> activity.getPlaceholderView().isErrorShown()));
            Screen.tap(((CommonTitleBar) activity.findViewById(R.id.hF)).getRightCustomView());
            Screen.tap(Screen.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                    activity.getString(R.string.sdty1_block)));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void newsZoneListsTheUsersArticles() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"First story\"},"
                        + "{\"id\":\"2\",\"title\":\"Second story\"}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "First story") && Screen.shows(root, "Second story")));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void communityZoneListsTheUsersPostsAndUndoesARefusedLike() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("POST ", "{\"code\":500,\"msg\":\"no likes\"}")
                .when("pageSize=", "{\"code\":200,\"data\":[{\"id\":1,\"content\":\"my first post\",\"reviewStatus\":\"1\","
                        + "\"likeCount\":31,\"sonNum\":12},{\"id\":2,\"content\":\"my second post\"}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            showPage(activity, 1);
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "my first post") && Screen.shows(root, "my second post")
                    && Screen.shows(root, "31") && Screen.shows(root, "12")));
            ((View) root.findViewById(R.id.sdty1_like_count).getParent()).performClick();
            assertTrue(Screen.shows(root, "32"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(Waits.until(() -> "no likes".equals(ShadowToast.getTextOfLatestToast()) && Screen.shows(root, "31")));
            assertTrue(server.texts.stream().anyMatch(t -> t.startsWith("POST ") && t.contains("postId=1")));
            // The replies tab lists 更多, which reads on its row (#999999 read 2.8 on white).
            Screen.tap(Screen.text(root, "回帖(0)"));
            assertTrue(Waits.until(() -> Screen.seen(root, "更多")));
            assertTrue(Screen.reads(root, Screen.text(root, "更多")));
        } finally {
            LoginManager.logout();
        }
    }

    /** A reply written in the user's own zone shows at the head of its replies tab (it went into a list the tab no longer showed). */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aNewReplyShowsInTheOwnRepliesTab() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("pageSize=", "{\"code\":200,\"data\":[{\"id\":1,\"content\":\"my first post\"}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            showPage(activity, 1);
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "my first post")));
            Screen.tap(Screen.text(root, "回帖(0)"));
            assertTrue(Waits.until(() -> Screen.seen(root, "更多")));
            com.meltetor.sports.sdty1.data.CommunityPost reply = new com.meltetor.sports.sdty1.data.CommunityPost();
            reply.content = "fresh reply";
            com.jeremyliao.liveeventbus.LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", com.meltetor.sports.sdty1.data.CommunityPost.class).post(reply);
            assertTrue(Waits.until(() -> Screen.seen(root, "fresh reply")));
        } finally {
            LoginManager.logout();
        }
    }

    /** Un-collecting a post kept in two rows of the own collection tab removes both rows (the second was skipped). */
    @Test
    @Config(qualifiers = "h1600dp")
    public void unCollectingAPostListedTwiceRemovesBothRows() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("pageSize=", "{\"code\":200,\"data\":[{\"postId\":1,\"content\":\"kept twice\"},"
                        + "{\"postId\":1,\"content\":\"kept twice\"},{\"postId\":2,\"content\":\"kept once\"}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            ViewPager pager = showPage(activity, 1);
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "回帖(0)")));
            View zone = Screen.text(root, "回帖(0)"); // the news zone has a 收藏 tab too
            while (zone.getParent() != pager) zone = (View) zone.getParent();
            showTab(zone, "收藏(0)");
            assertEquals(2, ((ViewPager) zone.findViewById(R.id.zO)).getCurrentItem()); // the posts tab lists the same rows
            assertTrue(Waits.until(() -> Screen.seen(root, "kept once") && Screen.seen(root, "kept twice")));
            com.jeremyliao.liveeventbus.LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class).post("1");
            assertTrue(Waits.until(() -> !Screen.seen(root, "kept twice")));
            assertTrue(Screen.seen(root, "kept once"));
        } finally {
            LoginManager.logout();
        }
    }

    /** A user with no posts yet sees the first one published in the own posts tab (after the empty answer it went into a list the tab no longer showed). */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aFirstPostPublishedShowsInTheOwnPostsTab() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("pageSize=", "{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            showPage(activity, 1);
            View root = activity.getWindow().getDecorView();
            assertTrue(server.awaitRequest("pageSize=") && Waits.settled()); // the posts tab answered
            com.meltetor.sports.sdty1.data.CommunityPost post = new com.meltetor.sports.sdty1.data.CommunityPost();
            post.content = "my first post";
            com.jeremyliao.liveeventbus.LiveEventBus.get("key_author_replay_tie", com.meltetor.sports.sdty1.data.CommunityPost.class).post(post);
            assertTrue(Waits.until(() -> Screen.seen(root, "my first post")));
            Waits.settled(); // no request of this screen outlives its server
        } finally {
            LoginManager.logout();
        }
    }

    /** Un-collecting a post after a refused refresh of the own collection tab leaves its count (it took a hidden row off and counted -1). */
    @Test
    @Config(qualifiers = "h1600dp")
    public void unCollectingAfterARefusedRefreshKeepsTheCount() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("pageSize=", "{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            ViewPager pager = showPage(activity, 1);
            View root = activity.getWindow().getDecorView();
            assertTrue(server.awaitRequest("pageSize=") && Waits.settled()); // the posts tab answered
            server.when("pageSize=", "{\"code\":200,\"data\":[{\"postId\":1,\"content\":\"kept once\"}]}");
            View zone = Screen.text(root, "回帖(0)");
            while (zone.getParent() != pager) zone = (View) zone.getParent();
            showTab(zone, "收藏(0)");
            assertTrue(Waits.until(() -> Screen.seen(root, "kept once")));
            server.when("pageSize=", "{\"code\":500,\"msg\":\"x\"}");
            Screen.pullDown(Screen.listOf(Screen.text(root, "kept once")));
            assertTrue(Waits.until(() -> !Screen.seen(root, "kept once")));
            com.jeremyliao.liveeventbus.LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class).post("1");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(Screen.seen(root, "收藏(0)"));
            Waits.settled(); // no request of this screen outlives its server
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void microVideoZoneListsTheUsersVideos() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("delete/1", "{\"code\":500,\"msg\":\"not yours\"}")
                .when("video/personal", "{\"code\":200,\"data\":{\"total\":2,\"records\":[{\"id\":\"1\",\"likeCount\":\"31\",\"deleted\":true},"
                        + "{\"id\":\"2\",\"likeCount\":\"42\"}]}}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            showPage(activity, 2);
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "31") && Screen.shows(root, "42")));
            // a taken-down video asks to be deleted; a refused deletion keeps it and shows the message
            Screen.tap(Screen.text(root, "31"));
            Screen.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            assertTrue(Waits.until(() -> "not yours".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(Screen.shows(root, "31"));
        }
    }

    @Test
    public void aRefusedReportOfTheUserShowsItsMessage() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("GET / HTTP", "{\"code\":200,\"data\":[{\"id\":\"1\",\"reason\":\"spam\"}]}")
                .when("POST / HTTP", "{\"code\":500,\"msg\":\"reported already\"}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            assertTrue(server.awaitRequest("GET / HTTP"));
            // the reasons answered before the menu is touched (else 举报 only toasts and asks again)
            assertTrue(Waits.until(() -> activity.getViewModel(InfoPersonalVM.class).reportReasonsData.getValue() != null));
            Screen.tap(((CommonTitleBar) activity.findViewById(R.id.hF)).getRightCustomView());
            Screen.tap(Screen.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报"));
            Screen.tap(Screen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "spam"));
            assertTrue(server.awaitRequest("POST / HTTP"));
            assertTrue(Waits.until(() -> "reported already".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoCoverFillsItsCellAndItsLikeCountReadsOnIt() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("video/personal", "{\"code\":200,\"data\":{\"records\":[{\"id\":\"1\",\"likeCount\":\"31\"}]}}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            showPage(activity, 2);
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "31")));
            TextView likes = Screen.text(root, "31");
            View cell = (View) likes.getParent();
            assertEquals(cell.getHeight(), cell.findViewById(R.id.f80).getHeight()); // the cover was 48 of 160 px
            assertTrue(Screen.reads(root, likes)); // white on the page's #FAFAFA (1.04), then on the light cover
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void aVisitorSeesTwoArticlesOfTheNewsZoneAndNoPublishButton() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"First story\"},"
                        + "{\"id\":\"2\",\"title\":\"Second story\"}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            View root = activity.getWindow().getDecorView();
            // a row is the article alone (80 px); it held 16 empty copies of other rows' views (400 px a row)
            assertTrue(Waits.until(() -> Screen.seen(root, "First story") && Screen.seen(root, "Second story")));
            assertFalse(Screen.shows(root, "OK"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void communityZonePostsStartRightUnderTheTabs() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("pageSize=", "{\"code\":200,\"data\":[{\"id\":1,\"content\":\"my first post\"}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            ViewPager pager = showPage(activity, 1);
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "my first post")));
            int[] zones = new int[2], post = new int[2];
            pager.getLocationInWindow(zones);
            Screen.text(root, "my first post").getLocationInWindow(post);
            // the release list's layout had eight empty copies of the row's views above the list (114 px)
            assertTrue(post[1] - zones[1] < 80);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAnArticlesLikeSendsItAndCountsIt() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"First story\",\"likeCount\":5,"
                        + "\"commentCount\":3,\"userId\":\"9\"}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "5")));
            // the comment and like had no ids (o8q, o85) and were #999999 (2.7 on the page)
            assertTrue(Screen.reads(root, Screen.text(root, "评论 3")));
            Screen.tap((View) Screen.text(root, "5").getParent());
            assertTrue(String.valueOf(server.awaitText("POST ")).endsWith("id=1&type=0"));
            assertTrue(Waits.until(() -> Screen.seen(root, "6")));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHeaderShowsAboveTheZoneTabs() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"nickname\":\"Zed\",\"fansCount\":3}}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Zed")));
            int[] tabs = new int[2];
            activity.findViewById(R.id.e7w).getLocationInWindow(tabs);
            // the background and app bar were 0 px; the follow button and counts lay under the pager
            for (int id : new int[]{R.id.e77, R.id.e74, R.id.e7p, R.id.e7b, R.id.e7f, R.id.e7j}) {
                View view = activity.findViewById(id);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                assertTrue(Screen.sized(view) && at[1] + view.getHeight() <= tabs[1]);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsZoneCommentTabShowsACommentAndItsArticle() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("pageSize=", "{\"code\":200,\"data\":[{\"commenId\":\"11\",\"nickName\":\"Zed\",\"meReply\":\"Great match\","
                        + "\"title\":\"Cup final story\",\"likeCount\":4,\"mediaType\":1,\"newsId\":\"5\"}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            View root = activity.getWindow().getDecorView();
            showTab(root, "评论(0)");
            // A text-only comment and the article it answers show in the window under the tabs (an empty
            // 200 dp image list stood above them, the reply at y 542).
            assertTrue(Waits.until(() -> Screen.seen(root, "Great match") && Screen.seen(root, "Cup final story")));
            assertTrue(Screen.reads(root, Screen.text(root, "Cup final story")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsZoneCommentLikeIsSentCountedAndARefusalShown() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("commentlike/12", "{\"code\":500,\"msg\":\"liked already\"}")
                .when("commentlike/11", "{\"code\":200}")
                .when("pageSize=", "{\"code\":200,\"data\":[{\"commenId\":\"11\",\"meReply\":\"Great match\",\"likeCount\":4},"
                        + "{\"commenId\":\"12\",\"meReply\":\"Poor match\",\"likeCount\":8}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            View root = activity.getWindow().getDecorView();
            showTab(root, "评论(0)");
            assertTrue(Waits.until(() -> Screen.seen(root, "Great match") && Screen.seen(root, "4") && Screen.seen(root, "8")));
            // A tap on a row's like posts it and counts it on the row; a refused like is undone and shows its message.
            Screen.tap(((View) Screen.text(root, "4").getParent()));
            assertTrue(server.awaitRequest("POST /-news/app/news/commentlike/11"));
            assertTrue(Waits.until(() -> Screen.seen(root, "5")));
            Screen.tap(((View) Screen.text(root, "8").getParent()));
            assertTrue(Waits.until(() -> "liked already".equals(ShadowToast.getTextOfLatestToast()) && Screen.seen(root, "8")));
            assertTrue(Screen.seen(root, "5"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aKeptArticlesLikeIsSentAndCountedAndItsFavouriteRemovesIt() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\",\"newsFavoriteCount\":2}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("removeConcerns/2", "{\"code\":500,\"msg\":\"kept still\"}")
                .when("POST ", "{\"code\":200}")
                .when("lableType=", "{\"code\":200,\"data\":[{\"id\":\"2\",\"title\":\"Kept story\",\"likeCount\":5,\"favorite\":true,\"userId\":\"9\"},"
                        + "{\"id\":\"3\",\"title\":\"Kept video\",\"mediaType\":1,\"likeCount\":8,\"isLike\":true}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            View root = activity.getWindow().getDecorView();
            showTab(root, "收藏(2)");
            assertTrue(Waits.until(() -> Screen.seen(root, "5")));
            // the like ePx and its image ePj were empty 0 px views and the tab never joined the like
            View like = (View) Screen.text(root, "5").getParent();
            assertTrue(Screen.sized(like.findViewById(R.id.ePj)));
            Screen.tap(like);
            assertTrue(String.valueOf(server.awaitText("POST ")).endsWith("id=2&type=0"));
            assertTrue(Waits.until(() -> Screen.seen(root, "6") && like.findViewById(R.id.ePj).isSelected()));
            // the favourite lFi was an empty 0x0 ImageView and the tab never joined its tap
            View favourite = ((View) Screen.text(root, "Kept story").getParent().getParent()).findViewById(R.id.lFi);
            assertTrue(Screen.sized(favourite) && favourite.isSelected());
            Screen.tap(favourite);
            assertTrue(server.awaitRequest("POST /-news/app/news/favorites/removeConcerns/2"));
            // a refused removal keeps the mark and shows its message; taken again, it removes it
            assertTrue(Waits.until(() -> "kept still".equals(ShadowToast.getTextOfLatestToast()) && favourite.isSelected()));
            server.when("removeConcerns/2", "{\"code\":200}");
            Screen.tap(favourite);
            assertTrue(Waits.until(() -> !favourite.isSelected()));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAReplysLikeSendsItAndALikedReplyIsToldApart() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("POST ", "{\"code\":200}")
                .when("pageSize=", "{\"code\":200,\"data\":[{\"id\":5,\"content\":\"my reply\",\"likeCount\":3,"
                        + "\"latestPost\":{\"content\":\"Cup post\"}},{\"id\":6,\"content\":\"old reply\",\"likeCount\":9,\"isLike\":true,"
                        + "\"latestPost\":{\"content\":\"Old post\"}}]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            showPage(activity, 1);
            View root = activity.getWindow().getDecorView();
            // a touch on the tab (again while late answers rebuild the tab strip) lists the replies
            assertTrue(Waits.until(() -> {
                TextView tab = Screen.text(root, "回帖(0)");
                if (tab != null && Screen.sized(tab)) {
                    Screen.touch(tab);
                }
                return Screen.seen(root, "Cup post") && Screen.seen(root, "Old post");
            }));
            TextView like = Screen.text((View) Screen.text(root, "Cup post").getParent(), "3");
            TextView liked = Screen.text((View) Screen.text(root, "Old post").getParent(), "9");
            // the likes were #E94B4B (3.6) liked or not, and a tap went nowhere (the row's like was o85, the fragment's ePx)
            assertTrue(Screen.reads(root, like) && Screen.reads(root, liked) && like.getCurrentTextColor() != liked.getCurrentTextColor());
            Screen.tap(like);
            assertTrue(Waits.until(() -> server.texts.stream().anyMatch(t -> t.startsWith("POST ") && t.contains("postId=5"))));
            assertTrue(Waits.until(() -> Screen.seen(root, "4")));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoKeptArticlesOfTheNewsRowShowInTheWindow() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\",\"newsFavoriteCount\":2}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("lableType=", "{\"code\":200,\"data\":[{\"id\":\"2\",\"title\":\"Kept one\",\"itemType\":1,\"commentCount\":3},"
                        + "{\"id\":\"3\",\"title\":\"Kept two\",\"itemType\":1}]}")) {
            TestDomain.pointAt(server.host());
            View root = open("7").getWindow().getDecorView();
            showTab(root, "收藏(2)");
            // the row oqx held the other row types' views (an empty author line, a 32x32 play cover, nine empty
            // lines): 302 px a row, the second title at y 544 below the window; now 113 px
            assertTrue(Waits.until(() -> Screen.seen(root, "Kept one") && Screen.seen(root, "Kept two")));
        } finally {
            LoginManager.logout();
        }
    }

    /** Waits until no request is out and the zone's tab of this title is seen, then touches it. */
    private static void showTab(View root, String title) throws InterruptedException {
        // a late answer of the zone's first tab posts its count, which rebuilds the tab strip: the tab looked up is gone, or its click dropped
        assertTrue(Waits.settled());
        assertTrue(Waits.until(() -> Screen.seen(root, title)));
        Screen.tap(Screen.text(root, title));
    }

    /** The community zone's publish button hides while its posts are dragged and shows again once they come to rest. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCommunityZonesPublishButtonShowsAgainOnceThePostsRest() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"content\":\"post ").append(i).append("\"}");
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":\"7\",\"nickname\":\"Zed\"}}")
                .when("isVideo=", "{\"code\":200,\"data\":[]}")
                .when("pageSize=", "{\"code\":200,\"data\":[" + rows + "]}")) {
            TestDomain.pointAt(server.host());
            AccResetPwActivity activity = open("7");
            showPage(activity, 1);
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "post 0")));
            // the zone's first tab (its reply tab gets the same posts)
            View page = releaseTab(activity.getSupportFragmentManager()).getView();
            RecyclerView list = page.findViewById(R.id.x0);
            View publish = page.findViewById(R.id.eYo);
            assertTrue(Screen.sized(list) && publish.isShown());
            assertTrue(Waits.until(() -> {
                Screen.pullUp(list);
                return list.computeVerticalScrollOffset() > 0;
            }));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
            assertTrue(publish.isShown());
        }
    }

    private static Fragment releaseTab(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = fragment instanceof PersonalPostReleaseFragment ? fragment : releaseTab(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the page's four tabs, then shows the given one at once, so it lies in the window (a smooth scroll moves only as frames draw). */
    private static ViewPager showPage(AccResetPwActivity activity, int page) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.zO);
        assertTrue(Waits.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4));
        pager.setCurrentItem(page, false);
        return pager;
    }

    /** The personal page of the user, as the program starts it. */
    private static AccResetPwActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccResetPwActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(AccResetPwActivity.class, intent).setup().get();
    }
}
