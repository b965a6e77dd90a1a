/*
 * Exercises the VIP purchase screen VipHomeActivity and VipDataVM. The first test has RoutedServer
 * answer requests matched by POST with an order and every other request with the level list. It
 * opens the screen with an empty VipHomeParam, waits for a two-page pager and for the user VIP
 * answer in VipHomeVM, checks the current page and that its price and pay buttons read on their
 * backgrounds, then taps pay_ali and waits for the toast. The second serves a VIP answer and
 * checks the header's expiry text. The third calls submitPay directly against a refusal.
 */
package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.live.data.entity.VipHomeParam;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.activity.VipHomeActivity;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The VIP page shows the levels, asks the user's VIP and hands an order to the payment SDK, whose answer it shows; a refused purchase reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class VipDataVMTest {

    /**
     * A fresh view model per test, used only by the direct submitPay test.
     */
    private final VipDataVM vm = new VipDataVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theVipPageShowsTheLevelsAsksTheUsersVipAndReportsThePaymentsAnswer() throws Exception {
        LiveHost.logIn(7L);
        // Two levels, v1 and v2; the page under test is expected to be the one named Duke.
        String levels = "{\"code\":200,\"data\":[{\"id\":\"v1\",\"name\":\"Knight\",\"price\":\"30\"},{\"id\":\"v2\",\"name\":\"Duke\",\"price\":\"60\"}]}";
        String order = "{\"code\":200,\"data\":{\"payOrderId\":\"o1\",\"payParams\":\"alipay-order\"}}";
        // The order answer carries payOrderId and payParams, which the pay tap passes on to the
        // payment SDK.
        try (RoutedServer server = new RoutedServer(levels).when("POST", order)) {
            TestDomain.pointAt(server.host());
            // The screen takes its VipHomeParam from the extra named param; an empty one is enough
            // to open it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipHomeActivity.class).putExtra("param", new VipHomeParam());
            VipHomeActivity activity = Robolectric.buildActivity(VipHomeActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.zO);
            // A count of two matches the two levels served.
            assertTrue(Waits.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
            // The user's current VIP is asked for too, and its answer reaches the page's view model.
            VipHomeVM vm = activity.getViewModel(VipHomeVM.class);
            assertTrue(Waits.until(() -> vm.userVipInfoResult.getValue() != null));

            Fragment level = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            // The current page must show the level named Duke.
            assertEquals("Duke", ((TextView) level.getView().findViewById(R.id.main_vip_name)).getText().toString());
            // Its price and both pay buttons' words read on their grounds.
            View page = activity.getWindow().getDecorView();
            for (int id : new int[] {R.id.main_vip_price, R.id.main_vip_pay_wx, R.id.main_vip_pay_ali}) {
                assertTrue(Screen.reads(page, level.getView().findViewById(id)));
            }
            // Tapping pay_ali posts an order and receives the POST answer from the router.
            level.getView().findViewById(R.id.main_vip_pay_ali).performClick();
            // The order goes to the payment SDK, whose answer (unpaid here) is shown.
            assertTrue(Waits.until(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVipUsersExpiryDateReadsInTheHeader() throws Exception {
        LiveHost.logIn(7L);
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"vip\":true,\"name\":\"Duke\",\"expireDate\":\"2099-12-31 00:00:00\"}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipHomeActivity.class).putExtra("param", new VipHomeParam());
            VipHomeActivity activity = Robolectric.buildActivity(VipHomeActivity.class, intent).setup().get();
            TextView expiry = activity.findViewById(R.id.o54);
            // Polls because the text changes only after the answer arrives: the yyyy-MM-dd
            // HH:mm:ss value becomes yyyy/MM/dd.
            assertTrue(Waits.until(() -> "截止日期：2099/12/31".contentEquals(expiry.getText())));
            // The expiry must also be readable on its background in the drawn window.
            assertTrue(Screen.reads(activity.getWindow().getDecorView(), expiry));
        }
    }

    @Test
    public void aRefusedPurchaseReachesThePage() throws Exception {
        // Code 402 with msg unpaid is the refused purchase.
        try (LocalServer server = new LocalServer("{\"code\":402,\"msg\":\"unpaid\"}")) {
            TestDomain.pointAt(server.host());
            // Three ids go straight to the view model, with no screen involved.
            vm.submitPay("p1", "c1", "t1");
            LiveDataResult<String> result = Waits.forValue(vm.payResult);
            // The purchase request must have been a POST.
            assertTrue(server.awaitRequest("POST"));
            assertFalse(result.isSuccess());
            // The server's msg reaches payResult unchanged.
            assertEquals("unpaid", result.getMessage());
        }
    }
}
