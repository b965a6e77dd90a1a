/*
 * Loads one page of up to 100 anchors for getSportId() and shows them; the anchors list is handed
 * to the adapter at creation, and showAnchors refills that same list before notifying it. The
 * placeholder view switches between loading, empty and error pages, and its error-page retry
 * listener runs initData again. At most one request is live, since a new load and onDestroyView
 * both dispose the previous one.
 */
package com.meltetor.sports.main.home.fragment;


import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorResponse;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.adapter.AnchorsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The live anchors of one sport (football here; subclasses give their sport id) in a two-column
 * grid; a tap opens the anchor's room.
 */
public class FootballListFragment extends BaseFragment {
    private final LiveHttpApi liveApi = new LiveHttpApi();
    private final List<AnchorInfo> anchors = new ArrayList<>();
    private AnchorsAdapter adapter;
    private PlaceholderView placeholderView;
    private Disposable request;

    /** The sport whose anchors are listed: 1 football. */
    public int getSportId() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_list;
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.main_list_placeholder);
        RecyclerView recyclerView = findView(R.id.main_list_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new AnchorsAdapter(anchors);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Guards against a stale position, e.g. a tap delivered after the list was cleared.
            if (position >= 0 && position < anchors.size()) {
                // Only the anchor id is set, so requestCode stays 0 and the room opens with
                // startActivity, not for a result.
                LiveLauncher.startLive(getActivity(), new LiveParams(anchors.get(position).getAnchorId()));
            }
        });
        recyclerView.setAdapter(adapter);
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void initData() {
        showPageLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("liveType", String.valueOf(getSportId()));
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        // Disposing the earlier request keeps a slow first response from overwriting the result of
        // a retry.
        if (request != null) {
            request.dispose();
        }
        request = liveApi.getAnchorList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAnchors, (OnError) errorInfo -> showPageError(errorInfo.getErrorMsg()));
    }

    private void showAnchors(AnchorResponse response) {
        anchors.clear();
        if (response != null && response.list != null) {
            anchors.addAll(response.list);
        }
        adapter.notifyDataSetChanged();
        // An empty or null response shows the empty page; otherwise the loading page is hidden.
        if (anchors.isEmpty()) {
            showPageEmpty();
        } else {
            hidePageLoading();
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a late response from touching views that are gone.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }

}
