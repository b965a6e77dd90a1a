/*
 * Builds the publications activity for a signed-in user in a 320 by 470 dp window with native
 * graphics, while a local server answers the profile request with different role fields. An editor
 * profile must give two pager pages, a visible header and a pager reaching the window's foot. An
 * anchor profile must give a 动态 tab whose post takes one like and whose comment count, body,
 * author and share each open their target. A material-author profile must show its rank line and
 * Filter on the second page. Each test waits on the main looper for the answer, and the last two
 * log out in finally blocks.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.ui.fragment.AnchorDynamicFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.ui.community.view.MatRActivityDialog;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Waits;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * "My publications" loads the user's profile from the server; an editor gets the post tab
 * and the article tab under a visible header, the pages taking the room under the tabs; an anchor's
 * 动态 tab takes taps on a post's like, comment count, author and body.
 */
@RunWith(RobolectricTestRunner.class)
public class ArCSActivityTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorGetsPostAndArticleTabs() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        // isEditor 1, together with the post and article counts, is the profile that the two-page
        // assertion below relies on.
        try (LocalServer server = new LocalServer(
                "{\"code\":200,\"data\":{\"userId\":7,\"postCount\":3,\"isEditor\":1,\"articleCount\":5}}")) {
            UserTestNet.pointAt(server);
            ArCSActivity activity = Robolectric.buildActivity(ArCSActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.oTx);
            // The wait ends once the adapter is set, which the first assertion below needs.
            UserTestNet.idleUntil(() -> pager.getAdapter() != null);

            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.xF).getVisibility());
            // The pages reach the window's foot (the pager stood 200 px high, 204 px blank under it).
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            // 470 is the window height the qualifiers give, so this places the pager's bottom at
            // the window's bottom.
            assertEquals(470, at[1] + pager.getHeight());
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnchorsDynamicIsLikedOnceAndItsCommentsBodyShareAndAuthorOpen() throws Exception {
        UserInfo user = new UserInfo();
        // Signed in as uid 8, while the profile answer names user 7.
        user.setUid(8L);
        LoginManager.saveUserInfo(user);
        // POST requests get a bare success, and any request containing pageSize= gets one post
        // with 31 likes and 12 comments; all other requests get the anchor profile.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"userId\":7,\"postCount\":1,\"anchor\":true,"
                + "\"anchorId\":\"55\",\"dynamicCount\":1}}")
                .when("POST ", "{\"code\":200}")
                .when("pageSize=", "{\"code\":200,\"data\":[{\"id\":\"1\",\"userId\":\"7\",\"nickname\":\"Ann\","
                        + "\"content\":\"Live at eight\",\"reviewStatus\":\"1\",\"likeCount\":31,\"sonNum\":12}]}")) {
            UserTestNet.pointAt(server);
            ArCSActivity activity = Robolectric.buildActivity(ArCSActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // The tab title carries dynamicCount, here 1, so its appearance shows the profile
            // answer has been applied.
            UserTestNet.idleUntil(() -> Screen.text(root, "动态(1)") != null);
            Screen.tap(Screen.text(root, "动态(1)"));
            // A second of looper time lets the tab switch run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            root.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))); // ends the pager's scroll
            // The anchor's page is picked out by its fragment type from the activity's fragments.
            View page = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AnchorDynamicFragment).findFirst().get().getView();
            assertTrue(Waits.until(() -> Screen.seen(page, "Live at eight") && Screen.seen(page, "31")));
            // the like, comment count, author and body did nothing (no request, no page)
            Screen.tap(page.findViewById(R.id.o85));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // 32 is the 31 likes plus one; the wait also needs a recorded request naming postId=1.
            assertTrue(Waits.until(() -> Screen.seen(page, "32") && server.texts.stream().anyMatch(t -> t.contains("postId=1"))));
            // Exactly one POST naming the post shows the like was sent once.
            assertEquals(1, server.texts.stream().filter(t -> t.startsWith("POST ") && t.contains("postId=1")).count());
            for (View view : new View[]{Screen.text(page, "12"), Screen.text(page, "Live at eight"), Screen.text(page, "Ann")}) {
                Screen.tap(view);
                // The author's name opens ForgotPasswordActivity, and the comment count and body
                // open MatRActivityDialog.
                assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                        .endsWith(view == Screen.text(page, "Ann") ? "ForgotPasswordActivity" : MatRActivityDialog.class.getSimpleName()));
            }
            // the share was blank (0 px, no word): 分享 opens the chooser, as on the posts tab
            Screen.tap(Screen.text(page, activity.getString(R.string.sdty1_share)));
            // The share starts a system chooser intent.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMaterialAuthorsRanksAndFilterRead() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer(
                "{\"code\":200,\"data\":{\"userId\":7,\"isProphecyAuthor\":1,\"informationCount\":2,\"winRank\":\"3\"}}")) {
            UserTestNet.pointAt(server);
            ArCSActivity activity = Robolectric.buildActivity(ArCSActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.oTx);
            UserTestNet.idleUntil(() -> pager.getAdapter() != null);
            // The tab's title view sits inside the tab, so tapping its parent selects page 1 as a
            // touch on the tab would.
            Screen.tap((View) ((SlidingTabLayout) activity.findViewById(R.id.hYn)).getTitleView(1).getParent());
            // The 有料 page's rank line and its Filter read on the page.
            View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
            TextView rank = page.findViewById(R.id.hSg);
            UserTestNet.idleUntil(() -> rank.length() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager's slide to the page
            // Both checks run against the decor view, so the rank line and Filter are judged as
            // they lie in the whole window.
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), rank)
                    && Screen.reads(activity.getWindow().getDecorView(), Screen.text(page, "Filter")));
        } finally {
            // Removes the saved user whether or not an assertion failed.
            LoginManager.logout();
        }
    }
}
