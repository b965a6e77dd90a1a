package com.meltetor.sports.sdty1.ui.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.view.ThemeSelectActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Job 91: the favourite posts come page by page from the cached domain and are grouped under
 * "date / weekday" headers, today's under "今天"; the featured page lists the featured news and the posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class PostIndexCollectionVMTest {

    @Test
    public void favouritesArriveFromTheCachedDomain() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"content\":\"first\"},{\"content\":\"second\"}]}")) {
            TestDomain.pointAt(server.host());
            PostIndexCollectionVM vm = new PostIndexCollectionVM(RuntimeEnvironment.getApplication());
            vm.refresh();
            for (int i = 0; i < 200 && vm.refreshData.getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            LiveDataResult<List<CommunityPost>> result = vm.refreshData.getValue();
            assertEquals(1, server.requests.size());
            assertTrue(server.requests.get(0).contains("pageNum=1"));
            assertTrue(result.isSuccess());
            assertEquals(2, result.getData().size());
        }
    }

    @Test
    public void featuredNewsAndPostsAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"itemType\":1,\"title\":\"News one\","
                + "\"content\":\"Post one\"},{\"itemType\":1,\"title\":\"News two\",\"content\":\"Post two\"}]}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeSelectActivity.class).putExtra("INDEXT", 1);
            ThemeSelectActivity activity = Robolectric.buildActivity(ThemeSelectActivity.class, intent).setup().visible().get();
            View pager = activity.findViewById(R.id.zO);
            assertTrue(Waits.until(() -> Screen.shows(pager, "Post one") && Screen.shows(pager, "Post two")));
            ((ViewPager) pager).setCurrentItem(0);
            assertTrue(Waits.until(() -> Screen.shows(pager, "News one") && Screen.shows(pager, "News two")));
        }
    }

    @Test
    public void groupHeadersNameTheWeekdayOrToday() {
        PostIndexCollectionVM vm = new PostIndexCollectionVM(RuntimeEnvironment.getApplication());
        assertEquals("2024-03-04 / 星期一", vm.formatDate("2024-03-04 10:00:00"));
        assertEquals("2024-03-10 / 星期日", vm.formatDate("2024-03-10 23:59:59"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " / 今天", vm.formatDate(today + " 08:00:00"));
        assertEquals("2024-03-04", vm.formatDate("2024-03-04"));
        assertEquals("", vm.formatDate(null));
    }
}
