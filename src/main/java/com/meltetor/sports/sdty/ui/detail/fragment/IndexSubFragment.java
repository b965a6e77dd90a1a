/*
 * Shows one odds type's companies in a ListView through an IndexSubAdapter made by a strategy that
 * depends on the params' index type. Data may arrive before the view: setData always stores the
 * list and the half flag, and initView replays them once the adapter exists. A tapped row writes
 * that company into the params, caches a copy of the shown list in TeSerActivity.indexCache under
 * the formatted type id, and starts TeSerActivity. onDestroyView cancels the adapter's timers and
 * drops it, so setData only stores until the next initView.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty.common.utils.MatchIndexUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.ui.detail.activity.TeSerActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.IndexSubAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The odds table of one odds type in the index tab. Type 2 is the European odds, the others
 * (handicap 1, over/under 3, corners 9) are handicap lines. A tapped company opens its detail.
 */
public class IndexSubFragment extends BaseFragment {

    private IndexParams params;
    private IndexSubStrategy strategy;
    private IndexSubAdapter adapter;
    private List<MatchIndex> pending;
    private boolean pendingHalf;

    public static IndexSubFragment create(IndexParams params) {
        IndexSubFragment fragment = new IndexSubFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_list;
    }

    @Override
    protected void getIntentData() {
        params = getArguments() == null ? null : (IndexParams) getArguments().getSerializable("params");
        if (params == null) {
            params = new IndexParams();
        }
        // Index type 2 gets OZIndexSubStrategy; every other type, including that of a blank
        // IndexParams, gets RQIndexSubStrategy.
        strategy = params.getIndexType() == 2 ? new OZIndexSubStrategy() : new RQIndexSubStrategy();
    }

    @Override
    protected void initView() {
        ListView listView = findView(R.id.sdty_list);
        TextView title = findView(R.id.sdty_title);
        title.setText(strategy.getTitle());
        adapter = strategy.createAdapter(getContext(), params.getIndexType());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            List<MatchIndex> data = adapter.getData();
            // The position is checked against the current data, and a tap after the fragment has
            // left its activity is ignored.
            if (data != null && position < data.size() && getActivity() != null) {
                // detail is the same object as params, so the company written here stays in this
                // fragment's params for later taps.
                IndexParams detail = params;
                detail.setBookId(data.get(position).getBookId());
                detail.setBookName(data.get(position).getBookName());
                // The table builds its company selector from the cached list of this odds type.
                detail.setTypeId_ori(String.valueOf(params.getIndexType()));
                detail.setOdsType(MatchIndexUtil.buildOdsType(params.getIndexType(), params.isHalf(), true));
                // The cached and passed list is a copy, so later changes to the adapter's list do
                // not change what the detail page received.
                List<MatchIndex> companies = new ArrayList<>(data);
                TeSerActivity.indexCache.put(MatchIndexUtil.formatTypeId(detail.getTypeId_ori()), companies);
                TeSerActivity.start(getActivity(), detail, companies);
            }
        });
        if (pending != null) {
            setData(pending, pendingHalf);
        }
    }

    /** Shows the valid companies' odds of this type. */
    public void setData(List<MatchIndex> list, boolean half) {
        pending = list;
        pendingHalf = half;
        if (adapter == null) {
            return;
        }
        // Only the strategy's valid companies reach the adapter, while pending keeps the
        // unfiltered list for the replay.
        adapter.update(strategy.filterValid(list), true, half);
    }

    public IndexSubAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Timers are cancelled before the adapter is dropped, so none keeps running after the
            // view is gone.
            adapter.cancelAllTimers();
            adapter = null;
        }
        super.onDestroyView();
    }
}
