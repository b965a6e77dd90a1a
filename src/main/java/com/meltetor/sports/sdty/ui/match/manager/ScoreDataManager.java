/*
 * Keeps one score-list store per sport: getInstance hands out the football, basketball, baseball
 * and tennis singletons and creates the rest on demand. A schedule answer goes through
 * parseScheduleData, which refills the matches list, puts each match in a soft-reference cache by
 * id, stores the finished ones in the database and rebuilds the rows. The row getters then regroup
 * the same matches: live first, then an upcoming header with the upcoming matches, then the rest.
 * Instance methods that touch matches or dataList are synchronized on the manager, while the
 * static converters turn answer parts into rows without touching any manager.
 */
package com.meltetor.sports.sdty.ui.match.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.data.response.MathScheduleTodayResponseItem;
import com.meltetor.sports.baselib.entity.MatchListItemEntity;
import com.meltetor.sports.baselib.entity.MatchListItemEntityDao;
import com.meltetor.sports.baselib.repository.MatchListItemRepository;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.data.MatchScoreRootBean;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


/**
 * The score lists of one sport: every match of the last schedule answer, cached by id, and the
 * list rows built from them (headers, then matches grouped as live, upcoming and finished).
 * Item types: 0 header, 1 started match, 2 not started match. Data types: 1 upcoming, 2 live,
 * 3 finished.
 */
public class ScoreDataManager {

    /**
     * Only sport types outside 1, 2, 3 and 5 land here; the map is a plain HashMap, guarded by
     * getInstance being static synchronized.
     */
    private static final Map<Integer, ScoreDataManager> MANAGERS = new HashMap<>();
    /**
     * Bound to the main looper, so convertFinished's worker thread can deliver its callbacks on
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final int sportType;
    /**
     * Soft references let the runtime drop matches under memory pressure, so every reader must
     * treat ref.get() returning null as a miss, as updateFocus and queryDbItems do. Entries are
     * overwritten by each answer but removed only by clearCache.
     */
    protected final Map<Integer, SoftReference<MatchScheduleListItemBean>> matchCache = new ConcurrentHashMap<>();
    /**
     * Free-form shared values; FootballPushManager, for one, keeps each match's last pushed score
     * here under "PushScore_" plus the match id.
     */
    protected final Map<String, Object> dataMap = new ConcurrentHashMap<>();
    /**
     * Holds the matches of the last answer only, in answer order: going, upcoming, unknown time,
     * finished. Every row getter rebuilds from it.
     */
    protected final List<MatchScheduleListItemBean> matches = new ArrayList<>();
    /**
     * Rows built at parse time with page type 0; getDataList hands out copies of it.
     */
    protected List<MultiItemEntity> dataList = new ArrayList<>();
    private boolean collectionLoaded;
    private boolean followedLoaded;
    protected long lastRefreshTime;
    protected long refreshTime;
    protected long updateTime;
    protected long dataVersion;
    protected boolean running;
    /**
     * FootballDataManager.setSingleMatchId narrows a long id into this field.
     */
    public int matchId;

    protected ScoreDataManager(int sportType) {
        this.sportType = sportType;
    }

    /** The manager of a sport: football 1, basketball 2, baseball 3, tennis 5, others by type. */
    public static synchronized ScoreDataManager getInstance(int sportType) {
        // The subclass instances are created eagerly, so cases 1, 2, 3 and 5 never touch MANAGERS.
        // getInstance(4) creates and keeps a plain manager on its first call and returns that same
        // one afterwards.
        switch (sportType) {
            case 1:
                return FootballDataManager.getInstance();
            case 2:
                return BasketballDataManager.getInstance();
            case 3:
                return BaseballDataManager.getInstance();
            case 5:
                return TennisDataManager.getInstance();
            default:
                ScoreDataManager m = MANAGERS.get(sportType);
                if (m == null) {
                    m = new ScoreDataManager(sportType);
                    MANAGERS.put(sportType, m);
                }
                return m;
        }
    }

    public static ScoreDataManager getManager(int sportType) {
        return getInstance(sportType);
    }

    public static Map<Integer, SoftReference<MatchScheduleListItemBean>> getMatchCache(int sportType) {
        return getInstance(sportType).matchCache;
    }

    public Map<Integer, SoftReference<MatchScheduleListItemBean>> getMatchCache() {
        return matchCache;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    // ---- schedule answers ----

    /** Takes in a schedule answer: caches its matches and rebuilds the rows. */
    public synchronized void parseScheduleData(MatchScheduleTodayResponse response, RefreshType refreshType) {
        // Cleared first, so a null response leaves an empty list and empty rows while the cache
        // keeps older matches.
        matches.clear();
        if (response != null) {
            addAll(response.getGoing());
            addAll(response.getUncoming());
            addAll(response.getUnknown());
            addAll(response.getFinished());
            // Called after the four addAll calls, so the finished matches are both in memory and
            // sent to the database.
            saveFinished(response.getFinished());
        }
        // Each match is cached under its id; a match id seen in an earlier answer now points to
        // the new bean.
        for (MatchScheduleListItemBean bean : matches) {
            matchCache.put(bean.matchId, new SoftReference<>(bean));
        }
        // Page type 0 keeps all three groups, so dataList is the full list.
        dataList = buildRows(matches, 0);
        // One clock reading stamps three fields, so lastRefreshTime, updateTime and dataVersion
        // are equal after a parse; refreshTime is left to setRefreshTime.
        long now = System.currentTimeMillis();
        lastRefreshTime = now;
        updateTime = now;
        dataVersion = now;
    }

    private void addAll(MathScheduleTodayResponseItem item) {
        // A missing section or match list adds nothing, and entries that are not
        // MatchScheduleListItemBean are skipped.
        if (item == null || item.getMatches() == null) {
            return;
        }
        for (Object o : item.getMatches()) {
            if (o instanceof MatchScheduleListItemBean) {
                matches.add((MatchScheduleListItemBean) o);
            }
        }
    }

    /** Keeps the finished matches in the Room cache of the sport's list, which the results page reads. */
    private void saveFinished(MathScheduleTodayResponseItem finished) {
        if (finished == null || finished.getMatches() == null) {
            return;
        }
        // Only the id, sport, finished status, league and team names are stored, not scores, which
        // is why queryDbItems prefers an in-memory bean.
        final List<MatchListItemEntity> entities = new ArrayList<>();
        for (MatchScheduleListItemBean bean : finished.getMatches()) {
            MatchListItemEntity entity = new MatchListItemEntity();
            entity.matchId = bean.matchId;
            entity.sportType = sportType;
            entity.status = MatchListItemRepository.STATUS_FINISHED;
            entity.leagueName = bean.leagueName;
            entity.hostTeamName = bean.hostTeamName;
            entity.guestTeamName = bean.guestTeamName;
            entities.add(entity);
        }
        DatabaseManager.getInstance().execute(() -> {
            MatchListItemRepository.saveAll(entities);
            return null;
        }, null);
    }

    /**
     * updateData, updateSchedule, processResponse, handleScheduleResponse and storeSchedule all
     * just call parseScheduleData with the same arguments.
     */
    public void updateData(MatchScheduleTodayResponse response, RefreshType refreshType) {
        parseScheduleData(response, refreshType);
    }

    public void updateSchedule(MatchScheduleTodayResponse response, RefreshType refreshType) {
        parseScheduleData(response, refreshType);
    }

    public void processResponse(MatchScheduleTodayResponse response, RefreshType refreshType) {
        parseScheduleData(response, refreshType);
    }

    public void handleScheduleResponse(MatchScheduleTodayResponse response, RefreshType refreshType) {
        parseScheduleData(response, refreshType);
    }

    public void storeSchedule(MatchScheduleTodayResponse response, RefreshType refreshType) {
        parseScheduleData(response, refreshType);
    }

    // ---- rows ----

    public synchronized List<MultiItemEntity> getDataList() {
        // A copy, so callers may change the returned list without disturbing dataList or a later
        // parse.
        return new ArrayList<>(dataList);
    }

    /** Rows of a page: 1 shows only live matches, any other page all of them. */
    public synchronized List<MultiItemEntity> getListData(int pageType, boolean showAll) {
        // Rows are rebuilt from matches on every call rather than read from dataList.
        return buildRows(matches, pageType);
    }

    public List<MultiItemEntity> getMatchList(int pageType, boolean filter) {
        // filter is inverted into showAll; getMatchList and buildItems behave alike.
        return getListData(pageType, !filter);
    }

    public List<MultiItemEntity> buildItems(int pageType, boolean filter) {
        return getListData(pageType, !filter);
    }

    public synchronized List<MultiItemEntity> getGoingList() {
        // Page type 1 stops buildRows after the live group, so no header is added even when
        // upcoming matches exist.
        return buildRows(matches, 1);
    }

    /** Live matches first, as the top block of a combined list. */
    public List<MultiItemEntity> getPrimaryItems() {
        return getGoingList();
    }

    /** Upcoming matches, the block under the live ones. */
    public synchronized List<MultiItemEntity> getSecondaryItems() {
        // Only status 1 passes. With three upcoming matches the result is a header row followed by
        // three rows; with none it is an empty list.
        List<MatchScheduleListItemBean> upcoming = new ArrayList<>();
        for (MatchScheduleListItemBean bean : matches) {
            if (bean.getStatus() == 1) {
                upcoming.add(bean);
            }
        }
        return buildRows(upcoming, 0);
    }

    /**
     * The finished matches of the sport in the Room cache, as rows; a match still in memory keeps its
     * full data (scores), another one shows what the cache holds.
     */
    public void queryDbItems(final DatabaseManager.DatabaseCallback<List<MultiItemEntity>> callback) {
        DatabaseManager.getInstance().execute(() -> {
            // The lookup runs inside the callable given to DatabaseManager.execute; matchCache is
            // a ConcurrentHashMap, so the read does not take this manager's lock.
            MatchListItemEntityDao dao = DatabaseManager.getInstance().getDatabase().getMatchListItemEntityDao();
            List<MultiItemEntity> rows = new ArrayList<>();
            for (MatchListItemEntity entity : dao.getByMatchIds(dao.getMatchIdsByStatus(sportType, MatchListItemRepository.STATUS_FINISHED))) {
                SoftReference<MatchScheduleListItemBean> ref = matchCache.get(entity.matchId);
                // A missing entry and a cleared soft reference both fall back to the database
                // fields.
                MatchScheduleListItemBean bean = ref == null ? null : ref.get();
                if (bean == null) {
                    bean = new MatchScheduleListItemBean();
                    bean.matchId = entity.matchId;
                    bean.sportType = entity.sportType;
                    bean.status = entity.status;
                    bean.leagueName = entity.leagueName;
                    bean.hostTeamName = entity.hostTeamName;
                    bean.guestTeamName = entity.guestTeamName;
                }
                // Every cached row is a started-style row (item type 1) with data type 3, whatever
                // status the in-memory bean carries.
                rows.add(new MatchScheduleScoreBean(bean, 1, 3));
            }
            return rows;
        }, callback);
    }

    /**
     * Splits the matches by status into three groups, keeping source order within each: status 2
     * is live, 1 is upcoming, and anything else is finished. For statuses 2, 1, 3, 1 the full list
     * is the live row, a header counting 2, the two upcoming rows, then the finished row.
     */
    private static List<MultiItemEntity> buildRows(List<MatchScheduleListItemBean> source, int pageType) {
        List<MultiItemEntity> live = new ArrayList<>();
        List<MultiItemEntity> upcoming = new ArrayList<>();
        List<MultiItemEntity> finished = new ArrayList<>();
        for (MatchScheduleListItemBean bean : source) {
            int status = bean.getStatus();
            if (status == 2) {
                live.add(toScoreItem(bean));
            } else if (status == 1) {
                upcoming.add(toScoreItem(bean));
            } else {
                finished.add(toScoreItem(bean));
            }
        }
        List<MultiItemEntity> rows = new ArrayList<>(live);
        if (pageType == 1) {
            return rows;
        }
        // The header is added only when there is at least one upcoming match.
        if (!upcoming.isEmpty()) {
            rows.add(upcomingHeader(upcoming.size()));
            rows.addAll(upcoming);
        }
        rows.addAll(finished);
        return rows;
    }

    private static MatchScoreRootBean upcomingHeader(int count) {
        String format = AppUtils.getStringById(R.string.bx);
        // If the resource text is null or empty, the header shows only the count, e.g. "5".
        // Otherwise the count fills the format.
        String text = TextUtils.isEmpty(format) ? String.valueOf(count) : String.format(format, count);
        return new MatchScoreRootBean(text, 1);
    }

    /** The row of one match: a started or a not started row, by its status. */
    public static MultiItemEntity toScoreItem(MatchScheduleListItemBean bean) {
        int status = bean.getStatus();
        // Maps status to item type and data type together: 2 gives item 1 and data 2; 1 gives item
        // 2 and data 1; any other, such as 3, gives item 1 and data 3.
        int dataType = status == 2 ? 2 : (status == 1 ? 1 : 3);
        return new MatchScheduleScoreBean(bean, status == 1 ? 2 : 1, dataType);
    }

    // ---- parts of an "other dates" answer ----

    public static List<MultiItemEntity> convertUpcoming(MathScheduleTodayResponseItem item) {
        // Returns null, not an empty list, when the section or its matches are missing;
        // buildUncomingList turns that into an empty list.
        if (item == null || item.getMatches() == null) {
            return null;
        }
        List<MultiItemEntity> rows = new ArrayList<>();
        for (Object o : item.getMatches()) {
            if (o instanceof MatchScheduleListItemBean) {
                // Every row is a not-started row with data type 1, whatever the match's own
                // status; the unknown-time aliases reuse this unchanged.
                rows.add(new MatchScheduleScoreBean((MatchScheduleListItemBean) o, 2, 1));
            }
        }
        return rows;
    }

    public static List<MultiItemEntity> convertUncoming(MathScheduleTodayResponseItem item) {
        return convertUpcoming(item);
    }

    public static List<MultiItemEntity> buildUncomingList(MathScheduleTodayResponseItem item) {
        List<MultiItemEntity> rows = convertUpcoming(item);
        return rows == null ? new ArrayList<>() : rows;
    }

    public static List<MultiItemEntity> getUpcomingList(MathScheduleTodayResponseItem item) {
        return convertUpcoming(item);
    }

    public static List<MultiItemEntity> convertUnknown(MathScheduleTodayResponseItem item) {
        return convertUpcoming(item);
    }

    public static List<MultiItemEntity> buildUnknownTimeList(MathScheduleTodayResponseItem item) {
        return buildUncomingList(item);
    }

    public static List<MultiItemEntity> getUnknownList(MathScheduleTodayResponseItem item) {
        return convertUpcoming(item);
    }

    /**
     * Finished matches are turned into rows off the main thread and handed to the callback on it.
     */
    public static void convertFinished(final MathScheduleTodayResponseItem finished,
                                       final DatabaseManager.DatabaseCallback<List<MultiItemEntity>> callback) {
        // Starts a new thread per call. Rows are built there, and both success and failure are
        // posted to MAIN, so the callback always runs on the main thread.
        new Thread(() -> {
            try {
                List<MultiItemEntity> rows = new ArrayList<>();
                // A null section gives an empty list to onSuccess, not an error.
                if (finished != null && finished.getMatches() != null) {
                    for (MatchScheduleListItemBean bean : finished.getMatches()) {
                        rows.add(new MatchScheduleScoreBean(bean, 1, 3));
                    }
                }
                MAIN.post(() -> callback.onSuccess(rows));
            } catch (final Exception e) {
                MAIN.post(() -> callback.onError(e));
            }
        }).start();
    }

    public static void buildFinishedList(MathScheduleTodayResponseItem finished, DatabaseManager.DatabaseCallback<List<MultiItemEntity>> callback) {
        convertFinished(finished, callback);
    }

    public static void loadFinishedList(MathScheduleTodayResponseItem finished, DatabaseManager.DatabaseCallback<List<MultiItemEntity>> callback) {
        convertFinished(finished, callback);
    }

    // ---- state ----

    /** Forgets every cached match and row; the next answer fills them again. */
    public synchronized void clearCache() {
        // Empties the soft cache, the shared data map, the match list and the rows. Only
        // lastRefreshTime is reset; refreshTime, updateTime and dataVersion keep their values.
        matchCache.clear();
        dataMap.clear();
        matches.clear();
        dataList = new ArrayList<>();
        lastRefreshTime = 0;
    }

    /** Sets the follow state of a cached match. */
    public void updateFocus(int matchId, int focus) {
        SoftReference<MatchScheduleListItemBean> ref = matchCache.get(matchId);
        MatchScheduleListItemBean bean = ref == null ? null : ref.get();
        // Nothing happens when the match was never cached or its soft reference has been cleared.
        // When the bean is still in matches, rows rebuilt afterwards carry the new value.
        if (bean != null) {
            bean.focus = focus;
        }
    }

    public void setCollectionLoaded(boolean loaded) { this.collectionLoaded = loaded; }

    public boolean isCollectionLoaded() { return collectionLoaded; }

    public void setFollowedLoaded(boolean loaded) { this.followedLoaded = loaded; }

    public boolean isFollowedLoaded() { return followedLoaded; }

    public long getLastRefreshTime() { return lastRefreshTime; }

    public void setLastRefreshTime(long time) { this.lastRefreshTime = time; }

    public void setRefreshTime(long time) { this.refreshTime = time; }

    public long getRefreshTime() { return refreshTime; }

    public long getUpdateTime() { return updateTime; }

    public long getDataVersion() { return dataVersion; }

    /**
     * setTimestamp moves only dataVersion, not updateTime.
     */
    public void setTimestamp(long time) { this.dataVersion = time; }

    public int getMatchId() { return matchId; }

    /** The score pages of this sport are showing; pushes for its matches are taken in. */
    public void start() { running = true; }

    /**
     * Clears the flag that start sets; isRunning reads it.
     */
    public void stop() { running = false; }

    public boolean isRunning() { return running; }
}
