/*
 * Tab screen whose pages depend on whether LoginManager has an anchor profile. With one, an
 * AnchorFragment tab comes first and the wallet tab second; without one, only the wallet tab shows
 * and the indicator is hidden. getIntentData reads the anchor before initView builds the lists. A
 * spacer view is sized to the status bar height and tinted by night mode, so the content starts
 * below the system bar.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meltetor.sports.baselib.data.UserAnchor;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.fragment.AnchorFragment;
import com.meltetor.sports.user.ui.account.fragment.WalletFragment;

import java.util.ArrayList;

/**
 * 钱包界面
 **/
public class CsDetailEActivity extends SystemBarActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null when the user has no anchor profile. It decides both the tab list and the flag passed
     * to WalletFragment.
     */
    private UserAnchor anchor;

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
    protected void getIntentData() {
        super.getIntentData();
        anchor = LoginManager.getUserAnchor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lya;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        View statusView = findView(R.id.a);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(CsDetailEActivity.this);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        // Sets the spacer to the exact status bar height in pixels, overriding the layout's own
        // height.
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        if (SkinUpdateManager.getInstance().isNightMode()) {
            statusView.setBackgroundResource(R.color.color_181920);
        } else {
            statusView.setBackgroundResource(R.color.color_FFFFFF);
        }

        backButton = findViewById(R.id.oQ8);
        tabLayout = (SlidingTabLayout) findViewById(R.id.xTg);
        viewPager = findViewById(R.id.xTo);

        // 主播额外显示主播页
        if (anchor != null) {
            titles.add(AppUtils.getStringById(R.string.ct));
            fragments.add(AnchorFragment.newInstance());
        } else {
            // A transparent indicator colour means no indicator shows when there is only the
            // wallet tab.
            tabLayout.setIndicatorColor(Color.TRANSPARENT);
        }

        titles.add(AppUtils.getStringById(R.string.c8));
        // The flag is true only without an anchor. With an anchor the lists are [anchor, wallet]
        // and the wallet gets false; without one they hold only the wallet, which gets true.
        fragments.add(WalletFragment.newInstance(anchor == null));
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(),
                fragments);
        // ViewPager raises any limit below 1 to 1, so with at most two pages the neighbouring page
        // stays loaded.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        // Index 0 is the anchor tab when present, otherwise the wallet tab.
        tabLayout.setCurrentTab(0);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Vibrates only when a different tab is chosen; reselecting the current tab does
                // nothing.
                VibratorManager.instance.vibrate();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

}
