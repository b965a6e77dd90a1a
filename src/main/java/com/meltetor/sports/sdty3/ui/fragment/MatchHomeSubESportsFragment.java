/*
 * Hosts a five-tab pager of e-sports match lists for one match type, optionally limited to one
 * league, along with a badge counting collected matches and a notice button. newInstance stores
 * the type code and league id, and getIntentData reads them back. initView then finds the views
 * and builds the pager. observeEvent subscribes to collection-count events, which refresh the
 * badge, and to logout events, which hide it. The selected page index is tracked in currentPage so
 * getCurrentTabTitle can report the visible tab, and an outside page listener can be attached
 * either before or after the pager exists.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.manager.MatchListManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsFragment;
import com.meltetor.sports.sdty3.ui.adapter.CommonVpStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事首页，电竞
 */
public class MatchHomeSubESportsFragment extends BaseESportsFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TextView badgeView;

    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * -1 means no league was given, and initView shows the notice button only in that case.
     */
    private int leagueId = -1;

    private int matchType = 0;
    /**
     * Titles are indexed by pager position, so they must stay in the same order as the fragments
     * built in setupViewPager; getCurrentTabTitle reads them using currentPage.
     */
    private String[] tabTitles = {"完整", "进行中", "赛程", "赛果", "关注"};


    private void setupViewPager() {

        List<Fragment> fragments = new ArrayList<>();
        // The second argument is a list code that does not follow tab position: the tab at index 1
        // uses code 2 and the tab at index 2 uses code 1, and that order must match the titles
        // above.
        fragments.add(MatchListESportsFragment.newInstance(matchType, 0, leagueId));
        fragments.add(MatchListESportsFragment.newInstance(matchType, 2, leagueId));
        fragments.add(MatchListESportsFragment.newInstance(matchType, 1, leagueId));
        fragments.add(MatchListESportsFragment.newInstance(matchType, 3, leagueId));
        fragments.add(MatchListESportsFragment.newInstance(matchType, 4, leagueId));

        viewPager.setAdapter(new CommonVpStateAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps all five list fragments alive instead of
        // recreating them while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setSnapOnTabClick(true);
        // Attaches a listener handed in through setOnPageChangeListener before the pager existed;
        // a listener given after this point is added directly by that method.
        if (pageChangeListener != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,  int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The Boolean payload is ignored, because any change simply recounts from MatchListManager.
     */
    private void onCollectionNumChanged(Boolean status) {
        updateBadge();
    }

    private void onLogout(LogoutEvent logoutEvent) {
        badgeView.setVisibility(View.INVISIBLE);
    }

    private static void onNoticeClick(View view) {
        LiveEventBus.get("MATCH_NOTICE_CONFIG", String.class).post("");
    }


    public static MatchHomeSubESportsFragment newInstance(MatchEnum type, int leagueId) {
        Bundle args = new Bundle();
        args.putInt("matchType", type.code);
        args.putInt("leagueId", leagueId);
        MatchHomeSubESportsFragment fragment = new MatchHomeSubESportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateBadge() {
        // Returns early while the badge view has not yet been looked up in initView.
        if (badgeView == null) return;
        List<MatchItem> collections = MatchListManager.getInstance().getMatches(matchType);
        int sizex = collections.size();
        // Example: 0 collected hides the badge, 7 shows "7", and 150 is capped to "99" so the text
        // stays at two digits.
        if (sizex == 0) {
            badgeView.setVisibility(View.INVISIBLE);
        } else if (sizex > 99) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText("99");
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(collections.size()));
        }
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.z7p).setOnClickListener(v -> onNoticeClick(v));
    }

    public int getLeagueId() {
        return leagueId;
    }

    /**
     * 当前分页页签名称
     *
     * @return String
     */
    public String getCurrentTabTitle() {
        // Guards against an index beyond the five titles, in which case an empty string is
        // returned.
        if (tabTitles.length > currentPage) {
            return tabTitles[currentPage];
        }
        return "";
    }

    @Override
    protected void getIntentData() {
        BaseBundle intent = getArguments();
        // Without arguments the field defaults stay in place: matchType 0 and leagueId -1.
        if (intent == null) {
            return;
        }
        matchType = intent.getInt("matchType");
        // The -1 default keeps the "no league" meaning when the key is missing.
        leagueId = intent.getInt("leagueId", -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ofi;
    }

    @Override
    protected void initData() {
        updateBadge();
    }

    @Override
    protected void initView() {
        tabLayout = findView(R.id.hPp);
        viewPager = findView(R.id.hP9);
        badgeView = findView(R.id.z7t);
        if (getLeagueId() != -1) {
            findViewById(R.id.z7p).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.z7p).setVisibility(View.VISIBLE);
        }
        setupViewPager();
    }

    @Override
    protected void observeEvent() {
        // The key carries matchType, so type 1 listens on MATCH_COLLECTION_NUM_CHANGE1 and only
        // this type's changes refresh the badge; because of this, matchType must be read before
        // this subscription is made.
        LiveEventBus.get("MATCH_COLLECTION_NUM_CHANGE" + matchType, Boolean.class)
                .observe(this, this::onCollectionNumChanged);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, this::onLogout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and relies on tabLayout having been set in initView.
        VibratorManager.instance.hookViews(tabLayout);
    }

    @Override
    protected void initVM() {

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        // If the pager is not built yet, the stored listener is added later, in setupViewPager.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Starts at the first tab and is updated by the page listener added in setupViewPager.
     */
    int currentPage = 0;
}
