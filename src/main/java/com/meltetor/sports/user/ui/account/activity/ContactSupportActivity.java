/*
 * Two-tab pager whose pages are fragments looked up through ARouter paths; both get one
 * MaterialParams carrying the user_id extra as text. getIntentData has to run before initData so
 * userId is set, and initView before initData so the title bar, tab layout and pager exist. The
 * title list and the fragment list are filled in the same order, so each title lines up with its
 * page. Title bar action codes 1 and 2 both close the screen.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.user.R;

import java.util.ArrayList;
import java.util.List;

public class ContactSupportActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private long userId;

    private void onTitleBarAction(View v, int action, String extra) {
        if (action == 2 ||
                action == 1) {
            finish();
        }
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((v, action, extra) -> onTitleBarAction(v, action, extra));
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without the extra the id is 0, so both pages receive "0" as the user id.
        userId = getIntent().getLongExtra("user_id", 0l);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyw;
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("订阅");
        titles.add("购买");

        MaterialParams materialParams = new MaterialParams();
        materialParams.setUserId(String.valueOf(userId));
        // The result of navigation() is cast to Fragment, so the route must resolve to a Fragment.
        // The same params object is shared by both pages.
        Fragment subscribeFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialSubscribeFragment")
                .withSerializable("params", materialParams).navigation();
        Fragment consumeFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialConsumeFragment")
                .withSerializable("params", materialParams).navigation();
        fragments.add(subscribeFragment);
        fragments.add(consumeFragment);

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(),
                fragments, titles);

        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both pages alive when switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Binds the tabs to the pager only after the adapter is set. The titles are passed
        // explicitly, in the same order as the fragments.
        tabLayout.setViewPager(viewPager, titles);
        VibratorManager.instance.hookViews(tabLayout);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        tabLayout = findViewById(R.id.hYn);
        viewPager = findViewById(R.id.oTx);

        initTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void processClick(View view) {

    }

    private void initTabs() {

    }
}
