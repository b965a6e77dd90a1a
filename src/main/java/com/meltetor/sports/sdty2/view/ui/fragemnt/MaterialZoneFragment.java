package com.meltetor.sports.sdty2.view.ui.fragemnt;

import android.os.Bundle;

import com.meltetor.sports.sdty1.data.PersonalInfo;
import androidx.fragment.app.Fragment;

import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty1.R;

/**
 * The material tab of a personal space: what the expert has published and the analysis.
 */
public class MaterialZoneFragment extends BaseFragment {

    public static MaterialZoneFragment newInstance(PersonalInfo personalInfo) {
        MaterialZoneFragment fragment = new MaterialZoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(args);
        return fragment;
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
        Object info = getArguments() == null ? null : getArguments().getSerializable("personalInfo");
        return MaterialPublishFragment.newInstance(info instanceof PersonalInfo ? (PersonalInfo) info : new PersonalInfo());
    }
}
