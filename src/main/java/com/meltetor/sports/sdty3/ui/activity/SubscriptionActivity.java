/*
 * Shows the detail screen for one competition team, identified by the leagueId and sportId read
 * from the launching Intent. It asks CompetitionTeamVM for the team detail and then fills the
 * header views from the result. It also refills a list of info rows for the info tab, which is one
 * of three tabs. The follow button sends a request through CommonMatchVM.loadChart and flips the
 * local follow flag when the request succeeds. When the user is logged out, the button opens login
 * instead and sets a pending flag, which a later USER_LOGIN_SUCCESS event uses to send the request
 * after a short delay.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.CompetetionDataBean;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.vm.CommonMatchVM;
import com.meltetor.sports.common.widget.AppBarStateChangeListener;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsActivity;
import com.meltetor.sports.sdty3.model.CompetetionTeamInfoBean;
import com.meltetor.sports.sdty3.ui.adapter.CommonVpStateAdapter;
import com.meltetor.sports.sdty3.ui.fragment.CompetetionTeamDataFragment;
import com.meltetor.sports.sdty3.ui.fragment.CompetetionTeamInfoFragment;
import com.meltetor.sports.sdty3.ui.fragment.CompetetionTeamMatchFragment;
import com.meltetor.sports.sdty3.vm.CompetitionTeamVM;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞技队伍详情页面
 */
@Route(path = "/E_LIVE/SubscriptionActivity")
public class SubscriptionActivity extends BaseESportsActivity {

    /**
     * Its collapse state, reported through AppBarStateChangeListener in bindEventListeners,
     * switches the header between a transparent expanded style and a solid collapsed style.
     */
    private AppBarLayout appBarLayout;
    private FrameLayout toolbarLayout;
    private FrameLayout topLeftBg;
    private FrameLayout topRightBg;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private ImageView backButton, logoView, collapsedLogoView, followButton;
    private TextView teamNameView, worldRankView, tournamentRankView, countryView, establishDateView;

    // 接收
    private int sportId, leagueId;

    // 数据相关
    private CompetitionTeamVM teamViewModel;
    private CommonMatchVM matchViewModel;
    /**
     * Latest team detail from the view model; null until the first successful load, so follow taps
     * are ignored before then. After each successful follow request its isFollow field is flipped
     * locally and not fetched again.
     */
    private CompetetionDataBean competitionData;
    /**
     * This one instance goes to the info fragment in initTabs while it is still empty.
     * bindCompetitionData clears and refills it and never reassigns the field.
     */
    private List<CompetetionTeamInfoBean> teamInfoList = new ArrayList<>();

    // 状态
    private boolean pendingFollow = false;

    /**
     * 初始化ViewPager
     */
    private void initTabs() {
        // Titles are matched to fragments by position, so this order must stay the same as the
        // order of fragments.add below.
        String[] menus = {"数据", "比赛", "资料"};
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(CompetetionTeamDataFragment.newInstance(leagueId, sportId));
        fragments.add(CompetetionTeamMatchFragment.newInstance(leagueId, sportId));
        // Unlike the other two tabs, the info tab also gets the shared row list, which has no rows
        // until the team detail arrives.
        fragments.add(CompetetionTeamInfoFragment.newInstance(leagueId, sportId, teamInfoList));

        viewPager.setAdapter(new CommonVpStateAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count (3) keeps every page alive once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, menus);

        viewPager.setScroll(false);
        tabLayout.setSnapOnTabClick(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Each tab change gives a vibration.
                VibratorManager.vibrator.vibrate();
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * 登录成功后处理待关注操作
     */
    private void followAfterLogin() {
        // Runs only when onFollowClick put off a request for login and the detail has loaded.
        // Clearing the flag means a later login event sends nothing.
        if (pendingFollow && competitionData != null) {
            // The third argument is true when the team is not yet followed (isFollow 0), so the
            // call asks to follow; otherwise it asks to unfollow.
            matchViewModel.loadChart(competitionData.id, sportId, competitionData.isFollow == 0);
            pendingFollow = false;
        }
    }

    /**
     * 登录成功事件处理
     */
    private void onLoginSuccess(Boolean isSuccess) {
        // The event's Boolean value is not read. The follow retry runs 800 ms later, on the
        // pager's message queue.
        viewPager.postDelayed(this::followAfterLogin, 800L);
    }

    /**
     * 返回按钮点击
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 关注按钮点击
     */
    private void onFollowClick(View v) {
        if (competitionData == null) {
            return;
        }

        boolean isLoggedIn = LoginManager.isLogin();
        if (!isLoggedIn) {
            // Instead of sending now, this marks the request as pending, so it goes out only after
            // a login-success event and followAfterLogin.
            RouterIntent.toLogin(getSelfActivity());
            pendingFollow = true;
            return;
        }

        // The outcome comes back through the chartData observer in initExtraViews, which updates
        // the icon and shows a toast.
        matchViewModel.loadChart(competitionData.id, sportId, competitionData.isFollow == 0);
    }

    /**
     * 启动订阅Activity
     */
    public static void start(Activity activity, int leagueId, int sportId) {
        Intent intent = new Intent(activity, SubscriptionActivity.class);
        // Extra keys must match the ones read in getIntentData, where a missing value becomes 0.
        intent.putExtra("leagueId", leagueId);
        intent.putExtra("sportId", sportId);
        activity.startActivity(intent);
    }

    /**
     * 绑定竞技队伍数据
     */
    private void bindCompetitionData(CompetetionDataBean data) {
        // 基本信息
        teamNameView.setText(data.getCompetetionTeamName());
        // One logo URL feeds both the expanded and the collapsed logo.
        ImgLoadUtil.loadImage(this, data.logoUrl, logoView);
        ImgLoadUtil.loadImage(this, data.logoUrl, collapsedLogoView);

        // 各种排名和信息
        worldRankView.setText(data.worldRank == 0 ? "-" : data.worldRank + "");
        tournamentRankView.setText(data.tournamentRank == 0 ? "-" : data.tournamentRank + "");
        countryView.setText(TextUtils.isEmpty(data.countryName) ? "-" : data.countryName);
        // The date string is parsed and then reformatted as yyyy-MM-dd. An empty or missing value
        // shows "-".
        establishDateView.setText(TextUtils.isEmpty(data.establishDate) ? "-" :

                TimeUtil.formatDate(TimeUtil.parseDate(data.establishDate), "yyyy-MM-dd"));

        // 关注按钮状态
        followButton.setImageResource(data.isFollow == 0
                ? R.drawable.lj9
                : R.drawable.ljt);

        // 构建团队信息列表
        teamInfoList.clear();

        // 全称
        CompetetionTeamInfoBean fullNameInfo = new CompetetionTeamInfoBean();
        // The full-name row is the only row that carries the logo URL, in middleText; its name
        // goes in rightText.
        fullNameInfo.leftText = "全称";
        fullNameInfo.leftDrawable = R.drawable.lnu;
        fullNameInfo.middleText = data.logoUrl;
        fullNameInfo.rightText = data.getCompetetionTeamName();
        teamInfoList.add(fullNameInfo);

        // 赛区
        CompetetionTeamInfoBean regionInfo = new CompetetionTeamInfoBean();
        regionInfo.leftText = "赛区";
        regionInfo.leftDrawable = R.drawable.l1j;
        // Like the other rows, an empty value shows as "-".
        regionInfo.rightText = TextUtils.isEmpty(data.region) ? "-" : data.region;
        teamInfoList.add(regionInfo);

        // 选手年龄
        CompetetionTeamInfoBean ageInfo = new CompetetionTeamInfoBean();
        ageInfo.leftText = "选手年龄";
        ageInfo.leftDrawable = R.drawable.lbo;
        ageInfo.rightText = TextUtils.isEmpty(data.playerAge) ? "-" : data.playerAge;
        teamInfoList.add(ageInfo);

        // 总收益
        CompetetionTeamInfoBean earningsInfo = new CompetetionTeamInfoBean();
        // This label is "总" followed by a shared string constant.
        earningsInfo.leftText = "总" + StringChartEncrypt.chartString105;
        earningsInfo.leftDrawable = R.drawable.lxk;
        earningsInfo.rightText = TextUtils.isEmpty(data.totalEarnings) ? "-" : data.totalEarnings;
        teamInfoList.add(earningsInfo);
    }

    /**
     * 更新运动背景
     */
    private void updateSportBackground() {
        // Picks a pair of header backgrounds for each known sport. Any other sportId, including
        // the default 0, leaves the backgrounds as they are.
        if (sportId == MatchEnum.DOTA.code) {
            topLeftBg.setBackgroundResource(R.drawable.o6m);
            topRightBg.setBackgroundResource(R.drawable.o6h);
        } else if (sportId == MatchEnum.CS.code) {
            topLeftBg.setBackgroundResource(R.drawable.o6s);
            topRightBg.setBackgroundResource(R.drawable.o6w);
        } else if (sportId == MatchEnum.LOL.code) {
            topLeftBg.setBackgroundResource(R.drawable.o6q);
            topRightBg.setBackgroundResource(R.drawable.o60);
        } else if (sportId == MatchEnum.KOG.code) {
            topLeftBg.setBackgroundResource(R.drawable.o62);
            topRightBg.setBackgroundResource(R.drawable.o6_);
        }
    }

    @Override
    protected void getIntentData() {
        // A missing extra gives 0, which matches no sport in updateSportBackground.
        leagueId = getIntent().getIntExtra("leagueId", 0);
        sportId = getIntent().getIntExtra("sportId", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.oj5;
    }

    @Override
    protected void initData() {
        updateSportBackground();
        // The result arrives through the teamDetail observer set up in initExtraViews.
        teamViewModel.loadTeamDetail(sportId, leagueId, -1, 1);
    }

    @Override
    protected void initImmersionBar() {
        // The two branches differ only in status-bar font: light text in night mode, dark text
        // otherwise.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    @Override
    protected void initVM() {
        // Both view models are used by initData, initExtraViews and the click handlers, so they
        // must exist before those run.
        teamViewModel = getViewModel(CompetitionTeamVM.class);
        matchViewModel = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.hP9);
        tabLayout = findViewById(R.id.hPp);
        backButton = findViewById(R.id.hPf);
        logoView = findViewById(R.id.mH);
        collapsedLogoView = findViewById(R.id.hIx);
        teamNameView = findViewById(R.id.hPb);
        worldRankView = findViewById(R.id.hIb);
        tournamentRankView = findViewById(R.id.lJu);
        countryView = findViewById(R.id.hIw);
        establishDateView = findViewById(R.id.hIm);
        followButton = findViewById(R.id.h9v);
        topLeftBg = findViewById(R.id.hPg);
        toolbarLayout = findViewById(R.id.oG0);
        topRightBg = findViewById(R.id.hP4);
        appBarLayout = findViewById(R.id.hP7);

        // initTabs reads leagueId and sportId, so getIntentData has to run before this.
        initTabs();
    }

    @Override
    protected void observeEvent() {
        // A login made from this screen's follow tap comes back here, finishing the deferred
        // follow.
        LiveEventBus.get("USER_LOGIN_SUCCESS", Boolean.class)
                .observe(this, this::onLoginSuccess);
    }

    @Override
    protected void initExtraViews() {
        // 竞技队伍数据观察
        teamViewModel.teamDetail.observe(this, new LiveDataObserver<CompetetionDataBean>() {
            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
            }

            @Override
            public void onSuccess(CompetetionDataBean data) {

                // A null payload is ignored, so the previous data and views stay.
                if (data == null) {
                    return;
                }

                competitionData = data;
                bindCompetitionData(data);

            }
        });

        // 关注结果观察
        matchViewModel.chartData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(String result) {

                // 切换关注状态
                competitionData.isFollow = Math.abs(1 - competitionData.isFollow);
                ToastUtils.show(competitionData.isFollow == 1 ? "关注成功" : "取消关注成功");

                followButton.setImageResource(competitionData.isFollow == 0
                        ? R.drawable.lj9
                        : R.drawable.ljt);

            }
        });
    }

    @Override
    protected void bindEventListeners() {
        backButton.setOnClickListener(this::onBackClick);
        followButton.setOnClickListener(this::onFollowClick);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When collapsed, the small logo shows and the header switches to skin colours so
                // it reads on a solid background.
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    collapsedLogoView.setVisibility(View.VISIBLE);
                    teamNameView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.skin_505B71_CCFFFFFF));
                    backButton.setImageResource(R.drawable.ody);
                    // Night mode then replaces the day back icon that was set just above.
                    if (SkinUpdateManager.getInstance().isNightMode())
                        backButton.setImageResource(R.drawable.oci);

                    toolbarLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                    topRightBg.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                    // Passing 0 removes the tab strip's background.
                    tabLayout.setBackgroundResource(0);
                    tabLayout.setTextSelectColor(AppUtils.getColor(R.color.color_67B6FF));
                    tabLayout.setTextUnSelectColor(SkinCompatResources.getColor(getContext(), R.color.skin_505b71_696E82));
                    tabLayout.setGradientIndicatorDrawable(R.drawable.o7u);
                }

                else {
                    // Every other state restores the expanded look: a transparent toolbar, white
                    // tab text and the sport backgrounds.
                    collapsedLogoView.setVisibility(View.GONE);
                    teamNameView.setTextColor(AppUtils.getColor(R.color.color_white));
                    toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setImageResource(R.drawable.oci);
                    tabLayout.setBackgroundResource(R.drawable.o8d);
                    // Needed because the collapsed branch painted topRightBg a solid colour over
                    // its sport drawable.
                    updateSportBackground();
                    tabLayout.setTextSelectColor(Color.parseColor("#ffffff"));
                    tabLayout.setTextUnSelectColor(Color.parseColor("#99FFFFFF"));
                    tabLayout.setGradientIndicatorDrawable(R.drawable.o4i);
                }

            }

        });
    }
}
