package com.meltetor.sports.main.liveroom.fragment;

import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.main.liveroom.vm.AnchorRankFansVM;

import java.util.List;

/** The popular-anchors ranking tab of the ranking screen (anchor id 0 asks for the whole site), padded to ten rows. */
public class LiveRankAnchorFragment extends BaseLiveRankFragment<AnchorRankFansVM> {

    public static LiveRankAnchorFragment newInstance() {
        return new LiveRankAnchorFragment();
    }

    @Override
    protected Class<AnchorRankFansVM> viewModelClass() {
        return AnchorRankFansVM.class;
    }

    @Override
    protected LiveDataWrap<List<AnchorRankBean>> rankList() {
        return viewModel.rankList;
    }

    @Override
    protected void loadRank() {
        viewModel.loadRank(0);
    }

    @Override
    protected void onFollowClick(AnchorRankBean item) {
        viewModel.followAnchor(item.getAnchorId());
    }
}
