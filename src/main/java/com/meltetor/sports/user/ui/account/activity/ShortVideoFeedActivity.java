/*
 * Shows a three-tab message screen in a ViewPager driven by a SlidingTabLayout. Two
 * MyMessageFragment pages are built with types 0 and 1 and the current user id, and a third page
 * holds a MySystemMessageFragment. initView finds the views, then initData builds the pages, binds
 * the tabs and selects the first tab. Selecting a tab vibrates, and title-bar actions 1 and 2
 * close the screen.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.fragment.MyMessageFragment;
import com.meltetor.sports.user.ui.account.fragment.MySystemMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoFeedActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void bindEvent() {
        // The method reference matches the listener's (View, int, String) callback and hands it to
        // onTitleBarAction.
        titleBar.setListener(this::onTitleBarAction);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lua;
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Titles are matched to fragments by position, so both lists must keep the same order and
        // length.
        titles.add("赞我的");
        titles.add("评论/回复");
        titles.add("系统");

        // The user id is read once, when the pages are built, and passed to each page as a String.
        fragments.add(MyMessageFragment.newInstance(0, String.valueOf(LoginManager.getUserId())));
        fragments.add(MyMessageFragment.newInstance(1, String.valueOf(LoginManager.getUserId())));
        fragments.add(new MySystemMessageFragment());

        CommonFragmentStateAdapter mAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(mAdapter);
        // With the limit equal to the page count, all three pages stay in memory and are not
        // recreated on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tab strip takes its labels from the same titles list the adapter was given.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Vibrates only when the tab changes; reselecting the current tab does nothing.
            @Override
            public void onTabSelect(int position) {
                //震动一下
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        initPlaceholder();
    }

    private void initPlaceholder() {

    }

    @Override
    protected void processClick(View view) {
    }


    /**
     * Any action other than 1 or 2 is ignored.
     */
    private void onTitleBarAction(View view, int action, String extra) {
        switch (action) {
            case 2:
            case 1:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
