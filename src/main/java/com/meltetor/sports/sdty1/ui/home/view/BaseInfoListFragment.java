package com.meltetor.sports.sdty1.ui.home.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.rxjava.rxlife.Scope;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged news list of one tab (label id and type, category, media and sport from the
 * arguments). Page 1 replaces the list, later pages append; an empty later page ends loading.
 */
public abstract class BaseInfoListFragment extends BaseRefreshFragment implements Scope {
    public static final int PAGE_SIZE = 20;

    protected final InfoHttpApi httpApi = new InfoHttpApi();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final List<InfoNews> newsList = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    protected int page = 1;

    protected static Bundle args(String lableId, int lableType, String category, String mediaType, String sportType) {
        Bundle bundle = new Bundle();
        bundle.putString("lableId", lableId);
        bundle.putInt("lableType", lableType);
        bundle.putString("category", category);
        bundle.putString("mediaType", mediaType);
        bundle.putString("sportType", sportType);
        return bundle;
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

    protected abstract BaseQuickAdapter createAdapter(List<InfoNews> data);

    /** Sends the request of one page. */
    protected abstract Disposable request(Map<String, String> params, ScopeCallback<List<InfoNews>> callback);

    @Override
    protected void initView() {
        recyclerView = findView(R.id.sdty1_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter(newsList);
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

    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        params.put("lableId", String.valueOf(args.getString("lableId", "")));
        params.put("lableType", String.valueOf(args.getInt("lableType")));
        params.put("category", String.valueOf(args.getString("category", "")));
        params.put("mediaType", String.valueOf(args.getString("mediaType", "")));
        params.put("sportType", String.valueOf(args.getString("sportType", "")));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return params;
    }

    private void load() {
        final int requested = page;
        request(params(), new ScopeCallback<List<InfoNews>>(this) {
            @Override
            public void onSuccess(List<InfoNews> data) {
                hidePageLoading();
                finishRefreshing();
                finishLoadingMore();
                if (requested == 1) {
                    newsList.clear();
                }
                if (data != null) {
                    newsList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                setLoadMoreEnabled(data != null && !data.isEmpty());
                if (newsList.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                finishRefreshing();
                finishLoadingMore();
                if (requested == 1) {
                    showPageError(errorMsg);
                } else {
                    page--;
                }
            }
        });
    }

    /** Opens the article, or its video page for media type 1. */
    public void onNewsItemClick(String id, int mediaType, int position) {
        NavigateToDetailUtil.navigateToDetail(getContext(), id, mediaType == 1);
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
