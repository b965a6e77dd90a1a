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
import com.meltetor.sports.sdty3.model.CompetitionPlayerRankingBean;
import com.meltetor.sports.sdty3.vm.RankingVM;

import java.util.List;

/** A tournament's player ranking: rank, player, team and value. */
public class DataRankingFragment extends BaseMatchESportsFragment {
    private BaseQuickAdapter<CompetitionPlayerRankingBean, BaseViewHolder> adapter;
    private long leagueId;
    private int sportId;
    private RankingVM viewModel;

    public static DataRankingFragment newInstance(long leagueId, int sportId) {
        Bundle args = new Bundle();
        args.putLong("leagueId", leagueId);
        args.putInt("sportId", sportId);
        DataRankingFragment fragment = new DataRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        leagueId = args.getLong("leagueId");
        sportId = args.getInt("sportId");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(RankingVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<CompetitionPlayerRankingBean, BaseViewHolder>(R.layout.esports_item_row) {
            @Override
            protected void convert(BaseViewHolder helper, CompetitionPlayerRankingBean item) {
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

            private String[] columns(CompetitionPlayerRankingBean item) {
                return new String[]{String.valueOf(item.rank), item.playerName, item.teamName, item.value};
            }

            private String logo(CompetitionPlayerRankingBean item) {
                return item.playerLogo;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void observeData() {
        viewModel.playerRankings.observe(this, new LiveDataObserver<List<CompetitionPlayerRankingBean>>() {
            @Override
            public void onSuccess(List<CompetitionPlayerRankingBean> data) {
                hidePageLoading();
                adapter.setNewData(data);
                if (data == null || data.isEmpty()) {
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
        viewModel.loadPlayerRankings(leagueId, sportId);
    }

    @Override
    protected void setRetryListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }
}
