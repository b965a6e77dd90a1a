/*
 * Hosts one or two tab pages in a ViewPager driven by a SlidingTabLayout, under a status-bar
 * spacer whose height and color follow the system bar and night mode. start launches it for a
 * result only from a Fragment. getIntentData reads showType, which decides in initView whether the
 * second tab is added. The close icon and the back key both end through finishWithResult, so the
 * caller always receives RESULT_OK.
 */
package com.meltetor.sports.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.fragment.MyAttentionRcvFragment;
import com.meltetor.sports.main.ui.fragment.MyReservationRcvFragment;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;

@Route(path = "/LIVE/LoginActivity")
public class LoginActivity extends BaseRefreshActivity {
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Defaults to 2, which shows both tabs. getIntentData overwrites it from the "showType" extra
     * before initView reads it.
     */
    private int showType = 2;

    /**
     * A null owner, and any LifecycleOwner that is not a Fragment such as an Activity, silently
     * starts nothing. The result comes back to the fragment's onActivityResult with requestCode.
     */
    public static void start(LifecycleOwner lifecycleOwner, int requestCode) {
        if (null == lifecycleOwner) {
            return;
        }
        if (lifecycleOwner instanceof Fragment) {
            Fragment fragment = (Fragment) lifecycleOwner;
            FragmentActivity fragmentActivity = ((Fragment) lifecycleOwner).getActivity();
            fragment.startActivityForResult(new Intent(fragmentActivity, LoginActivity.class), requestCode);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without an intent, showType keeps its default of 2.
        if (null == getIntent()) {
            return;
        }
        showType = getIntent().getIntExtra("showType", 2);
    }

    private void onCloseClick(View v) {
        finishWithResult();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The spacer takes the exact status-bar height, and its color is chosen by night mode so
        // the system bar area matches the skin.
        View statusBar = this.findView(R.id.view_status_bar);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = statusBarHeight;
        statusBar.setLayoutParams(params);
        if (SkinUpdateManager.getInstance().isNightMode()) {
            statusBar.setBackgroundResource(R.color.color_181920);
        } else {
            statusBar.setBackgroundResource(R.color.color_FFFFFF);
        }
        this.findViewById(R.id.iv_close).setOnClickListener((v) -> {
            onCloseClick(v);
        });
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        titles.add("我的预约");
        fragments.add(MyReservationRcvFragment.newInstance());
        // Example: showType 2 gives two tabs. Any other value gives only the reservation tab, with
        // the first tab's text set bold through setTextBold(0).
        if (showType == 2) {
            titles.add("我关注的主播");
            fragments.add(MyAttentionRcvFragment.newInstance());
        } else {
            tabLayout.setTextBold(0);
        }
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        VibratorManager.instance.hookViews(tabLayout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    /**
     * finishWithResult runs before super.onBackPressed, so RESULT_OK is set when the back key
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * The result is set before finish, so callers using start always see Activity.RESULT_OK.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
