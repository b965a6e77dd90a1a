package com.meltetor.sports.sdty.ui.detail.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.adapter.RowCells;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A page that asks the server for one table and shows it row by row (a title row first when the
 * page names its columns). While loading, on failure and when empty, a status line says so.
 */
public abstract class RemoteListFragment extends BaseFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BaseHttpApi httpApi = new BaseHttpApi();
    protected BaseQuickAdapter<Object, BaseViewHolder> adapter;
    private TextView statusText;

    /** The request path (below the API base url). */
    protected abstract String path();

    /** The request parameters, from the page's arguments. */
    protected abstract Map<String, Object> params();

    /** The page title, or null for none. */
    protected String title() {
        return null;
    }

    /** Column titles, or null for none. */
    protected String[] head() {
        return null;
    }

    /** The answer is one object, shown as name/value rows, instead of a list. */
    protected boolean singleObject() {
        return false;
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

    /** The rows' adapter: each row shows an item's values in cells. */
    protected BaseQuickAdapter<Object, BaseViewHolder> createAdapter() {
        return new CellsAdapter();
    }

    /** Shows each item's plain values in a row of cells. */
    public static class CellsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public CellsAdapter() {
            super(R.layout.sdty_item_cells);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            RowCells.bind(helper.itemView, item);
        }
    }

    @Override
    protected void initData() {
        load();
    }

    /** Asks again (e.g. after the page's selection changed). */
    public void load() {
        showStatus(getString(R.string.sdty_loading));
        if (singleObject()) {
            disposables.add(httpApi.queryEntity(true, params(), path(), Object.class)
                    .subscribe(data -> show(toRows(data)), (OnError) e -> showStatus(e.getErrorMsg())));
        } else {
            disposables.add(httpApi.queryEntityList(true, params(), path(), Object.class)
                    .subscribe(this::show, (OnError) e -> showStatus(e.getErrorMsg())));
        }
    }

    /** An object as rows of its name and value. */
    static List<Object> toRows(Object data) {
        List<Object> rows = new ArrayList<>();
        JsonElement tree = new Gson().toJsonTree(data);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
                rows.add(new String[]{e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()});
            }
        }
        return rows;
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

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void processClick(View v) {
    }
}
