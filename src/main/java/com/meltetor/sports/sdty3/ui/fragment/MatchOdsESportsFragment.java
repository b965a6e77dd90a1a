package com.meltetor.sports.sdty3.ui.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.common.vm.CommonMatchVM;

import java.util.ArrayList;
import java.util.List;

/** The odds tab of an e-sports match: the odds the server returns, one line each. */
@Route(path = "/E_LIVE/MatchOdsESportsFragment")
public class MatchOdsESportsFragment extends BaseMatchESportsFragment {
    private CommonMatchVM matchVM;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    public static MatchOdsESportsFragment newInstance(MatchInfo info) {
        MatchOdsESportsFragment fragment = new MatchOdsESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    @Override
    protected void initVM() {
        matchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.esports_item_row) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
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

            private String[] columns(String item) {
                return new String[]{item};
            }

            private String logo(String item) {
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
        matchVM.loadOdds(info.getMatchType(), info.getMatchId());
    }

    @Override
    protected void observeData() {
        matchVM.oddsData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                List<String> lines = new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                    for (String line : data.split("\n")) {
                        if (!TextUtils.isEmpty(line.trim())) {
                            lines.add(line.trim());
                        }
                    }
                }
                adapter.setNewData(lines);
                if (lines.isEmpty()) {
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
