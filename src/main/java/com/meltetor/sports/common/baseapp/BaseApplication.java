/*
 * Base Application that initializes shared services in every process and extra environment setup
 * in the main process only. onCreate first sets up MMKV, then stores itself for getApplication and
 * AppContext. It then initializes preferences, hooks, WebView directories, the event bus and
 * front/back tracking, and dispatches per-process init before the image loader and network.
 * Front/back changes update AppContext, the float window and front/back managers, post an
 * AppFrontBack event, and show or hide the suspension window. Subclasses supply the environment
 * model, the log and switch flags, main-process init and the loader factory.
 */
package com.meltetor.sports.common.baseapp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.facebook.stetho.Stetho;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.api.ResourceConfigApi;
import com.meltetor.sports.common.glide.BFImage;
import com.meltetor.sports.common.glide.strategy.GlideImageStrategy;
import com.meltetor.sports.common.manager.FrontBackManager;
import com.meltetor.sports.common.manager.levitation.FloatWindowManager;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionWindow;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.utils.HookUtils;
import com.tencent.mmkv.MMKV;

public abstract class BaseApplication extends Application {


    /**
     * Set in onCreate before super.onCreate, so getApplication returns null only before that
     * point.
     */
    private static BaseApplication mApplication;
    /**
     * Caches the process name once it is found; each process keeps its own copy.
     */
    private static String curProcessName;

    /*判断是否在主进程*/
    protected boolean isMainProcess = false;
    AppFrontBackHelper helper = new AppFrontBackHelper();

    @Override
    public void onCreate() {
        // Runs before mApplication is assigned and before super.onCreate, so MMKV is ready for
        // every later step.
        onCreateBefore();
        mApplication = this;
        super.onCreate();
        AndroidSpUtils.init(this);//初始化AndroidSpUtils
        HookUtils.hook(getContext());
        AppContext.setApplication(mApplication);//初始化AppContext
        configWebViewCacheDirWithAndroidP();
        hookHuaWeiVerifier();
        initLiveEventBus();
        initFrontBackHelper();
        initStetho();//初始化调试工具
        dispatchProcess();
        initImageLoader();
        initNetWork();
    }

    /**
     * final so that subclasses cannot move or drop the MMKV setup.
     */
    public final void onCreateBefore() {
        MMKV.initialize(this);//初始化MMKV
    }

    @Override
    public void onTerminate() {
        HookUtils.unhook();
        MMKV.onExit();
        super.onTerminate();
        if (helper != null) {
            helper.unregister(this);
        }
    }

    private void configWebViewCacheDirWithAndroidP() {
        try {
            // Android P以下禁止这个调用 -- 系统接口要求
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getCurProcessName(this);
                String packageName = AppUtils.getPackageName2();
                // Each non-main process gets a WebView data directory suffixed with its process
                // name, because from Android P processes cannot share one.
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dispatchProcess() {
        String processName = getCurProcessName(this);
        // The main process is the one named exactly like the package. An unknown (null or empty)
        // name counts as not main, so main-only init is skipped.
        if (!TextUtils.isEmpty(processName) && TextUtils.equals(processName, getContext().getPackageName())) {
            //主进程
            isMainProcess = true;
            initBaseMainProcess();
            initMainProcess();
            initThreadProcess();
        }
        // These run in every process, including the main one, after any main-only steps.
        initBaseMultiProcess();
        initMultiProcess();
    }
    private void initFrontBackHelper() {
        if (helper != null) {
            helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {

                @Override
                public void onBack() {
                    // The subclass hook runs first, then AppContext, the managers, the bus event
                    // and the suspension window; onFront below follows the same order.
                    BaseApplication.this.onBack();
                    AppContext.setAppFront(false);
                    FloatWindowManager.getInstance().setCanShow(true);
                    FrontBackManager.getInstance().notifyBack();
                    LiveEventBus.get("key_app_front_or_back").post(new AppFrontBack(false));
                    //悬浮球进入后台
                    SuspensionWindow.getInstance().hide();
                }

                @Override
                public void onFront() {
                    BaseApplication.this.onFront();
                    AppContext.setAppFront(true);
                    //前台
                    FloatWindowManager.getInstance().setCanShow(true);
                    FrontBackManager.getInstance().notifyFront();
                    LiveEventBus.get("key_app_front_or_back").post(new AppFrontBack(true));
                    //悬浮球
                    SuspensionWindow.getInstance().showIfPermitted(BaseApplication.this);
                }
            });
        }
    }
    /**
     * Bus logging is enabled only in non-release builds.
     */
    private void initLiveEventBus() {
        //初始化liveDataEventBus
        LiveEventBus
                .config()
                .setContext(this)
                .enableLogger(!DebugUtils.isRelease())
                .lifecycleObserverAlwaysActive(true)
                .autoClear(true);
    }
    /**
     * 初始化调试工具
     */
    private void initStetho() {
        if (!DebugUtils.isRelease()) {
            Stetho.initializeWithDefaults(this);
        }
    }
    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        //glide
        BFImage.instance.setStrategy(new GlideImageStrategy()).setEnabled(DebugUtils.isDevOrTest());
    }
    /**
     * 注册华为 LoadedApk 钩子，回调中不做处理
     */
    private void hookHuaWeiVerifier() {
        try {
            // The callback is empty, so too-many-broadcast reports are dropped. A failure to hook
            // is printed and startup continues.
            LoadedApkHuaWei.hookHuaWeiVerifier(this, new LoadedApkHuaWei.TooManyBroadcastCallback() {
                @Override
                public void onTooManyBroadcast(int totalBroadcastCount, int totalReceiverListCount) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 获取当前进程名
     */
    protected String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // A cached name skips the system query. A process that is not found returns null without
        // caching, so the next call searches again.
        if (!TextUtils.isEmpty(curProcessName)) {
            return curProcessName;
        }
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess == null) {
                    continue;
                }
                try {
                    if (appProcess.pid == pid) {
                        curProcessName = appProcess.processName;
                        return curProcessName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 初始化主进程
     */
    public abstract void initMainProcess();

    /**
     * 初始化多进程
     */
    protected void initMultiProcess() {

    }

    /**
     * 初始化线程
     */
    protected void initThreadProcess() {

    }


    /**
     * 初始化基础主进程
     */
    private void initBaseMainProcess() {
        initEnv();
    }

    /**
     * 初始化环境配置
     */
    private void initEnv() {
        // Values come from the subclass and are applied only in the main process, via
        // initBaseMainProcess.
        DebugUtils.setDebugLogEnabled(isEnvLog());
        DebugUtils.setDebugOverride(isEnvSwitch());
        DebugUtils.setEnvModel(getCurrentEnvModel());
    }

    /**
     * 初始化测试工具
     */
    private void initTestTools() {

    }


    /**
     * 初始化基础多进程
     */
    private void initBaseMultiProcess() {
    }


    /**
     * 初始化网络
     */
    protected void initNetWork() {

    }


    /**
     * Subclass hooks, called first on each front/back transition.
     */
    protected void onFront() {
    }

    protected void onBack() {
    }



    public static BaseApplication getApplication() {
        return mApplication;
    }

    public long getServerTime() {
        long offsetServerTime = ResourceConfigApi.getServerTimeOffset();
        // The value from ResourceConfigApi is used as an absolute time, and local time replaces it
        // when it is a second or more behind the local clock. Example: with now at 10000, a value
        // of 8500 (≤ 9000) gives 10000, while 9500 gives 9500.
        if (offsetServerTime <= System.currentTimeMillis() - 1000) {
            offsetServerTime = System.currentTimeMillis();
        }
        return offsetServerTime;
    }



    public Context getContext() {
        return this;
    }

    public abstract int getCurrentEnvModel();

    /**
     * Supplies this app's LoaderClassFactory implementation.
     */
    public abstract LoaderClassFactory getLoaderClassFactory();

    public abstract boolean isEnvLog();

    public abstract boolean isEnvSwitch();


    public abstract boolean showEuropeanCup();


}
