/*
 * Shows a RightsFragment under a title bar and hands it the routed quanyiList as fragment
 * arguments. initView injects the list from the launching Intent, and onCreate builds and adds the
 * fragment. The title bar's close action, code 2, finishes the activity.
 */
package com.meltetor.sports.user.ui.member.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.databinding.TitleContainerBinding;
import com.meltetor.sports.user.ui.member.bean.MemberQuanRuleAndShuomingBean;
import com.meltetor.sports.user.ui.member.fragment.RightsFragment;

import java.util.ArrayList;

@Route(path = "/USER/MonthlyRankActivity")
public class MonthlyRankActivity extends SystemBarActivity {

    /**
     * Set from the "list_data" extra by the injection in initView; null if the extra is absent.
     */
    @Autowired
    public ArrayList<MemberQuanRuleAndShuomingBean> quanyiList;

    private TitleContainerBinding binding;

    /**
     * Only action code 2 finishes; every other title bar action is ignored.
     */
    private void handleCloseAction(View view, int action, String extra) {
        if (action == 2) {
            finish();
        }
    }

    @Override
    protected void bindEvent() {
        binding.titleBarView.setListener((view, action, extra) -> MonthlyRankActivity.this.handleCloseAction(view, action, extra));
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
    protected void initView() {
        // Fills quanyiList, which onCreate then places into the fragment arguments.
        RouteManager.instance.inject(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a black navigation bar color for this screen.
        ImmersionBar.with(this).navigationBarColor(com.meltetor.sports.user.R.color.black_00).init();
        // 替换 Fragment
        Fragment fragment = new RightsFragment();
        Bundle bundle = new Bundle();
        // The list is stored under the key "quanyi_lsit", and whatever reads it must use exactly
        // that spelling; a null list is stored as null.
        bundle.putParcelableArrayList("quanyi_lsit", quanyiList);
        fragment.setArguments(bundle);
        // Places the fragment into the container view of the binding assigned in viewBindRootView.
        getSupportFragmentManager().beginTransaction().replace(binding.containerView.getId(), fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View viewBindRootView() {
        // The only place binding is assigned; bindEvent and onCreate both read it.
        binding = TitleContainerBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }
}
