package com.meltetor.sports.sdty1.ui.personal.view.anchor;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import androidx.fragment.app.Fragment;

import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty1.R;

/**
 * The anchor tab of a personal space: the dynamics of the anchor.
 */
public class AnchorZoneFragment extends BaseFragment {

    public static AnchorZoneFragment newInstance(PersonalInfo personalInfo, String anchorId) {
        AnchorZoneFragment fragment = new AnchorZoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("personalInfo", personalInfo);
        args.putString("anchorId", anchorId);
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
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Object info = args.getSerializable("personalInfo");
        String userId = info instanceof PersonalInfo ? String.valueOf(((PersonalInfo) info).getUserId()) : "";
        AnchorZoneParams params = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(args.getString("anchorId", "")).setUserId(userId).setIndex(0).setParentHashCode(hashCode());
        params.setFrom("zone");
        Object fragment = ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment")
                .withBoolean("isHomePageJump", true)
                .withSerializable("params", params)
                .navigation();
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
