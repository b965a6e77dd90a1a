/*
 * Drives the news tab fragment inside Robolectric activities and checks its pager pages, its label
 * tabs, and the news, video and micro-video lists. The lists are fed by a RoutedServer that
 * TestDomain points the app at. Most server tests serve canned JSON per request fragment and poll
 * with Waits.until until Screen finds the expected text. They then tap or pull and check the
 * server's recorded requests, the list's drawing or the next started activity. Tests that change
 * shared state reset it in finally blocks: InfoHttpApi's static cachedTabs, the
 * NewLableDataManager singleton and the signed-in user.
 */
package com.meltetor.sports.sdty1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.ui.community.view.CommunityHomeFragment;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tab (routed at /INFORMATION/HomeInformationFragment) shows news, community and match-database pages
 * (every menu switch the server never named is on); leaving the news page pauses its players. The
 * news page lists the news of the server's tabs, or tells of a refused answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeInformationFragmentTest {

    /**
     * Resolves the route only to compare its destination class and then adds a fresh fragment by
     * hand. No server is set up, so only the adapter's pages and the pause event are checked.
     */
    @Test
    public void routeGivesTheNewsCommunityAndDatabaseTabs() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Postcard route = ARouter.getInstance().build("/INFORMATION/HomeInformationFragment");
        // completion looks the path up in the route table and fills in the postcard, so
        // getDestination can be compared.
        LogisticsCenter.completion(route);
        assertEquals(HomeInformationFragment.class, route.getDestination());
        HomeInformationFragment fragment = new HomeInformationFragment();
        // commitNow attaches the fragment synchronously, so its view and pager exist on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.getView().findViewById(R.id.hYw);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        // getItem is called directly on the adapter, so these checks look at what each position
        // returns, whatever the pager has attached so far.
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof MainInformationFragment);
        assertTrue(adapter.getItem(1) instanceof CommunityHomeFragment);
        assertTrue(adapter.getItem(2) instanceof MatchLibFragment);
        assertEquals(activity.getString(R.string.v6), adapter.getPageTitle(0));

        List<Object> paused = new ArrayList<>();
        // observeForever needs no lifecycle owner, and it keeps every value posted on this key for
        // the rest of the test.
        LiveEventBus.get("KEY_INFO_PAUSE_PLAY").observeForever(paused::add);
        // Leaving page 0 must post exactly one pause event. Idling the main looper delivers the
        // page change and the bus post before the count is taken.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, paused.size());
    }

    /** A label list with an empty entry keeps the pages working; its Euro Cup label is a tab that opens the label's page. */
    @Test
    public void aLabelTabOpensItsPageAndAnEmptyLabelBreaksNoPage() {
        // The label list is a null entry followed by one real label, set on the shared singleton
        // before the fragment reads it.
        com.meltetor.sports.common.api.bean.NewLableBean euro = new com.meltetor.sports.common.api.bean.NewLableBean();
        euro.setLableName("欧洲杯");
        euro.setUrl("euro.html");
        com.meltetor.sports.common.api.NewLableDataManager.getInstance().setBeans(java.util.Arrays.asList(null, euro));
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            HomeInformationFragment fragment = new HomeInformationFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ViewPager pager = fragment.getView().findViewById(R.id.hYw);
            // Four pages are the three fixed ones plus one for the single non-null label, so the
            // null entry adds no tab.
            assertEquals(4, pager.getAdapter().getCount());
            // Page 1 is an ordinary page, so selecting it must leave the pager there.
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            // Selecting the label's page, index 3, must start WebActivity and send the pager back
            // to page 0.
            pager.setCurrentItem(3);
            shadowOf(Looper.getMainLooper()).idle();
            android.content.Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(com.meltetor.sports.baselib.web.WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(0, pager.getCurrentItem());
        } finally {
            // The singleton outlives this test, so its beans field is cleared by reflection and
            // later tests start with no labels.
            org.robolectric.util.ReflectionHelpers.setField(com.meltetor.sports.common.api.NewLableDataManager.getInstance(), "beans", null);
        }
    }

    /**
     * One custom label with id 3 and lableType 0. The news tests route any request containing
     * lableId=3 to their own news answer.
     */
    private static final String TABS = "{\"code\":200,\"data\":{\"customLables\":[{\"id\":\"3\",\"name\":\"Top\",\"lableType\":0}]}}";

    /**
     * Gets the fragment through ARouter navigation and adds it to a fresh activity's content view.
     * Callers point TestDomain at their server before calling this.
     */
    private static AppCompatActivity openNewsTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeInformationFragment fragment = (HomeInformationFragment) ARouter.getInstance()
                .build("/INFORMATION/HomeInformationFragment").navigation();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * The tall h1600dp screen leaves room for both rows to be laid out together.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void newsTabListsTheServersNews() throws Exception {
        // Two items, one with a thumbnails list and one without. Both titles must appear.
        String news = "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Cup final\"},"
                + "{\"id\":\"2\",\"title\":\"Transfer day\",\"thumbnails\":[{\"imgUrl\":\"a\"}]}]}";
        // The server answers TABS by default and the news JSON for requests containing lableId=3.
        // Try-with-resources closes it when the test ends.
        try (RoutedServer server = new RoutedServer(TABS).when("lableId=3", news)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = openNewsTab();
            android.view.View root = activity.findViewById(android.R.id.content);
            // Waits.until polls the condition, so the list has time to load.
            assertTrue(Waits.until(() -> Screen.shows(root, "Cup final") && Screen.shows(root, "Transfer day")));
        }
    }

    @Test
    public void refusedNewsShowTheServersMessage() throws Exception {
        // A code 500 answer carrying a msg. The page must show that msg text.
        try (RoutedServer server = new RoutedServer(TABS).when("lableId=3", "{\"code\":500,\"msg\":\"news down\"}")) {
            TestDomain.pointAt(server.host());
            android.view.View root = openNewsTab().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(root, "news down")));
        }
    }

    /** A refused pull shows its message on a ground over the old rows; a pull on that page asks again and the answered rows replace it. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPullOnTheRefusedPageAsksAgainAndItsRowsShow() throws Exception {
        // One row is enough to have old content under the later refusal.
        String news = "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Cup final\"}]}";
        try (RoutedServer server = new RoutedServer(TABS).when("lableId=3", news)) {
            TestDomain.pointAt(server.host());
            // The decor view is the root because the later checks look at how the whole window is
            // drawn.
            android.view.View root = openNewsTab().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Cup final")));
            // old is the first row's text view and list is the list holding it. Both are kept in
            // hand across the later pulls.
            android.view.View old = Screen.text(root, "Cup final"), list = Screen.listOf(old);
            // when replaces the lableId=3 answer, so the next pull is refused while the rows
            // already shown stay.
            server.when("lableId=3", "{\"code\":500,\"msg\":\"news down\"}");
            Screen.pullDown(list);
            // Waits for the message and also for the refreshing text to go, so the refresh has
            // ended before the drawing check.
            assertTrue(Waits.until(() -> Screen.shows(root, "news down") && !Screen.shows(root, "Refreshing…")));
            // The message was drawn over the old rows (a page without a ground).
            assertFalse(Screen.inked(root, old));
            // asked is the number of lableId=3 requests so far. The next pull must raise it, which
            // shows a new request went out.
            long asked = server.requests.stream().filter(r -> r.contains("lableId=3")).count();
            // The new answer renames the row, so the replaced rows can be told apart from the old
            // one.
            server.when("lableId=3", news.replace("Cup final", "Transfer day"));
            Screen.pullDown(list);
            // The page took the drag, so nothing was asked.
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains("lableId=3")).count() > asked
                    && Screen.seen(root, "Transfer day") && !Screen.shows(root, "news down")));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void videoAndHotTabsListTheirNews() throws Exception {
        // Label 4 carries mediaType 1 and label 5 carries lableType 2. Each gets its own two-row
        // answer keyed by its id.
        String tabs = "{\"code\":200,\"data\":{\"customLables\":[{\"id\":\"4\",\"name\":\"Clips\",\"lableType\":0,"
                + "\"mediaType\":\"1\"},{\"id\":\"5\",\"name\":\"Hot\",\"lableType\":2}]}}";
        try (RoutedServer server = new RoutedServer(tabs)
                .when("lableId=4", "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Goal clip\"},{\"id\":\"2\",\"title\":\"Save clip\"}]}")
                .when("lableId=5", "{\"code\":200,\"data\":[{\"id\":\"3\",\"title\":\"Hot one\"},{\"id\":\"4\",\"title\":\"Hot two\"}]}")) {
            TestDomain.pointAt(server.host());
            // The tabs of an earlier answer are kept for the app's run; this run starts without them.
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
            android.view.View root = openNewsTab().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(root, "Goal clip") && Screen.shows(root, "Save clip")));
            assertTrue(Waits.until(() -> Screen.shows(root, "Hot one") && Screen.shows(root, "Hot two")));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void microVideoTabListsTheVideosOrTellsOfARefusal() throws Exception {
        // Label 29 has no type fields, and its list is asked for on a path containing videor/page
        // rather than by lableId.
        String tabs = "{\"code\":200,\"data\":{\"customLables\":[{\"id\":\"29\",\"name\":\"Micro\"}]}}";
        // total 2 matches the two records, so this first page holds the whole feed.
        try (RoutedServer server = new RoutedServer(tabs).when("videor/page",
                "{\"code\":200,\"data\":{\"total\":2,\"records\":[{\"id\":\"1\",\"title\":\"Dunk\"},{\"id\":\"2\",\"title\":\"Skills\"}]}}")) {
            TestDomain.pointAt(server.host());
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
            android.view.View root = openNewsTab().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(root, "Dunk") && Screen.shows(root, "Skills")));
        }
        // cachedTabs is not cleared between the two runs. Both servers give the same tabs, so
        // label 29 is shown either way and only the video answer differs.
        try (RoutedServer server = new RoutedServer(tabs).when("videor/page", "{\"code\":500,\"msg\":\"videos down\"}")) {
            TestDomain.pointAt(server.host());
            android.view.View root = openNewsTab().findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(root, "videos down")));
        }
    }

    /** A refused pull on the micro-video tab keeps the videos; its message is drawn on a ground over them (it was drawn across their titles). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aRefusedMicroVideoPullReadsOverTheKeptVideos() throws Exception {
        String tabs = "{\"code\":200,\"data\":{\"customLables\":[{\"id\":\"29\",\"name\":\"Micro\"}]}}";
        try (RoutedServer server = new RoutedServer(tabs).when("videor/page",
                "{\"code\":200,\"data\":{\"total\":2,\"records\":[{\"id\":\"1\",\"title\":\"Dunk\"},{\"id\":\"2\",\"title\":\"Skills\"}]}}")) {
            TestDomain.pointAt(server.host());
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
            android.view.View root = openNewsTab().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Dunk")));
            android.view.View title = Screen.text(root, "Dunk");
            // The next videor/page answer is refused, so the pull's failure meets a list that
            // already holds videos.
            server.when("videor/page", "{\"code\":500,\"msg\":\"mv refused\"}");
            Screen.pullDown(Screen.listOf(title));
            assertTrue(Waits.until(() -> Screen.shows(root, "mv refused") && !Screen.shows(root, "Refreshing…")));
            // The old title must no longer be inked where it sits, and the message must read
            // against what is drawn behind it.
            assertTrue(!Screen.inked(root, title) && Screen.reads(root, Screen.text(root, "mv refused")));
        } finally {
            // Cleared again afterwards, so no later test starts with this run's tabs.
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
        }
    }

    /** Scrolled to the foot of a full first page of the micro-video feed, the next page is asked for and its videos follow. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theMicroVideoFeedScrolledToItsFootAsksTheNextPage() throws Exception {
        String tabs = "{\"code\":200,\"data\":{\"customLables\":[{\"id\":\"29\",\"name\":\"Micro\"}]}}";
        // Builds 20 records, Clip 1 to Clip 20, comma separated. With total 21 the first page is
        // full and one record remains.
        StringBuilder first = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            first.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"Clip ").append(i).append("\"}");
        }
        try (RoutedServer server = new RoutedServer(tabs).when("videor/page",
                "{\"code\":200,\"data\":{\"total\":21,\"records\":[" + first + "]}}")) {
            TestDomain.pointAt(server.host());
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
            android.view.View root = openNewsTab().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Clip 1")));
            androidx.recyclerview.widget.RecyclerView list = Screen.listOf(Screen.text(root, "Clip 1"));
            // The second page holds only Clip 21, so once it is appended the list has 21 items.
            server.when("videor/page", "{\"code\":200,\"data\":{\"total\":21,\"records\":[{\"id\":\"21\",\"title\":\"Clip 21\"}]}}");
            // the feed's load-more was never switched on, so its foot asked nothing
            java.util.function.BooleanSupplier askedNext = () -> server.texts.stream().anyMatch(t -> t.contains("\"pageNum\":\"2\""));
            // Pulls up at most 30 times, idling the looper after each pull, and stops once any
            // request body carries pageNum 2. The cap ends the loop if none ever does.
            for (int i = 0; i < 30 && !askedNext.getAsBoolean(); i++) {
                Screen.pullUp(list);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // 21 is the 20 items of the first page plus the single item of the second.
            assertTrue(Waits.until(() -> askedNext.getAsBoolean() && list.getAdapter().getItemCount() == 21));
            // Up to 10 more pulls bring Clip 21 on screen. By then the loading text must be gone.
            for (int i = 0; i < 10 && !Screen.seen(root, "Clip 21"); i++) {
                Screen.pullUp(list);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(Screen.seen(root, "Clip 21") && !Screen.shows(root, "Loading…"));
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aVideoTabRowShowsItsVideoAndATapOpensIt() throws Exception {
        String tabs = "{\"code\":200,\"data\":{\"customLables\":[{\"id\":\"4\",\"name\":\"Clips\",\"lableType\":0,\"mediaType\":\"1\"}]}}";
        try (RoutedServer server = new RoutedServer(tabs)
                .when("lableId=4", "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Goal clip\",\"mediaType\":1,\"likeCount\":7},{\"id\":\"2\",\"title\":\"Save clip\"}]}")) {
            TestDomain.pointAt(server.host());
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
            AppCompatActivity activity = openNewsTab();
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Goal clip")));
            // The cover filled a 32x32 corner and its play container oTh was 0 px high; the title's tap target e0b was 0 px wide.
            android.view.View title = Screen.text(root, "Goal clip");
            // The title's grandparent is taken as the row, and the cover and play container are
            // looked up inside it.
            android.view.View row = (android.view.View) title.getParent().getParent();
            android.view.View cover = row.findViewById(R.id.oT2);
            // On the default screen the cover must be at least 300 by 150 px and the play
            // container at least 150 px high.
            assertTrue(cover.getWidth() >= 300 && cover.getHeight() >= 150 && row.findViewById(R.id.oTh).getHeight() >= 150);
            Screen.tap(title);
            // The tap must start an activity that carries the row's id 1 as NEWS_ID.
            android.content.Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals("1", detail.getStringExtra("NEWS_ID"));
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aVideoRowShowsShareAndCommentAndATapOnItsLikeSendsItOnceAndCountsIt() throws Exception {
        String tabs = "{\"code\":200,\"data\":{\"customLables\":[{\"id\":\"4\",\"name\":\"Clips\",\"lableType\":0,\"mediaType\":\"1\"}]}}";
        // One video with 7 likes and 3 comments, so both counts can be found by their text.
        try (RoutedServer server = new RoutedServer(tabs).when("lableId=4",
                "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Goal clip\",\"mediaType\":1,\"likeCount\":7,\"commentCount\":3}]}")) {
            TestDomain.pointAt(server.host());
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
            AppCompatActivity activity = openNewsTab();
            android.view.View root = activity.getWindow().getDecorView();
            // The like count 7 shows once the row is laid out.
            assertTrue(Waits.until(() -> Screen.seen(root, "7")));
            // the share ePt had no word; the comment image lFq was hidden below 100 comments; lFq and the like ePj drew nothing
            android.view.View row = (android.view.View) Screen.text(root, "Goal clip").getParent().getParent();
            assertTrue(Screen.reads(root, Screen.text(root, activity.getString(R.string.sdty1_share))));
            android.view.View comment = row.findViewById(R.id.lFq), like = row.findViewById(R.id.ePj);
            assertTrue(Screen.sized(comment) && Screen.seen(root, "3") && Screen.sized(like));
            assertTrue(drawn(root, comment) && drawn(root, like));
            // notLiked is the like icon's centre colour before any tap. After the like, the colour
            // must differ from it.
            int notLiked = centre(root, like, 0);
            // the video fragment set no child click listener, so the like went nowhere
            Screen.tap(row.findViewById(R.id.ePx));
            Screen.tap(row.findViewById(R.id.ePx));
            // awaitText waits for the POST, and its body must end with the item's id 1 and type 0.
            assertTrue(String.valueOf(server.awaitText("POST ")).endsWith("id=1&type=0"));
            assertTrue(Waits.until(() -> Screen.seen(root, "8")));
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("POST ")).count());
            assertTrue(drawn(root, like) && centre(root, like, 0) != notLiked);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
        }
    }

    /** The view draws at its middle a colour other than the ground just left of it. */
    private static boolean drawn(android.view.View root, android.view.View view) {
        // Samples the view's centre and a point width/2 + 2 px to its left, just outside its left
        // edge. For a 40 px wide view at x 100, that is 120 against 98. The view must sit at least
        // 2 px from the window's left edge, or getPixel gets a negative x and throws.
        return centre(root, view, 0) != centre(root, view, -view.getWidth() / 2 - 2);
    }

    /** The colour root draws at the middle of the view, moved dx px across. */
    private static int centre(android.view.View root, android.view.View view, int dx) {
        // Each call draws the whole root into a new ARGB_8888 bitmap, so every sample comes from a
        // fresh draw.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        // getLocationInWindow gives window coordinates, which match the bitmap when root is the
        // decor view.
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + view.getWidth() / 2 + dx, at[1] + view.getHeight() / 2);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aNewsRowsCommentsAndAuthorOpenTheirPages() throws Exception {
        // The nested user gives the author id 9, the nickname Ann and the postDate shown on the
        // row.
        String news = "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Cup final\",\"commentCount\":3,"
                + "\"user\":{\"id\":\"9\",\"nickname\":\"Ann\",\"postDate\":\"May 1\"}}]}";
        try (RoutedServer server = new RoutedServer(TABS).when("lableId=3", news)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = openNewsTab();
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Cup final")));
            // the date was #999999 (2.7); comment and author had no ids (o8q, oNg/oN4), so taps did nothing
            assertTrue(Screen.reads(root, Screen.text(root, "May 1")));
            // 评论 3 is the comment label with its count of 3. Tapping it must open the detail with
            // NEWS_ID 1.
            Screen.tap(Screen.text(root, "评论 3"));
            android.content.Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals("1", detail.getStringExtra("NEWS_ID"));
            // Tapping the author's name must open a page given userId 9.
            Screen.tap(Screen.text(root, "Ann"));
            assertEquals("9", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSignedInTapOnARowsLikeSendsTheLikeAndCountsIt() throws Exception {
        // Saving a user with uid 8 signs in before the news loads. logout in finally signs out
        // again for later tests.
        com.meltetor.sports.baselib.data.UserInfo user = new com.meltetor.sports.baselib.data.UserInfo();
        user.setUid(8L);
        com.meltetor.sports.common.manager.LoginManager.saveUserInfo(user);
        String news = "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Cup final\",\"likeCount\":7}]}";
        try (RoutedServer server = new RoutedServer(TABS).when("lableId=3", news)) {
            TestDomain.pointAt(server.host());
            android.view.View root = openNewsTab().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "7")));
            // the news fragments set no child click listener, so the like went nowhere
            Screen.tap((android.view.View) Screen.text(root, "7").getParent());
            assertTrue(String.valueOf(server.awaitText("POST ")).endsWith("id=1&type=0"));
            // 7 + 1 gives the count 8 once the server accepts the like.
            assertTrue(Waits.until(() -> Screen.seen(root, "8")));
        } finally {
            com.meltetor.sports.common.manager.LoginManager.logout();
        }
    }
}
