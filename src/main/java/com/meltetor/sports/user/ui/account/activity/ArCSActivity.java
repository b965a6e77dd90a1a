/*
 * Shows the logged-in user's own published content as tabs whose set depends on the user's roles.
 * initData asks MyPublishVM for the personal info of the current uid. The personalInfo observer
 * hides the loading page and then builds the tabs, shows the empty page when no data came back, or
 * shows the error page, whose retry repeats the load. buildTabs creates each tab's fragment
 * through an ARouter route, pairs it with a title carrying a count, and binds both lists to the
 * ViewPager and SlidingTabLayout.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.activity.vm.MyPublishVM;

import java.util.ArrayList;

public class ArCSActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    private RelativeLayout headerLayout;
    private SlidingTabLayout tabLayout;
    private CommonFragmentStateAdapter pagerAdapter;
    private MyPublishVM viewModel;
    private ViewPager viewPager;

    /**
     * Filled in step with titles by buildTabs, so index i of each describes the same tab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * The header shows when the user is an anchor or has a non-zero editor or prophecy-author
     * flag. The post tab always comes first, dynamics is added for anchors, the material tab only
     * when the prophecy flag is exactly 1, and the article tab only when the editor flag is
     * exactly 1. For example, an anchor with both flags 0 gets post and dynamics tabs, while a
     * non-anchor with editor flag 2 sees the header but only the post tab.
     */
    private void buildTabs(final PersonalInfo data) {
        if (data.isAnchor() || data.getIsEditor() != 0 || data.getIsProphecyAuthor() != 0) {
            this.headerLayout.setVisibility(View.VISIBLE);

            titles.add("帖子(" + data.getPostCount() + ")");
            // The post fragment gets its ZoneParams through a Bundle set after navigation, while
            // the other routes pass their arguments through the ARouter builder.
            Fragment fragment = (Fragment) ARouter.getInstance().build("/INFORMATION/PersonalPostReleaseFragment").navigation();
            Bundle args = new Bundle();
            // The user id goes in as a string, and the parent hash code is this activity's
            // hashCode().
            args.putSerializable("params", new ZoneParams().setUserId("" + data.getUserId()).setParentHashCode(hashCode()));
            fragment.setArguments(args);
            fragments.add(fragment);

            if (data.isAnchor()) {
                titles.add("动态(" + data.getDynamicCount() + ")");
                // The dynamics params carry the anchor id, the user id as a string, index 0 and
                // this activity's hash code.
                AnchorZoneParams params = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(data.getAnchorId()).setUserId("" + data.getUserId()).setIndex(0).setParentHashCode(hashCode());
                Fragment anchorFragment = (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment").withSerializable("params", params).navigation();
                fragments.add(anchorFragment);
            }

            if (data.getIsProphecyAuthor() == 1) {
                titles.add("有料(" + data.getInformationCount() + ")");
                // The material tab gets a new PersonalInfo holding only the user id, not the full
                // record.
                PersonalInfo personalInfo = new PersonalInfo();
                personalInfo.setUserId(data.getUserId());
                Fragment materialFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialPublishFragment").withSerializable("personalInfo", personalInfo).navigation();
                fragments.add(materialFragment);
            }

            if (data.getIsEditor() == 1) {
                titles.add("头条(" + data.getArticleCount() + ")");
                Fragment articleFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/InfoZonePublishFragment").withString("personal_user_id", "" + data.getUserId()).withInt("type", -1).withInt("index", 0).withInt("parentHashCode", hashCode()).navigation();
                fragments.add(articleFragment);
            }
        } else {
            // Users with none of the roles get no header and only the post tab.
            this.headerLayout.setVisibility(View.GONE);

            titles.add("帖子(" + data.getPostCount() + ")");
            Fragment fragment = (Fragment) ARouter.getInstance().build("/INFORMATION/PersonalPostReleaseFragment").navigation();
            Bundle args = new Bundle();
            args.putSerializable("params", new ZoneParams().setUserId("" + data.getUserId()).setParentHashCode(hashCode()));
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        this.pagerAdapter = new CommonFragmentStateAdapter(this.getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The limit equals the tab count, so every tab's fragment stays alive once created instead
        // of being rebuilt on swipe.
        this.viewPager.setOffscreenPageLimit(fragments.size());
        this.tabLayout.setViewPager(viewPager, titles);
        this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int postition) {
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lur;
    }

    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    @Override
    protected void initData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        // Nothing loads when no user is logged in, and the loading page is not shown in that case.
        if (userInfo != null) {
            showPageLoading();
            this.viewModel.loadPersonalInfo(userInfo.getUid());
        }
    }

    protected void initVM() {
        this.viewModel = getViewModel(MyPublishVM.class);
    }

    @Override
    protected void initView() {
        this.titleBar = findViewById(R.id.hF);
        this.placeholderView = findViewById(R.id.x40);
        this.headerLayout = findViewById(R.id.xF);
        this.tabLayout = findViewById(R.id.hYn);
        this.viewPager = findViewById(R.id.oTx);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void bindEvent() {
        this.titleBar.setListener((view, action, message) -> {
            // Title bar actions 1 and 2 close the page; others are ignored.
            if (action == 2 || action == 1) {
                finish();
            }
        });
        this.viewModel.personalInfo.observe(this, new Observer<LiveDataResult<PersonalInfo>>() {
            public void onChanged(LiveDataResult<PersonalInfo> liveData) {
                hidePageLoading();
                // Success with null data shows the empty page; a failure shows the error page with
                // an empty message.
                if (liveData.isSuccess()) {
                    if (liveData.getData() != null) {
                        PersonalInfo data = liveData.getData();
                        buildTabs(data);
                    } else {
                        showPageEmpty();
                    }
                } else {
                    showPageError("");
                }
            }
        });
        setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                UserInfo userInfo = LoginManager.getUserInfo();
                // Retry reloads only while a user is logged in, the same check initData makes.
                if (userInfo != null) {
                    showPageLoading();
                    viewModel.loadPersonalInfo(userInfo.getUid());
                }
            }
        });
    }

    protected void processClick(View view) {
    }
}
