/*
 * Hosts the tennis and baseball score pages in a pager that doesn't swipe, adding each page only
 * when its MatchConfig flag is on, tennis first. The tab and the switch button move between the
 * pages, set currentSport (5 tennis, 3 baseball) and post the choice as 1 or 2 on
 * KEY_MATCH_BASE_TENNIS. A LifecycleHandler drives a tip timer: tipDelay ms after the last reset,
 * tipRunnable collapses the tab and slides in a tip image, and taps, bar animations or the hot
 * tennis flag restart or cancel it. initView must run before the other callbacks, since it finds
 * the views and creates the handler they use.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.utils.AnimUtil;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.config.match.MatchConfig;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.ui.home.ui.SmallWindowPlayActivity;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.BaseballIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.TennisIndexFragment;
import com.meltetor.sports.sdty.ui.match.widget.MatchTennisBaseBallTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 网球, 棒球等其他
 */
public class MatchOtherFragment extends BaseFragment {

    private NoScrollViewPager viewPager;
    private ImageView tipImage;

    protected MatchTennisBaseBallTab tab;
    private ImageView switchButton;
    /**
     * Delay in milliseconds before tipRunnable fires, counted from each reset.
     */
    private int tipDelay = 5000;

    protected LifecycleHandler handler;
    /**
     * Pages in pager order; index 0 is tennis only when the tennis flag is on, otherwise it is the
     * first page added.
     */
    private List<Fragment> fragments = new ArrayList<>();
    // 5 = tennis, 3 = baseball
    private int currentSport = 5;

    /**
     * The search code opens SmallWindowPlayActivity and leaves the timer, page and filter alone;
     * every other code restarts the tip timer.
     */
    private void onTabSelected(String title, int type) {
        if (type == MatchEnum.SEARCH.code) {
            startActivity(new Intent(getActivity(), SmallWindowPlayActivity.class));
        } else {
            handler.removeCallbacks(tipRunnable);
            handler.postDelayed(tipRunnable, tipDelay);
            // tennis & baseball
            int sportType = 5;
            if (type == MatchEnum.TENNIS_BALL.code) {
                sportType = 5;
                currentSport = 5;
                LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);
                if (fragments.get(0) != null) {
                    viewPager.setCurrentItem(0, false);
                    showTennisTip();
                }
                // The selection is saved as 1 for tennis and 2 for baseball, the same values
                // posted on KEY_MATCH_BASE_TENNIS.
                SpUtil.putInt("KEY_MAIN_TBA_SELECTED_WB", 1);
            } else if (type == MatchEnum.BASE_BALL.code) {
                sportType = 3;
                currentSport = 3;
                LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);
                if (ListUtil.getOrNull(fragments, 1) != null) {
                    viewPager.setCurrentItem(1, false);
                    showBaseballTip();
                }
                SpUtil.putInt("KEY_MAIN_TBA_SELECTED_WB", 2);
            }
            // Each tab selection saves a filter with isAll set for the chosen sport, with 1 as the
            // second argument, replacing whatever was saved there before.
            MatchFilterConfig newFilter = new MatchFilterConfig();
            newFilter.isAll = true;
            MatchFilterConstants.saveFilterConfig(sportType, 1, newFilter);
            // The posted text is the title of the page now in the pager, or an empty string when
            // no page is shown.
            LiveEventBus.get("MAIN_TOAST_TIP", String.class).post(getCurrentPageTitle());
        }
    }

    private void onTipClick(View v) {
        resetTipTimer();
    }

    /**
     * True restarts the countdown; false cancels it and resets both the tip image and the tab.
     */
    private void onTennisFlagChanged(Boolean flag) {
        if (flag) {
            resetTipTimer();
        } else {
            handler.removeCallbacks(tipRunnable);
            ViewUtils.INSTANCE.reset(tipImage);
            ViewUtils.INSTANCE.reset(tab);
        }
    }

    public static MatchOtherFragment newInstance() {
        return new MatchOtherFragment();
    }

    private void showBaseballTip() {
        tipImage.setImageResource(R.drawable.ozp);
        tipImage.setSelected(true);
    }

    /**
     * Fires tipDelay ms after the last reset, collapsing the tab over 400 ms with the current
     * sport and then showing the tip.
     */
    private final Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            AnimUtil.collapse(tab, 400L, currentSport);
            setTipVisible(true);
        }
    };

    /**
     * Each branch returns early when the image is already in the wanted state, so an animation is
     * never set on a view whose visibility doesn't change.
     */
    private void setTipVisible(boolean isVisible) {
        if (isVisible) {
            if (tipImage.getVisibility() == View.VISIBLE) return;
            tipImage.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
            tipImage.setVisibility(View.VISIBLE);
        } else {
            if (tipImage.getVisibility() == View.GONE) return;
            tipImage.setVisibility(View.GONE);
            tipImage.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
    }

    private void showTennisTip() {
        tipImage.setImageResource(R.drawable.ozn);
        tipImage.setSelected(true);
    }

    /**
     * Hides the tip, expands the tab and restarts the countdown, so the tab collapses again
     * tipDelay ms after the latest interaction.
     */
    private void resetTipTimer() {
        setTipVisible(false);
        AnimUtil.expand(tab, 400L);
        handler.removeCallbacks(tipRunnable);
        handler.postDelayed(tipRunnable, tipDelay);
    }

    public String getCurrentPageTitle() {
        if (viewPager == null) return "";
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = ListUtil.getOrNull(this.fragments, currentItem);
        if (fragment == null) return "";
        if (fragment instanceof BaseIndexFragment) {
            return ((BaseIndexFragment) fragment).getCurrentTitle();
        }
        return "";
    }

    @Override
    protected void bindEvent() {
        tab.setOnMatchTabSelectedListener(this::onTabSelected);
        tipImage.setOnClickListener(this::onTipClick);

        LiveEventBus.get("SCORE_HOT_TENNIS_FLAG", Boolean.class)
                .observe(this, this::onTennisFlagChanged);
        LiveEventBus.get("KEY_BAR_ANIMATION_START", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                resetTipTimer();
            }
        });
        switchButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Unlike onTabSelected, the switch button only swaps page and tip; it doesn't save
                // the selection, reset a filter, restart the timer or post a title.
                if (currentSport == 3) {
                    currentSport = 5;
                    LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);
                    if (fragments.get(0) != null) {
                        viewPager.setCurrentItem(0, false);
                        showTennisTip();
                    }
                } else if (currentSport == 5) {
                    currentSport = 3;
                    LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);
                    if (ListUtil.getOrNull(fragments, 1) != null) {
                        viewPager.setCurrentItem(1, false);
                        showBaseballTip();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ocn;
    }

    @Override
    protected void initData() {
        if (MatchConfig.isMatchFlag7()) {
            fragments.add(TennisIndexFragment.newInstance());
        }
        if (MatchConfig.isMatchFlag2()) {
            fragments.add(BaseballIndexFragment.newInstance());
        }
        // When both pages exist tennis is shown first, the same as when only tennis exists.
        if (MatchConfig.isMatchFlag7() && MatchConfig.isMatchFlag2()) {
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);
            showTennisTip();
        } else if (MatchConfig.isMatchFlag7()) {
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);
            showTennisTip();
        } else if (MatchConfig.isMatchFlag2()) {
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);
            showBaseballTip();
        }
        // With no pages added the tip image is hidden.
        if (fragments.size() == 0) {
            tipImage.setVisibility(View.GONE);
        }
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), this.fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.mI2);
        tipImage = (ImageView) findViewById(R.id.mI);
        tab = (MatchTennisBaseBallTab) findView(R.id.mIq);
        switchButton = (ImageView) findView(R.id.mI0);
        handler = new LifecycleHandler(this);
        // Starts with tennis saved, matching currentSport's initial 5.
        SpUtil.putInt("KEY_MAIN_TBA_SELECTED_WB", 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes every pending callback, tipRunnable included, so it can't run against the
            // views of a destroyed fragment.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VibratorManager.instance.hookViews(switchButton, tab, tipImage);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The league the list shown (tennis or baseball) is limited to, as text: "" when it is not
     * limited.
     */
    public String getLeagueId() {
        // Guards against a missing pager and a current item past the list, such as page 1 when
        // only one page was added.
        if (viewPager == null || viewPager.getCurrentItem() >= fragments.size()) {
            return "";
        }
        Fragment current = fragments.get(viewPager.getCurrentItem());
        if (current instanceof BaseIndexFragment) {
            return ((BaseIndexFragment) current).getLeagueId();
        }
        return "";
    }
}
