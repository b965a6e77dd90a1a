package com.meltetor.sports.sdty3.ui.fragment.cs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayer;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchESportsFragment;
import com.meltetor.sports.sdty3.vm.cs.CsMatchDetailVM;

import com.meltetor.sports.sdty3.model.cs.CsPlayerRes;

import java.util.ArrayList;
import java.util.List;

/** The players of both CS teams of a match. */
public class CsPlayerESportsFragment extends BaseMatchESportsFragment {
    private CsMatchDetailVM detailVM;
    private BaseQuickAdapter<CsOutsPlayer, BaseViewHolder> adapter;

    public static CsPlayerESportsFragment newInstance(MatchInfo info) {
        CsPlayerESportsFragment fragment = new CsPlayerESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    @Override
    protected void initVM() {
        detailVM = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<CsOutsPlayer, BaseViewHolder>(R.layout.esports_item_row) {
            @Override
            protected void convert(BaseViewHolder helper, CsOutsPlayer item) {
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

            private String[] columns(CsOutsPlayer item) {
                return new String[]{item.getPlayerName(), item.getRating(), item.getAdr()};
            }

            private String logo(CsOutsPlayer item) {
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
        detailVM.loadPlayerRes(info.getMatchId());
    }

    @Override
    protected void observeData() {
        detailVM.playerRes.observe(this, new LiveDataObserver<CsPlayerRes>() {
            @Override
            public void onSuccess(CsPlayerRes res) {
                List<CsOutsPlayer> data = new ArrayList<>();
                if (res != null && res.getHostPlayers() != null) {
                    data.addAll(res.getHostPlayers());
                }
                if (res != null && res.getAwayPlayers() != null) {
                    data.addAll(res.getAwayPlayers());
                }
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
