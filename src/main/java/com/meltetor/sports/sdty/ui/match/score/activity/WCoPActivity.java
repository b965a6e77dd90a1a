/*
 * Shows a single fragment in the container layout, creating a new one each time initView runs and
 * replacing whatever the container held.
 */
package com.meltetor.sports.sdty.ui.match.score.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty1.MatchLibFragment;

/**
 * Match database home: hosts MatchLibFragment; the route's "sportType" extra is handed on as its arguments.
 */
@Route(path = "/SCORE/WCoPActivity")
public class WCoPActivity extends BaseRefreshActivity {

    @Override
    public int getLayoutId() {
        return R.layout.sdty1_fragment_container;
    }

    @Override
    protected void initView() {
        MatchLibFragment fragment = MatchLibFragment.newInstance();
        // The whole extras bundle becomes the fragment's arguments, so the fragment reads the same
        // keys the route was opened with.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sdty1_container, fragment).commitAllowingStateLoss();
    }
}
