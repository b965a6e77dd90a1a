/*
 * Match tab of the search results, shown with AnchorMatchInfoAdapter. A tap parses the string
 * match id and sport type to ints and opens the match screen on its "直播" tab, the same route the
 * complex tab uses for match rows.
 */
package com.meltetor.sports.main.search.fragment;

import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.main.anchor.adapter.AnchorMatchInfoAdapter;
import com.meltetor.sports.main.search.vm.LiveSearchResultMatchVM;

import java.util.ArrayList;

/** Search-result tab for matches; a tap opens the match on its live tab. */
public class LiveSearchResultMatchFragment extends LiveSearchResultListFragment<MatchInfo, LiveSearchResultMatchVM> {

    public LiveSearchResultMatchFragment() {
        super(new AnchorMatchInfoAdapter(new ArrayList<>(), 0), LiveSearchResultMatchVM.class, LiveSearchResultMatchVM::setKeyword, "暂无相关比赛");
    }

    public static LiveSearchResultMatchFragment newInstance(String keyword) {
        // The keyword goes into the arguments and reaches the view model in initVM.
        return withKeyword(new LiveSearchResultMatchFragment(), keyword);
    }

    @Override
    protected void openItem(MatchInfo item) {
        RouterIntent.startMatchActivityWithTab(getActivity(), StringParser.parseInt(item.getMatchId()), StringParser.parseInt(item.getSportType()), "直播");
    }
}
