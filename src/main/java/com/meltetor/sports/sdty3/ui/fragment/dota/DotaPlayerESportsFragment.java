package com.meltetor.sports.sdty3.ui.fragment.dota;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.model.dota.DotaPlayerRes;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.lol.LolPlayerESportsFragment;
import com.meltetor.sports.sdty3.vm.dota.DotaDetailVM;

import java.util.List;

/** The Dota players by position (1 to 5). */
public class DotaPlayerESportsFragment extends BaseMatchESportsFragment {
    private DotaDetailVM detailVM;
    private BaseQuickAdapter<DotaPlayerRes, BaseViewHolder> adapter;

    public static DotaPlayerESportsFragment newInstance(MatchInfo info) {
        DotaPlayerESportsFragment fragment = new DotaPlayerESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    @Override
    protected void initVM() {
        detailVM = getViewModel(DotaDetailVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<DotaPlayerRes, BaseViewHolder>(R.layout.esports_item_row) {
            @Override
            protected void convert(BaseViewHolder helper, DotaPlayerRes item) {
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

            private String[] columns(DotaPlayerRes item) {
                return new String[]{String.valueOf(item.getPosition()), LolPlayerESportsFragment.names(item.getPlayers())};
            }

            private String logo(DotaPlayerRes item) {
                return null;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void requestData() {
        MatchInfo info = getMatchInfo();
        if (info == null) {
            showPageEmpty();
            return;
        }
        detailVM.loadPlayerPositions(info.getMatchId(), info.getHostId(), info.getAwayId());
    }

    @Override
    protected void observeData() {
        detailVM.playerPositions.observe(this, new LiveDataObserver<List<DotaPlayerRes>>() {
            @Override
            public void onSuccess(List<DotaPlayerRes> data) {
                dismissLoading();
                adapter.setNewData(data);
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                dismissLoading();
                showPageError(ErrorUtil.getMessage(msg));
            }
        });
    }

    @Override
    protected void setRetryListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }
}
