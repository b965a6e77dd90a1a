package com.meltetor.sports.sdty1.ui.community.view;


import androidx.fragment.app.Fragment;

import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty1.R;

/**
 * The community tab of the news page: the hot community feed.
 */
public class CommunityHomeFragment extends BaseFragment {

    public static CommunityHomeFragment newInstance() {
        return new CommunityHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty1_fragment_container;
    }

    @Override
    protected void initView() {
        if (getChildFragmentManager().findFragmentById(R.id.sdty1_container) == null) {
            Fragment child = createChild();
            if (child != null) {
                getChildFragmentManager().beginTransaction().replace(R.id.sdty1_container, child).commitAllowingStateLoss();
            }
        }
    }

    private Fragment createChild() {
        return CommunityHotFragmentNew.newInstance();
    }
}
