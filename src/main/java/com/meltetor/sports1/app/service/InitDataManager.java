/*
 * Runs the app's startup data loading and the setup of third-party SDKs. preInitData fires the
 * resource, time, sign-key and permission-switch requests, and initData spreads the main requests
 * over the calling thread, SingleThreadPool tasks and mHandler delays. The two preload methods
 * hand DataLoader jobs to Preloader and store each returned request code in MatchHomeDataManager
 * or LiveLoadDataManager, where the results are looked up later. Every static init method reads
 * the persisted "init_thirdsdk_key" flag, so setInitThirdsdkKey(true) must have been called
 * beforehand for them to fully initialize.
 */
package com.meltetor.sports1.app.service;

import android.app.Application;
import android.net.http.HttpResponseCache;
import android.os.Handler;

import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataLoader;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dplib.updata.ThirdDataReturnManager;
import com.dplib.updata.config.DataReturnConfig;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.WorldCupDataManager;
import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.baselib.provider.ILiveProvider;
import com.meltetor.sports.baselib.provider.IMatchProvider;
import com.meltetor.sports.baselib.provider.ISettingProvider;
import com.meltetor.sports.baselib.provider.RouteProviderManager;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.NewLableDataManager;
import com.meltetor.sports.common.api.ResourceConfigApi;
import com.meltetor.sports.common.api.bean.NewLableBean;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.baseapp.AccountConstants;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baseapp.BaseApplication;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.im.iminterface.IMMessageReceive;
import com.meltetor.sports.common.im.iminterface.IMUtils;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.common.sharesdk.ShareManager;
import com.meltetor.sports.common.thirdparty.solar.SolarEngineUtil;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.threadpool.SingleThreadPool;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.httpdns.HttpDnsUtils;
import com.meltetor.sports.main.provider.LiveLoadDataManager;
import com.meltetor.sports.mission.LineServiceData2;
import com.meltetor.sports.sdty.data.FollowedHttpApi;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports1.app.TYDomainProviderConfig;
import com.meltetor.sports1.app.httpapi.SplashHttpApi;
import com.meltetor.sports1.app.utils.AppConfig;
import com.meltetor.sports1.app.utils.HuaweiAppmarketUtil;

import java.io.File;
import java.util.List;

public class InitDataManager {

    private InfoHttpApi infoHttpApi = new InfoHttpApi();
    private CommunityHttpApi communityHttpApi = new CommunityHttpApi();
    private MatchHttpApi matchHttpApi = new MatchHttpApi();

    private FollowedHttpApi followedHttpApi = new FollowedHttpApi();

    private ResourceConfigApi resourceConfigApi = new ResourceConfigApi();
    private SplashHttpApi splashHttpApi = new SplashHttpApi();

    private LiveHttpApi liveHttpApi = new LiveHttpApi();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction needs a thread with a Looper, and the delayed runnables in initData run on that
     * same thread.
     */
    private Handler mHandler = new Handler();


    /**
     * Starts the launch-time loading and returns without waiting for any of it; results reach
     * SpUtil and the data-manager singletons through callbacks.
     */
    public void initData() {

        // Live preloading runs off the calling thread because preloadLiveData resolves the
        // provider and registers five Preloader jobs synchronously.
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                preloadLiveData();
            }
        });
        infoHttpApi.requestStaticData();
        infoHttpApi.requestContextData(AppContext.getAppContext());

        // Only a non-null response overwrites the persisted riskFlag and showLiveCover values; on
        // failure or null the values stored by an earlier launch stay in place.
        infoHttpApi.getEchatUrl2(new ApiCallback<LineServiceData2>() {
            @Override
            public void onSuccess(LineServiceData2 response) {
                if (response != null) {
                    SpUtil.put("riskFlag", response.getRiskFlag());
                    SpUtil.put("showLiveCover", response.getShowLiveCover());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });

        getCommunityData();

        new UserHttpApi().requestUserConfig();

        matchHttpApi.fetchAllCompanyOds(null);
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                preloadMatchData();
            }
        });

        // Runs after 1000 ms, reading isFirstAttentionType when the runnable fires rather than
        // when initData was called; true sends isLast 1 and false sends 2.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int isLast = 1;
                if (!Constants.ScoreSetConstant.Companion.isFirstAttentionType()) {
                    isLast = 2;
                }
                followedHttpApi.matchAttention(1, 1, isLast);
            }
        }, 1000);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 3000);

        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HuaweiAppmarketUtil.getTrackId(AppContext.getAppContext().getPackageName(),
                        (Application) AppContext.getAppContext());
                // Type 1 fills WorldCupDataManager data and type 2 (below) fills its materials; an
                // empty list is stored as null, so readers see the same null for empty and missing
                // results, while a failure leaves the earlier value untouched.
                matchHttpApi.getWorldCupList(1, new ApiCallback<List<WorldCupBean>>() {
                    @Override
                    public void onSuccess(List<WorldCupBean> response) {
                        if (null != response && response.size() > 0) {
                            WorldCupDataManager.getInstance().setDatas(response);
                        } else {
                            WorldCupDataManager.getInstance().setDatas(null);
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }
                });

                matchHttpApi.getWorldCupList(2, new ApiCallback<List<WorldCupBean>>() {
                    @Override
                    public void onSuccess(List<WorldCupBean> response) {
                        if (null != response && response.size() > 0) {
                            WorldCupDataManager.getInstance().setMaterials(response);
                        } else {
                            WorldCupDataManager.getInstance().setMaterials(null);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }
                });
                // Same normalisation as the world-cup lists: an empty or null label list is stored
                // as null.
                matchHttpApi.getNewLableList(new ApiCallback<List<NewLableBean>>() {
                    @Override
                    public void onSuccess(List<NewLableBean> response) {
                        if (null != response && response.size() > 0) {
                            NewLableDataManager.getInstance().setBeans(response);
                        } else {
                            NewLableDataManager.getInstance().setBeans(null);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }
                });
            }
        });
    }

    /**
     * 预加载赛事列表数据
     */
    private void preloadMatchData() {
        // 加载各球类的看比分设置
        loadBallSettings();
        // The cache is cleared before prefetchMatches and refreshMatchData so that both start from
        // an empty match cache.
        IMatchProvider matchProvider = RouteProviderManager.getProvider(IMatchProvider.class, "/MATCH/match_service");
        // 清除旧的缓存数据
        matchProvider.clearMatchCache();

        // 预加载赛事数据
        matchProvider.prefetchMatches();
        // 刷新赛事列表
        matchProvider.refreshMatchData();

        // Preloader returns an int code for this job; passing it to MatchHomeDataManager is the
        // only link between the preloaded getMatchPreloadAll result and the match home data.
        int requestCode = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return matchProvider.getMatchPreloadAll();
            }
        });

        MatchHomeDataManager.getInstance().setPreloadCode(requestCode);
    }

    /**
     * 提前初始化赛事看比分的一些配置
     */
    void loadBallSettings() {
        // Applies stored settings for sport ids 1, 2, 5 and 3 before the per-sport Companion
        // fields below are filled from SpUtil.
        ISettingProvider settingProvider = RouteProviderManager.getProvider(ISettingProvider.class, "/MATCH/setting");
        // 初始化配置
        settingProvider.applySetting(1);
        settingProvider.applySetting(2);
        settingProvider.applySetting(5);
        settingProvider.applySetting(3);

        // Defaults differ by sport: baseball and tennis sort defaults to false, basketball and
        // football default to true, and every language value defaults to 1.
        Constants.ScoreBaseballSet.Companion companion_base = Constants.ScoreBaseballSet.Companion;
        companion_base.setMatchSort(SpUtil.getBoolean("base_t_matchSort_Base", false));
        companion_base.setLanguage(SpUtil.getInt("base_t_language_Base", 1));

        Constants.ScoreTennisballSet.Companion companion_tns = Constants.ScoreTennisballSet.Companion;
        companion_tns.setMatchSort(SpUtil.getBoolean("t_matchSort_tenis", false));
        companion_tns.setLanguage(SpUtil.getInt("t_language_tenis", 1));

        Constants.ScoreBasketballSet.Companion companion_basket = Constants.ScoreBasketballSet.Companion;
        companion_basket.setMatchSort(SpUtil.getBoolean("b_matchSort_basket", true));
        companion_basket.setLanguage(SpUtil.getInt("b_language_basket", 1));
        companion_basket.setMatchRankShow(SpUtil.getBoolean("b_matchRankShow_basket", false));

        // Football has the widest set of switches; with nothing stored, the score model is 0, the
        // index type is the string "1" and the odds company id is 31.
        Constants.ScoreSetConstant.Companion companion = Constants.ScoreSetConstant.Companion;
        companion.setScoreModel(SpUtil.getInt("f_score_model", 0));
        companion.setMatchSort(SpUtil.getBoolean("f_matchSort", true));
        companion.setMatchRankShow(SpUtil.getBoolean("f_matchRankShow", false));
        companion.setMatchRedYellowShow(SpUtil.getBoolean("f_matchRedYellowShow", true));
        companion.setLanguage(SpUtil.getInt("f_language", 1));
        companion.setRedcardPopups(SpUtil.getBoolean("f_redcardPopups", true));
        companion.setScoreVoice(SpUtil.getBoolean("f_scoreVoice", true));
        companion.setScorePromptRange(SpUtil.getBoolean("f_scorePromptRange", true));
        companion.setCornerKickWarn(SpUtil.getBoolean("f_cornerkick_warn", true));
        companion.setFootballMatchRemind(SpUtil.getInt("f_football_match_remind", 0));
        companion.setIndexType(SpUtil.getString("f_index_type", "1"));
        companion.setOddCompanyId(SpUtil.getInt("f_odd_company_id", 31));
        // 黑夜模式
        AccountConstants.AccountSetConstant.darkStyleEnabled = SpUtil.getBoolean(AccountConstants.AccountSetConstant.styleKey, false);
    }

    /**
     * 预加载主页直播的数据
     */
    private void preloadLiveData() {

        // Declared final because the five anonymous DataLoader classes below capture it.
        final ILiveProvider liveProvider = RouteProviderManager.getProvider(ILiveProvider.class, "/LIVE/live_service");

        // Each of the five Preloader codes goes to its own LiveLoadDataManager setter: rank to
        // today-hot, stream to anchor, detail to banner, replay to hot-match and chat to special;
        // keep these pairings intact when editing.
        int todayHotCode = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.preloadLiveRank();
            }
        });
        LiveLoadDataManager.getInstance().setTodayHotCode(todayHotCode);

        int todayLiveStreamCode = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.preloadLiveStream();
            }
        });
        LiveLoadDataManager.getInstance().setAnchorCode(todayLiveStreamCode);

        int bannerCode = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.preloadLiveDetail();
            }
        });
        LiveLoadDataManager.getInstance().setBannerCode(bannerCode);

        int matchReplayCode = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.preloadLiveReplay();
            }
        });
        LiveLoadDataManager.getInstance().setHotMatchCode(matchReplayCode);


        int specialColumnCode = Preloader.preload(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return liveProvider.preloadLiveChat();
            }
        });
        LiveLoadDataManager.getInstance().setSpecialCode(specialColumnCode);

        // reload is called only after all five codes have been set, so it sees the complete set.
        LiveLoadDataManager.getInstance().reload();

    }

    private void getCommunityData() {
        communityHttpApi.requestCommunityList();
        communityHttpApi.requestCommunityTypes();
    }


    /**
     * Fires four independent requests without callbacks; nothing here waits for them or orders
     * their completion.
     */
    public void preInitData() {
        resourceConfigApi.fetchServerTime();
        splashHttpApi.getPermissionSwitch();
        resourceConfigApi.fetchResourceConfig();
        resourceConfigApi.fetchSignKey();
    }

    /**
     * Chooses a two-element constant pair by checking the environment as test, then beta, then
     * release; any other environment falls through to the h/g pair.
     */
    private static String[] getTYMonitorParams() {
        if (DebugUtils.isTestEnv()) {
            return new String[]{BaseCommonConstant.b, BaseCommonConstant.a};
        }
        if (DebugUtils.isBetaEnv()) {
            return new String[]{BaseCommonConstant.d, BaseCommonConstant.c};
        }
        if (DebugUtils.isReleaseEnv()) {
            return new String[]{BaseCommonConstant.f, BaseCommonConstant.e};
        }
        return new String[]{BaseCommonConstant.h, BaseCommonConstant.g};
    }

    /**
     * Persists the flag that every static init method below checks; until it is true, the Umeng
     * and Solar inits only pre-initialize and the rest do nothing.
     */
    public static void setInitThirdsdkKey(boolean value) {
        AndroidSpUtils.putBoolean("init_thirdsdk_key", value);
    }

    /**
     * With the flag set the SDK gets a full init, otherwise only a pre-init.
     */
    public static void initUmeng(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            UmengUtil.initSdk();
        } else {
            UmengUtil.preInitSdk();
        }
    }

    public static void initSolar(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            SolarEngineUtil.initSdk(application);
        } else {
            SolarEngineUtil.preInit2(application);
        }
    }

    public static void initTingYun(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            getTYMonitorParams();
            if (!DebugUtils.isDevEnv()) {
                DebugUtils.isTestEnv();
            }
        }
    }

    public static void initDomainProvider(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            TYDomainProviderConfig.init(application);
        }
    }

    public static void initHttpDns(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            HttpDnsUtils.init(application);
        }
    }

    /**
     * Any exception from push setup is printed and swallowed, so a failing push SDK does not
     * propagate to the caller.
     */
    public static void initPush(BaseApplication application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            try {
                PsUtils psUtils = PsUtils.getInstance();
                psUtils.initPush(AppConfig.getPushType(), String.valueOf(AppConfig.getPushRoomId(application)), application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both calls share one try block, so if initClient throws, initRongYun is skipped and the
     * exception is only printed.
     */
    public static void initIM(BaseApplication application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            try {
                IMUtils.getInstance().initClient(AppConfig.getIMType(), application);
                IMMessageReceive.getInstance().initRongYun(AppConfig.getPushRoomId(application), application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Test and any unrecognised environment both use the default config; only beta and release get
     * configs of their own.
     */
    public static void initShareSDK(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            if (DebugUtils.isTestEnv()) {
                ShareManager.init(ShareManager.getDefaultConfig());
            } else if (DebugUtils.isBetaEnv()) {
                ShareManager.init(ShareManager.getBetaConfig());
            } else if (DebugUtils.isReleaseEnv()) {
                ShareManager.init(ShareManager.getReleaseConfig());
            } else {
                ShareManager.init(ShareManager.getDefaultConfig());
            }
        }
    }

    public static void initSvga(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            try {
                // Installs a platform HTTP response cache under the app cache directory, capped at
                // 134217728 bytes (128 MiB); the IOException that install can throw is caught and
                // printed.
                HttpResponseCache.install(new File(application.getCacheDir(), BaseCommonConstant.j), 134217728);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The shared params map from DataReturnConfig is filled in place before being passed to init,
     * and is_debug is always sent as "false" whatever the environment.
     */
    public static void initDataReturn(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            DataReturnConfig.getParams().put("channel", BaseHttpApi.getAppChannelValue());
            DataReturnConfig.getParams().put("is_debug", "false");
            ThirdDataReturnManager.init(application, DataReturnConfig.getParams());
        }
    }

    public static void initGDT(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {

        }
    }
}
