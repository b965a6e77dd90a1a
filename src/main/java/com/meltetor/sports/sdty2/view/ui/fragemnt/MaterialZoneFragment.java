/*
 * Hosts one child through BaseChildHostFragment. newInstance stores the PersonalInfo as a
 * Serializable argument, and createChild reads it back to build a MaterialPublishFragment.
 */
package com.meltetor.sports.sdty2.view.ui.fragemnt;

import android.os.Bundle;

import com.meltetor.sports.sdty1.data.PersonalInfo;
import androidx.fragment.app.Fragment;

import com.meltetor.sports.sdty1.ui.community.view.BaseChildHostFragment;

/**
 * The material tab of a personal space: what the expert has published and the analysis.
 */
public class MaterialZoneFragment extends BaseChildHostFragment {

    public static MaterialZoneFragment newInstance(PersonalInfo personalInfo) {
        MaterialZoneFragment fragment = new MaterialZoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Fragment createChild() {
        Object info = getArguments() == null ? null : getArguments().getSerializable("personalInfo");
        // Missing arguments or a value of another type yield a new empty PersonalInfo, so the
        // child never gets null.
        return MaterialPublishFragment.newInstance(info instanceof PersonalInfo ? (PersonalInfo) info : new PersonalInfo());
    }
}
