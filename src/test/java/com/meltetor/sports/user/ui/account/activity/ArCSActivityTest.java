package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

/**
 * Job 48: "my publications" loads the user's profile from the server; an editor gets the post tab
 * and the article tab under a visible header, the pages taking the room under the tabs.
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
        try (LocalServer server = new LocalServer(
                "{\"code\":200,\"data\":{\"userId\":7,\"postCount\":3,\"isEditor\":1,\"articleCount\":5}}")) {
            UserTestNet.pointAt(server);
            ArCSActivity activity = Robolectric.buildActivity(ArCSActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.oTx);
            UserTestNet.idleUntil(() -> pager.getAdapter() != null);

            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.xF).getVisibility());
            // The pages reach the window's foot (the pager stood 200 px high, 204 px blank under it).
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            assertEquals(470, at[1] + pager.getHeight());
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
            Screen.tap((View) ((SlidingTabLayout) activity.findViewById(R.id.hYn)).getTitleView(1).getParent());
            // The 有料 page's rank line and its Filter read on the page.
            View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
            TextView rank = page.findViewById(R.id.hSg);
            UserTestNet.idleUntil(() -> rank.length() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager's slide to the page
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), rank)
                    && Screen.reads(activity.getWindow().getDecorView(), Screen.text(page, "Filter")));
        }
    }
}
