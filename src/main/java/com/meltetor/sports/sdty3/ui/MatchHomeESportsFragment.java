/*
 * Runs the e-sports home screen: a ViewPager with one sub-page per enabled game, a sliding tab
 * strip, and a game-selector tab that collapses after a delay. initPages fills two parallel lists
 * of pages and tab names from config flags. Page selection then keeps currentIndex and
 * currentSportCode in step; currentSportCode filters incoming score pushes and is broadcast to
 * list pages. Event-bus messages drive game jumps, date and filter state, and toast text. A
 * lifecycle handler runs autoSwitchTask; each trigger cancels the pending run before posting a new
 * one, so at most one is queued.
 */
package com.meltetor.sports.sdty3.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.AnimUtil;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.vm.CommonVM;
import com.meltetor.sports.config.match.MatchESportConfig;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsFragment;
import com.meltetor.sports.sdty3.manager.ESportPushManager;
import com.meltetor.sports.sdty3.model.MatchPush;
import com.meltetor.sports.sdty3.model.MatchPushEvent;
import com.meltetor.sports.sdty3.ui.activity.AboutAppActivity;
import com.meltetor.sports.sdty3.ui.activity.UMyMesActivity;
import com.meltetor.sports.sdty3.ui.adapter.CommonVpStateAdapter;
import com.meltetor.sports.sdty3.ui.fragment.MatchHomeSubESportsFragment;
import com.meltetor.sports.sdty3.util.MatchUtil;
import com.meltetor.sports.sdty3.widget.MatchTypeTab;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 首页-电子竞技Fragment
 */
@Route(path = "/E_LIVE/MatchHomeESportsFragment")
public class MatchHomeESportsFragment extends BaseESportsFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView collectionIcon;


    private MatchTypeTab matchTypeTab;
    private LinearLayout tabContainer;
    private ImageView matchIcon;

    private CommonVM viewModel;


    /**
     * Milliseconds before the expanded selector collapses, after startAutoSwitch or a tab
     * selection. Other paths use shorter delays of 100 and 200 ms.
     */
    private final long autoSwitchDelay = 5000;
    /**
     * Code of the game whose page is shown. onMatchPushChanged drops pushes whose sportId differs
     * from it. initPages replaces it with the first tab's code, and the outer pager's
     * onPageSelected replaces it with the selected tab's code.
     */
    private int currentSportCode = MatchEnum.DOTA.code;
    /**
     * Parallel to tabNames: index i in both lists refers to the same game. initPages stops before
     * setting an adapter if the two sizes differ.
     */
    private List<Fragment> fragments;
    private final List<String> tabNames = new ArrayList<>();
    /**
     * Position reported by a sub-fragment's own pager through pageChangeListener, not the outer
     * viewPager index. onResume calls startAutoSwitch only when it is 0, and autoSwitchTask shows
     * the tab container only when it is 0.
     */
    private int currentPage = 0;
    private String currentSportName = MatchEnum.LOL.desc;
    /**
     * Last date posted on MATCH_LIST_SELECT_DATE, passed on to the filter screen. It stays null
     * until the first such event.
     */
    private String selectedDate;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_home_esports;
    }


    /**
     * Reports an app start only for a logged-in user; loadOnResume repeats the same check on each
     * resume.
     */
    @Override
    protected void initData() {
        if (LoginManager.isLogin()) {
            viewModel.commitAppStart();
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CommonVM.class);
    }

    /**
     * Views must be bound before initPages runs, because it sets matchIcon and the viewPager
     * adapter.
     */
    @Override
    protected void initView() {
        tabLayout = findView(R.id.tab_layout);
        viewPager = findView(R.id.view_pager);
        collectionIcon = findView(R.id.iv_collection);
        matchTypeTab = findView(R.id.match_type_tab);
        tabContainer = findView(R.id.ll_tab_container);
        matchIcon = findView(R.id.iv_match_icon);

        ESportPushManager.getInstance().ensurePushView();

        initPages();
        tabContainer.setOnClickListener(this::onLayoutClick);
    }


    @Override
    protected void loadOnResume() {
        if (LoginManager.isLogin()) {
            viewModel.commitAppStart();
        }

    }

    @Override
    protected void bindListeners() {

        matchTypeTab.setOnMatchTabSelectedListener(this::onMatchTabSelected);
    }

    /**
     * The four jump events use sticky observers, so a jump posted before this fragment registered
     * is still delivered. The other keys deliver only events posted after registration.
     */
    @Override
    protected void observeEvent() {
        LiveEventBus.get("MATCH_TAB_COLLECTION", Boolean.class).observe(this, this::setCollectionVisible);

        LiveEventBus.get("COMMON_JUMP_DOTA", Boolean.class).observeSticky(this, this::onDotaJump);
        LiveEventBus.get("COMMON_JUMP_LOL", Boolean.class).observeSticky(this, this::onLolJump);
        LiveEventBus.get("COMMON_JUMP_CS", Boolean.class).observeSticky(this, this::onCsJump);
        LiveEventBus.get("COMMON_JUMP_KOG", Boolean.class).observeSticky(this, this::onKogJump);

        LiveEventBus.get("MATCH_LIST_SELECT_DATE", String.class).observe(this, this::setSelectedDate);
        LiveEventBus.get("MATCH_MATCH_FILTER", String.class).observe(this, this::onMatchFilter);
        LiveEventBus.get("MATCH_NOTICE_CONFIG", String.class).observe(this, this::onNoticeConfig);
        LiveEventBus.get("MATCH_LIST_SCROLL", String.class).observe(this, this::onListScroll);

        LiveEventBus.get("esportScore", String.class).observe(this, matchObserver);
        LiveEventBus.get("KEY_BAR_SCOLL_TOTAST", Integer.class).observe(this, this::onToastTipEvent);
    }

    /**
     * Clearing pending callbacks stops autoSwitchTask from touching the views after destruction.
     * The push view is detached from the host activity as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ESportPushManager.getInstance().removePushViewFromActivity(getBaseActivity());
        handler.removeCallbacksAndMessages(null);
        ESportPushManager.getInstance().dismissPushView();
    }

    /**
     * The push view is attached again on every resume, because onDestroy detaches it. The selector
     * re-expands only when the sub-page index is 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        ESportPushManager.getInstance().attachPushViewToActivity(getBaseActivity());
        if (currentPage == 0) startAutoSwitch();
        VibratorManager.instance.hookViews(matchTypeTab,tabContainer);
    }

    /**
     * A tap on the visible tab container calls startAutoSwitch, which hides the container again,
     * expands the selector and restarts the collapse timer. While the container is GONE, taps are
     * ignored.
     */
    private void onLayoutClick(View view) {
        if (tabContainer.getVisibility() == View.GONE) {
            return;
        }
        startAutoSwitch();
    }

    /**
     * Acts only when the two stored selection values equal 1 and 0. Pushes that are empty, belong
     * to another game or carry no events are dropped. A kept push is rebroadcast as
     * MATCH_PUSH_SCORE and shown as a popup. Parse failures are caught and only printed.
     */
    private void onMatchPushChanged(String content) {
        Logan.log("matchObserver", content);
        if (SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) == 1 &&
                SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0) {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            try {
                MatchPush turnOverPush = JsonUtil.fromJson(content, MatchPush.class);
                int sportId = turnOverPush.getSportId();
                if (currentSportCode != sportId) {
                    return;
                }
                List<MatchPushEvent> scoreEventList = turnOverPush.getEvents();
                if (scoreEventList == null || scoreEventList.isEmpty()) {
                    return;
                }

                LiveEventBus.get("MATCH_PUSH_SCORE", MatchPush.class).post(turnOverPush);
                ESportPushManager.getInstance().showPush(turnOverPush);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each scroll event cancels the pending collapse and posts a new one 200 ms later. A burst of
     * scroll events therefore collapses the selector once, 200 ms after the last event.
     */
    private void onListScroll(String event) {
        handler.removeCallbacks(autoSwitchTask);
        handler.postDelayed(autoSwitchTask, 200);
    }


    /**
     * Only index 6 republishes the current toast tip; other indexes do nothing.
     */
    private void onToastTipEvent(Integer index) {
        if (index == 6) {
            LiveEventBus.get("MAIN_TOAST_TIP", String.class).post(getToastTip());
        }
    }

    /**
     * true makes the icon INVISIBLE, so its layout space is kept; false makes it VISIBLE.
     */
    private void setCollectionVisible(Boolean isVisible) {
        if (isVisible) {
            collectionIcon.setVisibility(View.INVISIBLE);
        } else {
            collectionIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Jumps select the page whose tab name equals the game's desc. For a game whose page is
     * disabled, indexOfMatch returns 0, so the first page is shown.
     */
    private void onDotaJump(Boolean event) {
        switchToMatch(MatchEnum.DOTA.desc);
    }

    private void onLolJump(Boolean event) {
        switchToMatch(MatchEnum.LOL.desc);
    }

    private void onCsJump(Boolean event) {
        switchToMatch(MatchEnum.CS.desc);
    }

    private void onKogJump(Boolean event) {
        switchToMatch(MatchEnum.KOG.desc);
    }


    private void setSelectedDate(String date) {
        this.selectedDate = date;
    }

    private void onMatchFilter(String s) {
        UMyMesActivity.launch(getBaseActivity(), currentSportCode, selectedDate);
    }

    private void onNoticeConfig(String s) {
        AboutAppActivity.launch(getBaseActivity());
    }


    /**
     * Reselecting the current game is ignored by comparing codes. currentIndex is updated before
     * the toast tip is posted, because getToastTip reads tabNames at that index. The
     * currentSportCode update arrives later, through the pager's onPageSelected, once
     * switchToMatch moves the page.
     */
    private void onMatchTabSelected(String matchName) {
        if (currentSportCode == MatchEnum.getCode(matchName)) {
            return;
        }
        currentIndex = indexOfMatch(matchName);
        this.currentSportName = matchName;
        // 顶部筛选条信息发生改变
        LiveEventBus.get("MAIN_TOAST_TIP", String.class).post(getToastTip());
        switchToMatch(matchName);

        matchIcon.setImageResource(MatchUtil.getMatchIcon(matchName));

        // Restarts the full 5000 ms countdown, so the selector stays open for a while after a
        // choice.
        handler.removeCallbacks(autoSwitchTask);
        handler.postDelayed(autoSwitchTask, autoSwitchDelay);
    }

    /**
     * Returning early when already in the target state keeps the animation from replaying. The
     * container slides in from the right and slides out toward the right.
     */
    private void setTabLayoutVisible(boolean isShow) {
        if (isShow) {
            if (tabContainer.getVisibility() == View.VISIBLE) {
                return;
            }
            Animation animation = AnimationUtils.makeInAnimation(getBaseActivity(), false);
            tabContainer.setAnimation(animation);
            tabContainer.setVisibility(View.VISIBLE);
        } else {
            if (tabContainer.getVisibility() == View.GONE) {
                return;
            }
            tabContainer.setVisibility(View.GONE);
            Animation animation = AnimationUtils.makeOutAnimation(getBaseActivity(), true);
            tabContainer.setAnimation(animation);
        }
    }


    /**
     * With one game or none there is nothing to switch to, so the selector stays as it is.
     * Otherwise the container hides, the selector expands over 400 ms, and a collapse is scheduled
     * after autoSwitchDelay.
     */
    private void startAutoSwitch() {
        if (matchTypeTab.getNum() <= 1) {
            return;
        }
        setTabLayoutVisible(false);
        AnimUtil.expand(matchTypeTab, 400);
        handler.removeCallbacks(autoSwitchTask);
        handler.postDelayed(autoSwitchTask, autoSwitchDelay);
    }

    /**
     * Does nothing before any tab exists or for an empty name. An unknown name selects page 0
     * through indexOfMatch.
     */
    private void switchToMatch(String matchName) {
        if (tabNames.isEmpty() || TextUtils.isEmpty(matchName)) {
            return;
        }
        if (viewPager != null)
            viewPager.setCurrentItem(indexOfMatch(matchName));
    }

    /**
     * Linear search of tabNames. An empty list, empty name, missing pager or unknown name gives 0.
     * Example: with tabs [LOL, CS], CS gives 1 and KOG gives 0.
     */
    private int indexOfMatch(String matchName) {
        if (tabNames.isEmpty() || TextUtils.isEmpty(matchName) || viewPager == null) {
            return 0;
        }
        for (int i = 0; i < tabNames.size(); i++) {
            if (matchName.equals(tabNames.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 需要配合对应开关-打开
     */
    private void initPages() {

        // Pages are added in a fixed order (LOL, DOTA, CS, KOG), each guarded by its own config
        // flag. Each page gets pageChangeListener so its inner paging drives currentPage.
        fragments = new ArrayList<>();

        // -1 means no icon has been chosen yet; only the first enabled game sets the icon.
        int firstResId = -1;
        if (MatchESportConfig.isESportFlag23()) {
            tabNames.add(MatchEnum.LOL.desc);
            MatchHomeSubESportsFragment mMatchLOLESportsFragment = MatchHomeSubESportsFragment.newInstance(MatchEnum.LOL, -1);
            mMatchLOLESportsFragment.setOnPageChangeListener(pageChangeListener);
            fragments.add(mMatchLOLESportsFragment);

            firstResId = R.drawable.ic_match_lol;
        }

        if (MatchESportConfig.isESportFlag21()) {
            tabNames.add(MatchEnum.DOTA.desc);
            MatchHomeSubESportsFragment mMatchDOTAESportsFragment = MatchHomeSubESportsFragment.newInstance(MatchEnum.DOTA, -1);
            mMatchDOTAESportsFragment.setOnPageChangeListener(pageChangeListener);
            fragments.add(mMatchDOTAESportsFragment);

            if (firstResId == -1) firstResId = R.drawable.ic_match_dota;

        }
        if (MatchESportConfig.isESportFlag20()) {
            tabNames.add(MatchEnum.CS.desc);
            MatchHomeSubESportsFragment mMatchCSGOESportsFragment = MatchHomeSubESportsFragment.newInstance(MatchEnum.CS, -1);
            mMatchCSGOESportsFragment.setOnPageChangeListener(pageChangeListener);
            fragments.add(mMatchCSGOESportsFragment);
            if (firstResId == -1) firstResId = R.drawable.ic_match_cs;
        }
        if (MatchESportConfig.isESportFlag22()) {
            tabNames.add(MatchEnum.KOG.desc);
            MatchHomeSubESportsFragment mMatchCSGOESportsFragment = MatchHomeSubESportsFragment.newInstance(MatchEnum.KOG, -1);
            mMatchCSGOESportsFragment.setOnPageChangeListener(pageChangeListener);
            fragments.add(mMatchCSGOESportsFragment);
            if (firstResId == -1) firstResId = R.drawable.ic_match_kog;
        }


        // With no game enabled, no adapter is set and currentSportCode keeps its initial value.
        if (tabNames.isEmpty() || fragments.isEmpty() || tabNames.size() != fragments.size()) {
            Logan.e("未开启显示任何电竞赛事");
            return;
        }
        matchIcon.setImageResource(firstResId);
        CommonVpStateAdapter mViewPagerAdapter = new CommonVpStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mViewPagerAdapter);
        // The limit equals the page count, so every game page stays alive when switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, tabNames);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (i < 0 || i >= tabNames.size()) {
                    return;
                }
                currentIndex = i;
                currentSportCode = MatchEnum.getCode(tabNames.get(i));
                LiveEventBus.get("MATCH_LIST_CHANGE", Integer.class).post(currentSportCode);
            }
        });

        // The initial page gets no onPageSelected call, so the first tab's code is set here
        // directly.
        currentSportCode = MatchEnum.getCode(tabNames.get(0));
    }


    private final Handler handler = new LifecycleHandler(this);

    /**
     * Index into fragments and tabNames, used by getLeagueId and getToastTip. It is set by
     * onMatchTabSelected and by the outer pager's onPageSelected.
     */
    private int currentIndex = 0;

    /**
     * 刷新动画
     */
    private final Runnable autoSwitchTask = new Runnable() {
        @Override
        public void run() {
            // Collapses the selector over 400 ms, passing the current game's code to
            // AnimUtil.collapse. The tab container returns only when the sub-page index is 0.
            AnimUtil.collapse(matchTypeTab, 400,currentSportCode);
            setTabLayoutVisible(currentPage == 0);
        }
    };

    /**
     * Routes strings posted on esportScore to onMatchPushChanged.
     */
    private Observer<String> matchObserver = (Observer<String>) s -> onMatchPushChanged(s);

    /**
     * Joins the toast tip pieces, giving text such as "<game>-<sub tab title>".
     */
    String separator = "-";

    /**
     * The league id of the selected e-sports tab, as text: "" when none is selected.
     */
    public String getLeagueId() {
        // A non-positive league id gives "", so 0 gives "" and 12 gives "12". A non-sub-fragment
        // entry also gives "".
        Fragment fragment = ListUtil.get(fragments, currentIndex);
        if (fragment instanceof MatchHomeSubESportsFragment) {
            int leagueId = ((MatchHomeSubESportsFragment) fragment).getLeagueId();
            return leagueId > 0 ? String.valueOf(leagueId) : "";
        }
        return "";
    }

    /**
     * Call only after initPages has added at least one tab, because tabNames is indexed directly.
     * The game name goes through a code-and-enum round trip, and the sub-fragment's current tab
     * title is appended when present.
     */
    public String getToastTip() {
        List<String> tips = new ArrayList<>();
        tips.add(MatchEnum.typeOfValue(MatchEnum.getCode(tabNames.get(currentIndex))).desc);
        Fragment fragment = ListUtil.get(fragments, currentIndex);
        if (fragment != null && fragment instanceof MatchHomeSubESportsFragment) {
            tips.add(((MatchHomeSubESportsFragment) fragment).getCurrentTabTitle());
        }
        return StringUtils.join(separator, tips);
    }


    /**
     * Shared by every game sub-page. A selection inside one records the position and reschedules
     * the collapse 100 ms later, which also decides whether the tab container comes back.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;

            handler.removeCallbacks(autoSwitchTask);
            handler.postDelayed(autoSwitchTask, 100);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
