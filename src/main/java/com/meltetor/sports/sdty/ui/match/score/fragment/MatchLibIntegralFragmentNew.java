/*
 * Loads the standings group tabs for a season through MatchLibIntegralVM, builds one equal-width
 * tab button per group, and shows a child fragment for the selected group in the sub container.
 * switchTab reuses a child found by the group name as its tag, or else creates a
 * MatchLibIntegralFragmentNewSub or, when the group's promotionFlag is set, a
 * MatchLibIntegralFragmentNewTaoTai; it then hides the previous child and shows the new one. The
 * floating filter tab turns its selection into a matchType code and passes it to the current
 * child. A season chosen through the event bus replaces seasonId and reloads the tabs.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.api.data.HidePageLoading;
import com.meltetor.sports.baselib.api.data.IntegralTabBean;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshIntervalFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.AnimUtil;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibIntegralVM;
import com.meltetor.sports.sdty.ui.match.widget.MatchFloatTab;
import com.meltetor.sports.utils.DpUtil;

import java.util.List;

public class MatchLibIntegralFragmentNew extends BaseRefreshIntervalFragment {
    private MatchLibIntegralVM viewModel;
    private SmartRefreshLayout mRefreshLayout;
    protected LifecycleHandler lifecycleHandler;
    private NestedScrollView scrollView;
    private LinearLayout tabContainer;
    private FrameLayout subContainer;
    private PlaceholderView placeholderView;
    private Fragment currentFragment;
    /**
     * Set from StreamQualityActivity in getIntentData or by the season-select event; the tab
     * request is sent with whatever value is here, even if neither has set it.
     */
    private String seasonId;
    /**
     * Filter code passed to the child on a tab click or a float-tab change; it is kept across tab
     * switches and is not reset when tabs are rebuilt.
     */
    private int matchType = 1;
    private int sportType = 1;

    private MatchFloatTab floatTab;
    /**
     * True while a non-TaoTai child is shown; only then does the touch listener bring the float
     * tab back after a scroll.
     */
    private boolean isNormalMode = false;

    /**
     * Children are tagged by tabName, so two groups with the same name share one fragment. A found
     * child is retargeted with setTabParams and reloaded with initData instead of being recreated.
     * The type is 1 on the first switch from showTabs and the current matchType on a click.
     */
    private void switchTab(String groupId, String tabName, int type, boolean taoTai) {
        isNormalMode = !taoTai;

        Fragment fragment;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        fragment = fragmentManager.findFragmentByTag(tabName);
        if (!taoTai) {
            if (fragment == null) {
                fragment = MatchLibIntegralFragmentNewSub.newInstance(groupId, seasonId, type, tabName, sportType);
                transaction.add(R.id.qG2, fragment, tabName);
            } else {
                //Fragment池只存了一个，改变显示的内容
                ((MatchLibIntegralFragmentNewSub) fragment).setTabParams(groupId, seasonId, type, sportType);
                ((MatchLibIntegralFragmentNewSub) fragment).initData();
            }
        } else {
            // The float tab filters only the Sub child's table, so it is hidden whenever a TaoTai
            // child is shown.
            floatTab.setVisibility(View.GONE);
            if (fragment == null) {
                fragment = MatchLibIntegralFragmentNewTaoTai.newInstance(groupId, seasonId, type, tabName, sportType);
                transaction.add(R.id.qG2, fragment, tabName);
            } else {
                //Fragment池只存了一个，改变显示的内容
                ((MatchLibIntegralFragmentNewTaoTai) fragment).setTabParams(groupId, seasonId, type, sportType);
                ((MatchLibIntegralFragmentNewTaoTai) fragment).initData();
            }
        }
        // Hiding the old child keeps only one child visible at a time; currentFragment is then
        // updated so the next switch hides this one.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        currentFragment = fragment;
        // commitAllowingStateLoss lets the switch run even after the state has been saved, but
        // then the change may be lost if the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The sport type travels in the arguments and is read back by getIntentData under the same
     * key.
     */
    public static MatchLibIntegralFragmentNew newInstance(int sportType) {
        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibIntegralFragmentNew fragment = new MatchLibIntegralFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * floatTab is null until initView has run, so the call is skipped before then.
     */
    private void animateFloatTab() {
        if (floatTab == null)
            return;
        AnimUtil.showWithAnim(floatTab, 50);
    }

    /**
     * Rebuilds the whole tab bar on each result. The first group is selected and its child shown
     * at once; with exactly one group the bar stays hidden but that group's child is still shown.
     * A null or empty list hides the tabs and the float tab and shows the empty page.
     */
    private void showTabs(List<IntegralTabBean> tabPages) {
        if (tabPages != null && tabPages.size() > 0) {
            tabContainer.removeAllViews();
            tabContainer.setVisibility(View.VISIBLE);

            for (int i = 0; i < tabPages.size(); i++) {
                // The inflated view is used as the tab button itself; later code reads its layout
                // params only after addView.
                TextView textView = LayoutInflater.from(getContext()).inflate(R.layout.ozo, null).findViewById(R.id.mF1);
                textView.setText(tabPages.get(i).getGroupName());

                if (tabPages.size() == 1 && i == 0) {
                    //只有1个组别时，默认第一个选中，并且隐藏Tab
                    tabContainer.setVisibility(View.GONE);
                    switchTab(tabPages.get(i).getGroupId(), tabPages.get(i).getGroupName(), 1, tabPages.get(i).promotionFlag);
                } else if (i == 0) {
                    textView.setSelected(true);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    switchTab(tabPages.get(i).getGroupId(), tabPages.get(i).getGroupName(), 1, tabPages.get(i).promotionFlag);
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.color_8D8E90));
                }
                tabContainer.addView(textView);

                // Copied to a final local so the click listener keeps its own group index.
                final int position = i;
                // Read after addView, so the params are the ones the LinearLayout holds for this
                // child, which makes the cast valid.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Width 0 with weight 1 splits the row equally: with three groups, each tab gets a
                // third of the width left after margins.
                layoutParams.width = 0;
                layoutParams.weight = 1;
                layoutParams.height = DpUtil.dp2px(32);
                // The first tab gets 12dp on both sides and every other tab only on its right, so
                // there is a 12dp gap at each edge and between each pair of tabs.
                if (i == 0) {
                    layoutParams.leftMargin = DpUtil.dp2px(12);
                    layoutParams.rightMargin = DpUtil.dp2px(12);
                } else {
                    layoutParams.rightMargin = DpUtil.dp2px(12);
                }
                layoutParams.topMargin = DpUtil.dp2px(10);
                layoutParams.bottomMargin = DpUtil.dp2px(10);
                textView.setLayoutParams(layoutParams);

                textView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The click vibrates, switches the child using the current filter, and
                        // then restyles every tab so only the clicked one looks selected.
                        VibratorManager.INSTANCE.vibrate();
                        switchTab(tabPages.get(position).getGroupId(), tabPages.get(position).getGroupName(), matchType, tabPages.get(position).promotionFlag);
                        updateTabSelection(position);
                    }
                });
            }
        } else {
            tabContainer.setVisibility(View.GONE);
            floatTab.setVisibility(View.GONE);
            showPageEmpty("暂无数据");
        }
    }

    /**
     * Assumes every child of tabContainer is a TextView, as showTabs adds only those; the tab at
     * position gets white text and the rest gray.
     */
    private void updateTabSelection(int position) {
        if (tabContainer != null && tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                TextView textView = (TextView) tabContainer.getChildAt(i);
                if (i == position) {
                    textView.setSelected(true);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.color_8D8E90));
                }
            }
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void onRefresh() {
        // A pull-to-refresh asks for the tabs again without the loading placeholder that initData
        // shows.
        viewModel.requestIntegralTabs(seasonId);
    }

    @Override
    protected void bindEvent() {
        viewModel.integralTabsData.observe(this, new Observer<LiveDataResult<List<IntegralTabBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IntegralTabBean>> result) {
                // Hides the loading state on every result; a null result or null data shows the
                // empty page, with the server message when a result exists.
                hidePageLoading();
                if (result != null && result.getData() != null) {
                    List<IntegralTabBean> tabPages = result.getData();
                    showTabs(tabPages);
                } else {
                    if (result == null || result.getData() == null) {
                        //后台接口返回的空数据
                        if (result != null)
                            showPageEmpty(result.getMessage());
                        else
                            showPageEmpty();
                        tabContainer.setVisibility(View.GONE);
                        floatTab.setVisibility(View.GONE);
                    }
                }
            }
        });

        floatTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void onTabSelected(String name, int type) {
                // Football filters map to 1 to 5 and basketball filters to 10 to 12. A code that
                // matches none leaves matchType as it was, and the filter is still sent to the
                // current child.
                if (type == MatchEnum.MATCH_FOOTBALL_ALL.code)
                    matchType = 1;
                else if (type == MatchEnum.MATCH_FOOTBALL_HOST.code)
                    matchType = 2;
                else if (type == MatchEnum.MATCH_FOOTBALL_AWAY.code)
                    matchType = 3;
                else if (type == MatchEnum.MATCH_FOOTBALL_HALF_UP.code)
                    matchType = 4;
                else if (type == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code)
                    matchType = 5;
                else if (type == MatchEnum.MATCH_BASKETBALL_ALL.code)
                    matchType = 10;
                else if (type == MatchEnum.MATCH_BASKETBALL_HOST.code)
                    matchType = 11;
                else if (type == MatchEnum.MATCH_BASKETBALL_AWAY.code)
                    matchType = 12;
                ((MatchLibIntegralFragmentNewSub) currentFragment).changeFilter(matchType);
            }
        });

        // The Sub child posts this event when its scores arrive, so the loading state shown here
        // also clears at that point.
        LiveEventBus.get("KEY_HIDE_LAST_PAGE_LOADING", HidePageLoading.class).observe(this, new Observer<HidePageLoading>() {
            @Override
            public void onChanged(HidePageLoading hidePageLoading) {
                hidePageLoading();
            }
        });

        // A null season or one with an empty id is ignored; otherwise the new id replaces seasonId
        // and the tabs are requested again.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason matchLibSeason) {
                if (matchLibSeason != null && !TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                    seasonId = matchLibSeason.getSeasonId();
                    initData();
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without the key, getInt returns 0.
        if (getArguments() != null)
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        // seasonId is taken from the host only when that host is a StreamQualityActivity.
        if (getActivity() instanceof StreamQualityActivity)
            seasonId = ((StreamQualityActivity) getActivity()).getSeasonId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oay;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    @Override
    protected void initData() {
        // The tabs come back through the integralTabsData observer set up in bindEvent.
        showPageLoading();
        viewModel.requestIntegralTabs(seasonId);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.qGw);
        mRefreshLayout.setRefreshHeader(createRefreshHeader());
        scrollView = findViewById(R.id.oGm);
        tabContainer = findViewById(R.id.qGh);
        subContainer = findViewById(R.id.qG2);
        placeholderView = findViewById(R.id.hM);
        floatTab = findViewById(R.id.qG);
        // floatTab is given the sportType read in getIntentData.
        floatTab.setSportType(sportType);

        // A drag or scroll hides the float tab, and lifting or cancelling the touch brings it back
        // with an animation in normal mode only. Returning false leaves the touch to the scroll
        // view, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        floatTab.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isNormalMode)
                            animateFloatTab();
                        break;
                    case MotionEvent.ACTION_SCROLL:
                        floatTab.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (isNormalMode)
                            animateFloatTab();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Only pull-to-refresh is used; the tab list has no further pages.
        setLoadMoreEnabled(false);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
