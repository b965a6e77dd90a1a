/*
 * A dialog that lists the HistoryHonor items passed to its constructor in a vertical RecyclerView
 * and shows a logo taken from the host activity's view model. initView builds an adapter with an
 * empty list, and initData then replaces its data with the honors list.
 */
package com.meltetor.sports.sdty.ui.match.dialog;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.api.data.HistoryHonor;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamDetailInfoHisteryDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchLibTeamDetailInfoHistoryDialog extends BaseDialogFragment{

    RecyclerView recyclerView;
    MatchLibTeamDetailInfoHisteryDialogAdapter adapter;
    List<HistoryHonor> honors;

    public MatchLibTeamDetailInfoHistoryDialog(List<HistoryHonor> honors){
        this.honors = honors;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oza;
    }

    @Override
    protected void initData() {
        // Relies on initView having created the adapter first.
        adapter.setNewData(honors);
    }

    @Override
    protected void initView() {
        adapter = new MatchLibTeamDetailInfoHisteryDialogAdapter(new ArrayList<>());
        recyclerView = (RecyclerView) findView(R.id.m2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The host must be a MatchLibTeamDetailActivity whose view model's baseInfo already holds
        // data; otherwise the cast or one of the chained getters fails.
        ImgLoadUtil.loadPlain(getContext(), ((MatchLibTeamDetailActivity)getActivity()).getViewModel().baseInfo.getData().getLogoUrl(), (ImageView) findView(R.id.mH));
    }

    @Override
    protected void  bindEvent() {
    }
}
