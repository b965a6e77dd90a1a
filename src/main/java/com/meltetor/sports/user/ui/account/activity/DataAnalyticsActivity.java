/*
 * Hosts two tabs, recharge and spend, in a NoScrollViewPager driven by a sliding tab bar.
 * getIntentData reads the starting tab and the chargeBack flag. initView sizes a status-bar spacer
 * and finds the views, and initData builds the tab titles and fragments in matching order,
 * attaches them and selects the starting tab. The right button appears only when the channel
 * allows recharge and tab 0 is selected. Tapping it either opens the wallet-or-login route or,
 * when chargeBack is set, closes the page.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.manager.ChannelInfoManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.widget.RechargeFragment;
import com.meltetor.sports.user.widget.SpendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The router can open this page by this path without extras, in which case getIntentData falls
 * back to tab 0 and chargeBack false.
 */
@Route(path = "/USER/AccInRecActivity")
public class DataAnalyticsActivity extends SystemBarActivity {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private int indexType; // 消费充值的页面位置
    /**
     * When true, the right button closes this page instead of opening the wallet or login page.
     */
    private boolean chargeBack;

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private ImageView backButton, rightButton;

    /**
     * Writes both extras under the keys that getIntentData reads.
     */
    public static void start(Context context, boolean chargeBack, int indexType) {
        Intent intent = new Intent();
        intent.setClass(context, DataAnalyticsActivity.class);
        intent.putExtra("indexType", indexType);
        intent.putExtra("chargeBack", chargeBack);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!chargeBack) {
                    RouterIntent.openWalletOrLogin(DataAnalyticsActivity.this);
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();


        if (getIntent() != null) {
            // Missing extras give tab 0 and chargeBack false.
            indexType = getIntent().getIntExtra("indexType", 0);
            chargeBack = getIntent().getBooleanExtra("chargeBack", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv1;
    }

    @Override
    protected void initData() {
        //设置页面标题
        titles.add("充值");
        // Title order has to match fragment order: index 0 is recharge and index 1 is spend.
        titles.add("消费");

        //初始化fragment
        fragments.add(new RechargeFragment());
        fragments.add(SpendFragment.newInstance(1));

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        // indexType indexes into these two tabs, so 0 selects recharge and 1 selects spend.
        tabLayout.setCurrentTab(indexType);
        // This replaces the channel-only visibility set in initView. For example, with recharge
        // allowed and indexType 1, the button becomes GONE.
        rightButton.setVisibility(ChannelInfoManager.INSTANCE.isShowRecharge() && indexType == 0 ? View.VISIBLE : View.GONE);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Each selection vibrates and recomputes the button's visibility from the selected
                // index, using the same rule as the initial setup.
                VibratorManager.INSTANCE.vibrate();
                rightButton.setVisibility(ChannelInfoManager.INSTANCE.isShowRecharge() && i == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int i) {

            }

        });

    }

    @Override
    protected void initView() {

        View statusBarView = findView(R.id.a);
        // The spacer takes the system status bar's height, so the views below it start underneath
        // the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

        backButton = findViewById(R.id.xM);
        rightButton = findViewById(R.id.sUo);
        tabLayout = findViewById(R.id.x42);
        viewPager = findViewById(R.id.x2);

        // Visibility here depends only on the channel flag; the initial tab and selecting a tab
        // also require tab 0.
        rightButton.setVisibility(ChannelInfoManager.INSTANCE.isShowRecharge() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void processClick(View view) {

    }

}
