package com.meltetor.sports.main.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.config.anchor.AnchorConfig;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.fragment.AnchorMatchFrament;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 and 10: the live tab asks the server for the anchor groups and shows one page per group. */
@RunWith(RobolectricTestRunner.class)
public class AnchorHomeFragmentTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void anchorGroupsFromTheServerBecomePages() throws Exception {
        // The server gives every request this body; "list" keeps the hot-match rows of the "全部" page whole.
        String groups = "{\"code\":200,\"data\":[{\"liveGroupId\":\"9\",\"liveGroupName\":\"Football\",\"tournamentId\":\"\",\"list\":[]}]}";
        try (LocalServer server = new LocalServer(groups)) {
            TestDomain.pointAt(server.host());
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(R.style.AppTheme);
            AppCompatActivity activity = controller.setup().get();
            AnchorHomeFragment fragment = new AnchorHomeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            ViewPager pager = fragment.getView().findViewById(R.id.hYw);
            assertTrue(Waits.until(() -> pager.getAdapter() != null));
            int all = AnchorConfig.isAnchorSeptenaryEnabled() ? 1 : 0;
            assertEquals(all + 1, pager.getAdapter().getCount());
            assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(all) instanceof AnchorMatchFrament);
        }
    }
}
