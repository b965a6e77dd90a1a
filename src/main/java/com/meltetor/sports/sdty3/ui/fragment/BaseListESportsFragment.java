package com.meltetor.sports.sdty3.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;

import java.util.List;

/**
 * An e-sports tab that shows one list: the rows on success (the empty page when there are none), the
 * error page on a failure, and a retry that reloads. By default a row is esports_item_row, filled from
 * columns() and logo().
 */
public abstract class BaseListESportsFragment<T> extends BaseMatchESportsFragment {
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected BaseQuickAdapter<T, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<T, BaseViewHolder>(R.layout.esports_item_row) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                String[] texts = columns(item);
                int[] ids = {R.id.esports_row_col1, R.id.esports_row_col2, R.id.esports_row_col3, R.id.esports_row_col4};
                for (int i = 0; i < ids.length; i++) {
                    helper.setText(ids[i], texts != null && i < texts.length && texts[i] != null ? texts[i] : "");
                    // a tab's unused columns take no room from its last one (a log line was cut at half the row)
                    helper.setGone(ids[i], texts != null && i < texts.length);
                }
                String url = logo(item);
                if (!TextUtils.isEmpty(url)) {
                    ImgLoadUtil.load(mContext, url, helper.getView(R.id.esports_row_logo));
                } else {
                    helper.setImageResource(R.id.esports_row_logo, 0);
                }
            }
        };
    }

    /** The texts of a row's columns (up to four). */
    protected String[] columns(T item) {
        return null;
    }

    /** The image of a row, or null for none. */
    protected String logo(T item) {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /** Hides the loading state when the list answers. */
    protected void hideLoading() {
        hidePageLoading();
    }

    protected void showList(List<T> data) {
        hideLoading();
        adapter.setNewData(data);
        if (data == null || data.isEmpty()) {
            showPageEmpty();
        }
    }

    protected void showError(@Nullable String msg) {
        hideLoading();
        showPageError(ErrorUtil.getMessage(msg));
    }

    /** Shows a list answer: showList on success, showError on failure. */
    protected LiveDataObserver<List<T>> listObserver() {
        return new LiveDataObserver<List<T>>() {
            @Override
            public void onSuccess(List<T> data) {
                showList(data);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        };
    }

    @Override
    protected void setRetryListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }
}
