package com.meltetor.sports.sdty1.ui.community.view;

import androidx.fragment.app.Fragment;

/**
 * The community tab of the news page: the hot community feed.
 */
public class CommunityHomeFragment extends BaseChildHostFragment {

    public static CommunityHomeFragment newInstance() {
        return new CommunityHomeFragment();
    }

    @Override
    protected Fragment createChild() {
        return CommunityHotFragmentNew.newInstance();
    }
}
