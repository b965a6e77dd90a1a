package com.meltetor.sports.sdty1.ui.community.view;

import androidx.fragment.app.Fragment;

import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty1.R;

/**
 * A page that shows one child fragment in its container, put there once.
 */
public abstract class BaseChildHostFragment extends BaseFragment {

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

    /** The child to show, or null for none. */
    protected abstract Fragment createChild();
}
