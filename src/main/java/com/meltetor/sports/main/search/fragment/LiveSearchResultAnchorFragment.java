package com.meltetor.sports.main.search.fragment;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchAnchor;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.ui.adapter.LiveSearchResultAnchorAdapter;
import com.meltetor.sports.main.search.vm.LiveSearchResultAnchorVM;

import java.util.ArrayList;

/** Search-result tab for anchors; a tap opens the anchor's room. */
public class LiveSearchResultAnchorFragment extends LiveSearchResultListFragment<LiveSearchAnchor, LiveSearchResultAnchorVM> {

    public LiveSearchResultAnchorFragment() {
        super(new LiveSearchResultAnchorAdapter(new ArrayList<>()), LiveSearchResultAnchorVM.class, LiveSearchResultAnchorVM::setKeyword, "暂无相关主播");
    }

    public static LiveSearchResultAnchorFragment newInstance(String keyword) {
        return withKeyword(new LiveSearchResultAnchorFragment(), keyword);
    }

    @Override
    protected void openItem(LiveSearchAnchor item) {
        LiveLauncher.startLive(getActivity(), new LiveParams(item.getAnchorId()));
    }
}
