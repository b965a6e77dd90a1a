/*
 * Hosts the football score area. A NoScrollViewPager holds a FootballIndexFragment at page 0 and a
 * FootBallIndexNoHotFragment at page 1, and a sliding tab bar shows the league tabs from
 * ScoreTabUtil. Picking tab 0 shows page 0 and any other tab shows page 1; either way the pick is
 * posted to ScoreTabUtil's LiveData and the child list in view is refreshed. onResume rebuilds the
 * tabs when ScoreTabUtil flags a refresh, and may show a guide. The public getters read the
 * current tab and page to build a sharing title or answer state queries.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.common.api.bean.ScoreLeagueTabBean;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.util.ScoreTabUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchTopFootballLeagueFragment extends BaseFragment {
    /**
     * Joins the parts of the sharing title.
     */
    String separator = "-";

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<ScoreLeagueTabBean> leagueTabs;
    private CommonFragmentStateAdapter pagerAdapter;
    /**
     * Filled once in initData; indices 0 and 1 are the pager pages, and several methods look pages
     * up by these indices.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        // Cleared before setupTabs loads the tabs itself, so the first onResume does not load them
        // a second time.
        ScoreTabUtil.INSTANCE.setNeedRefresh(false);
        // initData relies on initView having already found the tab bar and pager. The page order
        // set here is what showFirstPage, showNoHotPage and the tab listener assume.
        fragments.add(FootballIndexFragment.newInstance());
        fragments.add(FootBallIndexNoHotFragment.newInstance3());
        pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        showFirstPage();
        setupTabs();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.o3f;
    }

    @Override
    protected void initView() {
        tabLayout = getView().findViewById(R.id.t9n);
        viewPager = getView().findViewById(R.id.t91);
    }

    @Override
    public void onResume() {
        super.onResume();
        showGuideIfNeeded();
        VibratorManager.INSTANCE.registerSwipeViews(tabLayout);
        // When ScoreTabUtil asks for a refresh, the flag is cleared, the tabs are reloaded, and
        // both the bar and the pager go back to index 0. The pagerAdapter check skips all of this
        // until initData has run.
        if (ScoreTabUtil.INSTANCE.isNeedRefresh()) {
            ScoreTabUtil.INSTANCE.setNeedRefresh(false);
            if(pagerAdapter!=null){
                leagueTabs = loadLeagueTabs();
                if (ListUtil.isEmpty(leagueTabs)) {
                    tabLayout.setVisibility(View.GONE);
                    tabLayout.getDrawingCache();
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setTitles(ScoreTabUtil.INSTANCE.getTitles(leagueTabs));
                }
                tabLayout.setCurrentTab(0);
                viewPager.setCurrentItem(0);
            }
        }
    }

    private void showGuideIfNeeded() {
        // The guide runs only while the stored flag is false, and the flag is set true before
        // showing, so it appears once until something stores false again.
        if (!AndroidSpUtils.getBoolean("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB", true)) {
            AndroidSpUtils.putBoolean("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB", true);
            NewbieGuide.with(getActivity()).setLabel("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB").alwaysShow(true)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        // once the league tab guide is gone, point at the tab bar of the first page
                        @Override
                        public void onRemoved(Controller controller) {
                            // With no tab bar on page 0 there is nothing to point at, so the
                            // second guide is skipped.
                            if (getGuideTargetView() == null) {
                                return;
                            }
                            NewbieGuide.with(getActivity())
                                    .setLabel("MATCH_SPORT_GUIDE_FIVE_LEAGUE_TAB").alwaysShow(true)
                                    .addGuidePage(GuidePage.newInstance()
                                            .addHighLight(getGuideTargetView(), new RelativeGuide(R.layout.or1, Gravity.BOTTOM, 30))).show();
                        }
                    })
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(tabLayout, new RelativeGuide(R.layout.orn, Gravity.BOTTOM, 30))).show();
        }
    }

    private View getGuideTargetView() {
        // Returns page 0's tab layout when that page is a BaseIndexFragment, else null.
        View v = null;
        Fragment fragment = ListUtil.getItem(fragments, 0);
        if (fragment instanceof BaseIndexFragment) {
            v = ((BaseIndexFragment) fragment).getTabLayout();
        }
        return v;
    }

    private List<ScoreLeagueTabBean> loadLeagueTabs() {
        return ScoreTabUtil.INSTANCE.getLeagueTabs();
    }

    public static MatchTopFootballLeagueFragment newInstance() {
        return new MatchTopFootballLeagueFragment();
    }

    private void setupTabs() {
        leagueTabs = loadLeagueTabs();
        // With no league tabs the bar is hidden. The select listener is attached either way, as
        // onResume may fill and show the bar later.
        if (ListUtil.isEmpty(leagueTabs)) {
            tabLayout.setVisibility(View.GONE);
            tabLayout.getDrawingCache();
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTitles(ScoreTabUtil.INSTANCE.getTitles(leagueTabs));
        }
        // The tab position indexes leagueTabs, since the titles were built from that list. The
        // field is read at tap time, so a reload in onResume is seen here.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ScoreLeagueTabBean tabBean = leagueTabs.get(position);
                ScoreTabUtil.INSTANCE.getSelectedLiveData().setValue(tabBean);
                Fragment f = null;
                // Tab 0 maps to the first page and every other tab to the no-hot page. Each branch
                // updates that page's filter button and takes its current child list so it can be
                // refreshed below. Off tab 0, the filter button is first hidden through the bus
                // event.
                if (position == 0) {
                    showFirstPage();
                    Fragment fft = ListUtil.getItem(fragments, 0);
                    if (fft instanceof BaseIndexFragment) {
                        ((BaseIndexFragment) fft).updateFilterButton();
                        f = ((BaseIndexFragment) fft).getCurrentFragment();
                    }
                } else {
                    LiveEventBus.get("key_hide_filter_button").post(false);
                    showNoHotPage();
                    Fragment fft = ListUtil.getItem(fragments, 1);
                    if (fft instanceof BaseIndexFragment) {
                        ((BaseIndexFragment) fft).updateFilterButton();
                        f = ((FootBallIndexNoHotFragment) fft).getCurrentFragment();
                    }
                }
                // The child in view reloads with TAB_LOADING, and a toast event is posted after
                // every tab pick.
                if (f instanceof BaseScoreListFragment) {
                    ((BaseScoreListFragment) f).refreshData(RefreshType.TAB_LOADING);
                }
                LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST").post(true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void showNoHotPage() {
        // Switches only when the pager already has child views.
        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(1);
        }
    }

    private void showFirstPage() {
        viewPager.setCurrentItem(0);
    }

    public String getSharingTitle() {
        // Parts, in order: a fixed sport label; the selected league tab's title when the bar is
        // visible; the index page's current title when the pager shows a FootballIndexFragment.
        // With the bar visible, tab 2 picked and page 0 showing, three parts are joined as A-B-C.
        // A null tab bar gives "" before any part is used.
        List<String> titles = new ArrayList<>();
        titles.add("\u8db3\u7403");
        if (tabLayout == null) {
            return "";
        }
        if (tabLayout.getVisibility() == View.VISIBLE) {
            int selPos = tabLayout.getCurrentTab();
            titles.add(tabLayout.getTitleView(selPos).getText().toString());
            selPos = viewPager.getCurrentItem();
            Fragment currentFragment = fragments.get(selPos);
            if (currentFragment instanceof FootballIndexFragment) {
                titles.add(((FootballIndexFragment) currentFragment).getCurrentTitle());
            }
            return StringUtils.join(separator, titles);
        } else {
            int selPos = viewPager.getCurrentItem();
            Fragment currentFragment = fragments.get(selPos);
            if (currentFragment instanceof FootballIndexFragment) {
                titles.add(((FootballIndexFragment) currentFragment).getCurrentTitle());
            }
            return StringUtils.join(separator, titles);
        }
    }

    public boolean isOnNoHotPage() {
        boolean result = false;
        // True only when the bar is visible and the pager shows the FootBallIndexNoHotFragment; a
        // hidden bar always gives false.
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            Fragment currentFragment = fragments.get(viewPager.getCurrentItem());
            if (currentFragment instanceof FootBallIndexNoHotFragment) {
                result = true;
            }
        }
        return result;
    }

    /** Whether the list shown is the live (going) matches. */
    public boolean isLive() {
        if (viewPager == null) {
            return false;
        }
        Fragment page = ListUtil.getItem(fragments, viewPager.getCurrentItem());
        return page instanceof BaseIndexFragment
                && ((BaseIndexFragment) page).getCurrentFragment() instanceof GoingFootballFragment;
    }

    /** The leagues of the league tab picked, comma-separated; "" for all leagues. */
    public String getLeagueId() {
        return ScoreTabUtil.INSTANCE.getSelectedLeagueIds();
    }
}
