/*
 * pageNum and isRefresh hold the paging state. refresh() or loadMore() changes them before load()
 * runs, and getParams() and getScopeCallback() read them, so a subclass must call both from inside
 * load(). The callback routes the answer to onPageLoaded or onPageFailed. Each of these posts a
 * LiveDataResult to refreshData or loadMoreData. onPageLoaded also updates totalCount and
 * isEnableLoadMore. listOf and totalOf read several response shapes, and fall back to calling
 * public getters by reflection.
 */
package com.meltetor.sports.common.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.data.bean.ResponseListBean;
import com.meltetor.sports.common.livedata.LiveDataResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.entity.PageList;

/**
 * A paged list: refresh() loads page 1 into refreshData, loadMore() the next page into loadMoreData.
 * A subclass sends its request in load() with getParams() and getScopeCallback(). An empty first page
 * fails with code Integer.MIN_VALUE and the no_data text (nothing to show), an empty later page with
 * Integer.MAX_VALUE (no more).
 */
public abstract class LoadMoreVM<T> extends BaseViewModel {
    public static final int DEFAULT_PAGE_SIZE = 20;

    public MutableLiveData<LiveDataResult<List<T>>> refreshData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<T>>> loadMoreData = new MutableLiveData<>();

    protected int pageNum = 1;
    protected int pageSize = DEFAULT_PAGE_SIZE;
    protected int totalCount;
    protected boolean isEnableLoadMore = true;
    protected boolean isRefresh = true;

    public LoadMoreVM(@NonNull Application application) {
        super(application);
    }

    /** Sends the request for the page getParams() names and answers through getScopeCallback(). */
    protected abstract void load();

    public void refresh() {
        isRefresh = true;
        pageNum = 1;
        load();
    }

    public void loadMore() {
        isRefresh = false;
        // The page number goes up before the request is sent. An empty page or a failure steps it
        // back, so a retry asks for the same page.
        pageNum++;
        load();
    }

    /** A fresh map with the page number and size of the page being loaded. */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    /** Takes the answer of load(): a list, a PageList, a ResponseListBean or a bean holding its list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public ScopeCallback getScopeCallback() {
        // The flag is captured now, so the answer goes to the stream of the call that made this
        // callback. This holds even if isRefresh changes before the answer arrives.
        final boolean refresh = isRefresh;
        return new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                onPageLoaded(refresh, data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                onPageFailed(refresh, errorCode, errorMsg);
            }
        };
    }

    @SuppressWarnings("unchecked")
    protected void onPageLoaded(boolean refresh, Object data) {
        List<T> list = (List<T>) listOf(data);
        int total = totalOf(data);
        // A negative total means the answer named none, so the last known totalCount is kept.
        if (total >= 0) {
            totalCount = total;
        }
        LiveDataResult<List<T>> result = new LiveDataResult<>();
        if (list == null || list.isEmpty()) {
            isEnableLoadMore = false;
            if (refresh) {
                // If no total was named, an empty first page still means there are zero items.
                if (total < 0) {
                    totalCount = 0;
                }
                result.setError(Integer.MIN_VALUE, getApplication().getString(R.string.no_data));
                refreshData.setValue(result);
            } else {
                pageNum--;
                result.setError(Integer.MAX_VALUE, "");
                loadMoreData.setValue(result);
            }
            return;
        }
        // With a total: pageNum 2, pageSize 20 and total 45 give 40 < 45, so more pages load; a
        // total of 40 gives false. With no total, a full page (20 of 20) is taken to mean more may
        // follow.
        isEnableLoadMore = total < 0 ? list.size() >= pageSize : pageNum * pageSize < total;
        result.setSuccess(list);
        result.setRefresh(refresh);
        (refresh ? refreshData : loadMoreData).setValue(result);
    }

    protected void onPageFailed(boolean refresh, int errorCode, String errorMsg) {
        // Only a failed load-more undoes its increment; refresh always starts again at page 1.
        if (!refresh) {
            pageNum--;
        }
        LiveDataResult<List<T>> result = new LiveDataResult<>();
        result.setError(errorCode, errorMsg);
        result.setRefresh(refresh);
        (refresh ? refreshData : loadMoreData).setValue(result);
    }

    private static List<?> listOf(Object data) {
        if (data == null) {
            return null;
        }
        if (data instanceof List) {
            return (List<?>) data;
        }
        if (data instanceof PageList) {
            return ((PageList<?>) data).getList();
        }
        if (data instanceof ResponseListBean) {
            return ((ResponseListBean<?>) data).getList();
        }
        // The getters are tried in this order, and the first one that returns a List is used. If a
        // getter is missing or throws, call returns null and that getter is skipped.
        for (String name : new String[]{"getList", "getRecords", "getRows", "getData"}) {
            Object value = call(data, name);
            if (value instanceof List) {
                return (List<?>) value;
            }
        }
        // An answer of an unknown shape becomes an empty list, which onPageLoaded treats as an
        // empty page.
        return new ArrayList<>();
    }

    /** The total the answer names, or -1 when it names none. */
    private static int totalOf(Object data) {
        if (data instanceof PageList) {
            return ((PageList<?>) data).getTotal();
        }
        if (data instanceof ResponseListBean) {
            return ((ResponseListBean<?>) data).getTotal();
        }
        if (data == null || data instanceof List) {
            return -1;
        }
        Object value = call(data, "getTotal");
        // Any Number is narrowed to an int. If getTotal is missing or not numeric, the result is
        // -1.
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    private static Object call(Object target, String name) {
        try {
            // getMethod finds only public no-argument methods, inherited ones included.
            Method method = target.getClass().getMethod(name);
            return method.invoke(target);
        } catch (Exception e) {
            return null;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isEnableLoadMore() {
        return isEnableLoadMore;
    }

    public MutableLiveData<LiveDataResult<List<T>>> getLoadMoreData() {
        return loadMoreData;
    }
}
