/*
 * Hosts four list pages as tabs in a ViewPager driven by a SlidingTabLayout, opening on the tab
 * index passed to startWithTab. getIntentData reads that index, and initView builds parallel title
 * and fragment lists, attaches them through an adapter, and selects the tab. processClick routes
 * taps on three header controls. Going back posts a refresh event on LiveEventBus before the
 * screen closes.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty2.view.ui.fragemnt.CelebrityFragment;
import com.meltetor.sports.sdty2.view.ui.fragemnt.ExpertCelebrityFragment;

import java.util.ArrayList;

public class MaterialExpertListActivity extends SystemBarActivity {

    /**
     * Holds the tab shown first, copied from the "tabIndex" extra. It is 0 when the extra or the
     * Intent is missing.
     */
    private int tabIndex;

    /**
     * Titles and fragments are parallel lists: the title at position i labels fragments.get(i).
     * Both must be filled in the same order and with the same count.
     */
    private ArrayList<String> titles = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * A null context starts nothing. Otherwise the index travels as the "tabIndex" extra read in
     * getIntentData.
     */
    public static void startWithTab(Activity context, int tabIndex) {
        if (context == null) return;
        Intent intent = new Intent(context, MaterialExpertListActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        tabIndex = intent.getIntExtra("tabIndex", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ois;
    }

    @Override
    public void initVM() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initView() {
        // Sizes a spacer view to the status bar height so the content below starts under the bar.
        View empty = findView(R.id.a);
        int height = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = empty.getLayoutParams();
        layoutParams.height = height;
        empty.setLayoutParams(layoutParams);

        // All three controls use this activity as their listener, so their taps arrive in
        // processClick.
        findViewById(R.id.oQ8).setOnClickListener(this);
        findViewById(R.id.dI).setOnClickListener(this);
        findViewById(R.id.eSb).setOnClickListener(this);

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.oIg);
        ViewPager viewPager = (ViewPager) findViewById(R.id.oTx);
        titles.add(AppUtils.getStringById(R.string.vl));
        // The last three titles each join a preset string with the same fixed suffix.
        titles.add(StringChartEncrypt.chartString110 + "榜");
        titles.add(StringChartEncrypt.chartString152 + "榜");
        titles.add(StringChartEncrypt.chartString151 + "榜");

        fragments.add(CelebrityFragment.newInstance());
        // The last three tabs use the same fragment class, each with its own argument from 1 to 3
        // in tab order.
        fragments.add(ExpertCelebrityFragment.newInstance(1));
        fragments.add(ExpertCelebrityFragment.newInstance(2));
        fragments.add(ExpertCelebrityFragment.newInstance(3));

        BaseFragmentStateAdapter viewPagerAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);

        // The limit equals the page count (4). This keeps every page alive while the user switches
        // tabs instead of rebuilding it.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(viewPagerAdapter);

        tabLayout.setViewPager(viewPager, titles);
        // The tab is selected only after setViewPager, so the pager and titles are in place.
        tabLayout.setCurrentTab(tabIndex);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a different tab vibrates; reselecting the current tab does nothing.
                VibratorManager.instance.vibrate();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // 通知订阅页刷新
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY").post("");
        // The event is posted before super.onBackPressed(), so it goes out even though the screen
        // then closes.
        super.onBackPressed();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        if (R.id.oQ8 == id) {
            // Calling onBackPressed here means the header back control also sends the refresh
            // event.
            onBackPressed();
        } else if (R.id.dI == id) {
            // A logged-in user opens FeaturedActivity with code 103; anyone else is sent to login.
            if (NavigateToDetailUtil.isLoggedIn()) {
                FeaturedActivity.start(mContext, 103);
            } else {
                NavigateToDetailUtil.toLogin(this);
            }
        } else if (R.id.eSb == id) {
            MobLiveActivity.startFrom(this);
        }
    }
}
