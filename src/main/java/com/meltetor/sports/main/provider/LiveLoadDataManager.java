/*
 * Collects four preloaded data sets for the live page into display groups and publishes them
 * through one shared LiveDataResult. Callers set the request codes with the setters, then call
 * reload, which registers a Preloader listener for each positive code. Each callback adds its
 * group while holding the lock on groups, bumps the counters and clears its code. publishResult
 * acts only when the fourth callback has counted itself, sorting groups by level with
 * levelComparator. The static add methods turn raw data into group objects on any caller's list,
 * and reset clears the list, counters and paging state.
 */
package com.meltetor.sports.main.provider;

import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorBannerBeanGroup;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatchGroup;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorResponse;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorSpecialGroup;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorTodayHotGroup;
import com.meltetor.sports.baselib.utils.utils.AnchorConstant;
import com.meltetor.sports.common.data.bean.LevelComparable;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.main.R;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveLoadDataManager {
    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built instance.
     */
    private static volatile LiveLoadDataManager instance;
    private int bannerCode;
    private int todayHotCode;

    private int specialCode;

    private int hotMatchCode;

    private int anchorCode;
    /**
     * Serves both as the group list and as the lock the callbacks share; reload and reset clear it
     * in place, so a list obtained from getGroups changes with them.
     */
    private List<LevelComparable> groups = new ArrayList<>();
    /**
     * Both counters are raised once per callback and compared with four, the number of listeners
     * reload can register.
     */
    private int failCount = 0;
    private int finishedCount = 0;
    private LiveDataResult<List<MultiItemEntity>> result = new LiveDataResult<>();
    /**
     * Orders groups by ascending level and clamps the difference to -1, 0 or 1; for levels 3 and 1
     * the difference 2 gives 1, so the level-1 group sorts first.
     */
    public static Comparator levelComparator = new Comparator<LevelComparable>() {
        @Override
        public int compare(LevelComparable o1, LevelComparable o2) {
            int level = o1.getLevel() - o2.getLevel();
            if (level > 0) {
                return 1;
            } else if (level < 0) {
                return -1;
            }
            return 0;
        }
    };
    /**
     * The next anchor page starts at 1, each successful anchor callback advances it, and only
     * reset sets it back.
     */
    private int pageNum = 1;
    private int totalCount = 0;
    private boolean hasMore;

    // Publishes the sorted groups once all four preload requests have finished
    private void publishResult() {
        // Only the fourth finished callback publishes; if any code was not positive at reload, its
        // listener is never registered and nothing is published.
        if (finishedCount == 4) {
            try {
                // One successful request out of four is enough for success, even if it added no
                // group, so an empty list can be published; four failures give the error.
                if (groups != null && failCount < 4) {
                    // Sorting runs inside the caller's lock, and a separate list is published so
                    // that later clears of groups leave it unchanged.
                    Collections.sort(groups, levelComparator);
                    List<MultiItemEntity> list = new ArrayList<>();
                    list.addAll(groups);
                    result.setSuccess(list);
                } else {
                    result.setError(-1, "网络异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setError(-1, "网络异常");
            }
        }
    }

    public static LiveLoadDataManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (LiveLoadDataManager.class) {
                if (instance == null) {
                    instance = new LiveLoadDataManager();

                }
            }
        }
        return instance;
    }


    /**
     * A null or empty list adds no group; otherwise each non-null entry gets a default image
     * chosen by whether a skin is applied, null entries stay in the list, and the group gets level
     * TYPE_NONE.
     */
    public static void addBannerGroup(List<LevelComparable> groups, List<CommonBannerInfo> banners) {
        // 轮播添加到组里面
        if (banners != null && !banners.isEmpty()) {
            for (CommonBannerInfo info : banners) {
                if (info != null) {
                    if (SkinUpdateManager.getInstance().isSkinApplied()) {
                        info.setDefaultResId(R.drawable.lpc);
                    } else {
                        info.setDefaultResId(R.drawable.lpz);
                    }

                }
            }
            AnchorBannerBeanGroup bannerGroup = new AnchorBannerBeanGroup();
            bannerGroup.setLevel(AnchorConstant.TYPE_NONE);
            bannerGroup.setBannerBeans(banners);
            groups.add(bannerGroup);
        }
    }

    /**
     * A group at level TYPE_THREE is added only for a non-empty list.
     */
    public static void addTodayHotGroup(List<LevelComparable> groups, List<AnchorInfo> anchors) {
        if (anchors != null && !anchors.isEmpty()) {
            AnchorTodayHotGroup foo = new AnchorTodayHotGroup();
            foo.setLevel(AnchorConstant.TYPE_THREE);
            foo.setHotAnchors(anchors);
            groups.add(foo);
        }
    }

    /**
     * Wraps the list in a group at level TYPE_TWO; any exception is printed and swallowed, so the
     * calling callback still counts as finished.
     */
    public static void addHotMatchGroup(List<LevelComparable> groups, List<AnchorHotMatch> hotMatches) {
        try {
            if (hotMatches != null && !hotMatches.isEmpty()) {
                AnchorHotMatchGroup foo = new AnchorHotMatchGroup();
                foo.setLevel(AnchorConstant.TYPE_TWO);
                foo.setHotMatchs(hotMatches);
                groups.add(foo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null banner list makes the isEmpty call throw; the catch prints it and adds no group, and
     * the callback still counts as finished.
     */
    public static void addSpecialGroup(List<LevelComparable> groups, Anchor anchor) {
        try {
            if (anchor != null && !anchor.getBannerList().isEmpty()) {
                AnchorSpecialGroup foo = new AnchorSpecialGroup();
                foo.setLevel(AnchorConstant.TYPE_ONE);
                foo.setSpecials(anchor.getBannerList());
                groups.add(foo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBannerCode(int bannerCode) {
        this.bannerCode = bannerCode;
    }

    public void setTodayHotCode(int todayHotCode) {
        this.todayHotCode = todayHotCode;
    }

    public void setAnchorCode(int anchorCode) {
        this.anchorCode = anchorCode;
    }

    public void setHotMatchCode(int hotMatchCode) {
        this.hotMatchCode = hotMatchCode;
    }

    public void setSpecialCode(int specialCode) {
        this.specialCode = specialCode;
    }

    /**
     * Clears counters and groups but not pageNum, totalCount or hasMore, then registers the
     * listeners; the codes are read through getInstance, which is this object when reload is
     * called on the singleton.
     */
    public void reload() {
        failCount = 0;
        finishedCount = 0;
        groups.clear();
        final int bannerCode = LiveLoadDataManager.getInstance().getBannerCode();
        if (bannerCode > 0) {
            Preloader.listenData(bannerCode, new DataListener<PreloaderResult<List<CommonBannerInfo>>>() {
                @Override
                public void onDataArrived(PreloaderResult<List<CommonBannerInfo>> data) {
                    synchronized (groups) {
                        if (data.isSuccess()) {
                            addBannerGroup(groups, data.getData());
                        } else {
                            failCount++;
                        }
                        finishedCount++;
                        // Clearing the code means a later reload skips this request until a new
                        // code is set.
                        LiveLoadDataManager.getInstance().setBannerCode(0);
                        publishResult();
                    }
                }
            });
        }

        final int specialCode = LiveLoadDataManager.getInstance().getSpecialCode();
        if (specialCode > 0) {
            Preloader.listenData(specialCode, new DataListener<PreloaderResult<Anchor>>() {
                @Override
                public void onDataArrived(PreloaderResult<Anchor> data) {
                    synchronized (groups) {
                        if (data.isSuccess()) {
                            addSpecialGroup(groups, data.getData());
                        } else {
                            failCount++;
                        }
                        finishedCount++;
                        LiveLoadDataManager.getInstance().setSpecialCode(0);
                        publishResult();
                    }
                }
            });

        }

        final int hotMatchCode = LiveLoadDataManager.getInstance().getHotMatchCode();
        if (hotMatchCode > 0) {
            Preloader.listenData(hotMatchCode, new DataListener<PreloaderResult<List<AnchorHotMatch>>>() {
                @Override
                public void onDataArrived(PreloaderResult<List<AnchorHotMatch>> data) {
                    synchronized (groups) {
                        if (data.isSuccess()) {
                            addHotMatchGroup(groups, data.getData());
                        } else {
                            failCount++;
                        }
                        finishedCount++;
                        LiveLoadDataManager.getInstance().setHotMatchCode(0);
                        publishResult();
                    }
                }
            });

        }

        final int anchorCode = LiveLoadDataManager.getInstance().getAnchorCode();
        if (anchorCode > 0) {
            Preloader.listenData(anchorCode, new DataListener<PreloaderResult<AnchorResponse>>() {
                @Override
                public void onDataArrived(PreloaderResult<AnchorResponse> data) {
                    synchronized (groups) {
                        if (data.isSuccess()) {
                            AnchorResponse anchorResponse = data.getData();
                            // Example: pageNum 1 and totalPage 3 give hasMore true and pageNum
                            // becomes 2; with totalPage 1 hasMore is false.
                            hasMore = pageNum < anchorResponse.totalPage;
                            pageNum++;
                            totalCount = anchorResponse.totalCount;
                            List anchors = anchorResponse.list;
                            // An empty anchor page still counts as success but adds no group.
                            if (anchors != null && !anchors.isEmpty()) {
                                addTodayHotGroup(groups, anchorResponse.list);
                            }

                        } else {
                            failCount++;
                        }

                        finishedCount++;
                        LiveLoadDataManager.getInstance().setAnchorCode(0);
                        publishResult();
                    }
                }
            });
        }

    }

    /**
     * Unlike reload, this also restarts paging at page 1 and clears hasMore; it leaves the codes
     * and the published result untouched.
     */
    public void reset() {
        groups.clear();
        failCount = 0;
        finishedCount = 0;
        pageNum = 1;
        totalCount = 0;
        hasMore = false;

    }

    public int getBannerCode() {
        return bannerCode;
    }

    public List<LevelComparable> getGroups() {
        return groups;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getAnchorCode() {
        return anchorCode;
    }

    public int getHotMatchCode() {
        return hotMatchCode;
    }

    public int getPageNum() {
        return pageNum;
    }

    public LiveDataResult<List<MultiItemEntity>> getResult() {
        return result;
    }

    public int getSpecialCode() {
        return specialCode;
    }


    public int getTotalCount() {
        return totalCount;
    }

    /**
     * True once any callback has added a group, whether or not a result has been published yet.
     */
    public boolean hasData() {
        return groups != null && !groups.isEmpty();
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
