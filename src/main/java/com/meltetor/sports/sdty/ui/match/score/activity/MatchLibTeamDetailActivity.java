/*
 * Team detail screen, opened by route, for one team of one sport. The team and sport ids come from
 * the intent, and the view model is asked for the team's base info and its season list; the screen
 * observes both LiveData results. Base info fills the header names, logos and follow state. The
 * season list picks a season and builds four tabs whose fragments get the team, season and sport
 * ids. Choosing another season in the dialog updates seasonId and makes every tab fragment run
 * initDataExt. The follow button sends a request through the view model and switches the layout at
 * once without waiting for the reply.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import android.graphics.Color;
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.api.data.MatchLibTeamBaseInfo;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.dialog.TeamSeasonSelectDialog;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibTeamDetailDataBasketBallFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibTeamDetailDataFooterBallFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibTeamDetailInfoFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibTeamDetailLineupBasketBallFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibTeamDetailLineupFooterBallFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibTeamDetailScheduleFragment;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibTeamDetailVM;
import com.meltetor.sports.sdty.utils.StringUtils;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/MatchLibDetailTeamActivity")
public class MatchLibTeamDetailActivity extends BaseRefreshActivity {
    private MatchLibTeamDetailVM viewModel;

    private ImageView backButton;
    public TextView followButton;
    private ImageView followIcon;
    public TextView seasonYearView;
    private ImageView logoBlurView, logoView, sportIcon;
    public TextView enNameView, cnNameView;//球队英文名、中文名
    public TextView teamNameView;//顶部球队名
    public TextView subtitleView, detailView, extraView;
    private SlidingTabLayout tabLayout;
    private LinearLayout followLayout;//关注按钮布局
    private AppBarLayout appBarLayout;//用于展开折叠
    private LinearLayout collapsedTitleLayout;
    private LinearLayout infoLayout;
    private RelativeLayout toolbarLayout;//折叠时标题的标题栏布局
    private FrameLayout headerBackground;

    /**
     * Tab fragments and the view model can read teamId, sportId and seasonId through this
     * activity; seasonId stays null until the season list arrives.
     */
    public int teamId;
    public int sportId;
    public String seasonId;
    public ViewPager viewPager;
    private int currentTabIndex = 0;//当前选中的tab索引
    private List<MatchLibTeamSeason> seasons = new ArrayList<>();
    private MatchLibTeamSeason selectedSeason = null;
    private boolean following = false;
    private PlaceholderView placeholderView;

    @Override
    protected void getIntentData() {
        // A string teamId extra takes priority over an int one, and 1 is given as the fallback to
        // the parser. A missing sportId becomes 1.
        if (getIntent() != null) {
            sportId = getIntent().getIntExtra("sportId", 1);
            String tmp = getIntent().getStringExtra("teamId");
            if (StringUtils.isNullOrEmpty(tmp)) {
                teamId = getIntent().getIntExtra("teamId", 1);
            } else {
                teamId = StringParser.parseInt(tmp, 1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.oc2;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        // The view model gets this activity and its fragment manager besides the application.
        viewModel = new MatchLibTeamDetailVM(getApplication(), this, getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.qUo);
        sportIcon = findView(R.id.zP1);
        tabLayout = findView(R.id.qUg);
        backButton = findView(R.id.qF8);
        followLayout = findView(R.id.qFh);
        followButton = findView(R.id.qF);
        followIcon = findView(R.id.qF2);
        logoView = findView(R.id.qFs);
        cnNameView = findView(R.id.qFw);
        enNameView = findView(R.id.qFm);
        subtitleView = findView(R.id.qFq);
        detailView = findView(R.id.qF0);
        extraView = findView(R.id.qFi);
        appBarLayout = findView(R.id.hP7);//用于展开折叠
        collapsedTitleLayout = findView(R.id.qFb);
        infoLayout = findView(R.id.qFx);
        seasonYearView = findView(R.id.qFj);
        toolbarLayout = findView(R.id.qFn);//折叠时标题的标题栏布局
        logoBlurView = findView(R.id.qF1);
        teamNameView = findView(R.id.qFf);//顶部球队名
        headerBackground = findView(R.id.m1f);
        placeholderView = findView(R.id.g7y);

        // sportId 2 selects one icon and every other sport the other. The background check uses
        // sportId 1 instead, so the two choices split sports differently.
        sportIcon.setImageResource(2 == this.sportId ? R.drawable.okl : R.drawable.okc);
        if (this.sportId == 1) {
            ((ImageView) this.findView(R.id.zP1)).setBackgroundResource(R.mipmap.oy_);
        } else {
            ((ImageView) this.findView(R.id.zP1)).setBackgroundResource(R.mipmap.oym);
        }
        //背景统一
        headerBackground.setBackgroundColor(Color.parseColor("#000099"));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages only vibrates; the selected index is not stored.
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start together. The tabs are not built until the season result is
        // observed, so the pager stays empty until then.
        viewModel.loadTeamBaseInfo(teamId, sportId);
        viewModel.loadTeamSeasons(teamId, sportId);
    }

    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                //点击关注
                if (!LoginManager.isLogin()) {
                    // A user who is not logged in goes to the login screen with request code 3000.
                    // Nothing is submitted and the follow state is unchanged.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(MatchLibTeamDetailActivity.this, 3000);
                    return;
                }
                // following reflects the last state applied by updateFollowState. When already
                // following, submitSportType is sent and the UI flips to not following with a
                // toast; otherwise submitTeamStatus is sent and the UI flips to following.
                if (following) {
                    viewModel.submitSportType(teamId, sportId);
                    updateFollowState(false, true);
                } else {
                    //未关注
                    viewModel.submitTeamStatus(teamId, sportId);
                    updateFollowState(true, true);
                }
            }
        });
        seasonYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                //点击赛季
                showSeasonDialog(seasons);
            }
        });
        //观察详情
        viewModel.baseInfo.observe(this, new Observer<LiveDataResult<MatchLibTeamBaseInfo>>() {
            @Override
            public void onChanged(LiveDataResult<MatchLibTeamBaseInfo> data) {
                // A failed or empty result is ignored and the header keeps whatever it showed
                // before.
                if (!data.isSuccess() || data.getData() == null) {
                    return;
                }
                MatchLibTeamBaseInfo item = data.getData();
                ImgLoadUtil.loadPlain(getContext(), item.getLogoUrl(), logoView);
                ImgLoadUtil.loadPlain(getContext(), item.getLogoUrl(), logoBlurView);
                teamNameView.setText(item.getCnName());//顶部球队名称
                enNameView.setText(item.getEnName());//英文名
                cnNameView.setText(item.getCnName());//中文名
                // With showTips false there is no toast and no login redirect, so the server's
                // follow flag is shown even when logged out.
                updateFollowState(item.isFollowFlag(), false);
            }
        });
        //观察赛季列表
        viewModel.seasonList.observe(this, new Observer<LiveDataResult<List<MatchLibTeamSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibTeamSeason>> data) {
                // Both loaders are hidden whether the request succeeded or not, including any
                // loader shown by processClick.
                hideDialogLoading();
                hidePageLoading();
                if (data.isSuccess()) {
                    // The list is replaced rather than appended, so a repeated result does not
                    // duplicate seasons.
                    seasons.clear();
                    seasons.addAll(data.getData());
                    if (seasons.isEmpty()) {
                        showPageEmpty("");
                    } else {
                        //默认显示当前赛季
                        for (MatchLibTeamSeason item : seasons) {
                            // The first season flagged as default wins and the loop stops there.
                            if (item.isDefaultActive()) {
                                selectedSeason = item;
                                seasonId = selectedSeason.getSeasonIdArray();
                                seasonYearView.setText(selectedSeason.getYear());
                                break;
                            }
                        }
                        // If no season is flagged as default, the first season in the list is
                        // used.
                        if (selectedSeason == null && seasons.size() > 0) {
                            selectedSeason = seasons.get(0);
                            seasonId = selectedSeason.getSeasonIdArray();
                            seasonYearView.setText(selectedSeason.getYear());
                        }
                        //设置tab
                        setupTabs();
                        if (viewPager.getCurrentItem() == 0) {
                            // The cast relies on setupTabs always putting
                            // MatchLibTeamDetailInfoFragment at index 0.
                            MatchLibTeamDetailInfoFragment fragment = (MatchLibTeamDetailInfoFragment) ((CommonFragmentStateAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                            fragment.setSeasonYear(selectedSeason.getYear());
                        }
                    }
                } else {
                    showPageError(data.getErrorMsg());
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alpha is 0 when the bar is fully expanded and 1 when it is fully collapsed.
                // Example: with a scroll range of 300 and an offset of -150, alpha is 0.5, the
                // collapsed-title layout shows at 0.5 and the toolbar at 0.25. At -300 the toolbar
                // jumps to fully opaque.
                float alpha = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                collapsedTitleLayout.setAlpha(1 - alpha);
                if (alpha != 1) {
                    toolbarLayout.setAlpha(alpha / 2);
                } else {
                    toolbarLayout.setAlpha(1f);
                }
            }
        });
    }

    /**
     * 设置tab
     */
    private void setupTabs() {
        // Titles and fragments are added in pairs. Sport 1 gets the football data and lineup
        // fragments, and every other sport gets the basketball ones.
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        titleList.add("概况");
        fragmentList.add(MatchLibTeamDetailInfoFragment.newInstance(teamId, seasonId, sportId));
        titleList.add("赛程");
        fragmentList.add(MatchLibTeamDetailScheduleFragment.newInstance(teamId, seasonId, sportId));
        titleList.add("数据");
        if (sportId == 1) {
            fragmentList.add(MatchLibTeamDetailDataFooterBallFragment.newInstance(teamId, seasonId, sportId));
        } else {
            fragmentList.add(MatchLibTeamDetailDataBasketBallFragment.newInstance(teamId, seasonId, sportId));
        }
        titleList.add("阵容");
        if (sportId == 1) {
            fragmentList.add(MatchLibTeamDetailLineupFooterBallFragment.newInstance(teamId, seasonId, sportId));
        } else {
            fragmentList.add(MatchLibTeamDetailLineupBasketBallFragment.newInstance(teamId, seasonId, sportId));
        }
        // The adapter is installed only when every title has a fragment; in the shown code both
        // lists have four entries.
        if (titleList.size() == fragmentList.size()) {
            viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragmentList));
            // The limit equals the page count, so ViewPager keeps all four pages attached and none
            // are recreated while swiping.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            tabLayout.setViewPager(viewPager, titleList);
            // currentTabIndex is only assigned where it is declared, so this selects the first
            // tab.
            viewPager.setCurrentItem(currentTabIndex);
        }
    }

    /**
     * 更新赛季、概况标题
     */
    private void applySeason(MatchLibTeamSeason item) {
        if (item == null) {
            return;
        }
        selectedSeason = item;//选中的赛季
        seasonYearView.setText(item.getYear());//赛季年份
        seasonId = item.getSeasonIdArray();//赛季id
        // The adapter exists only after setupTabs has run. showSeasonDialog returns on an empty
        // list, and a non-empty list means setupTabs already ran, so the adapter is in place by
        // the time a season can be picked here.
        CommonFragmentStateAdapter adapter = ((CommonFragmentStateAdapter) viewPager.getAdapter());
        //每个fragment都重新加载数据
        for (int index = 0; index < adapter.getCount(); index++) {
            // Every tab fragment must extend BaseRefreshFragment for this cast. seasonId is
            // updated before the loop, so getSeasonId already returns the new value when
            // initDataExt runs.
            BaseRefreshFragment fragment = (BaseRefreshFragment) adapter.getItem(index);
            fragment.initDataExt();
        }
    }

    /**
     * 更新关注状态
     */
    private void updateFollowState(boolean follow, boolean showTips) {
        // The login redirect applies only to user-driven calls (showTips true). Silent updates
        // from base info go through without a login.
        if (!LoginManager.isLogin() && showTips) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this, 3000);
            return;
        }
        // Storing the flag decides which request the next follow click sends.
        this.following = follow;
        // Both branches keep the layout visible and clickable. They differ only in background,
        // label, text colour, icon visibility and toast.
        if (follow) {
            //显示已关注布局
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.ojl));
            followButton.setText("- 取消");
            followButton.setTextColor(Color.parseColor("#80ffffff"));
            followIcon.setVisibility(View.INVISIBLE);
            if (showTips) {
                ToastUtils.show("关注成功,您将会收到该球队的比赛推送");
            }
        } else {
            //显示未关注布局
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.ojc));
            followButton.setText("关注");
            followButton.setTextColor(Color.parseColor("#ffffff"));
            followIcon.setVisibility(View.VISIBLE);
            if (showTips) {
                ToastUtils.show("取消关注球队");
            }
        }
    }

    public String getSeasonId() {
        return seasonId;
    }

    public MatchLibTeamSeason getSelectedSeason() {
        return selectedSeason;
    }

    /**
     * 显示赛季选择弹窗
     */
    private void showSeasonDialog(List<MatchLibTeamSeason> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The dialog starts from the current selection, and applySeason ignores a null choice.
        new TeamSeasonSelectDialog().setSeasons(list).setSelectedSeason(selectedSeason).setOnSeasonSelectListener(item -> {
            //选择完成回调
            applySeason(item);
        }).showDialog(getSupportFragmentManager());
    }

    public MatchLibTeamDetailVM getViewModel() {
        return viewModel;
    }

    @Override
    protected void initImmersionBar() {
        // Night mode asks for light status-bar text. Both branches set transparent status and
        // navigation bar colours.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.meltetor.sports.baselib.R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.meltetor.sports.baselib.R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void processClick(View v) {
        // This loader is hidden in the season-list observer.
        showDialogLoading();
    }
}
