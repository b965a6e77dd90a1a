/*
 * Hosts a personal space's anchor dynamics screen as its child fragment. newInstance stores the
 * profile and anchor id in the arguments. createChild later reads them back, builds
 * AnchorZoneParams and gets the child fragment through ARouter.
 */
package com.meltetor.sports.sdty1.ui.personal.view.anchor;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import androidx.fragment.app.Fragment;

import com.meltetor.sports.sdty1.ui.community.view.BaseChildHostFragment;

/**
 * The anchor tab of a personal space: the dynamics of the anchor.
 */
public class AnchorZoneFragment extends BaseChildHostFragment {

    public static AnchorZoneFragment newInstance(PersonalInfo personalInfo, String anchorId) {
        AnchorZoneFragment fragment = new AnchorZoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("personalInfo", personalInfo);
        args.putString("anchorId", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Fragment createChild() {
        // Missing arguments are treated as an empty bundle, which gives an empty anchor id and
        // user id.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Object info = args.getSerializable("personalInfo");
        // The user id is empty when no PersonalInfo was stored.
        String userId = info instanceof PersonalInfo ? String.valueOf(((PersonalInfo) info).getUserId()) : "";
        // This host's own hashCode is passed as the parent hash code, with index 0. The chain's
        // result is cast back to AnchorZoneParams.
        AnchorZoneParams params = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(args.getString("anchorId", "")).setUserId(userId).setIndex(0).setParentHashCode(hashCode());
        params.setFrom("zone");
        Object fragment = ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment")
                .withBoolean("isHomePageJump", true)
                .withSerializable("params", params)
                .navigation();
        // Null when the route does not yield a Fragment.
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
