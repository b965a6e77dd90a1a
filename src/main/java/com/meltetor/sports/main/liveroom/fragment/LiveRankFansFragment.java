/*
 * Feeds the base ranking tab from FansBaseRankVM. rankList() returns its rankList live data and
 * loadRank() calls loadRankList without an id. Follow taps fall through to the base's empty
 * onFollowClick.
 */
package com.meltetor.sports.main.liveroom.fragment;

import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.main.vm.FansBaseRankVM;

import java.util.List;

/** The rich-fans ranking tab of the ranking screen: the top fans, padded to ten rows. */
public class LiveRankFansFragment extends BaseLiveRankFragment<FansBaseRankVM> {

    public static LiveRankFansFragment newInstance() {
        return new LiveRankFansFragment();
    }

    @Override
    protected Class<FansBaseRankVM> viewModelClass() {
        return FansBaseRankVM.class;
    }

    @Override
    protected LiveDataWrap<List<AnchorRankBean>> rankList() {
        return viewModel.rankList;
    }

    @Override
    protected void loadRank() {
        viewModel.loadRankList();
    }
}
