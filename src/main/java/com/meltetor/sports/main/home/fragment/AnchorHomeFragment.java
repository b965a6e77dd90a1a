/*
 * Hosts the live-anchor home screen: a tab bar and view pager whose pages are built from the
 * anchor groups that AnchorHomeVM loads, plus a search-term flipper, a banner strip, an
 * appointment badge and several entry buttons. bindEvent attaches every click handler, event-bus
 * observer and view-model observer, then calls refreshData, so each first result already has its
 * observer. groupsResult feeds setupPages, which calls buildTabs to fill tabTitles, fragments and
 * anchorGroups as index-aligned lists before the pager adapter is created. Page selection reads
 * those lists by position to set the bottom bar margin, the mask, the banner and the detail
 * button. A 60-second RxJava interval polls the unread count until onDestroy disposes it.
 */
package com.meltetor.sports.main.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.RegisterMoneyActivities;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.UserWealth;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorGroup;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular;
import com.meltetor.sports.baselib.data.live.data.entity.Notification;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.activity.FullApkDialogActivity;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.manager.levitation.FloatWindowManager;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.utils.BannerClickManager;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.config.anchor.AnchorConfig;
import com.meltetor.sports.config.api.ChannelApkManager;
import com.meltetor.sports.config.api.SwitchOpenEvent;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.home.vm.AnchorHomeVM;
import com.meltetor.sports.main.manager.LivePushManager;
import com.meltetor.sports.main.search.activity.ParentalControlActivity;
import com.meltetor.sports.main.ui.activity.LoginActivity;
import com.meltetor.sports.main.ui.activity.NViDetailActivity;
import com.meltetor.sports.main.ui.activity.VoteEventActivity;
import com.meltetor.sports.main.ui.adapter.AdvertisingAdapter;
import com.meltetor.sports.main.ui.dialog.NotificationDialog;
import com.meltetor.sports.main.ui.dialog.RegisterMoneyDialog;
import com.meltetor.sports.main.ui.dialog.RegisterMoneyDialog1;
import com.meltetor.sports.main.ui.fragment.AnchorMatchFrament;
import com.meltetor.sports.main.ui.fragment.BaseAnchorFragment;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.mission.LineServiceData2;
import com.meltetor.sports.routerApi.IAnchorApplyProvider;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/LIVE/NewLiveMainFragment")
public class AnchorHomeFragment extends BaseRefreshFragment {

    public static final String TAG = AnchorHomeFragment.class.getSimpleName();
    private ConstraintLayout rootLayout;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private HomePlaceholderView placeholder;
    private CommonFragmentStateAdapter pagerAdapter;
    private RelativeLayout actionLayout;
    private ImageView tabShadowLeft, tabShadowRight;
    /**
     * Groups that actually got a tab, in tab order; with the septenary switch on, index 0 holds an
     * empty AnchorGroup for the "全部" page, so the same position reads this list, tabTitles and
     * fragments.
     */
    private List<AnchorGroup> anchorGroups;
    private AnchorHomeVM viewModel;
    /**
     * Pager pages, parallel to tabTitles; buildTabs appends one fragment for each title it adds.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();
    private LiveHttpApi liveApi = new LiveHttpApi();
    LiveHttpApi initDataApi = new LiveHttpApi();
    private GifImageView applyButton;
    private ImageView detailButton;
    private LinearLayout bottomBar;
    /**
     * Pixel values read from dp_90 and dp_24 in initVM; getDimension returns a float and the cast
     * truncates it.
     */
    private int tabBottomMargin = 0;
    private int defaultBottomMargin = 0;
    /**
     * Request code for LoginActivity; onActivityResult matches it to clear the appointment badge.
     */
    private int loginRequestCode = 10000;
    private LinearLayout parentalControlLayout;
    private ViewFlipper searchFlipper;
    private List<LiveSearchPopular> searchPopularList = new ArrayList<>();
    private View slideOverlay;
    //热门赛事的ID
    private String hotMatchTag = "";
    /**
     * Value from the register activities result; passed to NViDetailActivity and, when non-empty,
     * lets page selection toggle the detail button and banner.
     */
    private String cashAdds;
    private FrameLayout bottomMaskLayout;
    private RegisterMoneyDialog registerMoneyDialog;
    /**
     * Set once a logged-out user is shown the register activity; from then on activitiesData
     * results are ignored until the logout event resets it.
     */
    private boolean registerMoneyShown = false;
    private Handler handler = new Handler();
    private GifImageView refreshButton;
    private NotificationDialog notificationDialog;
    /**
     * Single polling subscription; refreshData creates it only while null and onDestroy disposes
     * and clears it.
     */
    private Disposable timerDisposable;
    private IAnchorApplyProvider anchorApplyProvider;
    /**
     * Guards onRemoved so "guide1_remove" is posted once per showGuide call.
     */
    private boolean guideShowing = true;
    private TextView appointmentBadge;
    /**
     * Title of the tab for group "14", set in buildTabs; switchToPendingTab jumps to it.
     */
    private String pendingTab;
    private ImageView apkImage;
    private ImageView scanButton;
    /**
     * Request code for the scan activity, matched in onActivityResult.
     */
    private final int scanRequestCode = 15;
    private RecyclerView bannerRecyclerView;
    private AdvertisingAdapter advertisingAdapter;

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Turns the loaded groups into tabs. A group with children becomes a PopularFragment; ids "1",
     * "2", "7", "5" and "3" become AnchorMatchFrament only when their switch is on; any other id
     * becomes AnchorMatchFrament without a tournament ID or AnchorLiveFragment with one. Entries
     * are appended to tabTitles and fragments as they stand; nothing here clears them first.
     * Example with the septenary switch on and groups [id "1" with its switch off, id "9" without
     * tournament, id "14" with children]: titles become ["全部", name9, name14] and anchorGroups
     * [empty, g9, g14].
     */
    private void buildTabs(List<AnchorGroup> anchorGroups) {
        if (anchorGroups == null) {
            return;
        }

        if (AnchorConfig.isAnchorSeptenaryEnabled()) {
            tabTitles.add("全部");
            AnchorRecommendFragment anchorRecommendFragment = AnchorRecommendFragment.newInstance();
            fragments.add(anchorRecommendFragment);
        }


        final List<String> anchorChildLiveGroupIds = Arrays.asList("14", "4", "67", "66", "68", "69", "58");
        this.anchorGroups = new ArrayList<>();
        for (AnchorGroup anchorGroup : anchorGroups) {
            // Title count before this group; comparing it afterwards tells whether the group
            // produced a tab.
            int tabCount = tabTitles.size();
            String liveGroupId = anchorGroup.getLiveGroupId();
            String liveGroupName = anchorGroup.getLiveGroupName();
            if (anchorGroup.getChildren() != null && !anchorGroup.getChildren().isEmpty()) {
                tabTitles.add(liveGroupName);
                ArrayList<AnchorGroup> childList = new ArrayList<>();
                if (anchorGroup.getChildren() != null) {
                    // The children list is cast to ArrayList, so PopularFragment.newInstance
                    // receives the same list object the group holds.
                    childList = (ArrayList<AnchorGroup>) anchorGroup.getChildren();
                }
                PopularFragment popularFragment = PopularFragment.newInstance(childList);
                fragments.add(popularFragment);
            } else {
                // Ids "1", "2", "7", "5" and "3" only get a tab when their AnchorConfig switch is
                // on. If the switch is off, the group is left out of anchorGroups.
                if ("1".equals(liveGroupId)) {
                    if (AnchorConfig.isAnchorPrimaryEnabled()) {
                        tabTitles.add(liveGroupName);
                        fragments.add(AnchorMatchFrament.newInstance(liveGroupId, liveGroupName));
                    }
                } else if ("2".equals(liveGroupId)) {
                    if (AnchorConfig.isAnchorQuaternaryEnabled()) {
                        tabTitles.add(liveGroupName);
                        fragments.add(AnchorMatchFrament.newInstance(liveGroupId, liveGroupName));
                    }
                } else if ("7".equals(liveGroupId)) {
                    if (AnchorConfig.isAnchorQuinaryEnabled()) {
                        tabTitles.add(liveGroupName);
                        fragments.add(AnchorMatchFrament.newInstance(liveGroupId, liveGroupName));
                    }
                } else if ("5".equals(liveGroupId)) {
                    if (AnchorConfig.isAnchorOctonaryEnabled()) {
                        tabTitles.add(liveGroupName);
                        fragments.add(AnchorMatchFrament.newInstance(liveGroupId, liveGroupName));
                    }
                } else if ("3".equals(liveGroupId)) {
                    if (AnchorConfig.isAnchorTertiaryEnabled()) {
                        tabTitles.add(liveGroupName);
                        fragments.add(AnchorMatchFrament.newInstance(liveGroupId, liveGroupName));
                    }
                } else {
                    tabTitles.add(liveGroupName);
                    if (TextUtils.isEmpty(anchorGroup.getTournamentId())) {
                        fragments.add(AnchorMatchFrament.newInstance(liveGroupId, liveGroupName));
                    } else {
                        fragments.add(AnchorLiveFragment.newInstance(anchorGroup.getTournamentId(), false, liveGroupName));
                    }
                }
            }
            // Only groups that added a title enter anchorGroups, which keeps it index-aligned with
            // tabTitles for onPageSelected.
            if (tabTitles.size() > tabCount) {
                this.anchorGroups.add(anchorGroup);
                // Group "14" is the rookie anchors' page, where the rookie rows' "more" switches to.
                if ("14".equals(liveGroupId)) {
                    pendingTab = liveGroupName;
                }
            }
        }

        if (AnchorConfig.isAnchorSeptenaryEnabled()) {
            // Inserted last so it lands at index 0, matching the "全部" title and fragment that were
            // added first.
            this.anchorGroups.add(0, new AnchorGroup());
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorHomeVM.class);
        // Both lists are created at declaration; these checks only recreate them if they were set
        // to null.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        }

        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // Bottom margins for the bottom bar: the larger one for the "分类" page, the smaller for
        // other pages.
        tabBottomMargin = (int) getResources().getDimension(R.dimen.dp_90);
        defaultBottomMargin = (int) getResources().getDimension(R.dimen.dp_24);
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.l5h);
        tabLayout = findView(R.id.hYn);
        viewPager = findView(R.id.hYw);
        placeholder = findView(R.id.hM);
        actionLayout = findView(R.id.l52);
        tabShadowLeft = findView(R.id.o04);
        tabShadowRight = findView(R.id.o0p);
        applyButton = findView(R.id.hY5);
        bottomBar = findView(R.id.hYh);
        detailButton = findView(R.id.lIw);
        apkImage = findView(R.id.hYq);
        scanButton = findView(R.id.hYy);

        parentalControlLayout = findView(R.id.l50);
        searchFlipper = findView(R.id.l55);
        slideOverlay = findView(R.id.hUy);

        // A default entry so the search flipper shows text before popular searches load;
        // onPopularLoaded replaces the list only with a non-empty one.
        LiveSearchPopular liveSearchPopular = new LiveSearchPopular();
        liveSearchPopular.setContent("搜索主播/直播");
        searchPopularList.add(liveSearchPopular);
        refreshSearchFlipper();
        viewPager.setScroll(true);

        // Top padding equal to the status bar height keeps the content below the status bar.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        // Posted so it runs after layout, when rootLayout reports a real height; read earlier the
        // height could still be 0.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                // the overlay covers the whole root layout
                int h = rootLayout.getHeight();
                ViewGroup.LayoutParams layoutParams = slideOverlay.getLayoutParams();
                layoutParams.height = h;
                slideOverlay.setLayoutParams(layoutParams);

            }
        });
        // The provider is looked up through ARouter and may be null, so bindHost is guarded; the
        // apply click handler calls it without that check.
        anchorApplyProvider = (IAnchorApplyProvider) ARouter.getInstance().build("/LIVE/AnchorApplyProvider").navigation();
        if (anchorApplyProvider != null) {
            anchorApplyProvider.bindHost(this);
        }

        appointmentBadge = findView(R.id.l5q);
        // Unread appointment count is stored as text per user, under a key suffixed with the user
        // ID, and restored here on start.
        String notRead = SpUtil.getString("key_appointment_not_red_" + LoginManager.getUserId());
        if (!TextUtils.isEmpty(notRead)) {
            appointmentBadge.setText(notRead);
            appointmentBadge.setVisibility(View.VISIBLE);
        }

        // Started here and stopped in onDestroy; the login-complete event restarts it.
        LivePushManager.getInstance().start();

        bannerRecyclerView = findViewById(R.id.hY2);

        advertisingAdapter = new AdvertisingAdapter(new ArrayList<>());
        bannerRecyclerView.setAdapter(advertisingAdapter);

        bottomMaskLayout = findView(R.id.hY0);

        refreshButton = findView(R.id.hYi);
        // Applies the current skin drawables to the apply and refresh buttons once both views are
        // found.
        refreshSkinBackground();
    }

    @Override
    protected void initData() {
        // Uses its own LiveHttpApi instance, separate from liveApi used by loadWealth.
        initDataApi.preloadData();
    }

    /**
     * Fetches wealth for a logged-in user; the callback is tied to the view lifecycle owner, a
     * non-null result is stored in LoginManager and a failure shows the message as a long toast.
     */
    private void loadWealth() {
        liveApi.getUserWealth(new LifecycleCallback<UserWealth>(
                getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserWealth result) {
                if (result != null) LoginManager.setUserWealth(result);
            }

            @Override
            public void onFailed(int i, String msg) {
                showToastMsgLong(msg);
            }
        });
    }

    //更新马甲包入口
    private void updateApkEntry() {
        boolean apkPromptEnabled = ChannelApkManager.getInstance().isApkPromptEnabled();
        apkImage.setVisibility(apkPromptEnabled ? View.VISIBLE : View.GONE);
        if (apkPromptEnabled) {
            // Loads the drawable as a GIF; returning false from both listener methods leaves Glide
            // to handle the result itself, so a ready GIF is still set on apkImage after the loop
            // count is configured.
            Glide.with(this).asGif().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    resource.startFromFirstFrame();
                    resource.setLoopCount(2);
                    resource.stop();
                    return false;
                }
            }).load(R.drawable.l1i).into(apkImage);
        }


        // The click listener is set whatever the switch state, but the image is GONE when the
        // prompt is disabled.
        apkImage.setOnClickListener(v -> {
            //马甲包活动界面
            FullApkDialogActivity.start(getActivity());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ox6;
    }


    @Override
    protected void processClick(View view) {
    }

    /**
     * Registration order matters: every observer below is attached before refreshData at the end
     * starts the loads.
     */
    @Override
    protected void bindEvent() {

        advertisingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only CommonBannerInfo items are handled; the flag is set on the item before
                // BannerClickManager receives it.
                Object o = adapter.getItem(position);
                if (o instanceof CommonBannerInfo) {
                    CommonBannerInfo commonBannerInfo = (CommonBannerInfo) o;
                    commonBannerInfo.setShowWebViewRightView(true);
                    BannerClickManager.onBannerClick(getActivity(), commonBannerInfo);
                }
            }
        });
        LiveEventBus.get("key_channel_info", LineServiceData2.class).observe(this, AnchorHomeFragment::handleChannelInfo);

        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                LivePushManager.getInstance().stop();
                LivePushManager.getInstance().start();
            }
        });
        LiveEventBus.get("KEY_MATCH_HOTS_ANCHOR", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String matchId) {
                hotMatchTag = matchId;
            }
        });
        // alpha is the slide panel's opacity. Any value above 0 shows the overlay and locks pager
        // swiping; 0 or less hides it and unlocks. Example: 0.4 shows the overlay at 40% alpha
        // with swiping off; 0 hides it and swiping resumes.
        LiveEventBus.get("key_slide_up", Float.class).observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float alpha) {

                if (alpha > 0.0f) {
                    slideOverlay.setVisibility(View.VISIBLE);
                    //禁止viewpager 左右滑动
                    viewPager.setScroll(false);
                } else {
                    slideOverlay.setVisibility(View.GONE);
                    viewPager.setScroll(true);
                }
                slideOverlay.setAlpha(alpha);
            }
        });

        //遮罩点击
        slideOverlay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping the overlay asks the slide view to close by posting to
                // "key_slide_view_close".
                LiveEventBus.get("key_slide_view_close", Integer.class).post(0);
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of the apply flow.
                if (LoginManager.isLogin()) {
                    anchorApplyProvider.startApply(AnchorHomeFragment.this);
                } else {
                    goLogin();
                }
            }
        });
        refreshButton.setOnClickListener(this::onRefreshClick);
        detailButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Logged-out users go to the login page with request code 3000 and channel extra 1
                // rather than the detail page.
                if (LoginManager.isLogin()) {
                    NViDetailActivity.start(getActivity(), hotMatchTag, cashAdds, false);
                } else {
                    //如果没有登录直接跳转到登录界面
                    ARouter.getInstance().build("/USER/LoginRegisterActivity")
                            .withInt("GO_USER_LOGIN_CHANNEL", 1)
                            .navigation(getActivity(), 3000);
                }
            }
        });
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.isLogin()) {
                    LoginActivity.start(AnchorHomeFragment.this, loginRequestCode);
                } else {
                    goLogin();
                }
                // Disabled after a tap to block repeated launches; onResume enables it again.
                actionLayout.setEnabled(false);
            }
        });
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view's retry runs the same loads as the first refresh.
                refreshData();
            }
        });

        tabLayout.setOnScrollListener(new SlidingTabLayout.OnScrollListener() {
            @Override
            public void onScrollChanged(View view, int scrollX) {
                tabShadowLeft.setVisibility(View.GONE);
            }

            @Override
            public void onScrollToStart(View view, int direction) {
                tabShadowLeft.setVisibility(View.GONE);
                tabShadowRight.setVisibility(View.GONE);
            }

            @Override
            public void onScrollToEnd(View view, int direction) {
                tabShadowRight.setVisibility(View.GONE);
            }
        });

        // Switches to the page whose title equals the posted name; with duplicate titles indexOf
        // picks the first. Empty names and unknown titles are ignored.
        LiveEventBus.get("switch_tab_event", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tabName) {
                try {
                    if (TextUtils.isEmpty(tabName)) {
                        return;
                    }
                    if (tabTitles != null && tabTitles.contains(tabName)) {
                        int position = tabTitles.indexOf(tabName);
                        if (position > -1) {
                            tabLayout.onPageSelected(position);
                            viewPager.setCurrentItem(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The posted value is not read; the target is pendingTab, the group "14" tab.
        LiveEventBus.get("switch_tab_event_rookie", String.class).observe(this, this::switchToPendingTab);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    UmengUtil.trackPageName(getContext(), "首页-直播-" + tabTitles.get(position));

                    // Pages for groups with a tournament ID hide the main tab shadow and show the
                    // newbie guide after 500 ms, giving the tab strip time to settle.
                    if (!TextUtils.isEmpty(anchorGroups.get(position).getTournamentId())) {
                        LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class).post(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuide(position);
                            }
                        }, 500);
                    } else {
                        LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class).post(true);
                    }
                    LiveEventBus.get("tab_select", String.class).post(tabTitles.get(position));
                    boolean isCategory = false;
                    boolean isOfficial = false;
                    if (tabTitles != null) {
                        // "分类" and "全部" pages are found by title, so renaming those groups changes
                        // these checks.
                        if (tabTitles.contains("分类") && position == tabTitles.indexOf("分类")) {
                            isCategory = true;
                        }
                        if (tabTitles.contains("全部") && position == tabTitles.indexOf("全部")) {
                            isOfficial = true;
                        }
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                    if (isCategory) {
                        applyButton.setVisibility(View.GONE);
                        layoutParams.bottomMargin = tabBottomMargin;
                    } else {
                        applyButton.setVisibility(View.GONE);
                        layoutParams.bottomMargin = defaultBottomMargin;
                    }

                    // This check sets the margin that reaches the layout, overriding the one
                    // chosen above: 24 dp for "全部" or a group without tournament ID, 70 dp
                    // otherwise.
                    if (tabTitles.get(position).equals("全部") || anchorGroups == null || TextUtils.isEmpty(anchorGroups.get(position).getTournamentId())) {
                        layoutParams.bottomMargin = CommondUtil.dp2px(24);
                    } else {
                        layoutParams.bottomMargin = CommondUtil.dp2px(70);
                    }

                    bottomBar.setLayoutParams(layoutParams);
                    bottomBar.requestLayout();
                    if (isOfficial) {
                        bottomMaskLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomMaskLayout.setVisibility(View.GONE);
                    }

                    // Detail button and banner follow the page only after the activities result
                    // supplied cashAdds.
                    if (!TextUtils.isEmpty(cashAdds)) {
                        updateTabVisibility(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).observe(this, this::updateAppointmentBadge);

        scanButton.setOnClickListener(this::onScanClick);
        parentalControlLayout.setOnClickListener(this::onParentalClick);

        //登录成功
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // Restores the badge for the user who just logged in and reloads the register
                // activities without the loading flag used on first refresh.
                String notRead = SpUtil.getString("key_appointment_not_red_" + LoginManager.getUserId());
                if (!TextUtils.isEmpty(notRead)) {
                    appointmentBadge.setText(notRead);
                    appointmentBadge.setVisibility(View.VISIBLE);
                }
                if (viewModel != null) {
                    viewModel.loadRegisterActivities(false);
                }
            }
        });

        LiveEventBus.get("KEY_INTENT_H5_ACTIVITIES", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                NViDetailActivity.start(getActivity(), hotMatchTag, cashAdds, false);
            }
        });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                // The current badge text is saved under the current user's key before the badge is
                // cleared, so it can be restored at that user's next login.
                SpUtil.putString("key_appointment_not_red_" + LoginManager.getUserId(), appointmentBadge.getText().toString());

                appointmentBadge.setText("");
                appointmentBadge.setVisibility(View.GONE);

                registerMoneyShown = false;
            }
        });

        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                viewModel.loadRegisterActivities(false);
            }
        });

        viewModel.groupsResult.observe(this, new Observer<LiveDataResult<List<AnchorGroup>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorGroup>> result) {
                // Loading is hidden for every result; a null result leaves the page as it is, a
                // failure shows the network error.
                hidePageLoading();
                if (result != null) {
                    if (result.isSuccess()) {
                        setupPages(result.getData());
                    } else {
                        showPageError("网络出了小差，连接失败~");
                    }
                }
            }
        });

        viewModel.popularResult.observe(this, this::onPopularLoaded);

        viewModel.activitiesData.observe(this, new Observer<LiveDataResult<RegisterMoneyActivities>>() {
            @Override
            public void onChanged(LiveDataResult<RegisterMoneyActivities> result) {
                // Once registerMoneyShown is set, later results, including the reloads after
                // login, are ignored.
                if (registerMoneyShown) {
                    return;
                }
                if (result.isSuccess() && result.getData() != null) {
                    cashAdds = result.getData().getCashAdds();

                    // Marks the activity as shown only for a logged-out user whose result has
                    // isShow set.
                    if (!LoginManager.isLogin() && result.getData().isShow()) {
                        registerMoneyShown = true;
                    }

                    // Applies the detail button and banner rule to the page already selected,
                    // since no page change may follow.
                    updateTabVisibility(viewPager.getCurrentItem());
                } else {
                    detailButton.setVisibility(View.GONE);
                }
            }
        });

        viewModel.bannerData.observe(this, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommonBannerInfo>> result) {
                if (result.isSuccess()) {
                    // A copy is handed to the adapter, then the list scrolls to its last item.
                    List<CommonBannerInfo> list =new ArrayList<>(result.getData());
                    advertisingAdapter.setNewData(list);
                    bannerRecyclerView.scrollToPosition(list.size()-1);
                }
            }
        });

        LiveEventBus.get("KEY_SwitchOpenEvent", SwitchOpenEvent.class).observe(this, new Observer<SwitchOpenEvent>() {
            @Override
            public void onChanged(SwitchOpenEvent requestChannelInfoEvent) {
                updateApkEntry();
            }
        });

        // Covers the case where the switch opened before this observer was attached.
        if (ChannelApkManager.getInstance().isSwitchOpen()) {
            updateApkEntry();
        }

        LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof BaseAnchorFragment) {
                    // Forwards the reselect to the visible page only, by suffixing the event key
                    // with that fragment's hashCode.
                    LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____" + currentFragment.hashCode(), Boolean.class).post(true);
                }
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof BaseAnchorFragment) {
                    LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____" + currentFragment.hashCode(), Boolean.class).post(true);
                }

            }

            @Override
            public void onTabSelect(int position) {

            }
        });

        viewModel.unreadCountData.observe(this, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> result) {

                if (result.isSuccess()) {
                    // The refresh button is shown only while the unread count request succeeds.
                    refreshButton.setVisibility(View.VISIBLE);
                } else {
                    refreshButton.setVisibility(View.GONE);
                }
            }
        });

        viewModel.notificationData.observe(this, new Observer<LiveDataResult<List<Notification>>>() {
            @Override
            public void onChanged(LiveDataResult<List<Notification>> result) {
                if (result.isSuccess()) {
                    // An open dialog is kept; a new result then does nothing.
                    if (notificationDialog != null && notificationDialog.isShowing()) {
                        return;
                    }
                    notificationDialog = new NotificationDialog(result.getData());
                    notificationDialog.showDialog(getFragmentManager());
                    notificationDialog.setListener(new NotificationDialog.OnReadFinishListener() {
                        @Override
                        public void onReadFinish(List<String> ids) {

                            // Ids of the notifications the user finished reading are sent back
                            // through the view model.
                            viewModel.markNotificationsRead(ids);
                        }
                    });
                } else {
                    showToastMsgShort(result.getMessage());
                }

            }
        });


        refreshData();
    }

    private static void handleChannelInfo(LineServiceData2 data) {
    }

    /**
     * Starts every load for the page: anchor groups, wealth or the register dialog depending on
     * login, popular searches, register activities and banners, then the unread-count poll.
     */
    private void refreshData() {
        showPageLoading();
        //加载动态分组列表
        viewModel.loadAnchorGroups();

        if (LoginManager.isLogin()) {
            loadWealth();
        } else {
            // A new RegisterMoneyDialog1 is created on each logged-out refresh; onDestroy
            // dismisses it if showing.
            registerMoneyDialog1 = new RegisterMoneyDialog1(mContext);
        }
        //加载搜索热门词
        viewModel.loadPopularSearches();
        viewModel.loadRegisterActivities(true);
        //加载banner
        viewModel.loadBanners();
        if (timerDisposable == null) {
            // Observable.interval emits on RxJava's computation scheduler, first immediately and
            // then every 60 s, so loadUnreadCount runs off the main thread.
            timerDisposable = Observable.interval(0, 60L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    viewModel.loadUnreadCount();
                }
            });
        }
    }

    /**
     * A null list shows "暂无数据" and stops; otherwise tabs are built and the pager is set up in the
     * async task's UI-thread callback.
     */
    private void setupPages(List<AnchorGroup> anchorGroup) {
        if (anchorGroup == null) {
            showPageError("暂无数据");
            return;
        }
        buildTabs(anchorGroup);
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<AnchorGroup>, String>(anchorGroup) {

            @Override
            public String doInThread(List<AnchorGroup> anchorGroup) {
                // No background work is done; the task only moves the pager setup into
                // doInUIThread.
                return "";
            }

            @Override
            public void doInUIThread(String s) {
                // Starts on the "全部" page when it exists, otherwise on index 0.
                int position = 0;
                if (tabTitles != null && tabTitles.contains("全部")) {
                    position = tabTitles.indexOf("全部");
                }

                // With titles or fragments empty, for example when every group's switch is off,
                // the empty state is shown instead of a pager.
                if (tabTitles == null || tabTitles.size() == 0 || fragments.size() == 0) {
                    showPageError("暂无数据");
                } else {
                    pagerAdapter = new CommonFragmentStateAdapter(
                            getChildFragmentManager(), fragments);
                    viewPager.setAdapter(pagerAdapter);

                    viewPager.setCurrentItem(position);
                    // The pager gets its adapter and position before the tab layout is bound to it
                    // and told the selected position.
                    tabLayout.setViewPager(viewPager, tabTitles);
                    tabLayout.onPageSelected(position);

                    VibratorManager.instance.hookViews(tabLayout);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 500 ms the limit is raised to the page count so every page,
                            // once created, is kept alive; with 6 pages the limit becomes 6.
                            viewPager.setOffscreenPageLimit(fragments.size());
                        }
                    }, 500);
                }
            }
        });

    }

    /**
     * Rebuilds one TextView per search term; flipping runs only with two or more terms, so a
     * single term stays still.
     */
    private void refreshSearchFlipper() {
        if (searchPopularList == null || searchPopularList.size() <= 0) {
            return;
        }
        searchFlipper.removeAllViews();
        for (LiveSearchPopular result : searchPopularList) {
            String content = result.getContent();
            TextView textView = new TextView(getContext());
            textView.setHeight(-1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Uses the skin color, so refreshTabTextColor must re-apply it after a skin change.
            textView.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_668C98B4));
            textView.setText(content);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            searchFlipper.addView(textView);
        }

        if (searchPopularList.size() > 1) {
            searchFlipper.startFlipping();
        } else {
            searchFlipper.stopFlipping();
        }
    }

    /**
     * Does nothing until buildTabs has set pendingTab from a group "14" tab.
     */
    private void switchToPendingTab(String tab) {
        if (TextUtils.isEmpty(pendingTab)) {
            return;
        }
        if (tabTitles != null && tabTitles.contains(pendingTab)) {
            int position = tabTitles.indexOf(pendingTab);
            if (position > -1) {
                tabLayout.onPageSelected(position);
                viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Adjusts the badge by one from its current text. Example: "3" with addState false becomes
     * "2"; "1" with addState false reaches 0, hides the badge and stores "". The result is saved
     * under the current user's key.
     */
    private void updateAppointmentBadge(Intent appointmentState) {
        try {
            boolean addState = appointmentState.getBooleanExtra("key_appointment_match_state", false);
            int badgeNumber = StringParser.parseInt(appointmentBadge.getText().toString());
            if (addState) {
                badgeNumber++;
            } else {
                badgeNumber--;
            }
            if (badgeNumber > 0) {
                appointmentBadge.setText(String.valueOf(badgeNumber));
                appointmentBadge.setVisibility(View.VISIBLE);
            } else {
                appointmentBadge.setText("");
                appointmentBadge.setVisibility(View.GONE);
            }
            SpUtil.putString("key_appointment_not_red_" + LoginManager.getUserId(), appointmentBadge.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without camera permission it asks for it with request code 1120; with it, any float window
     * is closed first, the scan screen is opened, and the button stays disabled until onResume.
     */
    private void onScanClick(View v) {
        if (getActivity() == null) {
            return;
        }
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            //如果有小窗口 先关闭
            if (FloatWindowManager.getInstance().isShowing()) {
                FloatWindowManager.getInstance().dismiss();
            }
            startActivityForResult(new Intent(getActivity(), VoteEventActivity.class), scanRequestCode);
            scanButton.setEnabled(false);
        } else {
            EasyPermissions.requestPermissions(this, "扫码需要相机权限", 1120, Manifest.permission.CAMERA);
        }
    }

    private void onParentalClick(View v) {
        ParentalControlActivity.start(this);
    }

    /**
     * Failed, null or empty results keep the current terms, so the default entry from initView
     * remains.
     */
    private void onPopularLoaded(LiveDataResult<List<LiveSearchPopular>> result) {
        if (result != null && result.isSuccess()) {
            List<LiveSearchPopular> liveSearchPopularList = result.getData();
            if (liveSearchPopularList == null || liveSearchPopularList.isEmpty()) {
                return;
            }
            searchPopularList = liveSearchPopularList;
            refreshSearchFlipper();
        }
    }


    /**
     * Request code 3000 is the same one the detail button uses for its login route.
     */
    private void goLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    /**
     * Re-applies skin colors to existing flipper text views and button backgrounds; flipper
     * children are created only in refreshSearchFlipper.
     */
    public void refreshTabTextColor() {
        refreshSkinBackground();
        if (searchFlipper == null) {
            return;
        }
        int count = searchFlipper.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = searchFlipper.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_668C98B4));
                }
            }
        }
    }

    RegisterMoneyDialog1 registerMoneyDialog1;

    @Override
    public void onNetworkChanger(boolean isNetworkConnected) {
        LivePushManager.getInstance().onNetworkChanged(isNetworkConnected);
    }

    @Override
    public void onDestroy() {
        // Stops push and dismisses any showing dialog before super.onDestroy; the poll is disposed
        // afterwards and nulled so refreshData could create it again.
        LivePushManager.getInstance().stop();
        if (registerMoneyDialog != null && registerMoneyDialog.isShowing()) {
            registerMoneyDialog.dismiss();
        }

        if (registerMoneyDialog1 != null && registerMoneyDialog1.isShowing()) {
            registerMoneyDialog1.dismiss();
        }

        super.onDestroy();

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Returning from LoginActivity clears the badge and stores the empty text for the
            // current user, whatever the result code.
            if (loginRequestCode == requestCode) {
                appointmentBadge.setText("");
                appointmentBadge.setVisibility(View.GONE);
                SpUtil.putString("key_appointment_not_red_" + LoginManager.getUserId(), appointmentBadge.getText().toString());
            }
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == scanRequestCode) {
                    // The scan result string is used as the anchor ID, and the live detail screen
                    // is opened through the event bus. A null data intent throws and is caught
                    // below.
                    String nickName = data.getStringExtra("result_string");
                    LiveParams params = new LiveParams();
                    params.setAnchorId(nickName);
                    params.setFlag(131072);
                    LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the buttons that disable themselves on tap, once the launched screen returns.
        scanButton.setEnabled(true);
        actionLayout.setEnabled(true);
    }

    //新手引导图展示
    private void showGuide(int selectPosition) {
        //新手引导图层
        guideShowing = true;
        // Highlight rectangle around the tab title, in window coordinates: 15 dp left, 8 dp up, 10
        // dp past the right edge, 24 dp tall from the top. Example with loc (100, 200), width 60
        // and 3 px per dp: left 55, top 176, right 190, bottom 272.
        View view = tabLayout.getTitleView(selectPosition);
        int[] loc = new int[2];
        view.getLocationInWindow(loc);

        RectF rectF = new RectF(loc[0] - CommondUtil.dp2px(15),
                loc[1] - CommondUtil.dp2px(8),
                loc[0] + view.getWidth() + CommondUtil.dp2px(10),
                loc[1] + CommondUtil.dp2px(24));
        NewbieGuide.with(this).setLabel("anchor_guide1")
                .setShowCounts(0)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, CommondUtil.dp2px(5))
                        .setLayoutRes(R.layout.o9f)
                        .setOnLayoutInflatedListener((view1, controller) -> layoutGuideView(loc, view1, controller)))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {

                        // A removal after the flag is cleared posts nothing more.
                        if (!guideShowing) {
                            return;
                        }

                        guideShowing = false;
                        LiveEventBus.get("guide1_remove", String.class).post("欧冠");
                    }

                    @Override
                    public void onShowed(Controller controller) {

                    }
                })
                .show();
    }

    /**
     * The arrow is placed 20 dp below the tab's top. The tips layout and the text are stacked
     * below it using the heights the views report once they are laid out.
     */
    private static void layoutGuideView(int[] loc, View view, Controller controller) {
        // Heights are read inside view.post because the guide layout is not measured yet when it
        // is inflated.
        ImageView ivArrow = (ImageView) view.findViewById(R.id.o5j);
        LinearLayout llTips = (LinearLayout) view.findViewById(R.id.o5n);
        TextView tvTips = (TextView) view.findViewById(R.id.o51);
        ivArrow.setX(loc[0]);
        ivArrow.setY(loc[1] + CommondUtil.dp2px(20));

        view.post(() -> {
            llTips.setY(loc[1] + ivArrow.getHeight() + CommondUtil.dp2px(20));

            tvTips.setY(loc[1] + ivArrow.getHeight() + llTips.getHeight() + CommondUtil.dp2px(20));
        });
    }

    /**
     * Detail button and banner show only on the "全部" page.
     */
    private void updateTabVisibility(int position) {
        boolean isOfficial = false;
        if (tabTitles != null && tabTitles.contains("全部") && position == tabTitles.indexOf("全部")) {
            isOfficial = true;
        }

        if (isOfficial) {
            detailButton.setVisibility(View.VISIBLE);
            bannerRecyclerView.setVisibility(View.VISIBLE);
        } else {
            detailButton.setVisibility(View.GONE);
            bannerRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onRefreshClick(View v) {
        // The result arrives through notificationData, which opens the notification dialog.
        viewModel.loadNotifications();
    }

    private void refreshSkinBackground() {
        if (applyButton != null) {
            applyButton.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.ocg));
        }

        if (refreshButton != null) {
            refreshButton.setBackgroundResource(R.drawable.lvi);
        }
    }

    /**
     * Returns the page at the pager's current index, or null when the pager or list is missing or
     * the index is out of range.
     */
    public Fragment getCurrentFragment() {
        if (viewPager != null && fragments != null) {
            int currentItem = viewPager.getCurrentItem();
            if (fragments.size() > currentItem && currentItem >= 0) {
                return fragments.get(currentItem);
            }
        }
        return null;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }
}
