/*
 * Main screen with a bottom tab bar over a view pager of feature fragments, and app-wide handling
 * of login expiry, repeating timers, clipboard links and activity results. The tab list and the
 * fragment list are built together in getTabs, so a tab's index is also its pager page;
 * settingSkin, getIndexByName and applySkin all rely on that. Tab clicks move the pager, store the
 * index, set the status bar and post bus events to the fragments. Most other work is wiring:
 * LiveEventBus observers tied to this activity's lifecycle, delayed tasks on mainHandler, and
 * singleton managers started in onCreate and released in onDestroy.
 */
package com.meltetor.sports1.app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.dplib.updata.ThirdDataReturnManager;
import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.support.utils.SkinPreference;
import com.github.skin.support.widget.SkinCompatSupportable;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.event.MatchBGEvent1;
import com.meltetor.sports.baselib.data.event.OnActivityResultEvent;
import com.meltetor.sports.baselib.data.event.PhotoCameraUserAuthenticationBean;
import com.meltetor.sports.baselib.data.event.PhotoCameraUserIconBean;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.entity.TaskIntegralEvent;
import com.meltetor.sports.baselib.utils.ActivityHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.PhotoUtils;
import com.meltetor.sports.baselib.utils.utils.ThreadManager;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.activity.MessageListActivity;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.CommonFragmentAdapter;
import com.meltetor.sports.common.base.MissionManager;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baseapp.AppManager;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.FrontBackManager;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.manager.VideoPlayManager;
import com.meltetor.sports.common.manager.levitation.FloatWindowManager;
import com.meltetor.sports.common.manager.levitation.PIPManager;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionWindow;
import com.meltetor.sports.common.sharesdk.system.SystemShareManager;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.threadpool.UISupportThreadPool;
import com.meltetor.sports.common.update.PkgInfo;
import com.meltetor.sports.common.update.UpdateManager;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.ClipboardUtil;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.CommonViewPager;
import com.meltetor.sports.common.widget.MatchFilterToast;
import com.meltetor.sports.common.widget.TabAdapter;
import com.meltetor.sports.common.widget.TabSelector;
import com.meltetor.sports.common.widget.dialog.UpdateDialog;
import com.meltetor.sports.config.Material.MaterialConfig;
import com.meltetor.sports.config.anchor.AnchorConfig;
import com.meltetor.sports.config.api.ChannelApkManager;
import com.meltetor.sports.config.index.IndexConfig;
import com.meltetor.sports.config.match.MatchConfig;
import com.meltetor.sports.config.mine.MineConfig;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.launcher.entity.MatchLiveParams;
import com.meltetor.sports.main.home.fragment.AnchorHomeFragment;
import com.meltetor.sports.manager.ChannelInfoManager;
import com.meltetor.sports.manager.MatchListManager;
import com.meltetor.sports.manager.PointManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.ui.home.ui.MatchHomeFragment;
import com.meltetor.sports.sdty.ui.match.manager.BasketballTimeManager;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.util.WaterMarkMatchManager;
import com.meltetor.sports.sdty1.HomeInformationFragment;
import com.meltetor.sports.sdty2.view.ui.home.MaterialHomeFragment;
import com.meltetor.sports.skin.ServiceSettingManager;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.ui.account.AccountFragment;
import com.meltetor.sports.user.ui.login.LoginHelper;
import com.meltetor.sports.utils.ActiveStatusManager;
import com.meltetor.sports.utils.GreenAnchorFillerUtil;
import com.meltetor.sports.utils.PollingTimeHelper;
import com.meltetor.sports1.R;
import com.meltetor.sports1.app.entity.MainTab;
import com.meltetor.sports1.app.httpapi.MainHttpApi;
import com.meltetor.sports1.app.ui.adapter.MainTabAdapter;
import com.meltetor.sports1.app.ui.vm.MainVM;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rxhttp.DefaultConfig;
import rxhttp.RxHttp;

/**
 * Host activity for the main tabs; it listens for foreground/background switches through
 * FrontBackManager and re-themes itself in applySkin when the skin changes.
 */
public class ExploreActivity extends BaseMainActivity implements FrontBackManager.OnFrontBackListener, SkinCompatSupportable {

    /**
     * Log tag passed to Logan by the event observers.
     */
    private static final String TAG = "MainActivity";

    /**
     * Obtained in initVM; initData and the "KEY_STOP_SENSOR" observer call it, so initVM must run
     * before either.
     */
    private MainVM mainVM;

    /**
     * Pager holding one fragment per tab, in the same order as tabs.
     */
    private CommonViewPager containerVp;
    private TabSelector<MainTab> selector;
    /**
     * Visible tabs; filled lazily by settingSkin through getTabs and kept in step with
     * fragmentList, entry by entry.
     */
    private List<MainTab> tabs = new ArrayList<>();

    /**
     * Fragments for the pager, added by getTabs in the same order as tabs, so tabs.get(i) and
     * fragmentList.get(i) belong together.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Last tab index the user tapped; settingSkin selects it again when asked to keep the
     * selection.
     */
    private int index = 0;

    //用于标记是第一次进入比分页面
    private Boolean first = true;

    /**
     * Created in initView from a raw resource and released in onDestroy.
     */
    private MediaPlayer mPlayer = null;
    private Vibrator mVibrator;

    /**
     * Background view under the tab selector; settingSkin resizes it together with the selector.
     */
    private View iv_bg;


    /**
     * Shadow strip above the bottom tabs; its drawable and height are switched by tab clicks and
     * by the "KEY_MAIN_TAB_SHADOW" event.
     */
    private View vMainBottomTabShadow;

    //标记是不是启动，在OnItemClickListener里将它赋值为false
    private boolean isFirstInit = true;

    /**
     * Created the first time a "MAIN_TOAST_TIP" message arrives and reused afterwards.
     */
    MatchFilterToast matchFilterToast;

    /**
     * Layout inflated for this activity; it must contain the views looked up in initView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.oyu;
    }

    /**
     * Set to true by playEffects on each tab click or selection.
     */
    private boolean mIsStartEffects = false;
    /**
     * Built once on the first "KEY_UPDATE_LIVEMODEL_TIP" with true and reused for later events.
     */
    private UpdateDialog mUpdateDialog;

    /**
     * Writes false to both the touch-sound and touch-vibration preferences on every tab event,
     * then raises mIsStartEffects.
     */
    private void playEffects() {
        AndroidSpUtils.put("KEY_TOUCH_SOUND", false);
        AndroidSpUtils.put("KEY_TOUCH_SHOCK", false);
        mIsStartEffects = true;
    }

    /**
     * 手机是否处于静音模式
     */
    private boolean isModeSilent() {
        // Ringer modes other than silent or vibrate, such as normal, return false.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                || am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            return true;
        }
        return false;
    }


    //底部导航皮肤加载
    private void settingSkin(boolean mSelectIndex) {
        // Does nothing until initView has found both views; applySkin can call this, so the check
        // prevents a crash on a missing view.
        if (selector != null && iv_bg != null) {
            RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
            RelativeLayout.LayoutParams selectorLp = (RelativeLayout.LayoutParams) selector.getLayoutParams();

            // Commits the pending skin preference edits before the tab adapter is rebuilt.
            SkinPreference.getInstance().commitEditor();
            // A fresh adapter on each call, so the tab views are recreated with the current skin
            // resources.
            TabAdapter<MainTab> adapter = new MainTabAdapter();
            // The background and the selector get the same height from dp_54, so the bar and its
            // background line up.
            bgLp.height = (int) AppUtils.getDimension2(R.dimen.dp_54);
            selectorLp.height = (int) AppUtils.getDimension2(R.dimen.dp_54);
            selector.setLayoutParams(selectorLp);
            iv_bg.setLayoutParams(bgLp);
            // Only the first call builds tabs, and with it fragmentList; later calls reuse the
            // list so the fragments are not created twice.
            tabs = tabs.isEmpty() ? getTabs() : tabs;
            adapter.setData(tabs);
            selector.setAdapter(adapter);
            // initView passes false because bindEvent selects the default tab; applySkin passes
            // true so the tab the user was on stays selected after the adapter swap.
            if (mSelectIndex) {
                selector.setSelectItem(index);
            }
        }
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
    }

    /**
     * Sets the status bar as soon as creation finishes, before any tab has been chosen.
     */
    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        changeStatusBarColor();
    }

    /**
     * Order matters here: settingSkin fills fragmentList through getTabs before initViewPager
     * hands that list to the adapter, otherwise the pager would start empty.
     */
    @Override
    protected void initView() {
        containerVp =  findView(R.id.l);
        selector =  findView(R.id.e);
        iv_bg =  findViewById(R.id.z);
        // Created here and released in onDestroy.
        mPlayer = MediaPlayer.create(this, R.raw.home_page);
        mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vMainBottomTabShadow =  findView(R.id.t);
        settingSkin(false);
        initViewPager(fragmentList);
        AppManager.getInstance().setCurrentActivity(this);
        MatchListManager.getInstance().init();
        // Startup report and clipboard parsing run one second after the views are set up, on the
        // main thread.
        AppUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                upAppStart();
                getTextFromClipboard();
            }
        }, 1000);
        // Registers onFront/onBack callbacks; onDestroy unregisters this listener.
        FrontBackManager.getInstance().registerListener(this);
    }

    /**
     * Uses mainVM, so initVM must already have run.
     */
    @Override
    protected void initData() {
        super.initData();
        // The mission request is posted to run three seconds later.
        AppUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                MissionManager.getInstance().requestMission();
            }
        }, 3000);

        // Starts the skin service settings manager with this activity.
        ServiceSettingManager.getInstance().init(this);//启动皮肤服务设置管理

        startESportTimerService();

        mainVM.getMatchTabList();

        // The third-party launch report runs on a worker thread and sends the API base URL, the
        // shared request headers and the channel value.
        UISupportThreadPool.getInstance().execute(() -> {
            ThirdDataReturnManager.init(getApplication(), this);
            ThirdDataReturnManager.reportLaunch(getContext(), DomainCacheManager.getInstance().getApiBaseUrl(), BaseHttpApi.getHeadMap(), BaseHttpApi.getAppChannelValue());
        });


    }

    @Override
    protected void initVM() {
        super.initVM();
        // Must be set before initData and the bus observers use mainVM.
        mainVM = getViewModel(MainVM.class);


    }


    /**
     * Needs the views from initView: it wires the tab callbacks, the default tab, the delayed
     * update check, the global login-expiry handler and two UI event observers.
     */
    @Override
    protected void bindEvent() {
        super.bindEvent();
        selector.setOnItemClickListener(new TabSelector.OnItemClickListener<MainTab>() {

            // Runs on a tab tap; it updates the shadow, effects, status bar and stored index, then
            // moves the pager and tracks the page.
            @Override
            public void onItem(MainTab onItem, int onSelectedItem) {
                // A tap always brings back the 4 dp drawable shadow, undoing the thin line that
                // "KEY_MAIN_TAB_SHADOW" with false can set.
                vMainBottomTabShadow.setBackground(SkinCompatResources.getDrawable(ExploreActivity.this, R.drawable.orf));
                vMainBottomTabShadow.getLayoutParams().height = CommondUtil.dp2px(4);
                playEffects();
                isFirstInit = false;
                // index is stored before changeStatusBarColor, which reads the selector's current
                // item for special skins.
                index = onSelectedItem;
                changeStatusBarColor();
                // The stored value is the tab position, not the tab name.
                SpUtil.putInt("KEY_MAIN_TBA_SELECTED", onSelectedItem);//里面存的是tab的索引
                // Only tab 0 posts this: 1 the first time it is chosen, 0 every time after,
                // because first turns false right after the post.
                if (onSelectedItem == 0) {
                    Log.d("打印列表totast提示", "主页底部菜单切换");
                    LiveEventBus.get("KEY_BAR_SCOLL_TOTAST").post(first ? 1 : 0);
                    first = false;
                }
                // A null tab leaves the pager and the tracking unchanged.
                if (onItem != null) {

                    // Works because tab positions equal pager pages; see getTabs.
                    containerVp.setCurrentItem(onSelectedItem);

                    if (MainTab.user.getName().equals(onItem.getName())) {

                        UmengUtil.trackPageName(getContext(), getString(R.string.t));
                    } else if (MainTab.material.getName().equals(onItem.getName())) {

                        UmengUtil.trackPageName(getContext(), getString(R.string.m));
                    } else if (MainTab.match.getName().equals(onItem.getName())) {
                    } else if (MainTab.anchor.getName().equals(onItem.getName())) {

                    }


                    // Tells MatchHomeDataManager whether the chosen tab is the match tab, true for
                    // it and false for every other tab.
                    MainTab mtb = MainTab.match;
                    boolean isClickScore = mtb.getName().equals(onItem.getName());
                    Log.d("justin4", "MainTab.match.getName():" + isClickScore);

                    MatchHomeDataManager.getInstance().setClickScore(isClickScore);
                    Log.d("justin4", "MatchHomeDataManager.getInstance().isClickScore():" + MatchHomeDataManager.getInstance().isClickScore());
                }
            }

            // Each tab name has its own bus key that asks that tab's fragment to refresh; the
            // news, anchor and material keys carry true, and the user tab posts nothing.
            @Override
            public void onSelectedItem(MainTab mainTab, int onSelectedItem) {
                playEffects();
                if (mainTab != null) {
                    if (MainTab.match.getName().equals(mainTab.getName())) {
                        //刷新【比分】主页的数据
                        LiveEventBus.get("KEY_DataRefresh", Boolean.class).post(true);
                    } else if (MainTab.anchor.getName().equals(mainTab.getName())) {
                        LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____", Boolean.class).post(true);
                        UmengUtil.trackPageName(getContext(), getString(R.string.t));
                    } else if (MainTab.news.getName().equals(mainTab.getName())) {
                        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).post(true);
                    } else if (MainTab.user.getName().equals(mainTab.getName())) {
                    } else if (MainTab.material.getName().equals(mainTab.getName())) {
                        LiveEventBus.get("KEY_MAIN_MATERIAL_TAB_SELECTED____", Boolean.class).post(true);
                    }
                }
            }
        });
        // Starts on the anchor tab when it exists; getDefaultIndex covers the other cases.
        selector.setSelectItem(getDefaultIndex());

        // Update check posted 1.5 s after event binding.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateManager.getInstance().checkUpdate(1);
            }
        }, 1500);

        //统一处理登录失效的响应码
        RxHttp.setResponseCodeListener(new DefaultConfig.ResponseCodeListener() {

            // Guard against running the expiry flow twice at once: it is set before the re-check
            // starts and cleared when an outcome is handled.
            private boolean isRequesting = false;

            // Called by RxHttp for response codes; only 9527, 9528 and 9529 start the logout flow,
            // and every other code is ignored.
            @Override
            public void onResult(int code, String msg) {
                if (code == 9527 || code == 9528 || code == 9529) {

                    // Moves to the UI thread, so isRequesting is only read and written on one
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A second expiry code that arrives while a check is running is
                            // dropped.
                            if (isRequesting)
                                return;
                            isRequesting = true;
                            LoginHelper loginHelper = (LoginHelper) ARouter.getInstance().build("/USER/LoginHelper").navigation();
                            // A logged-in user first gets loadData from LoginHelper; with no user
                            // the account is closed at once using the server's code.
                            if (LoginManager.getUserInfo() != null) {
                                if (loginHelper != null) {
                                    // Both outcomes end in closeUserAccount: failure passes
                                    // loadData's error code, and success goes through onFailed
                                    // with 9527, so it ends with a logout and a tab switch.
                                    loginHelper.loadData(new LifecycleCallback<String>(ExploreActivity.this) {
                                        @Override
                                        public void onFailed(int errCode, String errMsg) {
                                            isRequesting = false;
                                            closeUserAccount(errCode, msg, loginHelper);
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            // Routes success into the failure path with code 9527
                                            // and a string resource as the message.
                                            onFailed(9527, getString(R.string.q));
                                        }
                                    });
                                }

                            } else {
                                isRequesting = false;
                                closeUserAccount(code, msg, loginHelper);
                            }


                        }
                    });

                }

            }
        });


        // Empty strings are ignored; other text is shown through the single shared
        // MatchFilterToast.
        LiveEventBus.get("MAIN_TOAST_TIP", String.class).observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                if (matchFilterToast == null) {
                    matchFilterToast = new MatchFilterToast();
                }
                matchFilterToast.show(this, s);
            }
        });

        // Only true shows the dialog; the sure listener is set again on each event, and show is
        // skipped while the dialog is already visible.
        LiveEventBus.get("KEY_UPDATE_LIVEMODEL_TIP", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow) {
                    if (mUpdateDialog == null) {
                        PkgInfo pkgInfo = new PkgInfo();
                        pkgInfo.setVersion(AppUtils.getVersionName());
                        pkgInfo.setChannel(AppUtils.getChannel());
                        pkgInfo.setMsg(getString(R.string.lb));
                        pkgInfo.setTitle(getString(R.string.ls));
                        mUpdateDialog = new UpdateDialog(ExploreActivity.this, pkgInfo, true);
                    }
                    mUpdateDialog.setSureOrCancelListener(new UpdateDialog.SureOrCancelListener() {
                        @Override
                        public void sure() {
                            // Confirming finishes this activity and then ends the process with
                            // System.exit.
                            finish();
                            System.exit(0);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    // The sure-button text is set after show.
                    if (!mUpdateDialog.isShowing()) {
                        mUpdateDialog.show();
                        mUpdateDialog.setSureText(mContext.getString(R.string.ly));
                    }
                }
            }
        });
    }

    /**
     * 根据登录失效的错误码提示并退出登录
     */
    private void closeUserAccount(int errCode, String msg, LoginHelper loginHelper) {
        // Shows the server message, or a fallback string resource when the message is empty.
        showToastMsgLong(TextUtils.isEmpty(msg) ? getString(R.string.x) : msg);
        // The logout runs 500 ms after the toast appears.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 9527 logs out and stays in the app: it posts a task event for the second tab
                // title and switches the tab view to "全部".
                if (errCode == 9527) {
                    loginHelper.logout();
                    NavigationUtils.postTaskIntegralEvent(NavigationUtils.MainTab.secondTabTitle);
                    LiveEventBus.get("switch_tab_event", String.class).post("全部");
                } else if (errCode == 9528) {
                    loginHelper.logout();
                    AppManager.getInstance().restartApp(ExploreActivity.this, false);
                } else if (errCode == 9529) {
                    loginHelper.logout();
                    AppManager.getInstance().restartApp(ExploreActivity.this, false);
                }
            }
        }, 500);
    }

    /**
     * Anchor tab index if present, else the last tab, else 0; for tabs [match, news, user] with no
     * anchor this returns 2, and for an empty list 0.
     */
    private int getDefaultIndex() {
        int index = getIndexByName(MainTab.anchor.getName());
        if (index < 0) {
            if (tabs != null) {
                index = tabs.size() - 1;
                if (index < 0) {
                    index = 0;
                }
            } else {
                index = 0;
            }
        }
        return index;
    }

    /**
     * Returns the first position whose tab name equals name, or -1 when the list is null or empty,
     * the name is empty, or nothing matches; null entries are skipped.
     */
    private int getIndexByName(String name) {
        if (tabs != null && !tabs.isEmpty() && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < tabs.size(); i++) {
                MainTab tab = tabs.get(i);
                if (tab == null)
                    continue;
                if (name.equals(tab.getName()))
                    return i;
            }
        }
        return -1;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the floating window only when canShow allows it and it is not attached yet, so
        // repeated resumes do not attach it twice.
        if (SuspensionWindow.canShow(this)) {
            if (!SuspensionWindow.getInstance().isAttached()) {
                SuspensionWindow.getInstance().attach(getContext());
                SuspensionWindow.getInstance().showIfPermitted(this);
            }
        }

        // Hooks the tab views into VibratorManager again each time the activity resumes, and
        // reports the login to PointManager.
        VibratorManager.instance.hookViews(selector);
        PointManager.getInstance().reportLogin();
    }

    /**
     * Builds the tabs in a fixed order (match, news, anchor, material, user), each one only when
     * its config flag is on, and adds its routed fragment to fragmentList at the same moment.
     */
    private List<MainTab> getTabs() {
        List<MainTab> list = new ArrayList<>();

        // The five flags are read once here, so the tab set is fixed for the life of this
        // activity.
        boolean isMatchFlag1 = MatchConfig.isMatchFlag1();
        boolean isIndexFlag = IndexConfig.isIndexFlag1();
        boolean isAnchorFlag1 = AnchorConfig.isAnchorPrimaryEnabled();
        boolean isMaterialFlag1 = MaterialConfig.isMaterialEnabled();

        boolean isMineFlag1 = MineConfig.isMineEnabled();

        // Each fragment is created through an ARouter path and cast to its fragment class.
        if (isMatchFlag1) {
            list.add(MainTab.match);
            MatchHomeFragment matchHomeFragment = (MatchHomeFragment) ARouter.getInstance().build("/SCORE/MatchHomeFragment").navigation();
            fragmentList.add(matchHomeFragment);

        }


        if (isIndexFlag) {
            list.add(MainTab.news);

            HomeInformationFragment infoFragment = (HomeInformationFragment) ARouter.getInstance().build("/INFORMATION/HomeInformationFragment").navigation();
            fragmentList.add(infoFragment);

        }

        if (isAnchorFlag1) {
            list.add(MainTab.anchor);

            AnchorHomeFragment anchorHomeFragment = (AnchorHomeFragment) ARouter.getInstance().build("/LIVE/NewLiveMainFragment").navigation();
            fragmentList.add(anchorHomeFragment);

        }

        if (isMaterialFlag1) {
            list.add(MainTab.material);

            MaterialHomeFragment dataFragment = (MaterialHomeFragment) ARouter.getInstance().build("/MATERIAL/MaterialFragment").navigation();
            fragmentList.add(dataFragment);
        }

        if (isMineFlag1) {
            list.add(MainTab.user);

            AccountFragment mineFragment = (AccountFragment) ARouter.getInstance().build("/USER$USER/AccountFragment").navigation();
            fragmentList.add(mineFragment);
        }


        // Only the tabs go back; the matching fragments have already been added to the
        // fragmentList field.
        return list;
    }

    //从剪贴板中解析$$...$$与##...##之间的内容
    private void getTextFromClipboard() {
        // Reads text from the system clipboard; empty text or text with neither marker returns
        // without touching it.
        String text = ClipboardUtil.getText(getBaseContext());
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!text.contains("$$") && !text.contains("##")) {
            return;
        }
        // Once either marker is found the clipboard is cleared, so the same text is not handled on
        // the next launch.
        ClipboardUtil.clear(getBaseContext());
        // Text between the first and last "$$"; when they are the same occurrence, end is not past
        // start and the result is empty.
        int dollarStart = text.indexOf("$$") + 2;
        int dollarEnd = text.lastIndexOf("$$");
        String hashText = "";
        String dollarText;
        // For "##abc-7##$$hi$$", dollarStart is 11 and dollarEnd 13, so dollarText is "hi".
        if (dollarStart >= 0 && dollarEnd > dollarStart) {
            dollarText = text.substring(dollarStart, dollarEnd);
        } else {
            dollarText = "";
        }
        // Same rule for "##": in the example hashStart is 2 and hashEnd 7, so hashText is "abc-7".
        int hashStart = text.indexOf("##") + 2;
        int hashEnd = text.lastIndexOf("##");
        if (hashStart >= 0 && hashEnd > hashStart) {
            hashText = text.substring(hashStart, hashEnd);
        }
        // Nothing happens unless both sections are non-empty; text with only a "##" section is
        // cleared from the clipboard and ignored.
        if (!TextUtils.isEmpty(hashText) && !TextUtils.isEmpty(dollarText)) {
            // With "-", the part before it is the target and the part after it a channel number;
            // "abc-7" opens MessageListActivity with "abc" and "hi" and handles channel "7".
            if (hashText.contains("-")) {
                String[] parts = hashText.split("-");
                if (parts.length > 0) {
                    String target = parts[0];
                    if (!TextUtils.isEmpty(target)) {
                        MessageListActivity.start(this, target, dollarText);
                    }
                }
                // On the first launch the channel is saved as the install channel and posted to
                // the server; onFront posts it again while the success flag is not set.
                if (parts.length > 1) {
                    String channelNum = parts[1];
                    if (!SpUtil.getBoolean("SP_IS_LAUNCHED_BEFORE")) {
                        SpUtil.putBoolean("SP_IS_LAUNCHED_BEFORE", true);
                        SpUtil.putString("SP_CHANNEL_NUM_FOR_INSTALL", channelNum);
                        new MainHttpApi().postChannelNum(channelNum);
                    }
                    // A channel equal to the stored one stops here; a new one replaces the stored
                    // value.
                    if (channelNum.equals(SpUtil.getString("SP_CHANNEL_NUM"))) {
                        return;
                    }
                    SpUtil.putString("SP_CHANNEL_NUM", channelNum);
                }
            } else if (!TextUtils.isEmpty(hashText)) {
                // Without "-", the whole hash section is the target.
                MessageListActivity.start(this, hashText, dollarText);
            }
        }
    }

    private void initViewPager(List<Fragment> fragments) {
        // The adapter shares fragmentList, so this must run after getTabs has filled it.
        containerVp.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the page count, so every tab's fragment is kept alive.
        containerVp.setOffscreenPageLimit(fragments.size());
    }


    /**
     * Moves the pager back to the selector's current tab after a restore; any exception is printed
     * and ignored.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (selector != null) {
            if (containerVp != null) {
                try {
                    containerVp.setCurrentItem(selector.getCurrentSelected());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the tab bar while keeping the selected tab, resets the status bar, posts
     * "KEY_SKIN_CHANGE", and tells the anchor fragment to recolor its tab text.
     */
    @Override
    public void applySkin() {
        settingSkin(true);
        changeStatusBarColor();

        LiveEventBus.get("KEY_SKIN_CHANGE").post("");
        //更新主播标题适配
        try {
            // The anchor fragment sits at the anchor tab's index because both lists share one
            // order; a failed cast or lookup is caught and printed.
            int index = getIndexByName(MainTab.anchor.getName());
            if (index >= 0) {
                AnchorHomeFragment anchorHomeFragment = (AnchorHomeFragment) (fragmentList.get(index));
                anchorHomeFragment.refreshTabTextColor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each time the app comes to the front, the install channel is posted again if one is stored
     * and the success flag is still false.
     */
    @Override
    public void onFront() {
        String channel = SpUtil.getString("SP_CHANNEL_NUM_FOR_INSTALL");
        if (!TextUtils.isEmpty(channel) && !SpUtil.getBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS")) {
            new MainHttpApi().postChannelNum(channel);
        }
        Log.e("xxxxx", "前台");
    }

    @Override
    public void onBack() {
        Log.e("xxxxx", "后台");
    }

    /**
     * The channel APK manager is set up with this activity class before the base class's create
     * step runs.
     */
    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        ChannelApkManager.getInstance().init(this, ExploreActivity.class);
        return super.onBeforeCreate(savedInstanceState);
    }

    /**
     * Tears down in order: pending handler tasks, media, vibration, the window and video managers,
     * the front/back listener, the shared thread proxy, reporting and polling; the exit report is
     * sent before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // Clearing the handler drops delayed tasks such as the update check and tab switches, so
        // none run after the activity is gone.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        PIPManager.getInstance().release();
        FloatWindowManager.getInstance().dismiss();
        VideoPlayManager.getInstance().release();
        FrontBackManager.getInstance().unregisterListener(this);
        FrontBackManager.getInstance().clear();
        // Shutting down the thread proxy also stops the repeating task started in
        // startESportTimerService.
        ThreadManager.getProxy().shutdown();
        PointManager.getInstance().cancelReport();
        PollingTimeHelper.instance.stop();
        ThirdDataReturnManager.reportExit(getContext(), DomainCacheManager.getInstance().getApiBaseUrl(), BaseHttpApi.getHeadMap(), BaseHttpApi.getAppChannelValue());
        super.onDestroy();
    }

    /**
     * Running total, in steps of 5, used by the repeating task to time its two bus posts.
     */
    private int eSportTimeNum = 0;


    /**
     * Repeating task on the shared thread proxy, interval argument 5; each run adds 5 to the
     * counter, and posts happen only while the app is in front.
     */
    private void startESportTimerService() {
        ThreadManager.getProxy().scheduleRepeating(new Runnable() {
            @Override
            public void run() {
                // The counter advances even in the background; only the posts are skipped.
                eSportTimeNum = eSportTimeNum + 5;
                if (!AppContext.isAppFront())
                    return;

                // Posts "COMMON_TIMER_POST_20" on multiples of 20 and "COMMON_TIMER_POST_30" on
                // multiples of 30; at 60, 120, 180, 240 and 300 both are posted.
                if (eSportTimeNum % 20 == 0) {
                    LiveEventBus.get("COMMON_TIMER_POST_20", Boolean.class).post(true);
                }
                if (eSportTimeNum % 30 == 0) {
                    LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).post(true);
                }
                // After 300 the next run makes 305, which resets the counter to 0, so the cycle
                // restarts at 5.
                if (eSportTimeNum > 300)
                    eSportTimeNum = 0;
            }
        }, 5);
    }

    /**
     * Special skins are handled fully by checkBarOpt; otherwise the default skin gets dark status
     * bar text and other skins light text, with a transparent status bar and the skin's navigation
     * bar color.
     */
    private void changeStatusBarColor() {
        if (checkBarOpt()) {
            return;
        }
        if (SkinCompatResources.getInstance().isDefaultSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar)).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar)).init();
        }
    }

    /**
     * Returns true after setting the bars itself when the special skin is active, so
     * changeStatusBarColor stops; returns false otherwise.
     */
    private boolean checkBarOpt() {
        if (SkinUpdateManager.getInstance().isSpecialSkin()) {
            if (selector != null && selector.getCurrentItem() != null) {
                // Dark text only when the selected tab's name equals the string resource oy; any
                // other tab, or no selection, gets light text.
                if (AppUtils.getStringById(R.string.oy).equals(selector.getCurrentItem().getName())) {
                    ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar)).init();
                } else {
                    ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar)).init();
                }
            } else {
                ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar)).init();
            }
            return true;
        }
        return false;

    }

    /**
     * Every result is first posted as an OnActivityResultEvent for other screens; only RESULT_OK
     * results go on to the request-code switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LiveEventBus.get("KEY_ON_ACTIVITY_RESULT_EVENT", OnActivityResultEvent.class).post(new OnActivityResultEvent(requestCode, resultCode, data));
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // After 500 ms shows one of two toasts, depending on whether SuspensionWindow.canShow
            // now allows the floating window.
            case 2005:
                mainHandler.postDelayed(() -> {
                    if (SuspensionWindow.canShow(this)) {
                        ToastUtils.show(getString(R.string.v));
                    } else {
                        ToastUtils.show(getString(R.string.n));
                    }
                }, 500);
                break;
            // 2000, 2001 and 2002 post the user icon bean with types 2, 1 and 3; only 2001 carries
            // a URI and its resolved real path.
            case 2000:
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN", PhotoCameraUserIconBean.class).post(new PhotoCameraUserIconBean(2, null, ""));
                break;
            case 2001:
                // A result without data posts nothing for this code.
                if (data != null) {
                    Uri uri = data.getData();
                    String realPath = PhotoUtils.instance.getRealPath(this, uri);
                    LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN", PhotoCameraUserIconBean.class).post(new PhotoCameraUserIconBean(1, uri, realPath));
                }
                break;

            case 2002:
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN", PhotoCameraUserIconBean.class).post(new PhotoCameraUserIconBean(3, null, ""));
                break;

            // 2100 to 2102 repeat the icon pattern for the authentication bean: types 2, 1 and 3,
            // with a URI and path only for 2101.
            case 2100:
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN", PhotoCameraUserAuthenticationBean.class).post(new PhotoCameraUserAuthenticationBean(2, null, ""));
                break;

            case 2101:
                if (data != null) {
                    Uri uri = data.getData();
                    String realPath = PhotoUtils.instance.getRealPath(this, uri);
                    LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN", PhotoCameraUserAuthenticationBean.class).post(new PhotoCameraUserAuthenticationBean(1, uri, realPath));
                }
                break;

            case 2102:
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN", PhotoCameraUserAuthenticationBean.class).post(new PhotoCameraUserAuthenticationBean(3, null, ""));
                break;
        }

    }

    /**
     * After the base create step it may open a web page from the intent, then starts the timers,
     * the observers, the reports and the singleton managers.
     */
    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web page opens only when KEY_START_H5 is true and KEY_H5_URL is non-empty; a failure
        // to start it is printed and ignored.
        Intent intent = getIntent();
        if (intent != null) {
            boolean startH5 = intent.getBooleanExtra("KEY_START_H5", false);
            String h5Url = intent.getStringExtra("KEY_H5_URL");
            if (startH5 && !TextUtils.isEmpty(h5Url)) {
                try {
                    WebActivity.start(this, h5Url, "", true, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // startTimer is called before the bus observers are registered.
        startTimer();

        addLiveEventBusObserve();

        // The launch event and profile sign-in go to analytics on a worker thread.
        UISupportThreadPool.getInstance().execute(() -> {
            MobclickAgent.onEvent(getContext(), "launcher");
            UmengUtil.signInProfile();

        });
        upAgentCode();
        SystemShareManager.getInstance().init();

        //任务相关调用
        MissionManager.getInstance().bindActivity(this);//绑定activity的生命周期
        // Requests the user config; the login and logout observers request it again so it follows
        // the account state.
        new LiveHttpApi().requestUserConfig();

        new MainHttpApi().getFlowConfig();
        ChannelInfoManager.instance.refresh();

        WaterMarkMatchManager.instance.init();
        ActiveStatusManager.instance.init();
        PointManager.getInstance().restoreProgress();

        // Polling and the basketball timer started here; onDestroy stops the polling helper.
        PollingTimeHelper.instance.start(1);
        BasketballTimeManager.instance.start();
    }

    /**
     * Every observer is bound to this activity as lifecycle owner, so it stops receiving events
     * after the activity is destroyed.
     */
    private void addLiveEventBusObserve() {
        // A background event from a match screen triggers the full-screen check.
        LiveEventBus.get("KEY_MatchBGEvent1", MatchBGEvent1.class)
                .observe(this, message -> {
                    Logan.log(this.TAG, "openOrCloseBusObserver message:" + message);
                    isFullScreen();
                });

        // After login: resets the anchor filler, signs the analytics profile in, and refreshes the
        // pay switch, missions, points and user config.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, message -> {
                    GreenAnchorFillerUtil.instance.reset();
                    UmengUtil.signInProfile();
                    Logan.log(this.TAG, "userLoginSuccessObserver message:" + message);
                    ChannelInfoManager.instance.requestPaySwitchInfo();
                    MissionManager.getInstance().requestMission();
                    PointManager.getInstance().restoreProgress();
                    PointManager.getInstance().reportLogin();
                    new LiveHttpApi().requestUserConfig();

                });


        // After logout the anchor filler is reset, the analytics profile signed out, and the user
        // config requested again.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, message -> {
                    GreenAnchorFillerUtil.instance.reset();
                    UmengUtil.signOutProfile();
                    Logan.log(this.TAG, "userExitBeanObserver message:" + message);
                    new LiveHttpApi().requestUserConfig();
                });

        // After 300 ms it switches to the tab named by the event's type and finishes every other
        // activity; a null event only finishes them.
        LiveEventBus.get("KEY_TASK_INTEGRAL_EVENT", TaskIntegralEvent.class)
                .observe(this, message -> {
                    try {
                        // The switch is skipped when the tab is missing (-1) or already selected,
                        // so the tab callbacks do not run for no change.
                        mainHandler.postDelayed(() -> {
                                    if (message != null) {
                                        int index = getIndexByName(message.type);
                                        if (index >= 0 && index != selector.getCurrentSelected()) {
                                            selector.setSelectItem(index);
                                        }
                                    }
                                    ActivityHelper.finishAllExcept(ExploreActivity.class);

                                }
                                , 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });

        // After 300 ms it selects the anchor tab if needed, finishes every other activity and
        // opens the live room for the posted room id.
        LiveEventBus.get("KEY_MISSION_EVENT", String.class)
                .observe(this, roomId -> {
                    try {
                        mainHandler.postDelayed(() -> {
                                    int index = getIndexByName(MainTab.anchor.getName());
                                    if (index >= 0 && index != selector.getCurrentSelected()) {
                                        selector.setSelectItem(index);
                                    }
                                    ActivityHelper.finishAllExcept(ExploreActivity.class);
                                    //跳转至直播
                                    LiveLauncher.startLive(this, new LiveParams(roomId));

                                }
                                , 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });


        // Both live-launch events ignore null parameters and start the matching live screen from
        // this activity.
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).observe(this, new Observer<LiveParams>() {
            @Override
            public void onChanged(LiveParams liveParams) {
                if (liveParams == null) {
                    return;
                }
                LiveLauncher.startLive(ExploreActivity.this, liveParams);
            }
        });
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class).observe(this, new Observer<MatchLiveParams>() {
            @Override
            public void onChanged(MatchLiveParams matchLiveParams) {
                if (matchLiveParams == null) {
                    return;
                }
                LiveLauncher.startMatchLive(ExploreActivity.this, matchLiveParams);
            }
        });
        // Any "KEY_STOP_SENSOR" message reports 0 through the view model, whatever its text.
        LiveEventBus.get("KEY_STOP_SENSOR", String.class).observe(this, s -> {
            mainVM.report(0);
        });

        // true gives the 4 dp drawable shadow; false a skin-colored 0.5 dp line.
        LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class).observe(this, b -> {
            if (b) {//显示，阴影使用背景蓝图
                vMainBottomTabShadow.setBackground(SkinCompatResources.getDrawable(this, R.drawable.orf));
                vMainBottomTabShadow.getLayoutParams().height = CommondUtil.dp2px(4);
            } else {
                vMainBottomTabShadow.setBackgroundColor(SkinCompatResources.getColor(this, R.color.skin_E9EDF4_212329));
                vMainBottomTabShadow.getLayoutParams().height = CommondUtil.dip2px(0.5);
            }
        });

        // Only true is acted on: the anchor filler is refreshed and then disabled, and false is
        // ignored.
        LiveEventBus.get("KEY_ACTIVE_ANCHOR_NOTICE", Boolean.class).observe(this, b -> {
            if (b) {
                GreenAnchorFillerUtil.instance.refresh();
                GreenAnchorFillerUtil.instance.setEnabled(false);
            }

        });
    }
}
