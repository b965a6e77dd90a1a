/*
 * Drives the account tab fragment inside a bare AppCompatActivity, obtaining the fragment through
 * its router path. A user is saved to LoginManager before the fragment is built. A local server
 * stands in for the user endpoint: in the first test it refuses every call, so the shown values
 * come from the cached user and the layout rules. In the second test a routed server answers the
 * user's own path with follow and fan counts. Each test waits through UserTestNet for the request
 * or its answer, then checks views, started intents and, under native graphics, real text
 * positions.
 */
package com.meltetor.sports.user.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports.user.ui.account.activity.AccountSecurityActivity;
import com.meltetor.sports.user.ui.account.activity.AliBActivity;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The "mine" tab the launcher gets from its route shows the cached user and asks the server
 * for the user's data; with recharge switched off the balance entry is hidden and the profile entry
 * centred; the favourites entry reads 我的收藏 (scrolled to) and its tap opens the favourites. Signed in, the
 * answered follow count stands right above its word 关注 and the balance beside its unit, in the window.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void routeGivesTheMineTabWithTheCachedUser() throws Exception {
        // Recharge is switched off before the fragment exists, which is why the balance view below
        // is expected to be GONE and the profile entry centred.
        SpUtil.put("SP_ShowRecharge", false);
        UserInfo user = new UserInfo();
        user.setUid(7L);
        user.setNickName("Tom");
        user.setBalance("12.5");
        // The user is saved before navigation, so the nickname asserted below can only come from
        // the cache, since the server here answers with a refusal.
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no\"}")) {
            UserTestNet.pointAt(server);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            AccountFragment fragment = (AccountFragment) ARouter.getInstance()
                    .build("/USER$USER/AccountFragment").navigation();
            // commitNow attaches the fragment synchronously, so getView() is ready for the lookups
            // that follow.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertEquals("Tom", ((TextView) fragment.getView().findViewById(R.id.x01)).getText().toString());
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.xIv).getVisibility());
            RelativeLayout.LayoutParams entry = (RelativeLayout.LayoutParams) fragment.getView().findViewById(R.id.xIg).getLayoutParams();
            // The CENTER_IN_PARENT slot holds RelativeLayout.TRUE only when that rule is set on
            // the entry's layout params.
            assertEquals(RelativeLayout.TRUE, entry.getRules()[RelativeLayout.CENTER_IN_PARENT]);
            // The user request is made for uid 7, so its path carries " /7 ". Waiting on the
            // recorded requests keeps the assertion from racing the server thread.
            UserTestNet.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains(" /7 ")));
            assertTrue(server.awaitRequest(" /7 "));
            // A height above zero shows the view was laid out and not collapsed.
            assertTrue(fragment.getView().findViewById(R.id.x0m).getHeight() > 0);
            View favourites = fragment.getView().findViewById(R.id.xIm);
            // Scrolls the favourites entry to the top of the scroll view before checking that its
            // label is seen.
            fragment.getView().findViewById(R.id.x0t).scrollTo(0, favourites.getTop());
            assertTrue(Screen.seen(fragment.getView(), "我的收藏"));
            favourites.performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so the later call
            // sees only the settings launch.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(AliBActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("type", 0));
            // The settings entry has an image, and a touch on it opens the settings.
            ImageView settings = fragment.getView().findViewById(R.id.o1);
            // Scrolls back to the top, where the settings image sits, before tapping it.
            fragment.getView().findViewById(R.id.x0t).scrollTo(0, 0);
            assertNotNull(settings.getDrawable());
            Screen.tap(settings);
            assertEquals(AccountSecurityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countsStandWithTheirWords() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        user.setBalance("12.5");
        LoginManager.saveUserInfo(user);
        // Only a request whose text contains " /7 " gets the counts (23 fans, 41 follows); every
        // other call gets the refusal.
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"no\"}")
                .when(" /7 ", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"userId\":7,\"fansCount\":23,\"focusCount\":41}}")) {
            UserTestNet.pointAt(server);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            AccountFragment fragment = (AccountFragment) ARouter.getInstance()
                    .build("/USER$USER/AccountFragment").navigation();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TextView count = fragment.getView().findViewById(R.id.lVy);
            // 41 is the focusCount in the routed answer, so the wait ends once the follow count
            // has been applied.
            UserTestNet.idleUntil(() -> "41".contentEquals(count.getText()));
            TextView word = Screen.text(fragment.getView(), "关注");
            TextView balance = fragment.getView().findViewById(R.id.xIy);
            TextView unit = fragment.getView().findViewById(R.id.xIu);
            assertTrue(Screen.sized(count) && Screen.sized(word) && Screen.sized(balance) && Screen.sized(unit));
            // The count's bottom equal to the word's top means the number sits directly on its
            // word, with no gap.
            assertEquals(count.getBottom(), word.getTop());
            // The left+right sums are twice each view's horizontal centre, so the delta of 2
            // allows the centres to differ by one pixel. For example, a count at 100..140 (sum
            // 240) and a word at 98..144 (sum 242) still pass.
            assertEquals(count.getLeft() + count.getRight(), word.getLeft() + word.getRight(), 2);
            assertEquals(balance.getTop(), unit.getTop());
            // The unit starts exactly where the balance ends, and both share one top.
            assertEquals(balance.getRight(), unit.getLeft());
        }
    }
}
