/*
 * Hosts two tabs in a ViewPager, an InfoZoneCollectionFragmentNew followed by a
 * PostIndexCollectionFragment, and opens on the tab index passed to start. Titles and fragments
 * are added in the same order, so positions 0 and 1 line up between the tab labels and the pages.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.personal.view.info.InfoZoneCollectionFragmentNew;

import java.util.ArrayList;

/**
 * 主题精选页面
 */
public class ThemeSelectActivity extends SystemBarActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int selectedIndex;

    /**
     * The index travels in the INDEXT extra, and initView reads it back with 0 as the default.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, ThemeSelectActivity.class);
        intent.putExtra("INDEXT", index);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.os0;
    }

    @Override
    protected void initView() {
        selectedIndex = getIntent().getIntExtra("INDEXT", 0);
        // A spacer view is sized to the status bar height so the content below starts under the
        // bar.
        View statusBarView = findView(R.id.a);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = statusBarHeight;
        statusBarView.setLayoutParams(params);

        backButton = (ImageView) findViewById(R.id.hPf);
        tabLayout = (SlidingTabLayout) findViewById(R.id.zQj);
        viewPager = (ViewPager) findViewById(R.id.zO);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titles.add(getString(R.string.mk));
        titles.add(getString(R.string.mo));


        fragments.add(InfoZoneCollectionFragmentNew.newInstance("", true, 0, hashCode()));
        fragments.add(PostIndexCollectionFragment.newInstance());


        BaseFragmentStateAdapter fragmentStateAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentStateAdapter);
        // The tabs are bound to the pager before any tab is selected. Then both the tab layout and
        // the pager are set to selectedIndex.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(selectedIndex);
        viewPager.setCurrentItem(selectedIndex);


    }


    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {

    }

}
