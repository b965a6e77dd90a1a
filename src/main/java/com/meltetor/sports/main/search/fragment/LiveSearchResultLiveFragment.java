/*
 * Live-room tab of the search results, built on the shared list base. It passes the base its
 * adapter, view model class, keyword setter and empty text, switches the list to a grid, and opens
 * a tapped room by its anchor id.
 */
package com.meltetor.sports.main.search.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchLive;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.ui.adapter.LiveSearchResultLiveAdapter;
import com.meltetor.sports.main.search.vm.LiveSearchResultLiveVM;

import java.util.ArrayList;

/** Search-result tab for live rooms; a tap opens the room. */
public class LiveSearchResultLiveFragment extends LiveSearchResultListFragment<LiveSearchLive, LiveSearchResultLiveVM> {

    public LiveSearchResultLiveFragment() {
        // Fragments are recreated through this no-argument constructor, so the keyword travels
        // only in the arguments set by newInstance.
        super(new LiveSearchResultLiveAdapter(new ArrayList<>()), LiveSearchResultLiveVM.class, LiveSearchResultLiveVM::setKeyword, "暂无相关直播");
    }

    public static LiveSearchResultLiveFragment newInstance(String keyword) {
        return withKeyword(new LiveSearchResultLiveFragment(), keyword);
    }

    @Override
    protected void initView() {
        // This runs after super.initView, so the grid replaces any layout manager set there.
        super.initView();
        // LiveSearchResultLiveAdapter lays its cards out in two columns of a grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected void openItem(LiveSearchLive item) {
        // Only the room's anchor id is passed to the live screen.
        LiveLauncher.startLive(getActivity(), new LiveParams(item.getAnchorId()));
    }
}
