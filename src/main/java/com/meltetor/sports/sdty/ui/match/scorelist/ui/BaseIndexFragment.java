/*
 * Abstract tabbed score list. Subclasses supply the match type, the tab titles and one list
 * fragment per tab. initData fills the pager, and each page change writes tab, status and date
 * into MatchHomeDataManager before refreshing the chosen list. A count of followed matches, read
 * from FollowedRepository, drives a badge whose visibility depends on the current tab. Event-bus
 * messages for login, logout, collect and attention changes trigger a recount, a reload or a jump
 * back to the first tab.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.config.match.MatchFootballConfig;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.AttentionCountEvent;
import com.meltetor.sports.sdty.common.event.MatchAttentionEvent;
import com.meltetor.sports.sdty.common.event.MatchCollectEvent;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.score.ScoreUtils;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.FollowedVM;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.utils.Constants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndexFragment extends BaseFragment {

    @Override
    public boolean enableLazyData() {
        return true;
    }

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private PlaceholderView placeholderView;
    private TextView countView;
    private ImageView headerImage;
    private Handler handler;
    /**
     * Holds only the subscription from the most recent loadAttentionCount call; onDestroyView
     * disposes it.
     */
    protected Disposable attentionDisposable;

    protected FollowedVM followedVM;
    /**
     * fragments and tabTitles are matched by index and both are refilled in initData; currentIndex
     * indexes into both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /*
     * 当前选中的fragment
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.o3d;
    }

    protected abstract boolean isHelpVisible();

    @Override
    protected void processClick(View v) {

    }

    /**
     * 其它筛选tab位置
     */
    protected int getFilterTabIndex() {
        // Defaults to 5, and subclasses may override it. On this tab the badge is hidden, login
        // and logout skip the followed reload, and isSpecialTab returns true.
        return 5;
    }

    /**
     * 另外一个特殊的tab
     */
    protected int getSecondTabIndex() {
        return 1;
    }

    public boolean isFilterHidden() {
        return false;
    }

    /**
     * 当前选中fragment,这里要判断fragment个数
     */
    public Fragment getCurrentFragment() {
        // Returns null until initData has filled the list, or whenever the index is past the end.
        if (fragments.size() <= currentIndex) {
            return null;
        }
        return fragments.get(currentIndex);
    }

    protected int getFollowedType() {
        // Returns 1 when the score setting reports the started type and 2 otherwise; the result
        // goes to followedVM.loadMatches as its second argument.
        if (Constants.ScoreSetConstant.INSTANCE.isStartedType()) {
            return 1;
        }
        return 2;
    }

    public String getCurrentTitle() {
        if (tabTitles.size() <= currentIndex) {
            return null;
        }
        return tabTitles.get(currentIndex);
    }

    public View getTabLayout() {
        return tabLayout;
    }

    @Override
    protected void bindEvent() {
        // Every subscription is tied to this fragment's lifecycle, so none outlives the fragment.
        LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class).observe(this,
                new Observer<MatchAttentionEvent>() {
                    @Override
                    public void onChanged(MatchAttentionEvent event) {
                        onMatchAttentionChanged(event);
                    }
                });
        LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).observe(this,
                new Observer<AttentionCountEvent>() {
                    @Override
                    public void onChanged(AttentionCountEvent event) {
                        onAttentionCountChanged(event);
                    }
                });
        // 退出登录时，更新数量，同时关注tab页也要更新
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, loginObserver);
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, new
                Observer<MatchCollectEvent>() {
                    @Override
                    public void onChanged(MatchCollectEvent event) {
                        loadAttentionCount();
                    }
                });
        // setInTheScoreFlag turns a null payload into false before storing it.
        LiveEventBus.get("inthe_score", Boolean.class).observe(this, flag -> setInTheScoreFlag(flag));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // For match type 1, pages 0, 1, 2 and 5 post true and every other page posts
                // false; for any other match type this always posts false.
                if (getMatchType() == 1 && ((position == 0) || (position == 1) || (position == 2) || (position == 5))) {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(true);
                } else {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
                }

                // Saves the last selected page so it can be read back later under the same key.
                SpUtil.putInt("KEY_MAIN_SCORE_FOOTBALL_TBA_SELECTED", position);
                Fragment selectedFragment = fragments.get(position);

                currentIndex = position;
                // True only when the first page is selected.
                LiveEventBus.get("SCORE_HOT_TENNIS_FLAG", Boolean.class).post(position == 0);

                if (selectedFragment != null && selectedFragment instanceof BaseScoreListFragment) {
                    BaseScoreListFragment fragment = (BaseScoreListFragment) selectedFragment;
                    String date = fragment.getDateString();

                    MatchHomeDataManager.getInstance().getState().tabIndex = fragment.tabIndex;
                    MatchHomeDataManager.getInstance().setMatchType(getMatchType());

                    // For match types 1 and 2, page 0 sets status 0, page 1 sets 5, page 2 sets 2,
                    // page 3 sets 1 and page 4 sets 3. For other types, pages 0 and 1 set 0, page
                    // 2 sets 1 and page 3 sets 3. Any page not listed keeps the previous status.
                    // For example, page 3 under type 2 stores status 1.
                    if (getMatchType() == 1 || getMatchType() == 2) {
                        if (position == 0) {
                            MatchHomeDataManager.getInstance().setMatchStatus(0);
                        } else if (position == 2) {
                            MatchHomeDataManager.getInstance().setMatchStatus(2);
                        } else if (position == 3) {
                            MatchHomeDataManager.getInstance().setMatchStatus(1);
                        } else if (position == 4) {
                            MatchHomeDataManager.getInstance().setMatchStatus(3);
                        } else if (position == 1) {
                            MatchHomeDataManager.getInstance().setMatchStatus(5);
                        }
                    } else {
                        if (position == 0 || position == 1) {
                            MatchHomeDataManager.getInstance().setMatchStatus(0);
                        } else if (position == 2) {
                            MatchHomeDataManager.getInstance().setMatchStatus(1);
                        } else if (position == 3) {
                            MatchHomeDataManager.getInstance().setMatchStatus(3);
                        }
                    }
                    // Tab index, match type, status and date are all written before refreshData,
                    // so the list reloads against the new state.
                    MatchHomeDataManager.getInstance().setDate(date);
                    fragment.refreshData(RefreshType.TAB_LOADING);
                    updateFilterButton();
                }

                if (position == getFilterTabIndex()) {
                    setBadgeVisible(false);
                    LiveEventBus.get("KEY_MatchFilterEvent1").post(false);
                } else {
                    LiveEventBus.get("KEY_MatchFilterEvent1").post(true);
                    String count = countView.getText().toString();
                    // The badge is rebuilt from the text that setAttentionCount last wrote. Empty,
                    // blank or "0" hides it, and any other text such as "3" or "99+" shows it, as
                    // long as setBadgeVisible's config checks allow.
                    if (TextUtils.isEmpty(count) || count.trim().length() <= 0 || "0".equals(count)) {
                        setBadgeVisible(false);
                    } else {
                        setBadgeVisible(true);
                    }
                }
            }
        });
    }

    public boolean isSpecialTab() {
        // True on the filter tab, on the second special tab, or whenever the subclass hides the
        // filter.
        return currentIndex == getFilterTabIndex() || currentIndex == getSecondTabIndex() || isFilterHidden();
    }

    @CallSuper
    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Each successful load of followed matches triggers a recount for the badge; errors are
        // only passed to the parent observer.
        followedVM.matchList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> data) {
                // 更新数量
                loadAttentionCount();
            }
        });

    }

    private static void setInTheScoreFlag(Boolean flag) {
        if (flag == null) {
            flag = false;
        }
        MatchHomeDataManager.getInstance().setInTheScore(flag);
    }

    /**
     * The badge is hidden at once, before any new count arrives.
     */
    private void onLogout(LogoutEvent event) {
        // 更新数量也更新关注tab
        setBadgeVisible(false);
        if (currentIndex != getFilterTabIndex()) {
            // Passes getLayoutId() as the third argument, whereas the first load in initData
            // passes -1.
            followedVM.loadMatches(getMatchType(), getFollowedType(), getLayoutId(), RefreshType.NO_LOADING);
        }
    }

    private Observer<LogoutEvent> logoutObserver = event -> {
        onLogout(event);
    };
    private Observer<UserInfo> loginObserver = userInfo -> {
        onUserLogin(userInfo);
    };

    private void onUserLogin(UserInfo userInfo) {
        if (currentIndex != getFilterTabIndex()) {
            followedVM.loadMatches(getMatchType(), getFollowedType(), getLayoutId(), RefreshType.NO_LOADING);
        }
    }

    // 更新小红点
    private void setBadgeVisible(boolean visible) {
        // The badge appears only when countView exists, the attention badge is enabled in config,
        // the filter is not hidden and visible is true; otherwise it is set to GONE.
        if (countView != null) {
            if (MatchFootballConfig.isAttentionBadgeEnabled() && !isFilterHidden()) {
                if (visible) {
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }

    public void onAttentionCountChanged(AttentionCountEvent event) {
        // Only events for this fragment's match type and with position -1 change the count.
        if (event.matchType == getMatchType() && countView != null && event.position == -1) {
            setAttentionCount(event.count);
        }
    }

    public void onMatchAttentionChanged(MatchAttentionEvent event) {
        if (event.matchType == getMatchType()) {
            // Jumps to the first page without animation whenever attention changes for this match
            // type.
            viewPager.setCurrentItem(0, false);
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        // initData later posts a delayed task through this handler, so initVM must run before
        // initData.
        handler = new LifecycleHandler(this);
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
    }

    @SuppressLint("CheckResult")
    protected void loadAttentionCount() {
        // The lookup runs on a new thread and the result comes back on the main thread. A
        // logged-in user is looked up by account id with an empty device id; otherwise the device
        // id is used with an empty account id.
        attentionDisposable = Observable.just("").subscribeOn(Schedulers.newThread())
                .map(new Function<String, List<String>>() {
                    @Override
                    public List<String> apply(@NonNull String s) {
                        String accountId;
                        String deviceId;
                        UserInfo info = LoginManager.getUserInfo();
                        if (info != null) {
                            accountId = BaseHttpApi.loadUserId();
                            deviceId = "";
                        } else {
                            deviceId = BaseHttpApi.getDeviceId();
                            accountId = "";
                        }
                        return FollowedRepository.getFollowedIds(accountId, deviceId,
                                getMatchType());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) throws Exception {
                        // A null list counts as 0, and any error also sets 0, which hides the
                        // badge.
                        setAttentionCount((list == null) ? 0 : list.size());
                    }
                }, throwable -> setAttentionCount(0));
    }

    @Override
    public void onDestroyView() {
        if (attentionDisposable != null) {
            attentionDisposable.dispose();
        }
        super.onDestroyView();
    }

    protected void setAttentionCount(int count) {
        // Example: a count of 150 on tab 0 shows the badge with "99+". A count of 0 shows the text
        // "0" with the badge hidden. On the filter tab the badge stays hidden but the text is
        // still updated.
        if (count > 0 && currentIndex != getFilterTabIndex()) {
            setBadgeVisible(true);
        } else {
            setBadgeVisible(false);
        }
        if (count > 99) {
            countView.setText("99+");
        } else {
            countView.setText(String.valueOf(count));
        }
        if (count <= 0) {
            setBadgeVisible(false);
        }
    }


    protected abstract int getMatchType();

    protected abstract List<String> createTabTitles();

    protected abstract List<BaseScoreListFragment> createTabFragments();

    @Override
    protected void initData() {
        // Clearing first means a second initData call replaces the tabs instead of adding to them.
        tabTitles.clear();
        fragments.clear();
        tabTitles.addAll(createTabTitles());
        fragments.addAll(createTabFragments());
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments,
                tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        viewPager.setCurrentItem(0, false);

        loadAttentionCount();
        // After 500 ms the pager is allowed to keep every tab alive offscreen, not just its
        // neighbours.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setOffscreenPageLimit(fragments.size());
            }
        }, 500L);

        // Every match type except 1 loads followed matches at start, passing -1 where login and
        // logout pass getLayoutId().
        if (getMatchType() != 1) {
            followedVM.loadMatches(getMatchType(), getFollowedType(), -1, RefreshType.NO_LOADING);
        }

    }

    @Override
    protected void initView() {
        getView().setBackgroundColor(Color.TRANSPARENT);
        // This second call replaces the colour set by the line above.
        getView().setBackgroundColor(AppUtils.getColorById(R.color.transparent));
        viewPager = (ViewPager) findView(R.id.tX1);
        tabLayout = (SlidingTabLayout) findView(R.id.o0o);
        tabLayout.setSnapOnTabClick(true);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        countView = (TextView) findView(R.id.z7t);
        headerImage = (ImageView) findView(R.id.tOo);
        View filleIconView = findView(R.id.z7p);
        // INVISIBLE keeps the icon's space in the layout while it is hidden.
        filleIconView.setVisibility(!isHelpVisible() ? View.INVISIBLE : View.VISIBLE);
        filleIconView.setOnClickListener(view -> onFilterIconClick(view));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any tab tap, including the first, posts true on the toast key; tapping the tab
                // that is already selected does nothing.
                LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST").post(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void onFilterIconClick(View view) {
        ScoreUtils.startSportActivity(getMatchType(), getActivity());
    }

    public void updateFilterButton() {
        // Special tabs post false and all other tabs post true on "key_hide_filter_button".
        if (isSpecialTab()) {
            LiveEventBus.get("key_hide_filter_button").post(false);
        } else {
            LiveEventBus.get("key_hide_filter_button").post(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once.
        VibratorManager.instance.hookViews(tabLayout);
    }

    /**
     * The league the list shown is limited to, as text: "" when it is not limited (or before the
     * lists exist).
     */
    public String getLeagueId() {
        Fragment current = getCurrentFragment();
        if (current instanceof BaseScoreListFragment) {
            int id = ((BaseScoreListFragment) current).getLeagueId();
            return id > 0 ? String.valueOf(id) : "";
        }
        return "";
    }
}
