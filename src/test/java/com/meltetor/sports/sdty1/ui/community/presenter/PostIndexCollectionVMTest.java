package com.meltetor.sports.sdty1.ui.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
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

/**
 * Job 91: the featured page lists the collected news and the favourite posts that come page by page
 * from the cached domain, grouped under "date / weekday" headers, today's under "今天"; a refused
 * answer shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class PostIndexCollectionVMTest {

    private static final String TWO = "{\"code\":200,\"data\":[{\"id\":\"1\",\"itemType\":1,\"title\":\"News one\",\"content\":\"Post one\","
            + "\"postDate\":\"2024-03-04 10:00:00\"},{\"id\":\"2\",\"title\":\"News two\",\"content\":\"Post two\","
            + "\"postDate\":\"2024-03-04 11:00:00\"}]}";

    private static View openPage(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeSelectActivity.class).putExtra("INDEXT", index);
        return Robolectric.buildActivity(ThemeSelectActivity.class, intent).setup().get().findViewById(R.id.zO);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void collectedNewsAndFavouritePostsAreListed() throws Exception {
        try (LocalServer server = new LocalServer(TWO)) {
            TestDomain.pointAt(server.host());
            View news = openPage(0);
            assertTrue(Waits.until(() -> Screen.shows(news, "News one") && Screen.shows(news, "News two")));
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.shows(posts, "Post one") && Screen.shows(posts, "Post two")));
            assertTrue(server.awaitRequest("pageNum=1"));
        }
    }

    @Test
    public void refusedFavouritesShowTheServersMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"favourites down\"}")) {
            TestDomain.pointAt(server.host());
            View posts = openPage(1);
            assertTrue(Waits.until(() -> Screen.shows(posts, "favourites down")));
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
