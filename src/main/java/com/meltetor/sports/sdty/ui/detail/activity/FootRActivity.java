/*
 * Shows a screen with two swipeable tabs: the user's own company and a list of companies. The view
 * model applies the status bar height, then setupTabs builds the pager and tabs. Other classes
 * reach the two fragments through the ICompanyController getters, which never return null. Both
 * the system back key and the on-screen back view go through onBackPressed, which leaves the
 * screen only when the own-company controller reports no data.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.fragment.CompanyListFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.DefaultCompanyController;
import com.meltetor.sports.sdty.ui.detail.fragment.ICompanyController;
import com.meltetor.sports.sdty.ui.detail.fragment.MyCompanyFragment;
import com.meltetor.sports.sdty.ui.detail.vm.CustomizationVM;

import java.util.ArrayList;
import java.util.List;

public class FootRActivity extends BaseRefreshActivity {

    /**
     * Set in initVM and read in initView, so initVM must run before initView.
     */
    private CustomizationVM customizationVM;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private MyCompanyFragment myCompanyFragment;
    private CompanyListFragment companyListFragment;

    /**
     * The fragments list and the titles list pair by position: index 0 is MyCompanyFragment with
     * title kt, and index 1 is CompanyListFragment with title k8.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void initView() {
        customizationVM.applyStatusBarHeight(findView(R.id.fH7), getStatusHeight());
        this.viewPager = (ViewPager) findView(R.id.g77);
        this.tabLayout = (SlidingTabLayout) findView(R.id.mS4);
        setupTabs();
    }

    private void setupTabs() {
        titles.add(AppUtils.getStringById(R.string.kt));
        titles.add(AppUtils.getStringById(R.string.k8));
        this.myCompanyFragment = MyCompanyFragment.newInstance();
        this.companyListFragment = CompanyListFragment.newInstance();
        fragments.add(myCompanyFragment);
        fragments.add(companyListFragment);
        CommonFragmentStateAdapter pagerAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both fragments stay attached while the other tab
        // is visible.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // This runs after setAdapter because the tab layout reads its pages from the pager, and
        // the titles list must match the pager's page count.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.notifyDataSetChanged();
    }

    /**
     * Until setupTabs creates the fragment, each call returns a new DefaultCompanyController, so
     * callers need no null check.
     */
    public ICompanyController getCompanyListController() {
        return this.companyListFragment == null ? new DefaultCompanyController() : this.companyListFragment;
    }

    public ICompanyController getMyCompanyController() {
        return this.myCompanyFragment == null ? new DefaultCompanyController() : this.myCompanyFragment;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initVM() {
        super.initVM();
        this.customizationVM = getViewModel(CustomizationVM.class);
    }

    @Override
    protected void bindEvent() {
        // The back view calls onBackPressed, so it follows the same hasData guard as the system
        // back key.
        findView(R.id.fHg).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.o5f;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // When hasData is true, the press is consumed here and the activity stays open.
        if (!getMyCompanyController().hasData()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean initScore() {
        return false;
    }
}
