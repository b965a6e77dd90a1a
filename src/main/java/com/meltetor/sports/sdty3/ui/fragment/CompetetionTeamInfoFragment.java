package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.sdty3.model.CompetetionTeamInfoBean;

import java.util.ArrayList;

import java.util.List;

/** A team's profile rows (full name, region, age, earnings) as the team page fills them, then its member transfers. */
public class CompetetionTeamInfoFragment extends BaseTeamESportsFragment<CompetetionTeamInfoBean> {
    /** The team page's own list, filled when the team detail arrives; a recreated tab has the rows it saved. */
    private List<CompetetionTeamInfoBean> infoList = new ArrayList<>();

    public static CompetetionTeamInfoFragment newInstance(int teamId, int sportId, List<CompetetionTeamInfoBean> infoList) {
        CompetetionTeamInfoFragment fragment = new CompetetionTeamInfoFragment();
        fragment.setArguments(teamArgs(teamId, sportId));
        if (infoList != null) {
            fragment.infoList = infoList;
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            infoList = JsonUtil.parseList(savedInstanceState.getString("infoList"), CompetetionTeamInfoBean.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("infoList", JsonUtil.toJson(infoList));
    }

    @Override
    protected String[] columns(CompetetionTeamInfoBean item) {
        return new String[]{item.leftText, item.rightText};
    }

    @Override
    protected String logo(CompetetionTeamInfoBean item) {
        return item.middleText;
    }

    /** The team page's rows first, then the member transfers. */
    @Override
    protected void showList(List<CompetetionTeamInfoBean> data) {
        List<CompetetionTeamInfoBean> rows = new ArrayList<>(infoList);
        if (data != null) {
            rows.addAll(data);
        }
        super.showList(rows);
    }

    @Override
    protected void observeData() {
        viewModel.teamMemberLiveData.observe(this, listObserver());
    }

    @Override
    protected void requestData() {
        viewModel.loadTeamMembers(sportId, teamId);
    }
}
