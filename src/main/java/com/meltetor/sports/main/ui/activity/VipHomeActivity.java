/*
 * Shows membership levels as swipeable tabs, with a header summarising the user's current
 * membership. start launches it from a Fragment for a result, and initData passes the optional
 * VipHomeParam to the view model, shows the loading page and requests the level list. The list
 * observer builds one VipDataFragment and one tab title per level, then updates the header, pushes
 * the user's membership info into every fragment and picks the starting tab. The user-info
 * observer repeats those last three steps. Leaving through back or the back button always sets
 * RESULT_OK.
 */
package com.meltetor.sports.main.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.data.live.UserVipInfo;
import com.meltetor.sports.baselib.data.live.data.entity.VipData;
import com.meltetor.sports.baselib.data.live.data.entity.VipHomeParam;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.fragment.VipDataFragment;
import com.meltetor.sports.main.vm.VipHomeVM;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VipHomeActivity extends SystemBarActivity{
    private RelativeLayout backLayout;
    private TextView vipTitleView;
    private TextView expireDateView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PlaceholderView placeholderView;
    private VipHomeVM vipHomeVM;
    /**
     * Appended to on each successful list result together with tabFragments; the two lists stay
     * index-aligned, so name i labels fragment i.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return com.meltetor.sports.main.R.layout.o9n;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initVM() {
        super.initVM();
        vipHomeVM = getViewModel(VipHomeVM.class);
        // Passes this activity to the view model as its owner.
        vipHomeVM.setOwner(this);
    }

    /**
     * Only a Fragment owner launches the screen, with startActivityForResult; any other
     * LifecycleOwner or null returns without starting anything.
     */
    public static void start(LifecycleOwner fragmentOrActivity, int requestCode , VipHomeParam param) {
        if(fragmentOrActivity == null) return;
        if(fragmentOrActivity instanceof Fragment){
            Fragment fragment = (Fragment) fragmentOrActivity;
            Intent intent = new Intent(fragment.getActivity(), VipHomeActivity.class);
            intent.putExtra("param", param);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            Serializable serializable = intent.getSerializableExtra("param");
            // A missing or wrongly typed extra leaves the view model's param unset;
            // selectCurrentTab then falls back to other sources.
            if(serializable instanceof VipHomeParam){
                vipHomeVM.setParam((VipHomeParam) serializable);
            }
        }
        // The loading page shown here is hidden by the list observer whatever the result.
        showPageLoading();
        vipHomeVM.loadVipList();
    }

    @Override
    protected void initView() {
        View topLayout = findView(R.id.a);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        layoutParams.height = statusHeight;
        topLayout.setLayoutParams(layoutParams);
        // The spacer background follows the current skin, dark or light.
        if(SkinUpdateManager.getInstance().isDarkSkin()){
            topLayout.setBackgroundResource(com.meltetor.sports.main.R.color.color_181920);
        }else{
            topLayout.setBackgroundResource(com.meltetor.sports.main.R.color.color_FFFFFF);
        }
        backLayout = findViewById(com.meltetor.sports.main.R.id.o5v);
        vipTitleView = findView(com.meltetor.sports.main.R.id.o5o);
        expireDateView = findView(com.meltetor.sports.main.R.id.o54);
        tabLayout = findView(com.meltetor.sports.main.R.id.oIg);
        viewPager = findView(R.id.zO);
        placeholderView = findView(com.meltetor.sports.main.R.id.hM);
    }

    @Override
    protected void bindEvent() {
        backLayout.setOnClickListener(v -> VipHomeActivity.this.onBackClick(v));
        // Retry reruns initData, which re-reads the intent and requests the list again.
        placeholderView.setPageErrorRetryListener(v -> VipHomeActivity.this.initData());
        vipHomeVM.vipListResult.observe(this, result -> {
            hidePageLoading();
            // A null or failed result shows the error page, and an empty list shows the empty
            // page; both stop before any tabs are built.
            if(result == null || !result.isSuccess()) {
                showPageError("");
                return;
            }
            if(result.getData() == null || result.getData().isEmpty()){
                showPageEmpty("");
                return;
            }
            updateVipInfo();
            for(VipData vipData : result.getData()){
                tabNames.add(vipData.getName());
                tabFragments.add(VipDataFragment.newInstance(vipData));
            }
            if(tabNames.isEmpty() || tabFragments.isEmpty()){
                showPageEmpty("");
                return;
            }
            BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), tabFragments);
            viewPager.setAdapter(adapter);
            // Setting the limit to the tab count keeps every page in memory once it has been
            // created.
            viewPager.setOffscreenPageLimit(tabFragments.size());
            // Each tab gets an equal share of the screen width; 1080 px across 4 levels gives 270
            // px per tab.
            float width = DisplayUtil.getScreenWidth(getContext()) * 1.0f / tabNames.size();
            tabLayout.setTabWidth(width);
            tabLayout.setViewPager(viewPager, tabNames);
            VibratorManager.instance.hookViews(tabLayout);
            refreshVipFragments();
            selectCurrentTab();
        });
        vipHomeVM.userVipInfoResult.observe(this, new Observer<LiveDataResult<UserVipInfo>>() {
            @Override
            public void onChanged(LiveDataResult<UserVipInfo> result) {
                // Failed updates are ignored, so the header and fragments keep their previous
                // state.
                if(result == null || !result.isSuccess()){
                    return;
                }
                updateVipInfo();
                refreshVipFragments();
                selectCurrentTab();
            }
        });
    }

    private void finishWithResult(){
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Does nothing until both the user's membership info and the fragments exist, so whichever
     * observer fires second fills in the fragments.
     */
    private void refreshVipFragments(){
        try{
            UserVipInfo vipInfo = vipHomeVM.getUserVipInfo();
            if(vipInfo == null){
                return;
            }
            if(tabFragments == null || tabFragments.isEmpty()){
                return;
            }
            for(int i = 0; i < tabFragments.size(); i++){
                Fragment fragment = tabFragments.get(i);
                if(fragment instanceof VipDataFragment){
                    VipDataFragment vipFragment = (VipDataFragment) fragment;
                    vipFragment.setUserVipInfo(vipInfo);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses the expiry with the pattern "yyyy-MM-dd HH:mm:ss" and treats the membership as valid
     * only while that instant is still in the future.
     */
    private boolean isVipValid(UserVipInfo vipInfo){
        String vipExpireDate = vipInfo.getExpireDate();
        long vipExpireTime = TimeUtil.stringToMillis("yyyy-MM-dd HH:mm:ss", vipExpireDate);
        return vipExpireTime > System.currentTimeMillis();
    }
    @Override
    public void onBackPressed() {
        // The result is set before the superclass handles back, so the caller receives RESULT_OK.
        finishWithResult();
        super.onBackPressed();
    }

    private void onBackClick(View backLayout) {
        finishWithResult();
    }

    /**
     * The tab name comes first from the launch param, then from the user's membership name; an
     * unknown or empty name gives -1 and falls back to the last tab, so names A, B, C with "D"
     * requested select C.
     */
    private void selectCurrentTab(){
        String tabName = "";
        if(vipHomeVM.getParam() != null){
            tabName = vipHomeVM.getParam().getTabName();
        }
        if(TextUtils.isEmpty(tabName)){
            UserVipInfo vipInfo = vipHomeVM.getUserVipInfo();
            if(vipInfo != null){
                tabName = vipInfo.getName();
            }
        }
        int position = -1;
        if(!TextUtils.isEmpty(tabName)){
            position = tabNames.indexOf(tabName);
        }
        if(position == -1){
            position = tabNames.size() - 1;
        }
        tabLayout.setCurrentTab(position);
    }

    private void updateVipInfo(){
        UserVipInfo vipInfo = vipHomeVM.getUserVipInfo();
        // No membership, no VIP flag or an expired date all show the fixed invitation text and
        // hide the expiry line.
        if(vipInfo == null || !vipInfo.isVip() || !isVipValid(vipInfo)){
            vipTitleView.setText("成为贵族，万众瞩目");
            expireDateView.setVisibility(View.GONE);
            return;
        }
        String tip = "您的贵族身份为：";
        tip += vipInfo.getName();
        vipTitleView.setText(tip);
        String expireDate = vipInfo.getExpireDate();
        // The expiry is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd"; if parsing or
        // formatting fails, the raw string is shown.
        Date date = TimeUtil.stringToDate(expireDate, "yyyy-MM-dd HH:mm:ss");
        if(date != null){
            String newFormat = TimeUtil.dateToString(date, "yyyy/MM/dd");
            if(!TextUtils.isEmpty(newFormat)){
                expireDate = newFormat;
            }
        }
        String expireTip = "截止日期：" + expireDate;
        expireDateView.setText(expireTip);
        expireDateView.setVisibility(View.VISIBLE);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * The fresh info comes back through the userVipInfoResult observer.
     */
    public void reloadVip() {
        vipHomeVM.loadUserVipInfo();
    }
}
