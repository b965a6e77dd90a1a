/*
 * Shows football or basketball standings as swipeable league tabs, chosen by the sport_type value
 * that ARouter injects. initView first runs the injection, then sets the title, banner and
 * tab-strip width for the sport and builds the pages. Each page change triggers a vibration. The
 * layout comes from view binding in viewBindRootView, so getLayoutId returns 0, and the
 * placeholder view is taken from the same binding.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.databinding.ActivityScoreRankBinding;
import com.meltetor.sports.sdty.ui.match.score.fragment.BaseketballRankFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.FootRankFragment;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/SearchActivity")
public class SearchActivity extends BaseRefreshActivity {
    private ActivityScoreRankBinding binding;

    /**
     * Any value other than "football", including the "" default, leads to the basketball title,
     * banner and tabs.
     */
    @Autowired(name = "sport_type")
    public String sportType = "";
    /**
     * Tab selected once the pager is built. Nothing here changes it from 0, the first league.
     */
    private int initialTab = 0;

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    @Override
    public View viewBindRootView() {
        // binding is assigned only here and is read by getPlaceholderView, initView and
        // setupPages, which would throw on a null binding if called before this.
        binding = ActivityScoreRankBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }

    @Override
    protected void initImmersionBar() {
        // Both skins make the status and navigation bars transparent. Only the dark skin also
        // turns off dark status bar text.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5F)
                    .statusBarColor(com.meltetor.sports.sdty.R.color.transparent)
                    .navigationBarColor(R.color.transparent).init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(com.meltetor.sports.sdty.R.color.transparent)
                    .navigationBarColor(R.color.transparent).init();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Injection has to come first, because until it runs sportType still holds "" and the
        // screen would be set up for basketball.
        RouteManager.instance.inject(this);

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 震动
                VibratorManager.instance.vibrate();
            }
        });
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.tabLayout.getLayoutParams();
        if (sportType.equals("football")) {
            binding.titleView.setText("足球积分排行榜");
            // The football tabs span the width, while the two basketball tabs
            // sit in a centered 100dp strip.
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            binding.secondImage.setBackgroundColor(Color.parseColor("#242433"));
            binding.secondImage.setImageResource(com.meltetor.sports.sdty.R.drawable.ic_football_rank_banner);
        } else {
            binding.secondImage.setBackgroundColor(Color.parseColor("#363459"));
            binding.secondImage.setImageResource(com.meltetor.sports.sdty.R.drawable.ic_basketball_rank_banner);
            binding.titleView.setText("篮球积分排行榜");
            layoutParams.width = DisplayUtil.dp2px(100.0F);
            layoutParams.gravity = Gravity.CENTER;
        }


        setupPages();

        // The firstImage view closes the screen.
        binding.firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Titles and fragments are built as parallel lists, so the n-th title labels the n-th page.
     * Each fragment gets its league id as a string.
     */
    private void setupPages() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        if (sportType.equals("football")) {
            titles.add("英超");
            fragments.add(FootRankFragment.newInstance("9"));

            titles.add("意甲");
            fragments.add(FootRankFragment.newInstance("3"));

            titles.add("西甲");
            fragments.add(FootRankFragment.newInstance("3"));


            titles.add("德甲");
            fragments.add(FootRankFragment.newInstance("15"));

            titles.add("法甲");
            fragments.add(FootRankFragment.newInstance("20"));

            titles.add("中超");
            fragments.add(FootRankFragment.newInstance("227"));

        } else {
            titles.add("NBA");
            fragments.add(BaseketballRankFragment.newInstance("580"));
            titles.add("CBA");
            fragments.add(BaseketballRankFragment.newInstance("673"));

        }

        // The pager is wired only when both lists have the same length, which the pairs above
        // give: six football pages or two basketball pages.
        if (titles.size() == fragments.size()) {
            binding.viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
            // Setting the offscreen limit to the page count keeps every created page's fragment
            // alive, so switching tabs does not rebuild them.
            binding.viewPager.setOffscreenPageLimit(fragments.size());
            binding.tabLayout.setViewPager(binding.viewPager, titles.toArray(new String[0]));

            binding.viewPager.setCurrentItem(initialTab);
        }
    }
}
