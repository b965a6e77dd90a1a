/*
 * Shows the league list for the current match, reusing the league adapter and KogDetailVM with the
 * fixed type string "ES_League_Type_Lol". initView builds the adapter, and initVM fetches the view
 * model. initData shows the loading page and calls requestData. observeData fills the list from
 * leagueData, or shows the error or empty page. Retry on the error page runs initData again.
 */
package com.meltetor.sports.sdty3.ui.fragment.lol;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.kog.KogLeague;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogLeagueRcvAdapter;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchESportsFragment;
import com.meltetor.sports.sdty3.vm.kog.KogDetailVM;

import java.util.List;

@Route(path = "/E_LIVE/LolLeagueESportsFragment")
public class LolLeagueESportsFragment extends BaseMatchESportsFragment {

    /**
     * Created in setupRecycler. onSuccess shows the empty page while this is still null.
     */
    private KogLeagueRcvAdapter rcvAdapter;
    /**
     * Assigned in initVM. Both requestData and observeData need it non-null.
     */
    private KogDetailVM detailVM;

    private void setupRecycler() {
        rcvAdapter = new KogLeagueRcvAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rcvAdapter);
    }

    private void onRetryClick(View view) {
        initData();
    }

    @Override
    protected void requestData() {
        // Only the type string sets this request apart from the other league screen. The result
        // arrives later via leagueData.
        detailVM.loadLeagues(getMatchInfo(), "ES_League_Type_Lol");
    }

    @Override
    protected void observeData() {
        // The observer is tied to this fragment's lifecycle. On error, the code is ignored and the
        // message is shown through ErrorUtil.
        detailVM.leagueData.observe(this, new LiveDataObserver<List<KogLeague>>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                dismissLoading();
                showPageError(ErrorUtil.getMessage(msg));
            }

            @Override
            public void onSuccess(List<KogLeague> data) {
                hidePageLoading();
                dismissLoading();

                if (data != null && rcvAdapter != null) {
                    // The old rows are cleared and the view is refreshed, then the new list is
                    // appended. With zero leagues the data stays empty, so the empty page is
                    // shown.
                    rcvAdapter.getData().clear();
                    rcvAdapter.notifyDataSetChanged();
                    rcvAdapter.addData(data);
                    if (rcvAdapter.getData().isEmpty()) {
                        showPageEmpty();
                    }
                } else {
                    // A null result or a missing adapter both end on the empty page.
                    showPageEmpty();
                }
            }
        });
    }

    @Override
    protected void setRetryListener() {
        // Retry repeats the first load through initData, showing the loading page again.
        getPlaceholderView().setPageErrorRetryListener(view -> onRetryClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.osn;
    }

    @Override
    protected void initData() {
        // Showing the loading page first gives the later result or error a state to replace.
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
