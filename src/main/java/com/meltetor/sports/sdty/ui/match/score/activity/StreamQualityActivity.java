/*
 * Displays a league's detail page: a collapsible header with the league's logo, names, counts and
 * color, a season picker, a follow toggle and a set of tabs for each sport. The intent params set
 * leagueId, seasonId, sportType and the starting tab. initData asks the view model for league info
 * and the season list, and the observers registered in bindEvent write the results into shared
 * fields (leagueInfo, seasons, selectedSeason, seasonId). The tabs are built only after a season
 * is resolved. initVM must run before bindEvent and initData, because both use viewModel directly.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams;
import com.meltetor.sports.baselib.api.data.AttentionResultBean;
import com.meltetor.sports.baselib.api.data.LeagueAttentionEvent;
import com.meltetor.sports.baselib.api.data.LeagueInfo;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.baselib.api.data.TabTypeIndex;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.statusbar.ColorUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.dialog.SeasonSelectDialog;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibBasketRankingFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibBasketballBestFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibDataFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibFootballBestFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibInfoBasketballNewFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibInfoFootballFragmentNew;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibIntegralFragmentNew;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibRankFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibScheduleFragment;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibDetailVM;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资料库 赛事介绍页
 * 也可能传过来已经有seasonId
 */
@Route(path = "/SCORE/StreamQualityActivity")
public class StreamQualityActivity extends BaseRefreshActivity {
    private MatchLibDetailVM viewModel;
    private ImageView sportIcon;
    public ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView backButton;
    private LinearLayout followLayout;
    private ImageView addIcon;
    private ImageView logoImage;
    public TextView cnNameText;
    public TextView enNameText;
    public TextView teamNumText;
    public TextView playerNumText;
    public TextView valueText;
    private AppBarLayout appBarLayout;
    private LinearLayout headerContent;
    private LinearLayout seasonLayout;
    public TextView seasonText;
    private RelativeLayout toolbarLayout;
    public TextView followText;
    private ImageView collapsedLogoImage;
    public TextView titleText;
    private FrameLayout headerBackground;
    private PlaceholderView placeholderView;

    // ==================== 数据字段 ====================

    private int tabIndex = 0;
    /** 1-足球, 2-篮球 */
    private int sportType = 0;
    /** 当前赛季ID */
    private String seasonId = "";
    /** 联赛ID */
    private String leagueId = "";

    /** vm获取的赛季列表 */
    private List<MatchLibSeason> seasons = new ArrayList<>();
    /** 当前选中的赛季 */
    private MatchLibSeason selectedSeason = null;
    /** 联赛信息 */
    private LeagueInfo leagueInfo;

    /**
     * Builds parallel lists of titles and fragments for the current sportType. Football gets six
     * tabs and basketball four; in both, index 1 is the schedule tab. Some fragments receive
     * seasonId, so this must run after the season observer has resolved it. For any other
     * sportType both lists stay empty and the pager gets an adapter with no pages. It runs again
     * on each successful season-list result, for example after a retry, and replaces the adapter
     * each time.
     */
    private void setupTabs() {
        List<String> list = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (sportType == 1) {
            list.add("概况");
            fragments.add(MatchLibInfoFootballFragmentNew.newInstance(seasonId));
            list.add("赛程");
            fragments.add(MatchLibScheduleFragment.newInstance(leagueId, sportType));
            list.add("积分");
            fragments.add(MatchLibIntegralFragmentNew.newInstance(sportType));
            list.add("数据");
            fragments.add(MatchLibDataFragment.newInstance(sportType));
            list.add("最佳");
            fragments.add(MatchLibFootballBestFragment.newInstance(sportType));
            list.add("资料");
            fragments.add(MatchLibRankFragment.newInstance(sportType));
        } else if (sportType == 2) {
            list.add("概况");
            fragments.add(MatchLibInfoBasketballNewFragment.newInstance(seasonId));
            list.add("赛程");
            fragments.add(MatchLibScheduleFragment.newInstance(leagueId, sportType));
            list.add("排名");
            fragments.add(MatchLibBasketRankingFragment.newInstance(seasonId));
            list.add("最佳");
            fragments.add(MatchLibBasketballBestFragment.newInstance(sportType));
        }
        {
            if (list.size() == fragments.size()) {
                viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
                // Setting the offscreen limit to the page count keeps every tab's fragment alive
                // instead of recreating it on swipe.
                viewPager.setOffscreenPageLimit(fragments.size());
                tabLayout.setViewPager(viewPager, list);
                // ViewPager clamps an out-of-range index, so a tabIndex of 10 with six football
                // tabs opens the last tab.
                viewPager.setCurrentItem(tabIndex);
            }
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Does nothing until league info has loaded. A flag of 0 triggers an add request and 1 a
     * remove request; any other value, such as 2, is ignored. The button state changes only when
     * the attention observers receive a result.
     */
    private void onFollowClicked(View v) {
        if (leagueInfo == null) return;

        VibratorManager.INSTANCE.vibrate();
        // 0 非热门 1 热门
        if (leagueInfo.getFollowFlag() == 0) {
            viewModel.addAttention(leagueId, sportType);
        } else if (leagueInfo.getFollowFlag() == 1) {
            viewModel.removeAttention(leagueId, sportType);
        }
    }

    /**
     * Retries after the error page is shown. League info is re-requested only if it never arrived,
     * but the season list is always reloaded, and its observer rebuilds the tabs on success.
     */
    private void onRetryClicked(View v) {
        showPageLoading();

        if (leagueInfo == null) {
            viewModel.loadLeagueInfo(leagueId);
        }
        viewModel.loadSeasonList(leagueId);
    }

    /**
     * Applies a season picked in the dialog. It updates the shared fields and the label, then
     * posts the season on the event bus under that key so subscribers can react. The tabs are not
     * rebuilt here.
     */
    private void selectSeason(MatchLibSeason season) {
        if (season == null) return;

        selectedSeason = season;
        seasonId = season.getSeasonId();
        seasonText.setText(season.getSeasonName());
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).post(season);
    }

    /**
     * Maps the follow flag to three button states. A flag of 1 gives a clickable remove state, and
     * 2 a visible but non-clickable added state. Any other value, including 0, gives the clickable
     * add state with the plus icon shown.
     */
    private void updateFollowButton(int followFlag) {
        if (followFlag == 1) {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.ojl));
            followText.setText("- 移除");
            followText.setTextColor(Color.parseColor("#80ffffff"));
            addIcon.setVisibility(View.INVISIBLE);
        } else if (followFlag == 2) {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(false);
            followLayout.setBackground(getDrawable(R.drawable.ojl));
            followText.setText("已添加");
            followText.setTextColor(Color.parseColor("#80ffffff"));
            addIcon.setVisibility(View.INVISIBLE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.ojc));
            followText.setText("添加");
            followText.setTextColor(Color.parseColor("#ffffff"));
            addIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header from loaded league info; a null argument leaves the header untouched. The
     * team, player and value texts are overwritten only when the field is non-empty, so the "--"
     * placeholders set in initView remain otherwise.
     */
    private void bindLeagueInfo(LeagueInfo info) {
        if (info == null) return;

        ImgLoadUtil.loadWithMipmapPlaceholder(this, info.getLogoUrl(), logoImage);
        ImgLoadUtil.loadWithMipmapPlaceholder(this, info.getLogoUrl(), collapsedLogoImage);

        updateFollowButton(info.getFollowFlag());

        // Stores the Chinese league name plus a fixed suffix under a shared-preferences key that
        // is read outside this class.
        SpUtil.putString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME", info.getCnName() + "规则");
        cnNameText.setText(info.getCnName());
        titleText.setText(info.getCnName());
        enNameText.setText(info.getEnName());
        if (!TextUtils.isEmpty(info.getTeamNum())) {
            teamNumText.setText("球队" + info.getTeamNum());
        }
        if (!TextUtils.isEmpty(info.getPlayerNum())) {
            playerNumText.setText("球员" + info.getPlayerNum());
        }
        // Football (sportType 1) shows the player value in euros; every other type shows the
        // foreign-player count instead.
        if (sportType == 1) {
            if (!TextUtils.isEmpty(info.getPlayerValue())) {
                valueText.setText("身价" + info.getPlayerValue() + "欧元");
            }
        } else {
            if (!TextUtils.isEmpty(info.getForeignNum())) {
                valueText.setText("外援" + info.getForeignNum() + "人");
            }
        }

        String leagueColor = info.getLeagueColor();
        if (!TextUtils.isEmpty(leagueColor)) {
            // The server color may lack the hash, so "1A2B3C" becomes "#1A2B3C" before parsing.
            if (!leagueColor.startsWith("#")) {
                leagueColor = "#" + leagueColor;
            }
            // Color.parseColor throws IllegalArgumentException on a malformed string. The catch
            // then leaves the header background and status bar as they were instead of crashing.
            try {
                headerBackground.setBackgroundColor(Color.parseColor(leagueColor));
                updateStatusBar(ColorUtil.blendColors(AppUtils.getColorById(R.color.fg_lib), Color.parseColor(leagueColor)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no league color, a fixed fallback color is used for both the header and the
            // status-bar blend.
            headerBackground.setBackgroundColor(Color.parseColor("#383955"));
            updateStatusBar(ColorUtil.blendColors(AppUtils.getColorById(R.color.fg_lib), Color.parseColor("#383955")));
        }
    }

    /**
     * Applies the blended header color to the status bar. Only the navigation-bar color differs
     * between the dark and light skins.
     */
    private void updateStatusBar(int color) {
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColorInt(color).navigationBarColor(R.color.color_181920).keyboardEnable(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColorInt(color).navigationBarColor(R.color.white).keyboardEnable(true).init();
        }
    }

    /**
     * Opens the season picker with the current selection highlighted and routes the pick to
     * selectSeason. It returns early on a null or empty list.
     */
    private void showSeasonDialog(List<MatchLibSeason> seasons) {
        if (seasons == null || seasons.isEmpty()) return;

        new SeasonSelectDialog()
                .setSeasons(seasons)
                .setSelectedSeason(selectedSeason)
                .setOnSeasonSelectListener(this::selectSeason)
                .show(getSupportFragmentManager());
    }

    /**
     * Returns an empty string when the views have not been bound yet.
     */
    public String getCnNameText() {
        return cnNameText != null ? cnNameText.getText().toString() : "";
    }

    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(this::onBackClicked);
        // Season clicks are ignored until a non-empty season list has arrived, so the dialog never
        // opens empty.
        seasonLayout.setOnClickListener(v -> {
            if (seasons == null || seasons.isEmpty()) return;

            VibratorManager.INSTANCE.vibrate();
            showSeasonDialog(seasons);
        });
        followLayout.setOnClickListener(this::onFollowClicked);
        placeholderView.setPageErrorRetryListener(this::onRetryClicked);
        // Links the collapse progress to two opacities. For example, a verticalOffset of -150 with
        // a total scroll range of 300 gives alpha 0.5, so the header content is at 0.5 and the
        // toolbar at 0.25. At full collapse (-300) alpha is 1 and the toolbar jumps to full
        // opacity.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 随折叠程度淡出头部内容、淡入标题栏
                float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                headerContent.setAlpha(1 - alpha);
                if (alpha != 1) {
                    toolbarLayout.setAlpha(alpha / 2);
                } else {
                    toolbarLayout.setAlpha(1f);
                }
            }
        });
        // Resolves the active season from the loaded list. An empty list shows the empty page and
        // builds no tabs.
        viewModel.seasonListResult.observe(this, new Observer<LiveDataResult<List<MatchLibSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibSeason>> result) {
                hideDialogLoading();
                hidePageLoading();

                if (result.isSuccess()) {
                    seasons.clear();
                    seasons.addAll(result.getData());

                    // 没有赛季
                    if (seasons.isEmpty()) {
                        showPageEmpty("");
                        return;
                    }

                    // Keeps the seasonId from the intent if it appears in the list. Otherwise, for
                    // example when it is empty or belongs to another league, it falls back to the
                    // first season.
                    boolean selected = false;
                    // 寻找传过来的赛季ID（用于选中默认赛季）
                    for (MatchLibSeason matchLibSeason : seasons) {
                        if (matchLibSeason != null) {
                            if (TextUtils.equals(seasonId, matchLibSeason.getSeasonId())) {
                                selected = true;

                                selectedSeason = matchLibSeason;
                                seasonId = selectedSeason.getSeasonId();
                                seasonText.setText(matchLibSeason.getSeasonName());
                                break;
                            }
                        }
                    }

                    if (!selected) {
                        selectedSeason = seasons.get(0);
                        seasonId = selectedSeason.getSeasonId();
                        seasonText.setText(selectedSeason.getSeasonName());
                    }

                    setupTabs();
                } else {
                    showPageError(result.getMessage());
                }
            }
        });
        // Stores the league info that onFollowClicked, onRetryClicked and the attention observers
        // depend on, then renders the header.
        viewModel.leagueInfoResult.observe(this, new Observer<LiveDataResult<LeagueInfo>>() {
            @Override
            public void onChanged(LiveDataResult<LeagueInfo> result) {
                hideDialogLoading();
                hidePageLoading();

                if (result.isSuccess()) {
                    leagueInfo = result.getData();
                    bindLeagueInfo(leagueInfo);
                } else {
                    showPageError(result.getMessage());
                }
            }
        });
        // After a successful add, the local follow flag is set to 1 so the button switches to
        // remove without reloading. The toast shows the returned count against its maximum, for
        // example "(3/10)". A success with null data changes nothing and shows no toast.
        viewModel.addAttentionResult.observe(this, new Observer<LiveDataResult<AttentionResultBean>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionResultBean> result) {
                hideDialogLoading();
                hidePageLoading();

                if (result.isSuccess()) {
                    AttentionResultBean d = result.getData();
                    if (d != null) {
                        if (leagueInfo != null) {
                            leagueInfo.setFollowFlag(1);
                            updateFollowButton(leagueInfo.getFollowFlag());
                        }
                        ToastUtils.show("添加热门成功（" + d.getNum() + "/" + d.getMaxNum() + ")");

                        // 通知联赛关注状态变化
                        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).post(new LeagueAttentionEvent());
                    }
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
        // Mirrors the add observer. A successful remove sets the local flag to 0, restores the add
        // button, shows the count toast and posts the same attention event.
        viewModel.removeAttentionResult.observe(this, new Observer<LiveDataResult<AttentionResultBean>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionResultBean> result) {
                hideDialogLoading();
                hidePageLoading();

                if (result.isSuccess()) {
                    AttentionResultBean d = result.getData();
                    if (d != null) {
                        if (leagueInfo != null) {
                            leagueInfo.setFollowFlag(0);
                            updateFollowButton(leagueInfo.getFollowFlag());
                        }

                        ToastUtils.show("移出热门成功（" + d.getNum() + "/" + d.getMaxNum() + ")");

                        // 通知联赛关注状态变化
                        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).post(new LeagueAttentionEvent());
                    }
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
        // Events from either origin source 1 or 2 switch the pager to index 1, which is the
        // schedule tab for both football and basketball. Other sources are ignored.
        LiveEventBus.get("KEY_ToMatchList_Tab", TabTypeIndex.class).observe(this, new Observer<TabTypeIndex>() {
            @Override
            public void onChanged(TabTypeIndex tabTypeIndex) {
                switch (tabTypeIndex.originSource) {
                    case 1:
                    case 2:
                        // 切换到赛程页
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    /**
     * Exposes the resolved seasonId to other code. It holds the intent value until the season list
     * arrives.
     */
    public String getSeasonId() {
        return seasonId;
    }

    /**
     * Copies the launch parameters only when the "params" extra is a MatchLibDetailParams.
     * Otherwise the defaults remain: empty ids, sportType 0 and tab 0.
     */
    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            Serializable serializableExtra = getIntent().getSerializableExtra("params");
            if (serializableExtra != null && serializableExtra instanceof MatchLibDetailParams) {
                MatchLibDetailParams p = (MatchLibDetailParams) serializableExtra;
                seasonId = p.getSeasonId();
                leagueId = p.getLeagueId();
                sportType = p.getSportType();
                tabIndex = p.getTabIndex();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.och;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Fires both requests together; each result is handled independently by its own observer in
     * bindEvent.
     */
    @Override
    protected void initData() {
        viewModel.loadLeagueInfo(leagueId);
        viewModel.loadSeasonList(leagueId);
    }

    /**
     * The status bar and navigation bar start transparent. Once league info loads, updateStatusBar
     * replaces the status bar with the blended league color.
     */
    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).statusBarColor(R.color.transparent)
                    .navigationBarColor(com.meltetor.sports.baselib.R.color.transparent).init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarColor(R.color.transparent)
                    .navigationBarColor(com.meltetor.sports.baselib.R.color.transparent).init();
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibDetailVM.class);
    }

    /**
     * Binds the views and shows placeholder texts until league info arrives. sportType must
     * already be set here, because it picks the sport icon and the value-label format.
     */
    @Override
    protected void initView() {
        viewPager = (ViewPager) findView(R.id.qUo);
        sportIcon = (ImageView) findView(R.id.zP1);
        tabLayout = (SlidingTabLayout) findView(R.id.qUg);
        backButton = (ImageView) findView(R.id.qF8);
        followLayout = (LinearLayout) findView(R.id.qFh);
        followText = (TextView) findView(R.id.qF);
        addIcon = (ImageView) findView(R.id.qF2);
        logoImage = (ImageView) findView(R.id.qFs);
        cnNameText = (TextView) findView(R.id.qFw);
        enNameText = (TextView) findView(R.id.qFm);
        teamNumText = (TextView) findView(R.id.qFq);
        playerNumText = (TextView) findView(R.id.qF0);
        valueText = (TextView) findView(R.id.qFi);
        appBarLayout = (AppBarLayout) findView(R.id.hP7);
        headerContent = (LinearLayout) findView(R.id.qFb);
        seasonLayout = (LinearLayout) findView(R.id.qFx);
        seasonText = (TextView) findView(R.id.qFj);
        toolbarLayout = (RelativeLayout) findView(R.id.qFn);
        collapsedLogoImage = (ImageView) findView(R.id.qF1);
        titleText = (TextView) findView(R.id.qFf);
        headerBackground = (FrameLayout) findView(R.id.m1f);
        placeholderView = (PlaceholderView) findView(R.id.g7y);

        // Only sportType 2 gets the second icon; every other value, including 0, uses the first.
        sportIcon.setImageResource(2 == sportType ? R.drawable.okl : R.drawable.okc);
        teamNumText.setText("球队--");
        playerNumText.setText("球员--");
        if (sportType == 1) {
            valueText.setText("身价--欧元");
        } else {
            valueText.setText("外援--人");
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, whether from a swipe, a tab tap or the tab event, triggers a
                // vibration.
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void processClick(View v) {
    }
}
