/*
 * launch puts a game id and a date in the intent, and getIntentData reads them back. The screen
 * then asks MatchListVM to load filters and fills the list when filterList delivers, treating null
 * as empty. Tapping a row toggles it, and the all/none buttons set every row; each change
 * refreshes the selected/total counter. Nothing is saved until confirm, which saves, posts to the
 * bus and closes; back only finishes.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsActivity;
import com.meltetor.sports.sdty3.manager.MatchFilterManager;
import com.meltetor.sports.sdty3.model.MatchFilter;
import com.meltetor.sports.sdty3.vm.MatchListVM;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The league filter of the e-sports match list for one game and date. Leagues load with their
 * saved selection; confirming saves the selected ones through MatchFilterManager and posts
 * MATCH_FILTER_CHANGE + sport so the list reloads.
 */
public class UMyMesActivity extends BaseESportsActivity {
    /**
     * Read from the intent extras, with 0 and null as the fallbacks when an extra is absent; both
     * are passed on unchanged to loading and saving.
     */
    private int sportId;
    private String date;
    private MatchListVM viewModel;
    private FilterAdapter adapter;
    private TextView countView;

    /**
     * A null activity makes this return without starting anything; the extra keys must match the
     * ones read in getIntentData.
     */
    public static void launch(Activity activity, int sportId, String date) {
        if (activity == null) return;
        Intent intent = new Intent(activity, UMyMesActivity.class);
        intent.putExtra("sportId", sportId);
        intent.putExtra("date", date);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        sportId = getIntent().getIntExtra("sportId", 0);
        date = getIntent().getStringExtra("date");
    }

    @Override
    public int getLayoutId() {
        return R.layout.esports_activity_league_filter;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchListVM.class);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.esports_filter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterAdapter();
        recyclerView.setAdapter(adapter);
        countView = findViewById(R.id.esports_filter_count);
    }

    @Override
    protected void initData() {
        // Only starts the load; the result arrives later through the filterList observer
        // registered in initExtraViews.
        viewModel.loadFilters(sportId, date);
    }

    @Override
    protected void initExtraViews() {
        viewModel.filterList.observe(this, new LiveDataObserver<List<MatchFilter>>() {
            @Override
            public void onSuccess(List<MatchFilter> data) {
                // A null result becomes an empty list, so the adapter and updateCount never
                // iterate null. The MatchFilter objects shown are the ones delivered, so toggles
                // change their selected flag in place.
                adapter.setNewData(data == null ? new ArrayList<>() : data);
                updateCount();
            }

            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                // After the base handling, the message is also shown as a toast; the list keeps
                // whatever data it already had.
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindEventListeners() {
        findViewById(R.id.esports_filter_back).setOnClickListener(v -> finish());
        findViewById(R.id.esports_filter_all).setOnClickListener(v -> selectAll(true));
        findViewById(R.id.esports_filter_none).setOnClickListener(v -> selectAll(false));
        findViewById(R.id.esports_filter_confirm).setOnClickListener(this::onConfirm);
        // The adapter is created in initView, so this must run after it or the listener would be
        // set on null.
        adapter.setOnItemClickListener((a, view, position) -> toggle(position));
    }

    /**
     * getItem returns null for a position outside the data, and that case is ignored; otherwise
     * the flag flips and only that row is redrawn.
     */
    private void toggle(int position) {
        MatchFilter filter = adapter.getItem(position);
        if (filter == null) return;
        filter.setSelected(!filter.isSelected());
        adapter.notifyItemChanged(position);
        updateCount();
    }

    /**
     * Every row changes, so the whole list is redrawn instead of single items.
     */
    private void selectAll(boolean selected) {
        for (MatchFilter filter : adapter.getData()) {
            filter.setSelected(selected);
        }
        adapter.notifyDataSetChanged();
        updateCount();
    }

    /**
     * Builds a new list in adapter order on each call; with nothing selected it is empty, and that
     * empty list is what confirm saves.
     */
    private List<MatchFilter> selectedFilters() {
        List<MatchFilter> selected = new ArrayList<>();
        for (MatchFilter filter : adapter.getData()) {
            if (filter.isSelected()) {
                selected.add(filter);
            }
        }
        return selected;
    }

    private void updateCount() {
        // Shows selected over total: 3 of 10 leagues chosen gives 3/10, and an empty list shows
        // 0/0.
        countView.setText(selectedFilters().size() + "/" + adapter.getData().size());
    }

    private void onConfirm(View v) {
        // Saving happens before the post, so a listener that reloads on the event can already read
        // the new selection.
        MatchFilterManager.getInstance().setFilters(sportId, date, selectedFilters());
        // The key joins the fixed prefix with the sport id, for example MATCH_FILTER_CHANGE2 for
        // sport 2, so only observers of that key receive it.
        LiveEventBus.get("MATCH_FILTER_CHANGE" + sportId, Boolean.class).post(true);
        finish();
    }

    /**
     * Being static, it holds no reference to the activity; it starts with an empty list until data
     * arrives.
     */
    static class FilterAdapter extends BaseQuickAdapter<MatchFilter, BaseViewHolder> {
        FilterAdapter() {
            super(R.layout.esports_item_league_filter, new ArrayList<>());
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, MatchFilter item, int position) {
            helper.setText(R.id.esports_filter_name, item.getLeagueName());
            // The name view's selected state and the check mark both follow isSelected, so a
            // toggle needs only notifyItemChanged to update both.
            helper.getView(R.id.esports_filter_name).setSelected(item.isSelected());
            helper.setText(R.id.esports_filter_state, item.isSelected() ? "✓" : "");
        }
    }
}
