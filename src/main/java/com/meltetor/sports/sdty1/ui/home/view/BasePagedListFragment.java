/*
 * Drives a page-at-a-time list on top of BaseRefreshListFragment. initView builds the adapter over
 * the shared items list, and initData shows the loading page and runs onRefresh. onRefresh and
 * onLoadMore set page before load sends params() through the subclass's request. The ScopeCallback
 * is bound to this fragment, which collects its disposables in onScopeStart and disposes them in
 * onDestroyView.
 */
package com.meltetor.sports.sdty1.ui.home.view;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.base.BaseRefreshListFragment;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged list on sdty1_fragment_list. Page 1 replaces the list, later pages append; an empty
 * later page ends loading; a failed first page shows the error, a failed later page is not counted.
 */
public abstract class BasePagedListFragment<T> extends BaseRefreshListFragment implements Scope {
    public static final int PAGE_SIZE = 20;

    protected final InfoHttpApi httpApi = new InfoHttpApi();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The adapter is built over this same list object, which is only cleared and refilled, never
     * replaced, so notifyDataSetChanged sees every change.
     */
    protected final List<T> items = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    /**
     * Counts from 1; onLoadMore raises it before the request, and a failed later page lowers it
     * back.
     */
    protected int page = 1;

    protected BasePagedListFragment() {
        super(R.layout.sdty1_fragment_list, R.id.sdty1_refresh, R.id.sdty1_placeholder, R.id.sdty1_recycler);
    }

    protected abstract BaseQuickAdapter createAdapter(List<T> data);

    /** Sends the request of one page. */
    protected abstract Disposable request(Map<String, String> params, ScopeCallback<List<T>> callback);

    @Override
    protected void initView() {
        adapter = createAdapter(items);
        recyclerView = setupList(adapter);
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

    /** The page asked for; subclasses add their own keys. */
    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return params;
    }

    private void load() {
        // Captures the page now because onRefresh or onLoadMore may change page before this
        // response arrives; the callback decides between replace and append from this copy.
        final int requested = page;
        request(params(), new ScopeCallback<List<T>>(this) {
            @Override
            public void onSuccess(List<T> data) {
                hidePageLoading();
                finishRefreshing();
                finishLoadingMore();
                if (requested == 1) {
                    items.clear();
                }
                if (data != null) {
                    items.addAll(data);
                }
                adapter.notifyDataSetChanged();
                // Load more stays on only while a page returns items: for example, a later page of
                // 0 rows turns it off, and a page of 20 keeps it on.
                setLoadMoreEnabled(data != null && !data.isEmpty());
                // Checked after adding, so the empty page shows only when the whole list is empty,
                // not for an empty later page.
                if (items.isEmpty()) {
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
                    // Steps back so the next load more asks for the same page again: if page 3
                    // fails, page returns to 2 and the next onLoadMore requests 3.
                    page--;
                }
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
