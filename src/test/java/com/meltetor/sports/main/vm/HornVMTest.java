package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.main.ui.activity.LiveRecordActivity;
import com.meltetor.sports.baselib.data.live.data.itemdata.TheHornItem;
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

import java.util.List;

/** Job 26: the records route lists the user's horns from the first page; a refusal reaches the record list. */
@RunWith(RobolectricTestRunner.class)
public class HornVMTest {

    private final HornVM vm = new HornVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theRecordsRouteListsTheUsersHorns() throws Exception {
        LiveHost.logIn(7L);
        String page = "{\"code\":200,\"data\":{\"total\":2,\"list\":[{\"content\":\"Go!\"},{\"content\":\"Goal!\"}]}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/LIVE/LiveRecordActivity").navigation(caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            LiveRecordActivity activity = Robolectric.buildActivity(LiveRecordActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            assertTrue(Waits.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
            assertEquals("Goal!", ((TheHornItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1)).getContent());
        }
    }

    @Test
    public void theFirstPageIsAskedAndItsErrorShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.refresh();
            LiveDataResult<List<TheHornItem>> result = Waits.forValue(vm.refreshData);
            assertTrue(server.awaitRequest("pageNum=1"));
            assertFalse(result.isSuccess());
            assertEquals("busy", result.getMessage());
        }
    }
}
