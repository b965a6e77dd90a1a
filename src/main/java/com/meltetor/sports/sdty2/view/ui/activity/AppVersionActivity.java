/*
 * Shows two match-selection pages of one fragment class (sport types "1" and "2") in a tabbed
 * ViewPager, and drives a publish button from a material status fetched through
 * MaterialMatchSelectVM. initVM reads the launch params and gets the view model, initView builds
 * the fragments and pager, and bindEvent wires listeners that use both, so it must run after them.
 * Status results, login success, finish-match and per-instance select events all feed the same
 * fields. The status then decides whether a publish click refetches, enters publish mode or opens
 * MemChQActivity.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.ScoreInfoTabLayout;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty2.model.entity.FinishMatchEvent;
import com.meltetor.sports.sdty2.model.entity.MaterialMatchSelectParams;
import com.meltetor.sports.sdty2.model.vm.MaterialMatchSelectVM;
import com.meltetor.sports.sdty2.util.EventUtil;
import com.meltetor.sports.sdty2.view.ui.fragemnt.MaterialBaseSelectFragment;
import com.meltetor.sports.sdty2.view.ui.fragemnt.MaterialFootBallSelectFragment;
import com.meltetor.sports.sdty2.view.widget.MaterialPublishTipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：素材
 */
public class AppVersionActivity extends SystemBarActivity {

    private ScoreInfoTabLayout tabLayout;
    private ViewPager viewPager;
    private CommonTitleBar titleBar;
    private LinearLayout bottomButton;
    private ImageView publishButton;

    private MaterialMatchSelectVM viewModel;

    private MaterialFootBallSelectFragment firstFragment;
    private MaterialFootBallSelectFragment secondFragment;

    /**
     * Set true once a publish click reaches status 1; read through isMaterialPublished.
     */
    private boolean materialPublished;
    /**
     * -2 means no status has been received yet: onResume skips fetching then, and a publish click
     * fetches. Each materialUserData result replaces it.
     */
    private int materialStatus = -2;
    /**
     * When true, a status result of 1 replays the publish click. Seeded from the launch params and
     * set after every publish click that does not return early.
     */
    private boolean publishFlag = false;

    private void onPageTabSelected(int position) {
    }

    /**
     * Tab index 1 maps to the second page; any other index falls back to the first.
     */
    private MaterialBaseSelectFragment getCurrentFragment() {
        if (tabLayout.getCurrentTab() == 1) {
            return secondFragment;
        } else {
            return firstFragment;
        }
    }

    /**
     * Gives the uid as text, or an empty string when there is no user or uid; used as the request
     * argument and in the tip key.
     */
    private String getUserIdText() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            return userInfo.getUid() + "";
        } else {
            return "";
        }
    }

    private void onTitleBarAction(View view, int i, String s) {
        // Only action code 2 closes the screen; other codes are ignored.
        if (i == 2) {
            finish();
        }
    }

    private void onFinishMatch(FinishMatchEvent event) {
        // Any FinishMatchEvent posted through EventUtil with isFinishMatch true closes this
        // screen; null events are ignored.
        if (event != null && event.isFinishMatch()) {
            finish();
        }
    }

    private void showPublishTipDialog() {
        new MaterialPublishTipDialog(this).show();
    }

    public static void start(Activity activity, MaterialMatchSelectParams params) {
        // A null activity is a no-op. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance
        // in the task forward instead of stacking a new one.
        if (activity != null) {
            Intent i = new Intent(activity, AppVersionActivity.class);
            i.putExtra("params", params);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(i);
        }
    }

    public boolean isMaterialPublished() {
        return materialPublished;
    }

    public void reloadData() {
        // Exceptions from initData are printed and swallowed.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((view, i, s) -> AppVersionActivity.this.onTitleBarAction(view, i, s));
        bottomButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getCurrentFragment().refreshIfNeeded();

            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigateToDetailUtil.isLogin()) {
                    Logan.log("0xMaterial/publish", "materialStatus=" + materialStatus);
                    // With status -1 or -2 the click only requests the status and returns before
                    // publishFlag is set. The result then replays this click only if publishFlag
                    // was already true.
                    if (materialStatus == -1 || materialStatus == -2) {
                        viewModel.getMaterialState(getUserIdText());
                        return;
                    } else if (materialStatus == 1) {
                        // Status 1 enters publish mode: the button hides and both pages refresh
                        // their bottom bars.
                        publishButton.setVisibility(View.GONE);
                        materialPublished = true;
                        firstFragment.updateBottomBar();
                        secondFragment.updateBottomBar();
                        // The tip is shown once per user: for uid 42 the key is
                        // "KEY_MATERIAL_PUBLISH_TIP42", stored as true after the first dialog.
                        String key = "KEY_MATERIAL_PUBLISH_TIP" + getUserIdText();
                        if (!SpUtil.getBoolean(key, false)) {
                            showPublishTipDialog();
                            SpUtil.putBoolean(key, true);
                        }
                    } else {
                        // Any other status opens MemChQActivity; on return onResume refetches,
                        // since the status is neither 1 nor -2.
                        MemChQActivity.start(AppVersionActivity.this);
                    }
                } else {
                    // After login the KEY_UserLoginSuccess observer refetches, and because
                    // publishFlag is set below, a result of 1 replays this click.
                    NavigateToDetailUtil.toLogin(AppVersionActivity.this);
                }
                publishFlag = true;
            }
        });
        VibratorManager.instance.hookViews(publishButton);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the shown page as user-visible; positions other than 0 and 1 change
                // nothing.
                if (position == 0) {
                    firstFragment.setUserVisibleHint(true);
                    secondFragment.setUserVisibleHint(false);
                } else if (position == 1) {
                    firstFragment.setUserVisibleHint(false);
                    secondFragment.setUserVisibleHint(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                viewModel.getMaterialState(getUserIdText());
            }
        });
        viewModel.materialUserData.observe(this, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> integerLiveDataResult) {
                materialStatus = integerLiveDataResult.getData();
                // A result of 1 with publishFlag set clicks the button in code, which runs the
                // status-1 branch above.
                if (materialStatus == 1) {
                    if (publishFlag) {
                        publishButton.performClick();
                    }
                }
            }
        });
        EventUtil.observeFinishMatchEvent(this, event -> AppVersionActivity.this.onFinishMatch(event));
        // hashCode() in the key limits this to events sent to this instance; point.x must equal
        // the current page index, and point.y is passed on as the tab position.
        LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__" + hashCode(), Point.class).observe(this, new Observer<Point>() {
            @Override
            public void onChanged(Point point) {
                if (point != null && point.x == viewPager.getCurrentItem()) {
                    onPageTabSelected(point.y);

                }
            }
        });
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.osz;
    }

    @Override
    protected void initData() {
        // Skips the request when logged out or already in publish mode.
        if (LoginManager.isLogin() && materialStatus != 1) {
            viewModel.getMaterialState(getUserIdText());
        }
    }

    @Override
    public void initVM() {
        Intent i = getIntent();
        if (i != null) {
            // A missing or differently typed extra leaves publishFlag false.
            Object obj = i.getSerializableExtra("params");
            if (obj instanceof MaterialMatchSelectParams) {
                publishFlag = ((MaterialMatchSelectParams) obj).isPublish();
            }
        }
        viewModel = getViewModel(MaterialMatchSelectVM.class);
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) getViewById(R.id.z5i);
        publishButton = findViewById(R.id.eYo);
        tabLayout = (ScoreInfoTabLayout) findView(R.id.hYn);
        viewPager = (ViewPager) findView(R.id.hYw);
        bottomButton = (LinearLayout) findView(R.id.eYu);
        // Both pages share one fragment class, told apart by index 0/1 and sport type "1"/"2";
        // their order must match the title list and getCurrentFragment.
        List<Fragment> fragmentList = new ArrayList<>();
        MaterialParams params = new MaterialParams();
        params.setIndex(0);
        params.setSportType("1");
        MaterialParams params2 = new MaterialParams();
        params2.setIndex(1);
        params2.setSportType("2");
        firstFragment = MaterialFootBallSelectFragment.newInstance(params);
        secondFragment = MaterialFootBallSelectFragment.newInstance(params2);

        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.vz));
        titleList.add(getString(R.string.vc));
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager);
        tabLayout.onPageSelected(0);
        tabLayout.setGradientIndicatorDrawable(SkinCompatResources.getDrawable(this, R.drawable.o32));
        tabLayout.setUnSelectIndicatorDrawable(SkinCompatResources.getDrawable(this, R.drawable.lmw));
        VibratorManager.instance.hookViews(tabLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each return unless already in publish mode or no status has been received
        // yet.
        if (materialStatus != 1 && materialStatus != -2) {
            viewModel.getMaterialState(getUserIdText());
        }
    }

    @Override
    protected void processClick(View v) {

    }


}
