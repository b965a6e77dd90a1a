package com.meltetor.sports.main.ui.fragment;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.main.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 18: the room's guessing tab asks the server for the match whose odds it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class LiveGsFragmentTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theGuessingTabAsksForItsMatch() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(R.style.AppTheme);
            AppCompatActivity activity = controller.setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LiveGsFragment.newInstance("55")).commitNow();
            assertTrue(Waits.until(() -> server.requests.stream().anyMatch(r -> r != null && r.contains("matchId=55"))));
        }
    }
}
