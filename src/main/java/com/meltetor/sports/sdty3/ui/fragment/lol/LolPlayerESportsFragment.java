package com.meltetor.sports.sdty3.ui.fragment.lol;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.model.lol.LolPlayerRes;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchESportsFragment;
import com.meltetor.sports.sdty3.vm.lol.LolDetailVM;

import com.meltetor.sports.sdty3.model.lol.LolPlayer;

import java.util.List;

/** The LOL players of both teams by position (1 to 5), host players first. */
public class LolPlayerESportsFragment extends BaseMatchESportsFragment {
    private LolDetailVM detailVM;
    private BaseQuickAdapter<LolPlayerRes, BaseViewHolder> adapter;

    public static LolPlayerESportsFragment newInstance(MatchInfo info) {
        LolPlayerESportsFragment fragment = new LolPlayerESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    /** The players' names joined by "/", "-" when there are none. */
    public static String names(List<LolPlayer> players) {
        if (players == null || players.isEmpty()) {
            return "-";
        }
        StringBuilder sb = new StringBuilder();
        for (LolPlayer player : players) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(player.getPlayerName());
        }
        return sb.toString();
    }

    @Override
    protected void initVM() {
        detailVM = getViewModel(LolDetailVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<LolPlayerRes, BaseViewHolder>(R.layout.esports_item_row) {
            @Override
            protected void convert(BaseViewHolder helper, LolPlayerRes item) {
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

            private String[] columns(LolPlayerRes item) {
                return new String[]{String.valueOf(item.getPosition()), names(item.getHome()), names(item.getAway())};
            }

            private String logo(LolPlayerRes item) {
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
        detailVM.loadPlayers(info.getMatchId(), info.getHostId(), info.getAwayId());
    }

    @Override
    protected void observeData() {
        detailVM.playerData.observe(this, new LiveDataObserver<List<LolPlayerRes>>() {
            @Override
            public void onSuccess(List<LolPlayerRes> data) {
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
