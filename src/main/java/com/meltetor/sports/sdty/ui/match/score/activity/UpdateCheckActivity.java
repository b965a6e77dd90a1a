package com.meltetor.sports.sdty.ui.match.score.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchSearchFragment;

/**
 * Match database search: hosts MatchSearchFragment, opened from the match-database tab's search button.
 */
@Route(path = "/SCORE/UpdateCheckActivity")
public class UpdateCheckActivity extends BaseRefreshActivity {

    @Override
    public int getLayoutId() {
        return R.layout.sdty1_fragment_container;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sdty1_container, MatchSearchFragment.newInstance()).commitAllowingStateLoss();
    }
}
