/*
 * Shows a match's history list and opens a user screen when a row is tapped. initView builds the
 * adapter, and initVM fetches KogDetailVM. initData shows the loading page, then calls
 * requestData, which asks the view model to load history for getMatchInfo(). observeData listens
 * on historyData and either replaces the list or shows the empty or error page. The retry button
 * on the error page runs initData again.
 */
package com.meltetor.sports.sdty3.ui.fragment.kog;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.constant.ListItemType;
import com.meltetor.sports.sdty3.model.kog.KogData;
import com.meltetor.sports.sdty3.ui.activity.MentionUserActivity;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogDataRcvAdapter;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchESportsFragment;
import com.meltetor.sports.sdty3.vm.kog.KogDetailVM;
import com.meltetor.sports.utils.ViewUtil;

import java.util.List;

@Route(path = "/E_LIVE/KogDataESportsFragment")
public class KogDataESportsFragment extends BaseMatchESportsFragment {

    /**
     * Set only in initVM. requestData and observeData both dereference it, so initVM must run
     * before either of them.
     */
    private KogDetailVM detailVM;
    /**
     * Null until setupRecycler runs from initView. onSuccess checks this and falls back to the
     * empty page.
     */
    private KogDataRcvAdapter rcvAdapter;

    private void setupRecycler() {
        rcvAdapter = new KogDataRcvAdapter(getContext());
        recyclerView.setAdapter(rcvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter's click callback is forwarded to onItemClick with the same adapter, view and
        // position.
        rcvAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that ViewUtil treats as a fast repeat are dropped, so one double tap cannot start
        // the screen twice.
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }
        // Rejects stale or invalid positions, such as -1, or a position equal to size after the
        // list shrank on a reload.
        if (position >= 0 && position < rcvAdapter.getData().size()) {
            KogData data = rcvAdapter.getItem(position);
            // Rows whose type equals ListItemType.itemType do nothing. Any other non-null row
            // opens MentionUserActivity with that row's match id.
            if (data != null && data.getItemType() != ListItemType.itemType) {
                MentionUserActivity.start(getActivityContext(), data.getMatchId());
            }
        }
    }

    private void onRetryClick(View view) {
        // Retry repeats the whole first load, including the loading page, not just the request.
        initData();
    }

    @Override
    protected void requestData() {
        // No value comes back here. The result arrives later through historyData.
        detailVM.loadHistory(getMatchInfo());
    }

    @Override
    protected void observeData() {
        // The observer is bound to this fragment's lifecycle, so callbacks stop once it is gone.
        // Only the message is used on error; the code is ignored.
        detailVM.historyData.observe(this, new LiveDataObserver<List<KogData>>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                dismissLoading();
                showPageError(ErrorUtil.getMessage(msg));
            }

            @Override
            public void onSuccess(List<KogData> data) {
                dismissLoading();
                hidePageLoading();
                if (data != null && rcvAdapter != null) {
                    // The adapter's own list is emptied and refilled, then refreshed once. Given
                    // three items, the list shows exactly those three. Given an empty list, the
                    // isEmpty check below shows the empty page.
                    rcvAdapter.getData().clear();
                    rcvAdapter.getData().addAll(data);
                    rcvAdapter.notifyDataSetChanged();
                    if (rcvAdapter.getData().isEmpty()) {
                        showPageEmpty();
                    }
                } else {
                    // A null result and a not-yet-built adapter are handled the same way.
                    showPageEmpty();
                }
            }
        });
    }

    @Override
    protected void setRetryListener() {
        getPlaceholderView().setPageErrorRetryListener(view -> onRetryClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.osn;
    }

    @Override
    protected void initData() {
        showPageLoading();
        requestData();
    }

    @Override
    protected void initVM() {
        detailVM = getViewModel(KogDetailVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setupRecycler();
    }
}
