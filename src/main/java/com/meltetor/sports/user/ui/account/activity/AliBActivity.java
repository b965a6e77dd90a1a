/*
 * Shows a user's collected or browsed items as swipeable tabs, one UserCollectionFrament per tab,
 * each given a numeric list kind and the user id. getIntentData reads type and userId, initView
 * builds the matching titles and fragments and binds them through the adapter to the ViewPager and
 * SlidingTabLayout, and bindEvent wires the back button.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.fragment.UserCollectionFrament;

import java.util.ArrayList;

/**
 * Reached through ARouter at this path; the caller passes type and userId as extras.
 */
@Route(path = "/USER/UserCollectionList")
public class AliBActivity extends SystemBarActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    CommonTitleBar titleBar;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Only 1 selects the collection tabs; any other value, including 0 when getIntentData has not
     * run before initView, selects the browsing tabs.
     */
    int type;
    long userId;

    @Override
    public int getLayoutId() {
        return R.layout.lye;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.x9n);
        this.viewPager = (ViewPager) findViewById(R.id.x91);
        this.titleBar = (CommonTitleBar) findView(R.id.hF);
        // Type 1 builds three tabs with list kinds 1, 2 and 3; otherwise it builds two tabs with
        // kinds 4 and 5. Titles and fragments are added in pairs, so tab index i shows fragment i.
        if (this.type == 1) {
            titles.add("头条");
            fragments.add(UserCollectionFrament.newInstance(1, this.userId));
            titles.add("贴子");
            fragments.add(UserCollectionFrament.newInstance(2, this.userId));
            titles.add("微视频");
            fragments.add(UserCollectionFrament.newInstance(3, this.userId));

            titleBar.setCenterTitle("我的收藏");
        } else {
            titles.add("头条");
            fragments.add(UserCollectionFrament.newInstance(4, this.userId));
            titles.add("贴子");
            fragments.add(UserCollectionFrament.newInstance(5, this.userId));

            titleBar.setCenterTitle("我的浏览");
        }
        BaseFragmentStateAdapter pagerAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Selecting a tab vibrates; reselecting does nothing.
                VibratorManager.INSTANCE.vibrate();
            }
        });

        SlidingTabLayout tabView = (SlidingTabLayout) findView(R.id.x9n);
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        // Missing extras default to type 1 and userId 1.
        type = intent.getIntExtra("type", 1);
        userId = intent.getLongExtra("userId", 1L);
    }

    @Override
    protected void bindEvent() {
        titleBar.getLeftImageButton().setOnClickListener((View view) -> {
            onBackClick(view);
        });

    }

    @Override
    protected void processClick(View view) {

    }

    private void onBackClick(View view) {
        finish();
    }
}
