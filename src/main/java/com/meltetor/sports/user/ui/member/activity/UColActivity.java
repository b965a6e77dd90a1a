/*
 * Shows a PrizeRedemtionHistoryFragment under a title bar on the "/USER/HostProfileActivity"
 * route. onCreate adds the fragment into the content container, and the title bar's close action,
 * code 2, finishes the activity. There is no view model, and initData and initView do nothing.
 */
package com.meltetor.sports.user.ui.member.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.databinding.Ly0Binding;
import com.meltetor.sports.user.ui.member.fragment.PrizeRedemtionHistoryFragment;

@Route(path = "/USER/HostProfileActivity")
public class UColActivity extends SystemBarActivity {

    private Ly0Binding binding;

    /**
     * Only action code 2 finishes; other title bar actions are ignored.
     */
    private void handleCloseAction(View view, int action, String extra) {
        if (action == 2) {
            finish();
        }
    }

    @Override
    protected void bindEvent() {
        binding.titleBar.setListener((view, action, extra) -> UColActivity.this.handleCloseAction(view, action, extra));
    }

    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).statusBarColor(com.meltetor.sports.user.R.color.transparent).navigationBarColor(R.color.transparent).init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarColor(com.meltetor.sports.user.R.color.transparent).navigationBarColor(R.color.transparent).init();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a black navigation bar color for this screen.
        ImmersionBar.with(this).navigationBarColor(com.meltetor.sports.user.R.color.black_00).init();
        // The fragment is created with an empty string argument.
        PrizeRedemtionHistoryFragment fragment = PrizeRedemtionHistoryFragment.newInstance("");
        // Uses the container of the binding created in viewBindRootView, so binding must already
        // be set here.
        getSupportFragmentManager().beginTransaction().replace(binding.contentContainer.getId(), fragment).commit();
    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View viewBindRootView() {
        // The only place binding is assigned; bindEvent and onCreate read it.
        binding = Ly0Binding.inflate(getLayouInflater());
        return binding.getRoot();
    }

    /**
     * No data to load; all content comes from the fragment.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
