package com.meltetor.sports.sdty3.ui.fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import android.text.TextUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.model.CompetetionTeamInfoBean;
import com.meltetor.sports.sdty3.vm.CompetitionTeamVM;

import java.util.ArrayList;

import java.util.List;

/** A team's profile rows (full name, region, age, earnings) as the team page fills them, then its member transfers. */
public class CompetetionTeamInfoFragment extends BaseMatchESportsFragment {
    private BaseQuickAdapter<CompetetionTeamInfoBean, BaseViewHolder> adapter;
    private int teamId;
    private int sportId;
    /** The team page's own list, filled when the team detail arrives. */
    private List<CompetetionTeamInfoBean> infoList = new ArrayList<>();
    private CompetitionTeamVM viewModel;

    public static CompetetionTeamInfoFragment newInstance(int teamId, int sportId, List<CompetetionTeamInfoBean> infoList) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("sportId", sportId);
        CompetetionTeamInfoFragment fragment = new CompetetionTeamInfoFragment();
        fragment.setArguments(args);
        if (infoList != null) {
            fragment.infoList = infoList;
        }
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        teamId = args.getInt("teamId");
        sportId = args.getInt("sportId");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<CompetetionTeamInfoBean, BaseViewHolder>(R.layout.esports_item_row) {
            @Override
            protected void convert(BaseViewHolder helper, CompetetionTeamInfoBean item) {
                String[] texts = columns(item);
                int[] ids = {R.id.esports_row_col1, R.id.esports_row_col2, R.id.esports_row_col3, R.id.esports_row_col4};
                for (int i = 0; i < ids.length; i++) {
                    helper.setText(ids[i], texts != null && i < texts.length && texts[i] != null ? texts[i] : "");
                }
                String url = logo(item);
                if (!TextUtils.isEmpty(url)) {
                    ImgLoadUtil.load(mContext, url, helper.getView(R.id.esports_row_logo));
                }
            }

            private String[] columns(CompetetionTeamInfoBean item) {
                return new String[]{item.leftText, item.rightText};
            }

            private String logo(CompetetionTeamInfoBean item) {
                return item.middleText;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void observeData() {
        viewModel.teamMemberLiveData.observe(this, new LiveDataObserver<List<CompetetionTeamInfoBean>>() {
            @Override
            public void onSuccess(List<CompetetionTeamInfoBean> data) {
                hidePageLoading();
                List<CompetetionTeamInfoBean> rows = new ArrayList<>(infoList);
                if (data != null) {
                    rows.addAll(data);
                }
                adapter.setNewData(rows);
                if (rows.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                hidePageLoading();
                showPageError(ErrorUtil.getMessage(msg));
            }
        });
    }

    @Override
    protected void requestData() {
        viewModel.loadTeamMembers(sportId, teamId);
    }

    @Override
    protected void setRetryListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }
}
