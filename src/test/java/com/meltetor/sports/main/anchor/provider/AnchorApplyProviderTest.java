package com.meltetor.sports.main.anchor.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.routerApi.IAnchorApplyProvider;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 24: a user who is not an anchor has the application status asked from the server; its error is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AnchorApplyProviderTest {

    private final IAnchorApplyProvider provider = new AnchorApplyProvider();

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        provider.init(RuntimeEnvironment.getApplication());
    }

    private static class Owner implements LifecycleOwner {
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        Owner() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    @Test
    public void aSignedOutUserIsNoAnchor() {
        List<Boolean> answers = new ArrayList<>();
        provider.checkApplyStatus(answers::add);
        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
    }

    @Test
    public void theApplicationStatusIsAskedAndItsErrorShown() throws Exception {
        Owner owner = new Owner();
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"apply busy\"}")) {
            TestDomain.pointAt(server.host());
            provider.startApply(owner);
            assertTrue(server.awaitRequest("GET"));
            assertTrue(Waits.until(() -> "apply busy".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
    }
}
