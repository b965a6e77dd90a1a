/*
 * Drives the anchor-apply provider as a guest. checkApplyStatus is answered on the spot, while
 * startApply asks a local server, and its answer shows up either as a toast or as a started
 * WWebActivity. Each case relies on the @Before order of sign-out, cached device id and init, and
 * on TestDomain pointing requests at the case's own server.
 */
package com.meltetor.sports.main.anchor.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.activity.WWebActivity;
import com.meltetor.sports.routerApi.IAnchorApplyProvider;
import com.meltetor.sports1.app.SportsApplication;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A user who is not an anchor has the application status asked from the server; its error is shown, a rejection opens the result page with its reason. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AnchorApplyProviderTest {

    private final IAnchorApplyProvider provider = new AnchorApplyProvider();

    @Before
    public void cacheDeviceId() {
        // Each case is a guest: a user left signed in by an earlier class (LoginManager holds it statically)
        // would have the personal info asked first, answered late, or not by this case's server.
        LoginManager.logout();
        // Stores a fixed device id under this key before init and before any request of the case.
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
        provider.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Gives startApply a lifecycle owner that is already RESUMED without building any activity;
     * the registry is created with the owner itself.
     */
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
        // Exactly one answer right after the call shows the callback ran synchronously and only
        // once.
        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
    }

    @Test
    public void theApplicationStatusIsAskedAndItsErrorShown() throws Exception {
        Owner owner = new Owner();
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"apply busy\"}")) {
            TestDomain.pointAt(server.host());
            provider.startApply(owner);
            assertTrue(server.awaitRequest("GET / ")); // the status query (the personal info's has a userId)
            // String.valueOf turns a missing toast into "null", so the wait keeps polling instead
            // of failing on a null text.
            assertTrue(Waits.until(() -> "apply busy".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
    }

    @Test
    @Config(application = SportsApplication.class) // ARouter opens the pages
    public void aRejectedApplicationShowsItsReasonOnTheResultPage() throws Exception {
        // A type of "2" with a reason is the rejected case that the result page reports.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"type\":\"2\",\"reason\":\"blurred\"}}")) {
            TestDomain.pointAt(server.host());
            provider.startApply(new Owner());
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            assertTrue(Waits.until(() -> app.peekNextStartedActivity() != null));
            // The page is built from the intent startApply sent, so it reads what the provider put
            // there; setup brings it to resumed.
            WWebActivity page = Robolectric.buildActivity(WWebActivity.class, app.getNextStartedActivity()).setup().get();
            TextView reason = page.findViewById(R.id.tQ);
            // The page prefixes the reason with the 失败原因： label, so "blurred" is expected at the
            // end of that text.
            assertTrue(Waits.until(() -> "失败原因：blurred".contentEquals(reason.getText())));
            // Positive heights after setup show the reason row and the view oQp were laid out with
            // room, not only set visible.
            assertTrue(reason.getHeight() > 0 && reason.isShown() && page.findViewById(R.id.oQp).getHeight() > 0);
        }
    }
}
