/*
 * Shows two swipe-disabled tabs for one user: a list from AttentionFragment and a list from
 * FansFragment. The tab titles change depending on whether that user is the one logged in. Callers
 * open it through start(), whose extras choose which tab is shown first and are passed on to the
 * second fragment.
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
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.fragment.AttentionFragment;
import com.meltetor.sports.user.ui.account.fragment.FansFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
@Route(path = "/USER/ULogActivity")
public class ULogActivity extends SystemBarActivity {

    private ImageView backButton;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    /**
     * Read from the launch intent; 1 opens the first tab and any other value opens the second.
     */
    private int clickType = 1;
    private int indexType;
    private String userId;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Extras are read back in getIntentData under the same keys.
     */
    public static void start(Context context, int type, int index, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, ULogActivity.class);
        intent.putExtra("clickType", type);
        intent.putExtra("indexType", index);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // Without the extras, clickType falls back to 1 and indexType to 0, and userId stays
            // null.
            this.clickType = getIntent().getIntExtra("clickType", 1);
            this.indexType = getIntent().getIntExtra("indexType", 0);
            this.userId = getIntent().getStringExtra("userId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.l70;
    }

    @Override
    protected void initData() {
        // userId must be non-null here. It is compared as text: userId "123" with logged-in id 123
        // picks cu and cv, while any other user gets c7 and cg.
        titles.add(AppUtils.getStringById(userId.equals(String.valueOf(LoginManager.getUserId())) ? R.string.cu : R.string.c7));
        titles.add(AppUtils.getStringById(userId.equals(String.valueOf(LoginManager.getUserId())) ? R.string.cv : R.string.cg));

        fragments.add(AttentionFragment.newInstance(userId));
        // clickType and indexType are passed only to the second fragment.
        fragments.add(FansFragment.newInstance(userId, clickType, indexType));

        // Needs viewPager and tabLayout to have been found in initView already.
        CommonFragmentStateAdapter mPagerAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        // For example, clickType 2 opens tab 1.
        tabLayout.setCurrentTab(clickType == 1 ? 0 : 1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                VibratorManager.Companion.vibrate();
            }
        });
    }

    @Override
    protected void initView() {
        // The spacer view is resized to the status bar height, so the content starts below it.
        View statusView = findView(R.id.a);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams statusLP = statusView.getLayoutParams();
        statusLP.height = statusHeight;
        statusView.setLayoutParams(statusLP);

        backButton = findViewById(R.id.xM);
        tabLayout = findViewById(R.id.x42);
        viewPager = findViewById(R.id.x2);
    }

    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processClick(View v) {
    }
}
