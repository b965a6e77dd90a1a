/*
 * Builds a tabbed ranking screen in which a SlidingTabLayout drives a ViewPager of fragments.
 * initView pushes a spacer view down by the status-bar height, wires the close icon, and fills
 * titles and fragments in parallel. Two native ranking fragments are always added, and a third
 * H5WebFragment tab is added only when ServiceSettingManager supplies a non-empty rank web URL. It
 * also starts an endless swinging animation on a decorative image. The listeners in bindEvent are
 * registered but react to nothing.
 */
package com.meltetor.sports.main.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.H5WebFragment;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.fragment.LiveRankAnchorFragment;
import com.meltetor.sports.main.liveroom.fragment.LiveRankFansFragment;
import com.meltetor.sports.skin.ServiceSettingManager;

import java.util.ArrayList;

public class GDDeActivity extends SystemBarActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout rootLayout;
    /**
     * Tab titles, kept index-aligned with fragments; setViewPager pairs them by position.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Pages for the ViewPager adapter, in the same order as titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gd_de;
    }

    @Override
    protected void initView() {
        // The spacer's top margin is set to the status-bar height so content starts below the
        // system status bar. This needs the spacer's parent to be a RelativeLayout, because the
        // layout params are cast to that type.
        View statusbar = this.findView(R.id.status_bar_spacer);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) statusbar.getLayoutParams();
        p.topMargin = statusHeight;
        statusbar.setLayoutParams(p);
        this.findViewById(R.id.iv_close).setOnClickListener((v) -> {
            onCloseClick(v);
        });
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tabLayout.setGradientIndicatorDrawable(R.drawable.tab_indicator_gradient);
        titles.add("人气主播榜");
        titles.add("壕气达人榜");
        fragments.add(LiveRankAnchorFragment.newInstance());
        fragments.add(LiveRankFansFragment.newInstance());
        // The URL getter is called twice; a null or empty URL leaves exactly two tabs.
        if (!TextUtils.isEmpty(ServiceSettingManager.getInstance().getRankWebUrl())) {
            titles.add("世界杯大V主播榜");
            fragments.add(H5WebFragment.newInstance(ServiceSettingManager.getInstance().getRankWebUrl()));
        }
        // The adapter and the tab layout are built only after both lists are complete, so the
        // optional third tab is included from the start.
        BaseFragmentStateAdapter vpAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        ImageView wavesImage = (ImageView) this.findView(R.id.iv_waves);
        Animation anim = createRotateAnimation();
        wavesImage.startAnimation(anim);

        rootLayout  = (RelativeLayout) this.findViewById(R.id.rl_root);
        rootLayout.setBackgroundResource(R.drawable.bg_rank);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int pos) {

            }

            @Override
            public void onTabSelect(int pos) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Rotation pivots at the horizontal center of the image's top edge (0.5 of width, 0.0 of
     * height). CycleInterpolator with one cycle maps progress t to sin(2πt). Over each 2000 ms,
     * the angle therefore swings from 0 up to +20 degrees, down through 0 to -20 degrees, and back
     * to 0, and it repeats indefinitely.
     */
    private static Animation createRotateAnimation() {
        Animation anim = new RotateAnimation(0.0f, 20.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        CycleInterpolator c = new CycleInterpolator(1.0f);
        anim.setInterpolator(c); //循环频率
        anim.setRepeatCount(Animation.INFINITE); //重次数 -1自行无限 或整数
        anim.setDuration(2000);
        return anim;
    }

}
