package com.meltetor.sports.sdty2.view.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty1.R;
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

/**
 * The material tab (routed at /MATERIAL/MaterialFragment) shows the football, basketball and
 * follow tabs and fills the weekly expert ranking from the cached domain, ending with the entry to the
 * full ranking, and lists the material of the first tab; a refused answer shows the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialHomeFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsAndWeeklyRanksAreShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"userId\":\"5\",\"nickname\":\"E\",\"title\":\"Tip A\"},"
                + "{\"userId\":\"6\",\"nickname\":\"F\",\"title\":\"Tip B\"}]}")) {
            TestDomain.pointAt(server.host());
            Postcard route = ARouter.getInstance().build("/MATERIAL/MaterialFragment");
            LogisticsCenter.completion(route);
            assertEquals(MaterialHomeFragment.class, route.getDestination());

            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MaterialHomeFragment fragment = new MaterialHomeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            ViewGroup tabs = fragment.getView().findViewById(R.id.tab_bar);
            assertEquals(3, tabs.getChildCount());
            assertEquals(activity.getString(R.string.tab_football), ((TextView) tabs.getChildAt(0)).getText().toString());
            assertEquals(activity.getString(R.string.tab_follow), ((TextView) tabs.getChildAt(2)).getText().toString());

            assertTrue(server.awaitRequest("dateRange=WEEK"));
            RecyclerView ranks = fragment.getView().findViewById(R.id.rank_recycler);
            assertTrue(Waits.until(() -> ranks.getAdapter().getItemCount() == 3));
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "Tip A") && Screen.shows(fragment.getView(), "Tip B")));
            // The live entry's word reads on its ground.
            TextView entry = (TextView) ((ViewGroup) fragment.getView().findViewById(R.id.live_entry)).getChildAt(0);
            assertTrue(Screen.reads(fragment.getView(), entry));
            // So do Filter and Top, and the current sport and ranking tabs in the header with Filter.
            View window = activity.getWindow().getDecorView();
            assertTrue(Screen.reads(window, window.findViewById(R.id.filter_toggle_text)) && Screen.reads(window, window.findViewById(R.id.back_to_top)));
            assertTrue(Screen.reads(window, (TextView) tabs.getChildAt(0))
                    && Screen.reads(window, (TextView) ((ViewGroup) window.findViewById(R.id.rank_tab)).getChildAt(0)));
            // The header's data-model and detail buttons and the publish button are seen with images (all were blank).
            for (int button : new int[] {R.id.data_model_button, R.id.detail_button, R.id.publish_button}) {
                assertTrue(Screen.sized(window.findViewById(button))
                        && ((ImageView) window.findViewById(button)).getDrawable() != null);
            }
            // A tap on Filter opens the filter, not the publish screen (the publish button lay over Filter).
            Screen.tap(window.findViewById(R.id.filter_toggle));
            assertTrue(window.findViewById(R.id.filter_toggle).isSelected() && shadowOf(activity).getNextStartedActivity() == null);
        }
    }

    /** A login heard while the follow page is already there (logged in at creation) adds no second one. */
    @Test
    public void aSecondLoginAddsNoSecondFollowPage() throws Exception {
        com.meltetor.sports.baselib.data.UserInfo user = new com.meltetor.sports.baselib.data.UserInfo();
        user.setUid(5L);
        com.meltetor.sports.common.manager.LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MaterialHomeFragment fragment = new MaterialHomeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            androidx.viewpager.widget.ViewPager pager = fragment.getView().findViewById(R.id.main_pager);
            assertEquals(2, pager.getAdapter().getCount());
            com.jeremyliao.liveeventbus.LiveEventBus.get("KEY_UserLoginSuccess", com.meltetor.sports.baselib.data.UserInfo.class).post(user);
            Waits.settled();
            assertEquals(2, pager.getAdapter().getCount());
        } finally {
            com.meltetor.sports.common.manager.LoginManager.logout();
        }
    }

    @Test
    public void refusedMaterialShowsTheErrorPage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MaterialHomeFragment fragment = new MaterialHomeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(Waits.until(() -> Screen.seen(fragment.getView(), activity.getString(R.string.gu))));
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void footballLeagueChipsTakeRealTapsAndTheListAsksWithTheLeague() throws Exception {
        StringBuilder leagues = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            leagues.append(i > 1 ? "," : "").append("{\"leagueId\":\"").append(i).append("\",\"leagueName\":\"League ").append(i).append("\"}");
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            server.when("sportType=1 ", "{\"code\":200,\"data\":{\"all\":[" + leagues + "]}}");
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MaterialHomeFragment fragment = new MaterialHomeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View window = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.text(window, "League 12") != null));
            // A second tap on the football tab opens its filter; the leagues come all picked and are drawn so
            // (they were grey like unpicked ones, so a tap that unpicked one looked like a tap that did nothing).
            Screen.tap(((ViewGroup) window.findViewById(R.id.tab_bar)).getChildAt(0));
            TextView first = Screen.text(window, "League 1"), last = Screen.text(window, "League 12");
            assertTrue(first.isSelected() && first.getCurrentTextColor() == Color.parseColor("#1565C0"));
            // The twelfth league and 确定 are reached (they were 0 px below the window, the ninth under the
            // live entry) and a real tap picks the league alone; 确定 is not under the publish button.
            Screen.tap(Screen.text(window, "重置"));
            Screen.tap(last);
            assertTrue(last.isSelected() && !first.isSelected() && last.getCurrentTextColor() == Color.parseColor("#1565C0"));
            Screen.tap(Screen.text(window, "确定"));
            assertTrue(server.awaitRequest("&leagueIds=12 "));
        }
    }
}
