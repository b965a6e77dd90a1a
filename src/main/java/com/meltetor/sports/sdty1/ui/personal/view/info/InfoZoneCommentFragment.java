package com.meltetor.sports.sdty1.ui.personal.view.info;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZoneCommentAdapter;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoCommentBean;
import com.rxjava.rxlife.Scope;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comment tab of a news zone: the user's comments on articles, paged.
 */
@Route(path = "/INFORMATION/InfoZoneCommentFragment")
public class InfoZoneCommentFragment extends BaseRefreshFragment implements Scope {
    private final InfoHttpApi httpApi = new InfoHttpApi();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<InfoCommentBean> comments = new ArrayList<>();
    private InfoZoneCommentAdapter adapter;
    private int page = 1;

    public static InfoZoneCommentFragment newInstance(String userId, String nickname, String headImgUrl, int index, int parentHashCode) {
        InfoZoneCommentFragment fragment = new InfoZoneCommentFragment();
        Bundle args = new Bundle();
        args.putString("personal_user_id", userId);
        args.putString("personal_user_name", nickname);
        args.putString("personal_head_url", headImgUrl);
        args.putInt("index", index);
        args.putInt("parentHashCode", parentHashCode);
        fragment.setArguments(args);
        return fragment;
    }

    private String arg(String key) {
        return getArguments() == null ? "" : getArguments().getString(key, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty1_fragment_list;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return findView(R.id.sdty1_refresh);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findView(R.id.sdty1_placeholder);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findView(R.id.sdty1_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InfoZoneCommentAdapter(comments, getContext(), "zone", arg("personal_head_url"));
        recyclerView.setAdapter(adapter);
        setupRefresh();
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        page = 1;
        load();
    }

    @Override
    protected void onLoadMore() {
        page++;
        load();
    }

    private void load() {
        final int requested = page;
        Map<String, String> params = new HashMap<>();
        params.put("userId", arg("personal_user_id"));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", "20");
        httpApi.getUserComments(params, new ScopeCallback<List<InfoCommentBean>>(this) {
            @Override
            public void onSuccess(List<InfoCommentBean> data) {
                hidePageLoading();
                finishRefreshing();
                finishLoadingMore();
                if (requested == 1) comments.clear();
                if (data != null) comments.addAll(data);
                adapter.notifyDataSetChanged();
                setLoadMoreEnabled(data != null && !data.isEmpty());
                if (comments.isEmpty()) showPageEmpty();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                finishRefreshing();
                finishLoadingMore();
                if (requested == 1) showPageError(errorMsg);
                else page--;
            }
        });
    }

    @Override
    public void onScopeStart(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onScopeEnd() {
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
