package com.meltetor.sports.sdty.ui.detail.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.adapter.RowCells;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A page that shows one kind of server item as a table: the head row names the columns, and each
 * item is one row of the fields the page gives for those columns ({@link #cells}). Pages whose rows
 * are name and value pairs give String[] items. While loading, on failure and when empty, a status
 * line says so.
 */
public abstract class RemoteListFragment<T> extends BaseRefreshFragment {

    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final BaseHttpApi httpApi = new BaseHttpApi();
    protected BaseQuickAdapter<Object, BaseViewHolder> adapter;
    private TextView statusText;

    /** The request path (below the API base url); pages that load through a view model leave it. */
    protected String path() {
        return null;
    }

    /** The request parameters, from the page's arguments. */
    protected Map<String, Object> params() {
        return null;
    }

    /** The class of the items the request answers with. */
    protected Class<T> itemClass() {
        return null;
    }

    /** The item's fields in the order of the head's columns. */
    protected abstract String[] cells(T item);

    /** The page title, or null for none. */
    protected String title() {
        return null;
    }

    /** Column titles, or null for none. */
    protected String[] head() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_recycler;
    }

    @Override
    protected void initView() {
        TextView titleText = findView(R.id.sdty_title);
        String title = title();
        titleText.setText(title == null ? "" : title);
        titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
        statusText = findView(R.id.sdty_status);
        RecyclerView recyclerView = findView(R.id.sdty_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /** The rows' adapter. */
    protected BaseQuickAdapter<Object, BaseViewHolder> createAdapter() {
        return new CellsAdapter();
    }

    /** Shows the head row and then each item's cells. */
    protected class CellsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public CellsAdapter() {
            super(R.layout.sdty_item_cells);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            String[] row = item instanceof String[] ? (String[]) item : cells((T) item);
            RowCells.bind(helper.itemView, row);
            // A row shows as many columns as it has cells.
            for (int i = 0; i < RowCells.IDS.length; i++) {
                helper.getView(RowCells.IDS[i]).setVisibility(i < row.length ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        load();
    }

    /** Asks again (e.g. after the page's selection changed). */
    public void load() {
        showStatus(getString(R.string.sdty_loading));
        disposables.add(httpApi.queryEntityList(true, params(), path(), itemClass())
                .subscribe(this::show, (OnError) e -> showStatus(e.getErrorMsg())));
    }

    protected void show(List<?> list) {
        List<Object> rows = new ArrayList<>();
        String[] head = head();
        if (head != null) {
            rows.add(head);
        }
        if (list != null) {
            rows.addAll(list);
        }
        adapter.setNewData(rows);
        if (list == null || list.isEmpty()) {
            showStatus(getString(R.string.sdty_no_data));
        } else {
            statusText.setVisibility(View.GONE);
        }
    }

    protected void showStatus(String text) {
        if (statusText != null) {
            statusText.setText(text == null ? "" : text);
            statusText.setVisibility(View.VISIBLE);
        }
    }

    /** A name and value row of a page that shows one object. */
    protected static String[] pair(String name, Object value) {
        return new String[]{name, text(value)};
    }

    /** A value as shown: "-" when the server gave none. */
    protected static String text(Object value) {
        return value == null ? "-" : String.valueOf(value);
    }

    /** A unit after its value: nothing when the server gave none. */
    protected static String unit(String unit) {
        return unit == null ? "" : unit;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void processClick(View v) {
    }
}
