/*
 * Shows the logged-in user's attention list by placing one MyAnchorAttentionListFragment into the
 * bound layout. The title bar closes the screen on action code 2. The view tree comes from the
 * binding inflated in viewBindRootView, so that call has to happen before bindEvent and initView
 * touch binding or the container. The status bar styling switches between two ImmersionBar setups,
 * chosen by the night-mode flag read when initImmersionBar runs.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.databinding.LybBinding;
import com.meltetor.sports.user.ui.account.fragment.MyAnchorAttentionListFragment;
import com.meltetor.sports.user.ui.presenter.MyAnchorVM;

@Route(path = "/USER/ComNewActivity")
public class ComNewActivity extends BaseRefreshActivity {

    private LybBinding binding;
    private MyAnchorVM viewModel;

    private void onTitleBarAction(View v, int action, String extra) {
        if (action == 2) finish();
    }

    @Override
    protected void bindEvent() {
        // Depends on binding already being set by viewBindRootView; before that this dereference
        // throws.
        binding.titleBar.setListener(this::onTitleBarAction);
    }

    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            // Night mode asks for light status bar icons over a transparent status and navigation
            // bar.
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(com.meltetor.sports.user.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(com.meltetor.sports.user.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MyAnchorVM.class);
    }

    @Override
    protected void initView() {
        RouteManager.instance.inject(this);
        UserInfo userInfo = LoginManager.getUserInfo();
        // The uid is turned into text by concatenation, e.g. 1001 becomes "1001". A null from
        // getUserInfo would throw here, so a logged-in user is assumed.
        MyAnchorAttentionListFragment listFragment = MyAnchorAttentionListFragment.newInstance(2, userInfo.getUid() + "");
        // replace swaps out anything already in the container instead of stacking a second
        // fragment. commitAllowingStateLoss still commits after the activity state has been saved,
        // where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(com.meltetor.sports.user.R.id.l72, listFragment).commitAllowingStateLoss();
    }

    @Override
    public View viewBindRootView() {
        binding = LybBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }

}
