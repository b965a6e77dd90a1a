package com.meltetor.sports1.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.utils.ActivityHelper;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.baseapp.BaseApplication;
import com.meltetor.sports.common.baseapp.EnvModel;
import com.meltetor.sports.common.baseapp.LoaderClassFactory;
import com.meltetor.sports.common.threadpool.SingleThreadPool;
import com.meltetor.sports.common.threadpool.UISupportThreadPool;
import com.meltetor.sports.manager.ScreenManager;
import com.meltetor.sports1.app.service.InitDataManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttp;

/**
 * The app's Application, named in the manifest: supplies the environment and the page classes that
 * {@link BaseApplication} asks for, and starts the main process.
 */
public class SportsApplication extends BaseApplication {

    private final LoaderClassFactory loaderClassFactory = new LoaderClassFactory() {
        @Override
        public String loadCsDetailActivity() {
            return "com.meltetor.sports.sdty3.ui.activity.SysMLiActivity";
        }

        @Override
        public String loadDotaDetailActivity() {
            return "com.meltetor.sports.sdty3.ui.activity.SBaseBSetPsActivity";
        }

        @Override
        public String loadLolDetailActivity() {
            return "com.meltetor.sports.sdty3.ui.activity.LiveAnnouncementActivity";
        }

        @Override
        public String loadKogDetailActivity() {
            return "com.meltetor.sports.sdty3.ui.activity.MentionUserActivity";
        }

        @Override
        public String loadFootballMatchActivity() {
            return "com.meltetor.sports.sdty.ui.detail.activity.BasketBPDetailActivity";
        }

        @Override
        public String loadBasketballMatchActivity() {
            return "com.meltetor.sports.sdty.ui.detail.activity.FansListActivity";
        }

        @Override
        public String loadTennisballMatchActivity() {
            return "com.meltetor.sports.sdty.ui.detail.activity.RConActivity";
        }

        @Override
        public String loadBaseballMatchActivity() {
            return "com.meltetor.sports.sdty.ui.detail.activity.BaseBMatchActivity";
        }

        @Override
        public String loadPCLiveActivity() {
            return "com.meltetor.sports.main.liveroom.activity.PlayDetailActivity";
        }

        @Override
        public String loadMainActivity() {
            return "com.meltetor.sports1.app.ui.main.ExploreActivity";
        }
    };

    @Override
    public void initMainProcess() {
        // Tracks the activities from the first one on, for the screens that ask which is on top.
        ActivityHelper.init(this);
        // The shared pools drop tasks until their executors exist, so these are made before any step below.
        SingleThreadPool.getInstance().createExecutor();
        UISupportThreadPool.getInstance().createExecutor();
        // Route tables first: the start-up steps below fetch their providers by ARouter path.
        RouteTables.register(this);
        ARouter.init(this);
        // Each SDK starts only once the user has agreed (SP init_thirdsdk_key).
        initThirdSdk();
        // Screen on/off/unlock broadcasts reach ScreenStatusReceiver only when registered at run time.
        ScreenManager.getInstance().register(this);
        InitDataManager initDataManager = new InitDataManager();
        initDataManager.preInitData();
        initDataManager.initData();
    }

    /** The SDK steps kept behind the user's consent: run at start, and again by the consent step on "agree". */
    public void initThirdSdk() {
        InitDataManager.initUmeng(this);
        InitDataManager.initSolar(this);
        InitDataManager.initTingYun(this);
        InitDataManager.initDomainProvider(this);
        InitDataManager.initHttpDns(this);
        InitDataManager.initPush(this);
        InitDataManager.initIM(this);
        InitDataManager.initShareSDK(this);
        InitDataManager.initSvga(this);
        InitDataManager.initDataReturn(this);
        InitDataManager.initGDT(this);
    }

    @Override
    public int getCurrentEnvModel() {
        return EnvModel.RELEASE.getValue();
    }

    @Override
    public LoaderClassFactory getLoaderClassFactory() {
        return loaderClassFactory;
    }

    @Override
    public boolean isEnvLog() {
        return false;
    }

    @Override
    public boolean isEnvSwitch() {
        return false;
    }

    @Override
    public boolean showEuropeanCup() {
        return false;
    }

    /** RxHttp's set-up: one OkHttpClient, and relative paths sent to the API base url that DomainCacheManager gives. */
    @Override
    protected void initNetWork() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, () -> DomainCacheManager.getInstance().getApiBaseUrl());
    }
}
