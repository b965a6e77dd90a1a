/*
 * The consumer tests pass responses to MatchConsumer.accept in chosen orders. After each step they
 * idle the main looper, so that work posted there has run before the two LiveDataWrap fields are
 * read. The cache test goes from ScoreDataManager's parsing, through the Room DAO, to
 * ScoreListVM's background load, waiting at each stage. The upcoming-match test parses a raw
 * answer through MatchListResponseFunction. The related-matches test gives RelateMatchConsumer the
 * odds first and the matches second, then reads the JSON string that MatchDetailVM publishes.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.MatchListItemEntityDao;
import com.meltetor.sports.baselib.data.match.MatchOdsBean;
import com.meltetor.sports.baselib.data.response.MatchRelateResponse;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.detail.vm.MatchDetailVM;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * A score-list request answers with the schedule, the period scores and the odds as
 * separate parts; the list is shown once, when schedule and period scores are both in. The
 * finished matches of a schedule go to the Room cache, which the results page (type 3) reads.
 * The matches related to a detail page's match carry the odds sent for them.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchConsumerTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts with both wraps
     * empty.
     */
    private final LiveDataWrap<MatchScheduleTodayResponse> schedule = new LiveDataWrap<>();
    private final LiveDataWrap<MatchListOdsResponse> odds = new LiveDataWrap<>();

    /**
     * This runs the tasks queued on the main looper, so values posted there are visible to the
     * asserts that follow.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduleIsShownOnceBothPartsAreInAndLaterOddsGoOnTheirOwn() throws Exception {
        // The refresh type given here comes back as the extra of both the schedule value and the
        // odds value.
        MatchConsumer consumer = new MatchConsumer("k", schedule, odds, RefreshType.PULL_LOADING);
        MatchScheduleTodayResponse today = new MatchScheduleTodayResponse();

        // Period scores arrive first, and with no schedule yet nothing is posted.
        consumer.accept(new MatchListPeriodAndStatsResponse());
        idle();
        assertNull("period scores alone show nothing", schedule.getValue());

        // The schedule completes the pair, so this same today object is posted.
        consumer.accept(today);
        idle();
        assertSame(today, schedule.getValue().getData());
        assertEquals("the list keeps the refresh type of its request",
                RefreshType.PULL_LOADING, schedule.getValue().getExtra());

        // A second schedule after the list was shown leaves the wrap holding the first object.
        consumer.accept(new MatchScheduleTodayResponse());
        idle();
        assertSame("the list is shown only once per request", today, schedule.getValue().getData());

        // Odds that arrive after the list are posted on their own to the odds wrap, and an empty
        // map is enough for that.
        MatchListOdsResponse late = new MatchListOdsResponse();
        late.dataList = new HashMap<>();
        consumer.accept(late);
        idle();
        assertSame(late, odds.getValue().getData());
        assertEquals(RefreshType.PULL_LOADING, odds.getValue().getExtra());
    }

    @Test
    public void oddsBeforeTheListAreKeptForLaterListsNotPostedAlone() throws Exception {
        // Here the odds come before anything else, the reverse of the test above, with LOADING as
        // the refresh type.
        MatchConsumer consumer = new MatchConsumer("k", schedule, odds, RefreshType.LOADING);
        MatchListOdsResponse early = new MatchListOdsResponse();
        early.dataList = new HashMap<>();
        MatchOdsBean bean = new MatchOdsBean();
        early.dataList.put(4242, bean);

        consumer.accept(early);
        idle();
        assertNull("odds before the list are merged into it, not posted", odds.getValue());
        // The remembered odds are read through a static call rather than through this consumer.
        assertSame("they are remembered for requests without odds",
                bean, MatchConsumer.buildOdsResponseFromCache().dataList.get(4242));

        // Schedule then period scores, the reverse of the first test's order. The list is still
        // posted, and the earlier odds are still not posted separately.
        consumer.accept(new MatchScheduleTodayResponse());
        consumer.accept(new MatchListPeriodAndStatsResponse());
        idle();
        assertTrue(schedule.getValue().isSuccess());
        assertNull(odds.getValue());
    }

    @Test
    public void anUpcomingMatchPastItsStartStaysListedWhenNoGoingBlockCame() throws Exception {
        // The answer holds only an uncoming block with one match, and no going block. After
        // parsing, that match must still be in the uncoming block.
        MatchScheduleTodayResponse today = new MatchListResponseFunction(false, 2).apply("{\"code\":200,\"data\":{\"uncoming\":"
                + "{\"count\":1,\"matches\":[{\"matchId\":803,\"sportType\":2,\"status\":1,\"matchTime\":1000,\"hostTeamName\":\"Nets\"}]}}}");
        assertEquals(1, today.getUncoming().getCount());
        assertEquals("Nets", today.getUncoming().getMatches().get(0).hostTeamName);
    }

    @Test
    public void finishedMatchesAreListedAndTheResultsPageReadsThemFromTheRoomCache() throws Exception {
        // Two matches sit in the finished block, 801 Suns and 802 Jazz, both with status 3.
        MatchScheduleTodayResponse today = new Gson().fromJson("{\"finished\":{\"count\":2,\"matches\":["
                + "{\"matchId\":801,\"sportType\":2,\"status\":3,\"hostTeamName\":\"Suns\"},"
                + "{\"matchId\":802,\"sportType\":2,\"status\":3,\"hostTeamName\":\"Jazz\"}]}}", MatchScheduleTodayResponse.class);
        // The manager is keyed by 2, the sport type of both matches, and parsing must put both
        // into its list.
        ScoreDataManager manager = ScoreDataManager.getInstance(2);
        manager.parseScheduleData(today, RefreshType.LOADING);
        assertEquals("the finished matches are in the list", 2, manager.getDataList().size());
        // Clearing the in-memory list means the results page below can only find the matches
        // through the database.
        manager.clearCache();
        // The save runs on DatabaseManager's threads; the results page is opened once it is stored.
        MatchListItemEntityDao dao = DatabaseManager.getInstance().getDatabase().getMatchListItemEntityDao();
        // This polls until the DAO returns both ids for 2 and 3. containsAll lets other stored
        // rows be present as well.
        assertTrue(Waits.until(() -> dao.getMatchIdsByStatus(2, 3).containsAll(Arrays.asList(801L, 802L))));

        ScoreListVM results = new ScoreListVM(RuntimeEnvironment.getApplication());
        // The arguments 2 and 3 mirror the DAO query above.
        results.loadMatchesInBackground(2, 3);
        List<MultiItemEntity> rows = Waits.forValue(results.multiItemData).getData();
        // A TreeSet sorts the names, so the load order does not matter: Suns and Jazz come out as
        // [Jazz, Suns].
        TreeSet<String> names = new TreeSet<>();
        for (MultiItemEntity row : rows) {
            names.add(((MatchScheduleScoreBean) row).getMatch().hostTeamName);
        }
        assertEquals("[Jazz, Suns]", names.toString());
    }

    @Test
    public void relatedMatchesCarryTheOddsSentForThem() throws Exception {
        MatchDetailVM detail = new MatchDetailVM(RuntimeEnvironment.getApplication());
        // Odds and related matches both go through the same accept, and here the odds come first.
        RelateMatchConsumer consumer = new RelateMatchConsumer(detail, 900, 2);
        MatchListOdsResponse sent = new MatchListOdsResponse(new HashMap<>());
        // Odds are sent only for 901, so 902 has none.
        sent.dataList.put(901, new Gson().fromJson("{\"_1\":{\"ovalue\":\"215.5\"}}", MatchOdsBean.class));
        consumer.accept(sent);
        consumer.accept(new Gson().fromJson("{\"matches\":[{\"matchId\":901,\"sportType\":2,\"status\":1,\"hostTeamName\":\"Suns\"},"
                + "{\"matchId\":902,\"sportType\":2,\"status\":1,\"hostTeamName\":\"Jazz\"}]}", MatchRelateResponse.class));

        // relateMatchMessage holds a JSON string. It is parsed back into a generic list of beans
        // with a Gson TypeToken.
        List<MatchScheduleScoreBean> related = new Gson().fromJson(detail.relateMatchMessage.getValue().getData(),
                new TypeToken<List<MatchScheduleScoreBean>>() {}.getType());
        assertEquals(2, related.size());
        // The first match, 901, must carry the ovalue that was sent for it.
        assertEquals("215.5", related.get(0).getMatch().getOds().get_1().getOvalue());
        assertNull("a match with no odds sent keeps none", related.get(1).getMatch().getOds());
    }
}
