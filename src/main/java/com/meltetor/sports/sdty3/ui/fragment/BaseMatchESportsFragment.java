package com.meltetor.sports.sdty3.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsFragment;

/**
 * Base of the tabs of an e-sports match detail page. The match travels in the arguments as JSON
 * under "matchInfo" (as RouterIntent puts it); subclasses request and
 * observe their data and set the retry action. The layout holds the list (hJx) and the
 * placeholder (hTs).
 */
public abstract class BaseMatchESportsFragment extends BaseESportsFragment {
    public static final String KEY_MATCH_INFO = "matchInfo";
    protected RecyclerView recyclerView;
    protected PlaceholderView placeholderView;
    private MatchInfo matchInfo;

    protected abstract void requestData();

    protected abstract void observeData();

    protected abstract void setRetryListener();

    public static Bundle buildArgs(MatchInfo info) {
        Bundle args = new Bundle();
        args.putString(KEY_MATCH_INFO, JsonUtil.toJson(info));
        return args;
    }

    protected MatchInfo getMatchInfo() {
        if (matchInfo == null && getArguments() != null) {
            matchInfo = JsonUtil.fromJson(getArguments().getString(KEY_MATCH_INFO), MatchInfo.class);
        }
        return matchInfo;
    }

    /** The hosting activity, as the context that opens another match page. */
    protected Context getActivityContext() {
        return getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.esports_fragment_match_list;
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.hTs);
        recyclerView = findView(R.id.hJx);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        requestData();
    }

    @Override
    protected void initAfterData() {
        observeData();
    }

    @Override
    protected void bindListeners() {
        setRetryListener();
    }

    @Override
    protected void observeEvent() {
    }

    protected void dismissLoading() {
        hidePageLoading();
        hideDialogLoading();
    }
}
